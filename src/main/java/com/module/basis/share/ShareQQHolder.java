/*
 * Tile that shares to QQ friends. On click it reads the url, thumbnail, title and description from
 * the listener and passes them to QQUtils with the foreground activity. It uses the app logo when
 * no thumbnail is given and shows an error message if the call throws.
 */
package com.module.basis.share;

import android.text.TextUtils;

import com.module.basis.R;
import com.module.basis.comm.publicclazz.ShareConfig;
import com.module.basis.share.module.QQUtils;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.util.log.LogUtil;

/**
 * qq好友分享栏目
 */
public class ShareQQHolder extends BaseShareHolder {


    public ShareQQHolder(ShareWorkListener shareWorkListener) {
        super(shareWorkListener, R.drawable.share_qq_icon, "QQ");
    }

    @Override
    public void doShare() {
        // Sharing is skipped when there is no listener or it disallows sharing, but dismiss still
        // runs.
        if (mShareWorkListener != null && mShareWorkListener.isShared()) {
            String shareUrl = mShareWorkListener.getShareUrl();
            String thumbnail = mShareWorkListener.getThumbnail();
            String title = mShareWorkListener.getTitle();
            String description = mShareWorkListener.getDescription();

            try {
                // A null or empty thumbnail falls back to ShareConfig.APP_LOGO.
                String url = TextUtils.isEmpty(thumbnail) ? ShareConfig.APP_LOGO : thumbnail;
                QQUtils.shareToQQ(BaseActivity.getForegroundActivity(), title, shareUrl, description, url);
            } catch (Exception e) {
                if (LogUtil.DEBUG_MODE) {
                    e.printStackTrace();
                }
                // Any exception from the share call becomes a user-facing failure message.
                MessageManager.showMessage("分享失败", MessageManager.SingleMessageType.ERROR);
            }
        }
        // Closes the menu whether the share succeeded, failed or was skipped.
        dismiss();
    }
}
