/*
 * Tile that shares to Weibo and logs in first when needed. The constructor initializes WeiboUtils
 * and loads any stored access token. On click, a valid token leads straight to shareToWeibo, which
 * posts the title, url and thumbnail on a pooled background thread. Otherwise an SSO authorization
 * starts, and AuthListener saves the new token and then shares when it succeeds. The SSO handler
 * is static so that callBack, which takes activity-result arguments, can forward them to the
 * pending authorization.
 */
package com.module.basis.share;

import android.content.Intent;
import android.os.Bundle;

import com.module.basis.R;
import com.module.basis.comm.publicclazz.ShareConfig;
import com.module.basis.share.module.WeiboAccessTokenKeeper;
import com.module.basis.share.module.WeiboUtils;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import unnamed.AccessToken;
import unnamed.AuthInfo;

/**
 * 微博分享栏目
 */
public class ShareWeiboHolder extends BaseShareHolder {
    public final static String tag = "ShareWeiboHolder";

    /**
     * Static so the static callBack can reach it; each AuthListener outcome sets it back to null.
     */
    private static SsoHandler mSsoHandler;
    private AccessToken       mAccessToken;


    public ShareWeiboHolder(ShareWorkListener shareWorkListener) {
        super(shareWorkListener, R.drawable.share_weibo_icon, "微博");
        WeiboUtils.init(BaseActivity.getForegroundActivity());
        mAccessToken = WeiboAccessTokenKeeper.readAccessToken(UIUtils.getContext());
    }

    /**
     * Does nothing when no authorization is pending, and any exception is swallowed.
     */
    public static void callBack(int requestCode, int resultCode, Intent data) {
        try {
            if (mSsoHandler != null) {
                mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        } catch (Exception e) {
        }

    }

    public void shareToWeibo() {
        if (mShareWorkListener != null && mShareWorkListener.isShared()) {
            final String shareUrl = mShareWorkListener.getShareUrl();
            final String thumbnail = mShareWorkListener.getThumbnail();
            final String title = mShareWorkListener.getTitle();

            // The task runs on the short thread pool, off the calling thread, with the values read
            // above.
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    WeiboUtils.shareToWeibo(BaseActivity.getForegroundActivity(), title, shareUrl, thumbnail);
                }
            };

            if (task != null) {
                ThreadManager.getShortPool().execute(task);
            }
        }
        // Runs as soon as the task is queued, not when it finishes. When shareToWeibo is reached
        // from doShare, dismiss also runs again there.
        dismiss();
    }


    @Override
    public void doShare() {
        // A null or expired token starts the authorization flow instead.
        if (mAccessToken != null && mAccessToken.isSessionValid()) {
            shareToWeibo();
        } else {
            BaseActivity activity = BaseActivity.getForegroundActivity();
            AuthInfo authInfo = new AuthInfo(activity, ShareConfig.WEIBO_APP_KEY, "http://www.share-app.example/", null);
            // A new handler replaces any pending one, so only the latest authorization gets
            // results through callBack.
            mSsoHandler = new SsoHandler(activity, authInfo);
            AuthListener authListener = new AuthListener();
            mSsoHandler.authorize(authListener);
        }
        // Closes the menu at once, even while authorization is still running; the share then
        // continues from AuthListener.
        dismiss();
    }


    /**
     * 微博认证授权回调类。
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            mAccessToken = AccessToken.parseAccessToken(values);
            // Cleared once authorization finishes, so later callBack calls are ignored.
            mSsoHandler = null;
            // An invalid token is neither saved nor used; only a retry message is shown.
            if (mAccessToken.isSessionValid()) {
                //保存 Token
                WeiboAccessTokenKeeper.writeAccessToken(UIUtils.getContext(), mAccessToken);
                // The token is saved first, so tiles built later read it in their constructor and
                // skip authorization.
                shareToWeibo();
            } else {
                MessageManager.showMessage("认证失败，请重试");
            }
        }

        @Override
        public void onCancel() {
            mSsoHandler = null;
            if (LogUtil.DEBUG_MODE) {
                LogUtil.v("onCancel");
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            mSsoHandler = null;
            if (LogUtil.DEBUG_MODE) {
                UIUtils.showToastSafe("Auth exception : " + e.getMessage());
            }
        }
    }
}
