/*
 * Reads and writes run detail rows through an ORMLite Dao from the shared DatabaseHelper, and
 * getInstance caches one instance per process. Each query also matches uid against
 * HYRunConstant.getHYUserId(), so results belong to whichever user is current at call time.
 * Database errors are printed and swallowed, so writes then do nothing and queries return null.
 */
package com.solvelor.hyrun.db.dao;

import android.content.Context;

import com.solvelor.hyrun.constants.HYRunConstant;
import com.solvelor.hyrun.db.DatabaseHelper;
import com.solvelor.hyrun.entity.HYRunDetailEntity;
import com.solvelor.hyrun.tools.HYDateUtils;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class HYRunDetailDao {

    private static HYRunDetailDao mInstance;

    private Dao<HYRunDetailEntity, Integer> DaoOpe;
    private DatabaseHelper helper;
    private Context context;

    /**
     * A SQLException here is printed, not thrown, so construction still completes and leaves
     * DaoOpe unset.
     */
    public HYRunDetailDao(Context context) {
        this.context = context.getApplicationContext();
        try {
            helper = DatabaseHelper.getHelper(context);
            DaoOpe = helper.getDataDao(HYRunDetailEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; only the application
     * context is kept.
     */
    public static synchronized HYRunDetailDao getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new HYRunDetailDao(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * ORMLite updates the row when the entity's id already exists in the table and inserts a new
     * row otherwise.
     */
    public void createOrUpdate(HYRunDetailEntity entity) {
        try {
            DaoOpe.createOrUpdate(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public List<HYRunDetailEntity> getList() {
        List<HYRunDetailEntity> list = null;
        try {
            // Passing false for ascending sorts by createTime with the newest rows first.
            list = DaoOpe.queryBuilder().orderBy("createTime", false).where()
                    .eq("uid", HYRunConstant.getHYUserId()).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<HYRunDetailEntity> getDateList(Date upStart, Date upEnd) {
        List<HYRunDetailEntity> list = null;
        try {
            // BETWEEN includes both endpoints, and only rows whose isUpdata is 0 qualify.
            list = DaoOpe.queryBuilder().where().between("startTime", upStart, upEnd)
                    .and().eq("isUpdata", 0).and().eq("uid", HYRunConstant.getHYUserId()).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public HYRunDetailEntity get(long motionId) {
        List<HYRunDetailEntity> list = null;
        try {
            // When several rows match, the first row the query returns is used, and no ordering
            // decides which one that is.
            list = DaoOpe.queryBuilder().where().eq("motionId", motionId).and()
                    .eq("uid", HYRunConstant.getHYUserId()).query();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public HYRunDetailEntity getHttp(long recordId) {
        List<HYRunDetailEntity> list = null;
        try {
            // Same lookup as get, but keyed on recordId.
            list = DaoOpe.queryBuilder().where().eq("recordId", recordId).and()
                    .eq("uid", HYRunConstant.getHYUserId()).query();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<HYRunDetailEntity> getYearUnUpdata(int year) {
        // For year N, the range starts at getYearBegin applied to the text form of N, built by
        // string concatenation.
        Date data = HYDateUtils.getYearBegin("" + year);
        // The range runs from the start of the year up to, but not including, the start of the
        // next year.
        Date orderData = HYDateUtils.getYearBegin("" + (year + 1));
        List<HYRunDetailEntity> list = null;
        try {
            list = DaoOpe.queryBuilder().where().ge("startTime", data).and().lt("startTime", orderData).and().eq("isUpdata", 0).and()
                    .eq("uid", HYRunConstant.getHYUserId()).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
