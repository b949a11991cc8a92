package com.belnevia.solrifen.plus.ui.kf5;

import android.content.Context;
import android.util.Log;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;

/**
 * Help-desk (KF5) glue: the unread reply count of my feedback and its reset go through the app's
 * own server (v3/kf5/*); signing in to the help-desk SDK itself is not possible in this build,
 * because the vendor SDK is only present as a stand-in.
 */
public class KF5SDKManager {

    private static final String TAG = "KF5SDKManager";

    /** Told when the help-desk sign-in succeeded. */
    public interface LoginListener {
        void onSuccess();
    }

    private KF5SDKManager() {
    }

    /**
     * Signs the current user in to the help desk. The help-desk SDK is not available here, so no
     * sign-in happens and the listener is not called.
     */
    public static void loginKf5(Context context, LoginListener listener) {
        Log.w(TAG, "help-desk SDK not available: sign-in skipped");
    }

    /** Number of unread help-desk replies to my feedback. */
    public static void getMsgCount(ApiObserver<Integer> observer) {
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getMsgCount(), observer);
    }

    /** Marks my help-desk replies as read, after the feedback list was opened. */
    public static void clearUnreadMsgCount() {
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.clearMsgCount(), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object model) {
            }
        });
    }
}
