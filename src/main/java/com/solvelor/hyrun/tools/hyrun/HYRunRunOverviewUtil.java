/*
 * Supplies the user's run overview, from the local database cache when it is fresh and from the
 * server otherwise. A flag in the "hyrun" preferences marks the cache as stale. It starts true, is
 * cleared after each successful fetch, and callers can set it again through setNeedUpdata.
 */
package com.solvelor.hyrun.tools.hyrun;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.solvelor.hyrun.HYRunInitManager;
import com.solvelor.hyrun.constants.HYRunConstant;
import com.solvelor.hyrun.db.dao.HYRunOverviewDao;
import com.solvelor.hyrun.entity.RunOverviewEntity;
import com.solvelor.hyrun.http.HYRunBaseResponse;
import com.solvelor.hyrun.http.HYRunHttpCallback;
import com.solvelor.hyrun.http.HYRunHttpRequest;

public class HYRunRunOverviewUtil {

    public static SharedPreferences sp = HYRunInitManager.application.getSharedPreferences("hyrun", Context.MODE_PRIVATE);


    public static void getRunOverview(Activity activity, RunOverviewCallBack callBack) {
        // The server is asked when the flag is set or nothing is cached yet. Otherwise the
        // callback receives the cached row synchronously.
        if (getIsNeedUpData()) {
            getHttpRunOverView(activity, callBack);
        } else {
            RunOverviewEntity data = HYRunOverviewDao.getInstance(activity.getApplicationContext()).get();
            if (data == null) {
                getHttpRunOverView(activity, callBack);
            } else {
                callBack.runOverviewResult(data);
            }
        }
    }


    private static void getHttpRunOverView(Activity activity, final RunOverviewCallBack callBack) {
        HYRunHttpRequest.getRunOverview(HYRunConstant.getHYUserId(), new HYRunHttpCallback<RunOverviewEntity>(activity) {
            @Override
            public void onSuccess(HYRunBaseResponse baseResponse, RunOverviewEntity data) {
                // The flag is cleared and the callback called even when the server returns no
                // data. Only non-null data is cached and copied into the current user's total
                // mileage.
                setNeedUpdata(false);
                callBack.runOverviewResult(data);
                if (data == null) return;
                HYRunOverviewDao.getInstance(activity).createOrUpdate(data);
                //更改用户总里程
                if (HYRunConstant.getHYUser() != null) {
                    HYRunConstant.user.setTotalMileage(data.getTotalMileage());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // On error the callback receives null and the flag is left as it was, so the next
                // call asks the server again.
                callBack.runOverviewResult(null);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    public interface RunOverviewCallBack {
        void runOverviewResult(RunOverviewEntity data);
    }


    public static void setNeedUpdata(boolean isNeed) {
        sp.edit().putBoolean("isNeedOverview", isNeed).commit();
    }

    public static boolean getIsNeedUpData() {
        return sp.getBoolean("isNeedOverview", true);
    }

}
