/*
 * Keeps at most one overview row: every save first deletes all rows and then writes the new
 * entity, and get returns whichever row comes first. Unlike the other run Daos, nothing here
 * filters by user id, so that single row is shared by every user. Database errors are printed and
 * swallowed.
 */
package com.solvelor.hyrun.db.dao;

import android.content.Context;

import com.solvelor.hyrun.db.DatabaseHelper;
import com.solvelor.hyrun.entity.RunOverviewEntity;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class HYRunOverviewDao {

    private static HYRunOverviewDao mInstance;

    private Dao<RunOverviewEntity, Integer> DaoOpe;
    private DatabaseHelper helper;
    private Context context;

    public HYRunOverviewDao(Context context) {
        this.context = context.getApplicationContext();
        try {
            helper = DatabaseHelper.getHelper(context);
            DaoOpe = helper.getDataDao(RunOverviewEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static synchronized HYRunOverviewDao getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new HYRunOverviewDao(context.getApplicationContext());
        }
        return mInstance;
    }

    public void createOrUpdate(RunOverviewEntity entity) {
        // Because the table is cleared first, createOrUpdate finds no existing id after a
        // successful delete and inserts a new row.
        clear();
        try {
            DaoOpe.createOrUpdate(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when the table is empty and when the query throws.
     */
    public RunOverviewEntity get() {
        List<RunOverviewEntity> list = null;
        try {
            list = DaoOpe.queryBuilder().query();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void clear() {
        try {
            // The raw SQL has no where clause, so it removes every row for every user.
            DaoOpe.executeRaw("delete from RunOverviewEntity");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
