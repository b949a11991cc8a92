/*
 * Turns posts, product listings and prepared share resources into share content and shows it in
 * the OnekeyShare panel, or sends it as an in-app IM message after a confirm dialog. Public entry
 * points first build a FreshCustomRes, either with buildFreshCustomRes and buildShareUrl or
 * directly from a listing, then pass it to a panel builder that installs a listener wrapper and
 * custom tiles. Most panels then reach applyAndShow, which fills the common fields and shows the
 * panel. applyAndShow reads the callback already set on the OnekeyShare, so each builder must call
 * setCallback before handing over. Shared state is the standAloneFlag computed at class load and
 * the sharedProductIds set used by the chat helpers.
 */
package com.belnevia.solrifen.plus.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.application.MyApplication;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.config.SolrifenConstants;
import com.belnevia.solrifen.campus.im.IMHelper;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickShareEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.model.MakerDetail;
import com.belnevia.solrifen.plus.model.TodayTao;
import com.belnevia.solrifen.plus.model.TribeInfo;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.contact.contact.ContactFragment;
import com.belnevia.solrifen.user.activity.PublishConsultActivity;
import com.belnevia.solrifen.user.bean.TalkBean;
import com.belnevia.solrifen.user.bean.event.ShareOutSuccessEvent;
import com.belnevia.solrifen.user.widget.DialogUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import unnamed.AliasDisplayToggle;
import unnamed.ClipboardUtils;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.ToastUtils;

/**
 * All members are static, and the only process-wide state lives in the two static fields
 * standAloneFlag and sharedProductIds.
 */
public class ShareUtils {

