/*
 * Stores and looks up running info rows through an ORMLite Dao, and getInstance caches one
 * instance per process. Lookups match both motionId and the current HYRunConstant.getHYUserId(),
 * so the same motionId stored under another user is not returned. Writes go through
 * createOrUpdate, and all database errors are printed and swallowed.
 */
package com.solvelor.hyrun.db.dao;

import android.content.Context;
import android.util.Log;

import com.solvelor.hyrun.constants.HYRunConstant;
import com.solvelor.hyrun.db.DatabaseHelper;
import com.solvelor.hyrun.entity.HYRunRuningInfoEntity;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class HYRunRuningInfoDao {

    private static HYRunRuningInfoDao mInstance;

    private Dao<HYRunRuningInfoEntity, Integer> DaoOpe;
    private DatabaseHelper helper;
    private Context context;

    /**
     * A SQLException is printed rather than thrown, so construction does not fail because of it.
     */
    public HYRunRuningInfoDao(Context context) {
        this.context = context.getApplicationContext();
        try {
            helper = DatabaseHelper.getHelper(context);
            DaoOpe = helper.getDataDao(HYRunRuningInfoEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static synchronized HYRunRuningInfoDao getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new HYRunRuningInfoDao(context.getApplicationContext());
        }
        return mInstance;
    }

    public void createOrUpdate(HYRunRuningInfoEntity entity) {
        try {
            DaoOpe.createOrUpdate(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public HYRunRuningInfoEntity get(long motionId) {
        List<HYRunRuningInfoEntity> list = null;
        try {
            list = DaoOpe.queryBuilder().where().eq("motionId", motionId).and()
                    .eq("uid", HYRunConstant.getHYUserId()).query();
            // Logs the number of matches at error level on every lookup.
            Log.e("HYRunRuningInfoEntity",list.size()+"=========");
            // Returns the first match, or null when nothing matches or the query throws.
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
