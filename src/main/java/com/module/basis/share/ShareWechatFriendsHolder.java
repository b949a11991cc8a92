/*
 * Tile that shares to WeChat Moments. On click it reads the share data from the listener and
 * passes it to WXUtils.wechatShare with the application context, and it shows an error message if
 * that call throws.
 */
package com.module.basis.share;

import com.module.basis.R;
import com.module.basis.share.module.WXUtils;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;

/**
 * weixin朋友圈
 */
public class ShareWechatFriendsHolder extends BaseShareHolder {


    public ShareWechatFriendsHolder(ShareWorkListener shareWorkListener) {
        super(shareWorkListener, R.drawable.share_wechat_friends_icon, "微信朋友圈");
    }

    @Override
    public void doShare() {
        // Sharing is skipped when there is no listener or it disallows sharing; dismiss still runs
        // below.
        if (mShareWorkListener != null && mShareWorkListener.isShared()) {
            String shareUrl = mShareWorkListener.getShareUrl();
            String thumbnail = mShareWorkListener.getThumbnail();
            String title = mShareWorkListener.getTitle();
            String description = mShareWorkListener.getDescription();
            try {
                // This call differs from ShareWechatHolder's only in the second argument, 1 here
                // and 0 there. The thumbnail is passed as given, with no logo fallback.
                WXUtils.wechatShare(UIUtils.getContext(), 1, title, description, shareUrl, thumbnail);
            } catch (Exception e) {
                if (LogUtil.DEBUG_MODE) {
                    e.printStackTrace();
                }
                MessageManager.showMessage("分享失败", MessageManager.SingleMessageType.ERROR);
            }
        }
        // Closes the menu whatever the outcome.
        dismiss();
    }
}