    /**
     * Opens the share flow for the one platform named by selectPlatform, with content from
     * buildFreshCustomRes in tenant mode. The same third-party URL fills title URL, link and site
     * URL. This path does not go through applyAndShow, so completing it posts no
     * ShareOutSuccessEvent, hides no platforms and leaves the SSO setting unchanged.
     */
    public static void shareFreshItemToPlatform(@NonNull Context context, @NonNull String selectPlatform, @NonNull FreshItem freshItem, @Nullable final PlatformActionListener listener) {
        final FreshCustomRes customRes = buildFreshCustomRes(true, freshItem);
        OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(selectPlatform);
        // The wrapper forwards each callback only when the caller gave a listener, so the SDK
        // always gets a non-null callback even when listener is null.
        PlatformActionListener innerListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (listener != null) listener.onComplete(platform, i, hashMap);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (listener != null) listener.onError(platform, i, throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (listener != null) listener.onCancel(platform, i);
            }
        };
        oks.setCallback(innerListener);
        oks.setTitle(customRes.title);
        oks.setTitleUrl(customRes.shareToThirdPartUrl);
        // Posts without a reference are shared with empty text, because the summary exists only on
        // the reference.
        oks.setText(freshItem.reference != null ? freshItem.reference.summary : "");
        oks.setUrl(customRes.shareToThirdPartUrl);
        oks.setSiteUrl(customRes.shareToThirdPartUrl);
        // The first resource image is preferred. Otherwise the bundled app icon is copied to cache
        // and used, and if that copy fails the share goes out with no image at all.
        if (!TextUtils.isEmpty(customRes.img)) {
            oks.setImageUrl(customRes.img);
        } else {
            File appIcon = getAppIconFile(UIUtils.getContext());
            if (appIcon != null) {
                oks.setImagePath(appIcon.getAbsolutePath());
            }
        }
        oks.show(context);
    }

    /**
     * The value is "1" when the module reports a standalone package and "0" otherwise. It is
     * evaluated once at class initialization and appended as standAlone= to every share-page URL
     * this class builds.
     */
    public static final String standAloneFlag = ModuleCommImpl.getInstance().isPackageAlone() ? "1" : "0";

    /**
     * The result is chosen by what the post carries: a reference, a customRes, or neither (a plain
     * post with images). With a reference, tenant mode sets type 1, or 5 for a consult video, and
     * non-tenant mode sets type 0, or 2 for a "VIDEO" resource. The other two branches always set
     * type 0. A non-empty small-video URL afterwards forces type 3 in every branch.
     */
    public static FreshCustomRes buildFreshCustomRes(boolean shareToTenant, @NonNull FreshItem freshItem) {
        // Debug builds point at the test share page over http, and release builds at the
        // production page over https.
        final String freshShareUrl =
                CommonUtils.isDebugMode() ? "http://share-pages.example/sharepage_new_test/index.html?#/freshSharePage" : "https://share-pages.example/sharepage/index.html?#/freshSharePage";
        // The placeholders are filled in order with freshId, tenant id, URL-encoded tenant name
        // and standAloneFlag. For example, freshId "f1", tenant "t9" and name "A B" give
        // "...freshSharePage?freshId=f1&tenantId=t9&tenantName=A%20B&standAlone=0&action=openFresh".
        final String finalFreshShareUrl = freshShareUrl + "?freshId=%s&tenantId=%s&tenantName=%s&standAlone=%s&action=openFresh";
        FreshCustomRes freshCustomRes = new FreshCustomRes();
        freshCustomRes.linkFreshId = freshItem.freshId;
        freshCustomRes.linkCircleId = freshItem.circleId;
        freshCustomRes.linkCircleName = freshItem.circleName;
        freshCustomRes.content = freshItem.content;
        freshCustomRes.isVideo = freshItem.isConsultVideo();
        // Only referenced posts get their third-party link from buildShareUrl. The other two
        // branches use the freshSharePage template above.
        if (freshItem.reference != null) {
            // 分享第三方的链接有一定的格式
            freshCustomRes.shareToThirdPartUrl = buildShareUrl(freshItem);
            freshCustomRes.title = freshItem.reference.title;

            // linkUrl is assigned only in this tenant branch of the method, so the FreshCustomRes
            // from any other branch keeps whatever the constructor left there.
            if (shareToTenant) {
                freshCustomRes.type = 1;
                freshCustomRes.linkUrl = freshItem.reference.getLocalUrlThenSrcUrl();
                // A consult video upgrades type 1 to 5 and turns on the video badge.
                if (freshCustomRes.isVideo) {
                    freshCustomRes.type = 5;
                    freshCustomRes.isShowVideoIcon = true;
                }
            } else {
                // resourceType is compared case-sensitively, so only exactly "VIDEO" switches to
                // type 2. A post without a user gets an empty fromName rather than null.
                freshCustomRes.type = 0;
                UserComplete user = freshItem.getUser();
                if (user == null) {
                    freshCustomRes.fromName = "";
                } else {
                    freshCustomRes.fromName = user.getAliasThenName();
                }
                if ("VIDEO".equals(freshItem.reference.resourceType)) {
                    freshCustomRes.type = 2;
                    freshCustomRes.isShowVideoIcon = true;
                }
            }
            // Both image fields are comma-separated lists, and only the first entry is kept:
            // "a.jpg,b.jpg" gives "a.jpg". An empty field leaves img unset, so callers fall back
            // to the app icon.
            if ("CONSULT".equals(freshItem.reference.resourceType)) {
                if (!TextUtils.isEmpty(freshItem.reference.consultImg)) {
                    freshCustomRes.img = freshItem.reference.consultImg.split(",")[0];
                }
            } else {
                if (!TextUtils.isEmpty(freshItem.reference.imgUrl)) {
                    freshCustomRes.img = freshItem.reference.imgUrl.split(",")[0];
                }
            }

        } else if (freshItem.customRes != null) {
            // The tenant id and tenant name are read from SystemManager at call time, so the link
            // reflects the tenant that is current when the user shares.
            freshCustomRes.shareToThirdPartUrl = String.format(Locale.CHINA, finalFreshShareUrl, freshItem.freshId, SystemManager.getInstance()
                    .getTenantId(), Uri.encode(SystemManager.getInstance().getTenantInfo().name), standAloneFlag);
            freshCustomRes.type = 0;
            UserComplete user = freshItem.getUser();
            if (user == null) {
                freshCustomRes.fromName = "";
            } else {
                freshCustomRes.fromName = user.getAliasThenName();
            }
            freshCustomRes.title = freshItem.customRes.title;
            if (!TextUtils.isEmpty(freshItem.customRes.img)) {
                freshCustomRes.img = freshItem.customRes.img.split(",")[0];
            }
        } else {
            // Plain posts get the fixed title "照片" unless they have no usable image, in which case
            // the check further down replaces the title with the post text.
            freshCustomRes.shareToThirdPartUrl = String.format(Locale.CHINA, finalFreshShareUrl, freshItem.freshId, SystemManager.getInstance()
                    .getTenantId(), Uri.encode(SystemManager.getInstance().getTenantInfo().name), standAloneFlag);
            freshCustomRes.type = 0;
            UserComplete user = freshItem.getUser();
            if (user == null) {
                freshCustomRes.fromName = "";
            } else {
                freshCustomRes.fromName = user.getAliasThenName();
            }
            freshCustomRes.title = "照片";
            if (!TextUtils.isEmpty(freshItem.imgUrls)) {
                freshCustomRes.img = freshItem.imgUrls.split(",")[0];
                // The check is case-sensitive: "x.gif" becomes "x.gif!gmiddle", while "x.GIF" is
                // left as is.
                if (freshCustomRes.img.endsWith(".gif")) { // gif 图片追加 !gmiddle 后缀
                    freshCustomRes.img += "!gmiddle";
                }
            }
            // This also fires when the first list entry is blank. ",b.jpg" splits to "" and
            // "b.jpg", img is then "", and the title becomes the post content.
            if (TextUtils.isEmpty(freshCustomRes.img)) {
                freshCustomRes.title = freshItem.content;
            }
        }

        // This runs after every branch, so it overrides the type and title set above, including in
        // the reference branches. isVideo is left as the earlier code set it.
        if (!TextUtils.isEmpty(freshItem.getSmallVideoUrl())) {
            freshCustomRes.type = 3;
            freshCustomRes.isShowVideoIcon = true;
            freshCustomRes.title = "视频";
        }

        return freshCustomRes;
    }

    /**
     * 分享新鲜事资讯 转发到同校话题，私信
     */
    public static void shareFreshItem(@NonNull Activity context, @NonNull FreshItem freshItem, boolean shareToTenant) {
        // Scans the cross-talk list for any entry of type "SUPER" (case-insensitive). If one
        // exists, a single analytics share event is tracked when the panel opens, whether or not
        // the user then completes a share.
        boolean hasCrossTalk = false;
        if (freshItem.getFreshCrossTalks() != null && freshItem.getFreshCrossTalks().size() > 0) {
            for (TalkBean talkBean : freshItem.getFreshCrossTalks()) {
                if ("SUPER".equalsIgnoreCase(talkBean.type)) {
                    hasCrossTalk = true;
                    break;
                }
            }
        }
        if (hasCrossTalk) {
            ShenCeHelper.track(ShenCeEvent.SHARE.getActionName(), new ClickShareEventProperty("超级话题帖子").toJsonObject());
        }
        // Tenant mode shows the reference title and summary. Otherwise the title is a fixed
        // "来自…的新鲜事" and the text is the post content, or "未写下心情" when the content is empty. Both
        // modes pass the third-party URL as title URL and link, and no listener.
        FreshCustomRes freshCustomRes = buildFreshCustomRes(shareToTenant, freshItem);
        if (shareToTenant) {
            showShareDialog(context, true, freshCustomRes,
                    freshCustomRes.title, freshCustomRes.shareToThirdPartUrl,
                    freshItem.reference != null ? freshItem.reference.summary : "",
                    freshCustomRes.img, freshCustomRes.shareToThirdPartUrl,
                    null);
        } else {
            showShareDialog(context, false, freshCustomRes,
                    "来自" + SolrifenConstants.APP_NAME + "的新鲜事", freshCustomRes.shareToThirdPartUrl,
                    TextUtils.isEmpty(freshCustomRes.content) ? "未写下心情" : freshCustomRes.content,
                    freshCustomRes.img, freshCustomRes.shareToThirdPartUrl,
                    null);
        }
    }

    /**
     * Differs from the two-argument overload through the two extra strings. A non-empty shareLink
     * overwrites customRes.linkUrl when the private-letter or circle tile is tapped, which changes
     * the caller's object. A non-empty shareContent is passed to applyAndShow as the url, so it
     * becomes the link and site URL.
     */
    public static void shareCustomRes(@NonNull Activity context, FreshCustomRes customRes, String shareLink, String shareContent, @Nullable PlatformActionListener listener) {
        showFullShareDialog(context, true, customRes,
                customRes.title, customRes.linkUrl,
                customRes.content, customRes.img,
                customRes.linkUrl,
                shareLink, shareContent,
                listener);
    }

    /**
     * Builds a smaller panel with only the private-letter and copy-link tiles, skips the auth
     * check, and passes no listener.
     */
    public static void shareCustomRes(@NonNull Activity context, FreshCustomRes customRes) {
        showOneKeyShare(context, customRes, customRes.title, customRes.linkUrl, customRes.content, customRes.img, customRes.linkUrl, null);
    }

    /**
     * Unlike the other builders, the private-letter tile checks only the login state and does not
     * call LoginV6Helper. The panel never offers the tenant circle tile.
     */
    private static void showOneKeyShare(@NonNull final Activity context, @Nullable final FreshCustomRes customRes,
                                        @NonNull String title, @Nullable String titleUrl, @NonNull String text,
                                        @Nullable String imageUrl, @Nullable String url, @Nullable final PlatformActionListener listener) {
        OnekeyShare oks = new OnekeyShare();

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (listener != null) listener.onComplete(platform, i, hashMap);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (listener != null) listener.onError(platform, i, throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (listener != null) listener.onCancel(platform, i);
            }
        });

        // The tile bitmap is decoded from resources each time a panel is built, and the click
        // handler captures this Activity and customRes.
        oks.addCustomerLogo(BitmapFactory.decodeResource(context.getResources(), R.drawable.share_private_letter),
                "私信", new View.OnClickListener() {
                    public void onClick(View v) {
                        if (SystemManager.getInstance().isLogin()) {
                            // Request code 1 carries customRes under "share_data" into the contact
                            // picker. Any result returns to this Activity's onActivityResult.
                            context.startActivityForResult(ContainerActivity
                                    .getIntent(context, ContactFragment.class).putExtra(
                                            "share_data", customRes), 1);
                            context.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
                        } else {
                            // Opening the login page does not queue the share, so the user must
                            // tap the tile again after logging in.
                            PageHelper.openLoginPage();
                        }
                    }
                });
        oks.addCustomerLogo(BitmapFactory.decodeResource(context.getResources(), R.drawable.share_copy_link),
                "复制链接", new View.OnClickListener() {
                    public void onClick(View v) {
                        // Without a resource the copy tile does nothing and shows no toast.
                        if (customRes != null) {
                            ClipboardUtils.copyToClipboard(context, customRes.linkUrl);
                            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        applyAndShow(context, title, titleUrl, text, imageUrl, url, oks);
    }

    /**
     * Same tiles as showShareDialog, except that shareUrl replaces customRes.linkUrl at tap time
     * and a non-empty shareText replaces url for the panel's link fields.
     */
    private static void showFullShareDialog(final @NonNull Activity context, final boolean shareToTenant, final @Nullable FreshCustomRes customRes,
                                            @NonNull String title, @Nullable String titleUrl, @NonNull String text,
                                            @Nullable String imageUrl, @Nullable String url, final String shareUrl, final String shareText,
                                            final @Nullable PlatformActionListener listener) {
        OnekeyShare oks = new OnekeyShare();

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (listener != null) listener.onComplete(platform, i, hashMap);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (listener != null) listener.onError(platform, i, throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (listener != null) listener.onCancel(platform, i);
            }
        });

        // 分享到私信
        oks.addCustomerLogo(BitmapFactory.decodeResource(context.getResources(), R.drawable.share_private_letter),
                "私信", new View.OnClickListener() {
                    public void onClick(View v) {
                        // Both tiles act only when LoginV6Helper.checkAuthAndPrompt returns false.
                        // Otherwise the tap is ignored here.
                        if (!LoginV6Helper.checkAuthAndPrompt(context)) {
                            // The overwrite happens before the login check, so it sticks even when
                            // the login page opens instead of the picker.
                            if (!TextUtils.isEmpty(shareUrl)) {
                                customRes.linkUrl = shareUrl;
                            }
                            if (SystemManager.getInstance().isLogin()) {
                                context.startActivityForResult(ContainerActivity
                                        .getIntent(context, ContactFragment.class).putExtra(
                                                "share_data", customRes), 1);
                                context.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
                            } else {
                                PageHelper.openLoginPage();
                            }
                        }
                    }
                });

        // The circle tile appears only in tenant mode with AliasDisplayToggle enabled, and its
        // label comes from TenantInfo.getCircleName().
        if (shareToTenant && AliasDisplayToggle.isEnabled()) {
            // 分享到同学圈
            oks.addCustomerLogo(BitmapFactory.decodeResource(context.getResources(), R.drawable.share_classmate_circle),
                    TenantInfo.getCircleName(), new View.OnClickListener() {
                        public void onClick(View v) {
                            if (!LoginV6Helper.checkAuthAndPrompt(context)) {
                                if (!TextUtils.isEmpty(shareUrl)) {
                                    customRes.linkUrl = shareUrl;
                                }
                                // In today-campus mode, a user whose display role is not "校园号"
                                // gets a confirmation dialog and nothing is published. When the
                                // login info is null, publishing goes ahead.
                                if (SystemManager.getInstance().isTodayCampus()) {
                                    LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
                                    if (loginUserInfo != null && !TextUtils.equals(loginUserInfo.getDisplayRoleInfo(), "校园号")) {
                                        //不是校园号，显示一个弹框
                                        DialogUtils.showConfirmMessageDialog(context, UIUtils.getString(R.string.confirm_consult_tip));
                                        return;
                                    }
                                }
                                // Request code 2 opens PublishConsultActivity with the resource
                                // under "consult_bean". A null resource makes the tap a no-op.
                                if (customRes != null) {

                                    Intent intent = new Intent(context, PublishConsultActivity.class);
                                    intent.putExtra("consult_bean", customRes);
                                    context.startActivityForResult(intent, 2);
                                }
                            }
                        }
                    });
        }

        // For example, an empty shareText keeps url, while shareText "S" makes "S" the link and
        // site URL. It is also the title URL if titleUrl is empty.
        applyAndShow(context, title, titleUrl, text, imageUrl, TextUtils.isEmpty(shareText) ? url : shareText, oks);
    }

    /**
     * This is the default panel used by post, listing and tenant shares. It has the private-letter
     * tile, the optional circle tile and the given listener, and it does not override the link at
     * tap time.
     */
    private static void showShareDialog(final @NonNull Activity context, final boolean shareToTenant, final @Nullable FreshCustomRes customRes,
                                        @NonNull String title, @Nullable String titleUrl, @NonNull String text,
                                        @Nullable String imageUrl, @Nullable String url, final @Nullable PlatformActionListener listener) {
        OnekeyShare oks = new OnekeyShare();

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (listener != null) listener.onComplete(platform, i, hashMap);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (listener != null) listener.onError(platform, i, throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (listener != null) listener.onCancel(platform, i);
            }
        });

        // 分享到私信
        oks.addCustomerLogo(BitmapFactory.decodeResource(context.getResources(), R.drawable.share_private_letter),
                "私信", new View.OnClickListener() {
                    public void onClick(View v) {
                        if (!LoginV6Helper.checkAuthAndPrompt(context)) {
                            if (SystemManager.getInstance().isLogin()) {
                                context.startActivityForResult(ContainerActivity
                                        .getIntent(context, ContactFragment.class).putExtra(
                                                "share_data", customRes), 1);
                                context.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
                            } else {
                                PageHelper.openLoginPage();
                            }
                        }
                    }
                });

        if (shareToTenant && AliasDisplayToggle.isEnabled()) {
            // 分享到同学圈
            oks.addCustomerLogo(BitmapFactory.decodeResource(context.getResources(), R.drawable.share_classmate_circle),
                    TenantInfo.getCircleName(), new View.OnClickListener() {
                        public void onClick(View v) {
                            // Tapping the circle tile follows the same auth, role and
                            // null-resource rules as in showFullShareDialog.
                            if (!LoginV6Helper.checkAuthAndPrompt(context)) {
                                if (SystemManager.getInstance().isTodayCampus()) {
                                    LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
                                    if (loginUserInfo != null && !TextUtils.equals(loginUserInfo.getDisplayRoleInfo(), "校园号")) {
                                        //不是校园号，显示一个弹框
                                        DialogUtils.showConfirmMessageDialog(context, UIUtils.getString(R.string.confirm_consult_tip));
                                        return;
                                    }
                                }

                                if (customRes != null) {
                                    Intent intent = new Intent(context, PublishConsultActivity.class);
                                    intent.putExtra("consult_bean", customRes);
                                    context.startActivityForResult(intent, 2);
                                }
                            }
                        }
                    });
        }

        applyAndShow(context, title, titleUrl, text, imageUrl, url, oks);
    }

    /**
     * This must run after the caller's setCallback. It reads that callback and wraps it, so a
     * completed third-party share first posts ShareOutSuccessEvent and then notifies the caller.
     * It also hides third-party platforms for standalone packages, fills title, text, image and
     * link fields with fallbacks, and shows the panel.
     */
    private static void applyAndShow(@NonNull final Activity context, @NonNull String title, @Nullable String titleUrl, @NonNull String text,
                                     @Nullable String imageUrl, @Nullable String url, OnekeyShare oks) {
        // For QQ, QZone, Wechat, WechatMoments and SinaWeibo this calls oks.isPolishTodayTao().
        // paramsToShare is not changed here. oks is captured by this inner class, so it must stay
        // effectively final in this method.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, cn.sharesdk.framework.Platform.ShareParams paramsToShare) {
                if (platform instanceof QQ) {
                    oks.isPolishTodayTao();
                }
                if (platform instanceof QZone) {
                    oks.isPolishTodayTao();
                }
                if (platform instanceof Wechat) {
                    oks.isPolishTodayTao();
                }
                if (platform instanceof WechatMoments) {
                    oks.isPolishTodayTao();
                }
                if (platform instanceof SinaWeibo) {
                    oks.isPolishTodayTao();
                }
            }
        });
        // The callback is read before setCallback replaces it. If the order were swapped,
        // listener1 would be innerListener itself and every callback would recurse without end.
        final PlatformActionListener listener1 = oks.getCallback();
        PlatformActionListener innerListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Logger.logError("customOneKeyShare", "外部分享 onComplete");
                // Posted on every completed share that passes through here, before the caller's
                // listener runs. It carries the Activity that opened the panel.
                EventBus.getDefault().post(new ShareOutSuccessEvent(context));
                if (listener1 != null) listener1.onComplete(platform, i, hashMap);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (listener1 != null) listener1.onError(platform, i, throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Logger.logError("customOneKeyShare", "onCancel");
                if (listener1 != null) listener1.onCancel(platform, i);
            }
        };
        oks.setCallback(innerListener);
        // 独立包隐藏第三方平台，njxz 租户除外
        String curTenantId = SystemManager.getInstance().getTenantId();
        // The tenant comparison is case-insensitive. A standalone package with tenant "NJXZ" keeps
        // all platforms, while any other tenant loses the five listed ones. Non-standalone
        // packages hide nothing.
        if (ModuleCommImpl.getInstance().isPackageAlone() && !"njxz".equalsIgnoreCase(curTenantId)) {
            // 隐藏第三方平台
            oks.addHiddenPlatform(QQ.NAME);
            oks.addHiddenPlatform(QZone.NAME);
            oks.addHiddenPlatform(Wechat.NAME);
            oks.addHiddenPlatform(WechatMoments.NAME);
            oks.addHiddenPlatform(SinaWeibo.NAME);
        }
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        // An empty or null titleUrl falls back to url, so the title link and the content link
        // match.
        if (!TextUtils.isEmpty(titleUrl)) {
            oks.setTitleUrl(titleUrl);
        } else {
            oks.setTitleUrl(url);
        }
        oks.setText(text);
        // The image follows the same fallback as in shareFreshItemToPlatform: the given URL, then
        // the cached app icon, else no image.
        if (!TextUtils.isEmpty(imageUrl)) {
            oks.setImageUrl(imageUrl);
        } else {
            File appIcon = getAppIconFile(UIUtils.getContext());
            if (appIcon != null) {
                oks.setImagePath(appIcon.getAbsolutePath());
            }
        }
        oks.setUrl(url);
        oks.setSite(SolrifenConstants.APP_NAME);
        oks.setSiteUrl(url);

        oks.show(context);
    }

    /**
     * Generic panel with no custom tiles: it wraps the optional listener and hands everything to
     * applyAndShow, so standalone hiding and the success event still apply.
     */
    public static void shareToPlatform(@NonNull Activity context,
                                       @NonNull String title, @Nullable String titleUrl, @NonNull String text,
                                       @Nullable String imageUrl, @Nullable String url, @Nullable final PlatformActionListener listener) {
        OnekeyShare oks = new OnekeyShare();

        // 添加平台监听
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (listener != null) listener.onComplete(platform, i, hashMap);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (listener != null) listener.onError(platform, i, throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (listener != null) listener.onCancel(platform, i);
            }
        });
        applyAndShow(context, title, titleUrl, text, imageUrl, url, oks);
    }

    /**
     * Copies the bundled asset app_icon.png into the external cache once. An existing file is
     * reused without checking its contents. If the copy fails, the partial file is deleted and
     * null is returned.
     */
    public static File getAppIconFile(Context context) {
        // The file name is fixed, so every call shares one cached copy. The existence check
        // returns it at once on later calls.
        File destFile = new File(context.getExternalCacheDir(), "app_icon.png");
        if (destFile.exists()) return destFile;
        InputStream is = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            is = context.getResources().getAssets().open("app_icon.png");
            fos = new FileOutputStream(destFile);
            bos = new BufferedOutputStream(fos);
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            byte[] bt = new byte[1024];
            int c;
            while ((c = is.read(bt)) != -1) {
                bos.write(bt, 0, c);
            }
            // Flushing before the finally block makes buffered bytes reach the file while errors
            // can still be caught above.
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // Deleting the partial file makes the next call retry the copy instead of handing out
            // a truncated icon through the existence check.
            destFile.delete();
            return null;
        } finally {
            try {
                // Closing bos also closes fos underneath. The separate fos close covers the case
                // where the buffered stream was never created.
                if (bos != null) {
                    bos.close();
                }
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return destFile;
    }

    /**
     * Yields one of three share links. A consult video gets the news page with isVideo=true. An
     * "ORIGINAL" article whose source URL has a redirect parameter, with a non-empty freshId, gets
     * the news page wrapping that redirect. Everything else gets the tenant home share page.
     */
    private static String buildShareUrl(FreshItem freshItem) {
        String freshId = freshItem.freshId;
        String consultUrl = freshItem.reference.getLocalUrlThenSrcUrl();
        Uri consultURI = Uri.parse(consultUrl);
        // getQueryParameter already returns the parameter decoded once, and the URLDecoder call
        // below decodes it a second time.
        String redirectUrl = consultURI.getQueryParameter("redirect");
        String tenantId = SystemManager.getInstance().getTenantId();
        if (freshItem.isConsultVideo()) {// 视频资讯
            String shareUrl = CommonUtils.isDebugMode() ? "http://share-pages.example/sharepage_new_test/index.html?#/newsSharePage" : "https://share-pages.example/sharepage/index.html?#/newsSharePage";
            final String finalConsultShareUrl = shareUrl + "?freshId=%s&tenantId=%s&standAlone=%s&isVideo=true";
            return String.format(Locale.CHINA, finalConsultShareUrl, freshId, tenantId, standAloneFlag);
        } else if (!TextUtils.isEmpty(redirectUrl) && !TextUtils.isEmpty(freshId)) {
            try {
                redirectUrl = java.net.URLDecoder.decode(redirectUrl, "UTF-8");
                // The share page takes its scheme from the redirect, so an http redirect gives an
                // http share link. The redirect itself is inserted into url= without re-encoding.
                if ("ORIGINAL".equalsIgnoreCase(freshItem.reference.getContentSrcType())) {
                    String shareUrl = CommonUtils.isDebugMode() ? "sharepage_new_test" : "sharepage";
                    final String finalConsultShareUrl = "%s://share-pages.example/" + shareUrl + "/index.html?#/newsSharePage?url=%s&freshId=%s&tenantId=%s&standAlone=%s";
                    Uri uri = Uri.parse(redirectUrl);
                    return String.format(Locale.CHINA, finalConsultShareUrl, uri.getScheme(), redirectUrl, freshId, tenantId, standAloneFlag);
                }
            } catch (UnsupportedEncodingException e) {
                // A decoding failure, or a content type other than "ORIGINAL", falls through to
                // the home-page link below.
                e.printStackTrace();
            }
        }
        // This fallback always uses the production https page, even in debug mode, and formats
        // with the default locale.
        return String.format("https://share-pages.example/sharepage/index.html?#/?tenantId=%s&standAlone=%s", tenantId, standAloneFlag);
    }

    /**
     * Callback for the in-app send dialogs. shareSuccess fires after the IM server accepts the
     * message, and shareFail receives the IM error code's message.
     */
    public interface ShareResultListener {
        void shareSuccess();

        void shareFail(String msg);
    }


    /**
     * Refuses to share to the current user by comparing ids. Otherwise it shows a fullscreen
     * preview with recipient, title, summary, image, video badge and price, and sends a one-to-one
     * IM message with the optional note when Send is tapped.
     */
    public static void sendShareToUser(Activity context, UserComplete user, final FreshCustomRes freshItem, final ShareResultListener listener) {
        if (user.getId().equals(SystemManager.getInstance().getUserId())) {
            ToastUtils.showError(context, "不能选自己");
            return;
        }
        final Dialog shareDialog = DialogUtils.createFullscreenDialog(context, R.layout.layout_share_cpdaily);
        TextView sendToTV = shareDialog.findViewById(R.id.tv_share_send_to);
        TextView summaryTV = shareDialog.findViewById(R.id.tv_share_summary);
        TextView titleTV = shareDialog.findViewById(R.id.tv_share_title);
        final EditText leaveMsgET = shareDialog.findViewById(R.id.et_leave_msg);
        ImageView shareImgIV = shareDialog.findViewById(R.id.iv_share_img);
        ImageView shareVideoIV = shareDialog.findViewById(R.id.iv_share_video);
        LinearLayout priceLayout = shareDialog.findViewById(R.id.ll_price);
        TextView priceTV = shareDialog.findViewById(R.id.tv_price);

        sendToTV.setText(user.getAliasThenName());
        if (!TextUtils.isEmpty(freshItem.title)) {
            titleTV.setVisibility(View.VISIBLE);
            titleTV.setText(freshItem.title);
        } else {
            titleTV.setVisibility(View.GONE);
        }
        // The summary row is hidden when it would repeat the title. Title "A" with content "A"
        // shows only the title row.
        if (TextUtils.isEmpty(freshItem.content) || TextUtils.equals(freshItem.content, freshItem.title)) {
            summaryTV.setVisibility(View.GONE);
        } else {
            summaryTV.setVisibility(View.VISIBLE);
            summaryTV.setText(freshItem.content);
        }
        // The same drawable serves as placeholder and error image, so an empty or failing img
        // shows it instead of a blank view.
        ImageLoader.with(MyApplication.getApplication()).load(freshItem.img).placeholder(R.drawable.share_no_img).error(R.drawable.share_no_img).into(shareImgIV);
        if (freshItem.hasVideo()) {
            shareVideoIV.setVisibility(View.VISIBLE);
        } else {
            shareVideoIV.setVisibility(View.GONE);
        }
        String price = null;
        // The price is read from the "price" query parameter of linkUrl, so "...?price=9.9" shows
        // 9.9. Catching Exception keeps the row hidden when linkUrl is null or is an opaque URI
        // whose query cannot be read.
        try {
            price = Uri.parse(freshItem.linkUrl).getQueryParameter("price");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(price)) {
            priceLayout.setVisibility(View.VISIBLE);
            priceTV.setText(price);
        } else {
            priceLayout.setVisibility(View.GONE);
        }

        shareDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.cancel();
            }
        });
        shareDialog.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the send starts. A failed send therefore shows nothing
                // on screen and is reported only through listener.
                shareDialog.cancel();
                IMHelper.sendShareMsgP2p(user.getId(), freshItem, leaveMsgET.getText().toString(), new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        shareDialog.cancel();
                        if (listener != null) {
                            listener.shareSuccess();
                        }
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        if (listener != null) {
                            listener.shareFail(errorCode.getMessage());
                        }
                    }
                });
            }
        });
        shareDialog.show();
    }

    /**
     * Same preview and send flow as sendShareToUser, but addressed to a tribe by tribeId. There is
     * no self check, and the summary shows whenever the content is non-empty, even if it equals
     * the title.
     */
    public static void sendShareToTribe(Activity context, TribeInfo tribeInfo, final FreshCustomRes freshItem, final ShareResultListener listener) {
        final Dialog shareDialog = DialogUtils.createFullscreenDialog(context, R.layout.layout_share_cpdaily);
        TextView sendToTV = shareDialog.findViewById(R.id.tv_share_send_to);
        TextView summaryTV = shareDialog.findViewById(R.id.tv_share_summary);
        TextView titleTV = shareDialog.findViewById(R.id.tv_share_title);
        final EditText leaveMsgET = shareDialog.findViewById(R.id.et_leave_msg);
        ImageView shareImgIV = shareDialog.findViewById(R.id.iv_share_img);
        ImageView shareVideoIV = shareDialog.findViewById(R.id.iv_share_video);
        LinearLayout priceLayout = shareDialog.findViewById(R.id.ll_price);
        TextView priceTV = shareDialog.findViewById(R.id.tv_price);

        sendToTV.setText(tribeInfo.tribeName);
        if (!TextUtils.isEmpty(freshItem.content)) {
            summaryTV.setVisibility(View.VISIBLE);
            summaryTV.setText(freshItem.content);
        } else {
            summaryTV.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(freshItem.title)) {
            titleTV.setVisibility(View.VISIBLE);
            titleTV.setText(freshItem.title);
        } else {
            titleTV.setVisibility(View.GONE);
        }

        ImageLoader.with(MyApplication.getApplication()).load(freshItem.img).placeholder(R.drawable.share_no_img).error(R.drawable.share_no_img).into(shareImgIV);
        if (freshItem.hasVideo()) {
            shareVideoIV.setVisibility(View.VISIBLE);
        } else {
            shareVideoIV.setVisibility(View.GONE);
        }
        String price = null;
        try {
            price = Uri.parse(freshItem.linkUrl).getQueryParameter("price");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(price)) {
            priceLayout.setVisibility(View.VISIBLE);
            priceTV.setText(price);
        } else {
            priceLayout.setVisibility(View.GONE);
        }

        shareDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.cancel();
            }
        });
        shareDialog.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.cancel();
                // The tribe send uses the media-message callback. Progress, cancel and attach
                // events are ignored, so only success and error reach the listener.
                IMHelper.sendShareMsgTribe(tribeInfo.tribeId, freshItem, leaveMsgET.getText().toString(), new IRongCallback.ISendMediaMessageCallback() {

                    @Override
                    public void onProgress(Message message, int i) {

                    }

                    @Override
                    public void onCanceled(Message message) {

                    }

                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        shareDialog.cancel();
                        if (listener != null) {
                            listener.shareSuccess();
                        }
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        if (listener != null) {
                            listener.shareFail(errorCode.getMessage());
                        }
                    }
                });
            }
        });
        shareDialog.show();
    }

    /**
     * Holds product ids (maker productId and TodayTao wid, in one set) for which an opening chat
     * message has already been sent in this process. Nothing in this class removes entries. The
     * constructor argument is only an initial capacity, not a limit.
     */
    public static HashSet<String> sharedProductIds = new HashSet<>(10);

    /**
     * The link is built by string concatenation, always over http, and productId is appended
     * without encoding. The resource gets type 7 and the deep link without creator id, and the
     * panel text is the listing description.
     */
    public static void shareMaker(Activity context, MakerDetail makerDetail) {
        final String makerShareUrl = "http://share-pages.example/" + (CommonUtils.isDebugMode() ? "makerShare_test" : "makerShare") + "/index.html";
        String tenantId = SystemManager.getInstance().getTenantId();
        String url = makerShareUrl + "?productId=" + makerDetail.getProductId() + "&tenantId=" + tenantId + "&standAlone=" + standAloneFlag;
        String firstImg = makerDetail.getFirstImg();
        FreshCustomRes freshCustomRes = new FreshCustomRes(makerDetail.getTitle(), firstImg, makerDetail.getDeepLinkWithoutCreatorId(), "", 7);
        // One non-empty video URL turns on both the video flag and the badge.
        freshCustomRes.isVideo = freshCustomRes.isShowVideoIcon = !TextUtils.isEmpty(makerDetail.getVideoUrl());
        showShareDialog(context, true, freshCustomRes,
                freshCustomRes.title, url,
                makerDetail.getDescr(), freshCustomRes.img, url, null);
    }

    public static void shareTodayTao(Activity context, TodayTao todayTao) {
        // Debug builds use the test page over http and release builds the production page over
        // https. The placeholders are the product wid, tenant id and standAloneFlag.
        final String shareUrl = CommonUtils.isDebugMode() ? "http://share-pages.example/sharepage_new_test/index.html?#/taoSharePage" : "https://share-pages.example/sharepage/index.html?#/taoSharePage";
        final String finalShareUrl = shareUrl + "?productId=%s&tenantId=%s&standAlone=%s";
        String tenantId = SystemManager.getInstance().getTenantId();
        String url = String.format(Locale.CHINA, finalShareUrl, todayTao.getWid(), tenantId, standAloneFlag);
        // Only the first image of the comma-separated list is used: "a.jpg,b.jpg" gives "a.jpg".
        String[] imgUrls = todayTao.getImgUrls().split(",");
        String firstImg = imgUrls[0];
        // The TodayTao resource uses type 6, where maker listings use type 7.
        FreshCustomRes freshCustomRes = new FreshCustomRes(todayTao.getTitle(), firstImg, todayTao.getDeepLink(), "", 6);
        freshCustomRes.isVideo = freshCustomRes.isShowVideoIcon = !TextUtils.isEmpty(todayTao.getVideoUrl());
        showShareDialog(context, true, freshCustomRes,
                freshCustomRes.title, url,
                todayTao.getDescr(), freshCustomRes.img, url, null);
    }

    /**
     * Refuses a chat with oneself. The first call for a product sends a fixed opening message with
     * the listing card and opens the chat only if the send succeeds. Later calls open the chat
     * directly.
     */
    public static void chatWithMaker(final MakerDetail makerDetail) {
        if (SystemManager.getInstance().getUserId().equals(makerDetail.getCreator().getId())) {
            Toast.makeText(UIUtils.getContext(), "不能和自己下单聊天", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!sharedProductIds.contains(makerDetail.getProductId())) {
            // The id is recorded before the send result is known, so after a failed send the next
            // call skips the opening message and just opens the chat.
            sharedProductIds.add(makerDetail.getProductId());
            FreshCustomRes freshCustomRes = new FreshCustomRes(makerDetail.getTitle(), makerDetail.getFirstImg(), makerDetail.getDeepLink(), "", 7);
            freshCustomRes.isVideo = freshCustomRes.isShowVideoIcon = !TextUtils.isEmpty(makerDetail.getVideoUrl());
            IMHelper.sendShareMsgP2p(makerDetail.getCreator().getId(), freshCustomRes, "同学，需要你的帮忙，想和你聊一聊", new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {
                    IMHelper.openP2pChattingPage(makerDetail.getCreator().getId(), makerDetail.getCreator().getName());
                }

                // A failed opening message is ignored: no toast appears and the chat page is not
                // opened.
                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                }
            });
        } else {
            IMHelper.openP2pChattingPage(makerDetail.getCreator().getId(), makerDetail.getCreator().getName());
        }
    }

    /**
     * Follows the same first-time logic as chatWithMaker, keyed by wid. The opening message is the
     * listing note when present, otherwise a fixed phrase, and the chat opens with a null display
     * name.
     */
    public static void chatWithTodayTao(final TodayTao todayTao) {
        if (SystemManager.getInstance().getUserId().equals(todayTao.getCUser().getId())) {
            Toast.makeText(UIUtils.getContext(), "不能和自己下单聊天", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!sharedProductIds.contains(todayTao.getWid())) {
            sharedProductIds.add(todayTao.getWid());
            // The card uses the first entry of the comma-separated image list and type 6.
            FreshCustomRes freshCustomRes = new FreshCustomRes(todayTao.getTitle(), todayTao.getImgUrls().split(",")[0], todayTao.getDeepLink(), "", 6);
            freshCustomRes.isVideo = freshCustomRes.isShowVideoIcon = !TextUtils.isEmpty(todayTao.getVideoUrl());
            IMHelper.sendShareMsgP2p(todayTao.getCUser().getId(), freshCustomRes, TextUtils.isEmpty(todayTao.getNote()) ? "我看中了这个宝贝，想和你聊一聊" : todayTao.getNote(), new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {
                    IMHelper.openP2pChattingPage(todayTao.getCUser().getId(), null);
                }

                // As in chatWithMaker, a failed send stays silent, while the wid remains recorded
                // from the step above.
                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                }
            });
        } else {
            IMHelper.openP2pChattingPage(todayTao.getCUser().getId(), null);
        }
    }
}
