/*
 * Keeps task detail rows for the current user, one row per taskId per day. For each entity,
 * saveList calls has to find today's row for the same task and copies its sqlId onto the incoming
 * entity, so createOrUpdate updates that row instead of inserting a duplicate. Reads filter by day
 * and by HYRunConstant.getHYUserId(), while the delete methods use raw SQL and ignore the user.
 * Errors are printed and swallowed.
 */
package com.solvelor.hyrun.db.dao;

import android.content.Context;

import com.solvelor.hyrun.constants.HYRunConstant;
import com.solvelor.hyrun.db.DatabaseHelper;
import com.solvelor.hyrun.entity.HYRunTaskDetailEntity;
import com.solvelor.hyrun.tools.HYDateUtils;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class HYRunTaskDetailDao {

    private static HYRunTaskDetailDao mInstance;

    private Dao<HYRunTaskDetailEntity, Integer> DaoOpe;
    private DatabaseHelper helper;
    private Context context;

    public HYRunTaskDetailDao(Context context) {
        this.context = context.getApplicationContext();
        try {
            helper = DatabaseHelper.getHelper(context);
            DaoOpe = helper.getDataDao(HYRunTaskDetailEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static synchronized HYRunTaskDetailDao getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new HYRunTaskDetailDao(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * A null list is ignored. Each entity is handled on its own, so one failed write does not stop
     * the rest.
     */
    public void saveList(List<HYRunTaskDetailEntity> list) {
        if (list == null) {
            return;
        }
        for (HYRunTaskDetailEntity info : list) {
            int id = has(info);
            // -1 is the not-found value from has. Otherwise, reusing the stored sqlId turns the
            // write into an update.
            if (id != -1) {
                info.setSqlId(id);
            }
            createOrUpdate(info);
        }
    }

    /**
     * The day compared is always today's HYDateUtils.getDay(), never a value read from info.
     * Returns the first matching sqlId, or -1 when nothing matches or the query throws.
     */
    public int has(HYRunTaskDetailEntity info) {
        List<HYRunTaskDetailEntity> list = null;
        try {
            String day = HYDateUtils.getDay();
            list = DaoOpe.queryBuilder().where().eq("uid", HYRunConstant.getHYUserId()).and().eq("taskId", info.getTaskId())
                    .and().eq("day", day).query();
            if (list != null && list.size() > 0) {
                return list.get(0).getSqlId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    public void createOrUpdate(HYRunTaskDetailEntity entity) {
        // A null entry from saveList reaches this method only after has has caught the resulting
        // exception and returned -1, and it is skipped here.
        if (entity == null) {
            return;
        }
        try {
            DaoOpe.createOrUpdate(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same query as getDay, with today's HYDateUtils.getDay() as the day.
     */
    public List<HYRunTaskDetailEntity> getToday() {
        List<HYRunTaskDetailEntity> list = null;
        try {
            String day = HYDateUtils.getDay();
            list = DaoOpe.queryBuilder().where().eq("day", day).and().eq("uid", HYRunConstant.getHYUserId()).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<HYRunTaskDetailEntity> getTask() {
        List<HYRunTaskDetailEntity> list = null;
        try {
            HYDateUtils.getDay();
            // Returns every row for the current user, whatever its day.
            list = DaoOpe.queryBuilder().where().eq("uid", HYRunConstant.getHYUserId()).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public HYRunTaskDetailEntity get(long motionId) {
        List<HYRunTaskDetailEntity> list = null;
        try {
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

    public List<HYRunTaskDetailEntity> getDay(String day) {
        List<HYRunTaskDetailEntity> list = null;
        try {
            list = DaoOpe.queryBuilder().where().eq("day", day).and().eq("uid", HYRunConstant.getHYUserId()).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void delAll() {
        try {
            // Deletes every row for every user, not just the current one.
            DaoOpe.executeRaw("delete from HYRunTaskDetailEntity");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void del(String day) {
        try {
            // The day is bound to the ? parameter. A null day becomes the text null through
            // concatenation, so it matches only rows holding that text.
            DaoOpe.executeRaw("delete from HYRunTaskDetailEntity where day = ?", "" + day);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
