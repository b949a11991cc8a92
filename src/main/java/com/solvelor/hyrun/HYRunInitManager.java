/*
 * Starts the run module and holds its shared static state. startHYRun stores the Application,
 * initialises the HTTP layer with the protocol string, sets up cache folders, the crash handler
 * and the motion SDK, then requests a status. An OK status leads to oauth2, which reuses an
 * unexpired user or fetches one into HYRunConstant.user before opening the rank or main screen.
 * Any other status opens the error screen with the server message. A single feedback listener and
 * a mileage/rank cache keyed by tenant code, sport type and purpose are also kept here, and
 * HYRunLoginOut clears both.
 */
package com.solvelor.hyrun;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taltevan.motion.runcore.HYMotionSDK;
import com.solvelor.hyrun.constants.HYRunConstant;
import com.solvelor.hyrun.entity.HYRunMileageAndRankEntity;
import com.solvelor.hyrun.entity.HYRunStatusEntity;
import com.solvelor.hyrun.entity.HYRunUserEntity;
import com.solvelor.hyrun.entity.RunOverviewEntity;
import com.solvelor.hyrun.http.HYRunBaseResponse;
import com.solvelor.hyrun.http.HYRunHttpCallback;
import com.solvelor.hyrun.http.HYRunHttpRequest;
import com.solvelor.hyrun.listener.HYRunFeedBackListener;
import com.solvelor.hyrun.listener.HYRunInitListener;
import com.solvelor.hyrun.listener.HYRunMileageAndRankCallback;
import com.solvelor.hyrun.tools.HYCrashHandler;
import com.solvelor.hyrun.tools.HYDateUtils;
import com.solvelor.hyrun.tools.HYFileConstant;
import com.solvelor.hyrun.tools.HYFileHelper;
import com.solvelor.hyrun.ui.main.activity.HYRunErrorActivity;
import com.solvelor.hyrun.ui.main.activity.HYRunMainActivity;
import com.solvelor.hyrun.ui.user.activity.HYRunRankActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HYRunInitManager {
    /**
     * Set by startHYRun; reOauth2 does nothing while it is null, and oauth2's callbacks use it as
     * their context.
     */
    public static Application application;
    /**
     * Keeps reOauth2 to one request at a time; it is set before the request and cleared by that
     * request's callbacks.
     */
    private static boolean isOauth2;
    private static List<HYRunFeedBackListener> feedBacKList;
    /**
     * Holds at most the entry for runMRKey, because it is cleared whenever the key changes and
     * results are stored only under the current key.
     */
    private static HashMap<String, HYRunMileageAndRankEntity> runMRMap = new HashMap<>();
    /**
     * Built from tenantCode, sportType and purpose, e.g. "T1", 2 and "day" give "T12day"; empty
     * until the first query or after logout.
     */
    private static String runMRKey = "";

    /**
     * HTTP setup must come before any request, and file, crash and SDK setup must come before any
     * screen is launched.
     */
    public static void startHYRun(Application app, String protocol, HYRunInitListener listener) {
        application = app;
        HYRunHttpRequest.init(protocol);
        initRun(application);
        getStatus(application, protocol, listener);
    }

    private static void getStatus(final Context context, final String protocol, final HYRunInitListener listener) {
        HYRunHttpRequest.getStatus(new HYRunHttpCallback<HYRunStatusEntity>(context) {

            @Override
            public void onSuccess(HYRunBaseResponse baseResponse, HYRunStatusEntity object) {
                // A non-OK status still calls listener.success, then shows the error screen with
                // the server message instead of authenticating.
                if (!object.getStatus().equals("OK")) {
                    listener.success();
                    HYRunErrorActivity.start(context, object.getMessage());
                } else {
                    oauth2(application, protocol, listener);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                listener.error();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The token expiry is held in seconds, so the current milliseconds are divided by 1000 before
     * the comparison.
     */
    private static void oauth2(final Context context, final String protocol, final HYRunInitListener listener) {
        // Reuse the cached user while its token has not expired
        if (HYRunConstant.user != null && System.currentTimeMillis() / 1000 < HYRunConstant.user.getTokenExpireAt()) {
            listener.success();
            gotoMain(context, protocol);
            return;
        }
        HYRunHttpRequest.oauth2(new HYRunHttpCallback<HYRunUserEntity>(context) {

            @Override
            public void onSuccess(HYRunBaseResponse baseResponse, HYRunUserEntity user) {
                listener.success();
                // The user is stored before gotoMain, so the screens it opens can read
                // HYRunConstant.user.
                HYRunConstant.user = user;
                gotoMain(context, protocol);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                listener.error();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Called by HYRunConstant's getters when no user is stored; the new user only lands in
     * HYRunConstant.user, so the caller that triggered it still gets null or -1 and must ask again
     * later.
     */
    public static void reOauth2() {
        if (application == null) {
            return;
        }
        if (isOauth2) {
            return;
        }
        isOauth2 = true;
        HYRunHttpRequest.oauth2(new HYRunHttpCallback<HYRunUserEntity>(application) {

            @Override
            public void onSuccess(HYRunBaseResponse baseResponse, HYRunUserEntity user) {
                HYRunConstant.user = user;
                isOauth2 = false;
            }

            @Override
            public void onFinish() {
                isOauth2 = false;
            }
        });
    }

    /**
     * Replaces rather than appends: the list is cleared first, so only the most recently added
     * listener is kept.
     */
    public static void addFeedBackListener(HYRunFeedBackListener feedBackListener) {
        if (feedBacKList == null) {
            feedBacKList = new ArrayList<>();
        }
        feedBacKList.clear();
        feedBacKList.add(feedBackListener);
    }

    /**
     * Does nothing until a listener is added; after logout the list is empty.
     */
    public static void toFeedBack() {
        if (feedBacKList == null) {
            return;
        }
        for (HYRunFeedBackListener feedBackListener: feedBacKList) {
            feedBackListener.toFeedBack();
        }
    }

    private static void initRun(Context context) {
        initFile(context);
        HYCrashHandler.getInstance().init(context);
        HYMotionSDK.init(context, "", "");
    }

    private static void initFile(Context context) {
        HYFileConstant f = new HYFileConstant(context, "HYRunCache");
        HYFileConstant.isFirstStartUp = !HYFileHelper.isFileExist(new File(HYFileConstant.RES_FIRST_DATA));//判断程序是否第一次启动
        f.sdCardIsExist = HYFileHelper.isExistSD(context);
        HYFileHelper.makeDir(context);
    }

    private static void gotoMain(Context context, String protocol) {
        // Substring match, so the direct-rank marker may sit anywhere in a longer protocol. Both
        // branches pass the full protocol on and add FLAG_ACTIVITY_NEW_TASK, because the context
        // can be the Application.
        if (protocol.contains("mamp://run/rank?direct=yes")){
            Intent intent = new Intent(context, HYRunRankActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("protocol", protocol);
            context.startActivity(intent);
        }else {
            Intent intent = new Intent(context, HYRunMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("protocol", protocol);
            context.startActivity(intent);
        }
    }

    /**
     * Resets the user, the feedback listener and the mileage/rank cache; application and isOauth2
     * are left as they are.
     */
    public static void HYRunLoginOut() {
        HYRunConstant.user = null;
        if (feedBacKList != null && feedBacKList.size() > 0) {
            feedBacKList.clear();
        }
        if (runMRMap != null) {
            runMRMap.clear();
        }
        runMRKey = "";
    }

    /**
     * Only the mileage of the current cached entry is overwritten, and only while that entry has
     * not expired; the day, week and month ranks keep their fetched values.
     */
    public static void upDataMinleageAndRank(RunOverviewEntity mileageAndRankEntity) {

        if ((runMRMap != null && !TextUtils.isEmpty(runMRKey) && runMRMap.get(runMRKey) != null) && System.currentTimeMillis() < HYDateUtils.getStringToDate(runMRMap.get(runMRKey).getExpireTime())) {
            HYRunMileageAndRankEntity entity = runMRMap.get(runMRKey);
            entity.setMileage(mileageAndRankEntity.getTotalMileage());
            runMRMap.put(runMRKey, entity);
        }
    }

    /**
     * Answers from the cache when the key matches and the entry has not expired, otherwise asks
     * the server.
     */
    public static void getMileageAndRankWithTenantCode(final Context context, String tenantCode, int sportType, String purpose, final HYRunMileageAndRankCallback callback) {
        final String key = tenantCode + sportType + purpose;

        // Drop the cached result when the query parameters change
        if (TextUtils.isEmpty(runMRKey) || !key.equals(runMRKey)) {
            runMRKey = key;
            runMRMap.clear();
        }

        // Example: the same key as last time with an expiry still in the future calls back at once
        // with the cached mileage and ranks, and no request is sent.
        if ((runMRMap != null && !TextUtils.isEmpty(runMRKey) && runMRMap.get(runMRKey) != null) && System.currentTimeMillis() < HYDateUtils.getStringToDate(runMRMap.get(runMRKey).getExpireTime())) {
            callback.onSuccess(runMRMap.get(runMRKey).getMileage(),runMRMap.get(runMRKey).getDayRank(),runMRMap.get(runMRKey).getWeeRank(),runMRMap.get(runMRKey).getMonthRank());
            return;
        }

        HYRunHttpRequest.getMileageAndRank(tenantCode, sportType, purpose, new HYRunHttpCallback<HYRunMileageAndRankEntity>(context) {
            @Override
            public void onSuccess(HYRunBaseResponse baseResponse, HYRunMileageAndRankEntity mileageAndRankEntity) {
                // Stored under the request's key, only while that key is still current.
                if (key.equals(runMRKey)) {
                    runMRMap.put(key, mileageAndRankEntity);
                }
                // The caller gets fresh values even when a newer key has replaced this one and the
                // result was not cached.
                callback.onSuccess(mileageAndRankEntity.getMileage(),mileageAndRankEntity.getDayRank(),mileageAndRankEntity.getWeeRank(),mileageAndRankEntity.getMonthRank());
            }

            @Override
            public void onError(Throwable e) {
                // Errors go straight to the caller and leave the cache unchanged.
                callback.onError(e);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
