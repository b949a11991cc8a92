/*
 * Serves today's task list for a screen type, from the local database or from the server.
 * getTaskList reads the screen's flag. A clear flag with stored tasks answers from the database,
 * and anything else goes to getHttpTaskList. That method stores the fetched tasks stamped with
 * today's day and the user id, then clears the flag. Other code, such as a successful record
 * upload, sets the flag again to force a fetch.
 */
package com.solvelor.hyrun.tools.hyrun;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvelor.hyrun.HYRunInitManager;
import com.solvelor.hyrun.constants.HYRunConstant;
import com.solvelor.hyrun.db.dao.HYRunTaskDetailDao;
import com.solvelor.hyrun.entity.HYRunTaskDetailEntity;
import com.solvelor.hyrun.http.HYRunBaseResponse;
import com.solvelor.hyrun.http.HYRunHttpCallback;
import com.solvelor.hyrun.http.HYRunHttpRequest;
import com.solvelor.hyrun.tools.HYDateUtils;

import java.util.List;

/**
 * Today's tasks, fetched from the server and kept in the local database for the day. Each screen
 * (type 1 home, 2 task list) has its own "needs update" flag; while it is clear the stored tasks
 * of today are used.
 */
public class HYRunTaskUtil {

    public interface TaskListCallBack {
        /** Today's tasks; null when they could not be fetched. */
        void taskListResult(List<HYRunTaskDetailEntity> taskList);
    }

    private static SharedPreferences sp() {
        return HYRunInitManager.application.getSharedPreferences("hyrun", Context.MODE_PRIVATE);
    }

    public static void setNeedUpdata(int type, boolean isNeed) {
        // Each type has its own key, such as isNeedTask1, and commit writes it before returning.
        sp().edit().putBoolean("isNeedTask" + type, isNeed).commit();
    }

    public static boolean getIsNeedUpData(int type) {
        // A type that was never set counts as needing an update, so the first request always goes
        // to the server.
        return sp().getBoolean("isNeedTask" + type, true);
    }

    public static void getTaskList(Context context, int type, TaskListCallBack callBack) {
        if (!getIsNeedUpData(type)) {
            List<HYRunTaskDetailEntity> stored = HYRunTaskDetailDao.getInstance(context).getToday();
            // An empty stored list falls through to the server even when the flag is clear.
            if (stored != null && !stored.isEmpty()) {
                callBack.taskListResult(stored);
                return;
            }
        }
        getHttpTaskList(context, type, callBack);
    }

    private static void getHttpTaskList(final Context context, final int type, final TaskListCallBack callBack) {
        HYRunHttpRequest.getTodayTasks(new HYRunHttpCallback<List<HYRunTaskDetailEntity>>(context) {
            @Override
            public void onSuccess(HYRunBaseResponse baseResponse, List<HYRunTaskDetailEntity> list) {
                // The flag is cleared on any successful response, even one with a null list; that
                // null is then passed to the callback.
                setNeedUpdata(type, false);
                if (list != null) {
                    String day = HYDateUtils.getDay();
                    int uid = HYRunConstant.getHYUserId();
                    for (HYRunTaskDetailEntity entity : list) {
                        // Each task is stamped with today's day and the user id before saving, so
                        // stored tasks belong to the day and user they were fetched for.
                        entity.setDay(day);
                        entity.setUid(uid);
                    }
                    HYRunTaskDetailDao.getInstance(context).saveList(list);
                }
                callBack.taskListResult(list);
            }

            @Override
            public void onError(Throwable throwable) {
                // super keeps the base callback's error handling before the callback hears null.
                super.onError(throwable);
                callBack.taskListResult(null);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
