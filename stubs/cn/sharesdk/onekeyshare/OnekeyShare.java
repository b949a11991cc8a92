// Stand-in for ShareSDK (not served by a registry): no platform client is linked, so platforms are not installed or authorised.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * The share panel. With a platform set it shares there at once; otherwise it lists the app's
 * own entries and the platforms not hidden. Sharing to a platform reports an error (no platform
 * client in this build); closing the panel without a choice reports a cancel.
 */
public class OnekeyShare {
    private static final String[] ALL_PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};

    private final Platform.ShareParams params = new Platform.ShareParams();
    private final Set<String> hiddenPlatforms = new LinkedHashSet<>();
    private final List<String> customLabels = new ArrayList<>();
    private final List<View.OnClickListener> customListeners = new ArrayList<>();
    private String platform;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;
    private boolean ssoDisabled;

    public void setTitle(String title) {
        params.set("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.set("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.set("text", text);
    }

    public void setImagePath(String imagePath) {
        params.set("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.set("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.set("url", url);
    }

    public void setSite(String site) {
        params.set("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.set("siteUrl", siteUrl);
    }

    /** Shares straight to this platform, without the panel. */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public PlatformActionListener getCallback() {
        return callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void addHiddenPlatform(String platform) {
        hiddenPlatforms.add(platform);
    }

    /** Adds an entry of the app's own to the panel; the logo is not drawn in this simple panel. */
    public void addCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        customLabels.add(label);
        customListeners.add(listener);
    }

    /**
     * In this stub the call only sets a flag that nothing reads, so sharing works the same either
     * way; in ShareSDK's OnekeyShare it makes authorisation skip the platform's own client app.
     */
    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    /** The customised panel's hook for marketplace items; this stand-in has nothing to adjust. */
    public void isPolishTodayTao() {
    }

    public void show(Context context) {
        if (platform != null) {
            shareTo(ShareSDK.getPlatform(platform));
            return;
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            if (callback != null) {
                callback.onCancel(null, Platform.ACTION_SHARE);
            }
            return;
        }
        final List<String> labels = new ArrayList<>(customLabels);
        final List<String> names = new ArrayList<>();
        for (String name : ALL_PLATFORMS) {
            if (!hiddenPlatforms.contains(name)) {
                names.add(name);
                labels.add(name);
            }
        }
        final boolean[] chosen = {false};
        // This stub shows a plain list dialog of text labels, with the app's own entries first and
        // then the names of the platforms not hidden; ShareSDK's own panel shows a grid of
        // platform icons instead.
        new AlertDialog.Builder(context)
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chosen[0] = true;
                        dialog.dismiss();
                        if (which < customListeners.size()) {
                            View.OnClickListener listener = customListeners.get(which);
                            if (listener != null) {
                                listener.onClick(null);
                            }
                        } else {
                            shareTo(ShareSDK.getPlatform(names.get(which - customListeners.size())));
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!chosen[0] && callback != null) {
                            callback.onCancel(null, Platform.ACTION_SHARE);
                        }
                    }
                })
                .show();
    }

    private void shareTo(Platform target) {
        if (target == null) {
            if (callback != null) {
                callback.onError(null, Platform.ACTION_SHARE, new IllegalArgumentException("unknown platform " + platform));
            }
            return;
        }
        if (customizeCallback != null) {
            customizeCallback.onShare(target, params);
        }
        PlatformActionListener previous = target.getPlatformActionListener();
        target.setPlatformActionListener(callback);
        target.share(params);
        target.setPlatformActionListener(previous);
    }
}
