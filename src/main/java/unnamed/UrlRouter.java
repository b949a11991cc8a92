package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.solvelor.hyrun.HYRunInitManager;
import com.solvelor.hyrun.listener.HYRunFeedBackListener;
import com.solvelor.hyrun.listener.HYRunInitListener;
import com.kf5.sdk.im.ui.KF5ChatActivity;
import com.kf5.sdk.ticket.ui.LookFeedBackActivity;
import com.module.basis.comm.publicclazz.CallActivityResult;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.system.boot.BasisApplication;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.widget.zxing.ScanUtils;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.activity.CommentDialogActivity;
import com.belnevia.solrifen.campus.activity.MenuPopActivity;
import com.belnevia.solrifen.campus.activity.ScanDetailActivity;
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.campus.application.MyApplication;
import com.belnevia.solrifen.campus.config.HttpUrlManger;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.im.IMHelper;
import com.belnevia.solrifen.campus.im.tribe.TribeActivity;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickCircleEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.campus.mvp.model.bean.Circle;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.solrifen.campus.mvp.model.net.AppProtocol;
import com.belnevia.solrifen.campus.mvp.model.net.BizProtocol;
import com.belnevia.solrifen.consult.fragment.ConsultChannelFragment;
import com.belnevia.solrifen.plus.api.YouZanApi;
import com.belnevia.solrifen.plus.model.LeaveComment;
import com.belnevia.solrifen.plus.model.MakerDetail;
import com.belnevia.solrifen.plus.model.MakerOrder;
import com.belnevia.solrifen.plus.model.MediaBasicInfo;
import com.belnevia.solrifen.plus.model.OssAppConfig;
import com.belnevia.solrifen.plus.model.TaoCategory;
import com.belnevia.solrifen.plus.model.TodayTao;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.model.YouZanLoginToken;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.expand.expandsticker.detail.ExpandStickerDetailFragment;
import com.belnevia.solrifen.plus.ui.expand.expandsticker.publish.ExpandPublsihFragment;
import com.belnevia.solrifen.plus.ui.expand.home.ExpandHomeActivity;
import com.belnevia.solrifen.plus.ui.expand.home.ExpandHomeFragment;
import com.belnevia.solrifen.plus.ui.expand.introduce.ExpandIntroduceFragment;
import com.belnevia.solrifen.plus.ui.expand.modifydata.ExpandModifyDataFragment;
import com.belnevia.solrifen.plus.ui.expand.newexpandapply.NewExpandApplyFragment;
import com.belnevia.solrifen.plus.ui.expand.relation.ExpandRelationFragment;
import com.belnevia.solrifen.plus.ui.headwear.HeadWearFragment;
import com.belnevia.solrifen.plus.ui.irobot.IRobotFragment;
import com.belnevia.solrifen.plus.ui.job.company.CompanyFragment;
import com.belnevia.solrifen.plus.ui.job.jobdetail.JobDetailFragment;
import com.belnevia.solrifen.plus.ui.job.search.JobSearchFragment;
import com.belnevia.solrifen.plus.ui.kf5.KF5SDKManager;
import com.belnevia.solrifen.plus.ui.kf5.faq.FAQFragment;
import com.belnevia.solrifen.plus.ui.kf5.faqdetail.FAQDetailFragment;
import com.belnevia.solrifen.plus.ui.level.MyLevelActivity;
import com.belnevia.solrifen.plus.ui.myuniversity.SchoolNewsFragment;
import com.belnevia.solrifen.plus.ui.myuniversity.cpdailynews.CpdailyNewsFragment;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teacher.homepage.HomePageMediaFragment;
import com.belnevia.solrifen.plus.ui.teacher.homepage.HomePageStudentFragment;
import com.belnevia.solrifen.plus.ui.teacher.homepage.HomePageTeacherFragment;
import com.belnevia.solrifen.plus.ui.teacher.work.NoSupportActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.auth.AmpAuthFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.detail.amp.AmpNoticeDetailFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.search.NoticeSearchMoreFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.search.HeadLineSearchMoreFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.work.detail.MyFlowDetailActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.work.detail.TaskDetailActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskInfo;
import com.belnevia.solrifen.plus.ui.teahceramp.work.search.TaskSearchMoreFragment;
import com.belnevia.solrifen.plus.ui.todaytao.makerdetail.MakerDetailFragment;
import com.belnevia.solrifen.plus.ui.todaytao.makermylist.MakerMyOrderListFragment;
import com.belnevia.solrifen.plus.ui.todaytao.makermylist.my.MakerMyListFragment;
import com.belnevia.solrifen.plus.ui.todaytao.makerorder.MakerOrderFragment;
import com.belnevia.solrifen.plus.ui.todaytao.makerorderdetail.MakerOrderDetailFragment;
import com.belnevia.solrifen.plus.ui.todaytao.taocategorylist.TaoCategoryListFragment;
import com.belnevia.solrifen.plus.ui.todaytao.taodetail.TaoDetailFragment;
import com.belnevia.solrifen.plus.ui.todaytao.taomylist.TaoMyListFragment;
import com.belnevia.solrifen.plus.ui.todaytao.taopublish.TaoPublishFragment;
import com.belnevia.solrifen.plus.ui.todaytao.taosearch.TaoSearchFragment;
import com.belnevia.solrifen.plus.ui.todaytao.today.TodayHomeListFragment;
import com.belnevia.solrifen.plus.ui.todaytao.today.TodayShopListFragment;
import com.belnevia.solrifen.plus.ui.unknown.UnknownFragment;
import com.belnevia.solrifen.plus.ui.userlist.UserListFragment;
import com.belnevia.solrifen.plus.ui.visitor.VisitorFragment;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.user.activity.MuduVideoActivity;
import com.belnevia.solrifen.user.activity.MyQrCodeActivity;
import com.belnevia.solrifen.user.bean.event.AmpRefreshReceiveNotiEvent;
import com.belnevia.solrifen.user.classmate.ClassmateCircleActivity;
import com.belnevia.solrifen.user.classmate.topic.CreateTopicStausActivity;
import com.belnevia.solrifen.user.classmate.topic.detail.TopicDetailFragment;
import com.belnevia.solrifen.user.classmate.topic.follow.FollowMoreFragment;
import com.belnevia.solrifen.user.classmate.topic.list.TopicListFragment;
import com.belnevia.solrifen.user.classmate.vote.VoteDetailFragment;
import com.belnevia.solrifen.user.feedback.FeedBackFragment;
import com.belnevia.solrifen.user.homepage.HomePageActivity;
import com.belnevia.solrifen.user.homepage.OperateActivity;
import com.belnevia.solrifen.user.homepage.SchoolPageActivity;
import com.belnevia.solrifen.user.homepage.focusmedia.FocusMediaListFragment;
import com.belnevia.solrifen.user.homepage.leavemsg.LeaveMsgDetailFragment;
import com.belnevia.solrifen.user.homepage.publish.PublishMsgFragment;
import com.belnevia.solrifen.user.homepage.schoollist.SchoolListFragment;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 打开 Url 工具类
 */
public class UrlRouter {
    /* 最外层通用入口 */
    public static void openLink(Context context, String url, boolean hasWhiteList, String srcFrom) {
        // A null or empty url ends the call silently, so callers may pass unchecked strings.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Only absolute web URLs take this branch. Any other scheme falls through to the youzan
        // test and then to handleMampUrl, which applies its own prefix chain.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // The login gate is a plain substring test on the whole URL, so the flag may sit
            // anywhere in it. A logged-out user gets the login page, and this call returns without
            // opening the link.
            if (url.contains("needLogin=true")) {
                if (!SystemManager.getInstance().isLogin()) {
                    PageHelper.openLoginPage();
                    return;
                }
            }

            //判断如果是文章或功能链接，内部打开
            if (FreshUrlUtils.isFreshStaticUrl(url)) {
                // The parsed array carries the content id at index 0 and a type tag at index 1. A
                // null result opens nothing. A tag other than FRESH or INFO also opens nothing,
                // because neither branch below matches it.
                String[] params = FreshUrlUtils.parseFreshUrlParams(url);
                if (params == null) {
                    return;
                }
                if ("FRESH".equals(params[1])) {
                    ConsultRouter.openFreshDetail(context, params[0]);
                } else if ("INFO".equals(params[1])) {
                    ConsultRouter.openInfoDetail(context, "", params[0]);
                }
            } else if (url.contains("mudu.tv") || url.contains("mudu.tv/")) {
                // Live-video links skip the browser and go to MuduVideoActivity, which receives
                // the untouched URL in the live_url extra.
                Intent intent = new Intent(context, MuduVideoActivity.class);
                intent.putExtra("live_url", url);
                context.startActivity(intent);
            } else {
                // hasWhiteList chooses between two browser paths. One is a page whose permission
                // flag depends on a host list fetched at run time. The other is a plain browser
                // page with an empty title.
                if (hasWhiteList) {
                    openLinkWithWhiteList(url);
                } else {
                    BrowsePageActivity.open("", url);
                }
            }
        } else if (url.startsWith("mamp://youzan") || url.startsWith("campusnextins://mamp://youzan")) {
            Uri uri = Uri.parse(url.replace("campusnextins://", ""));
            String action = uri.getQueryParameter("action");
            // openPage opens the openUrl parameter directly, tagged with srcFrom. A missing
            // openUrl opens nothing, and an unknown action is ignored.
            if (TextUtils.equals(action, "openPage")) {
                String openUrl = uri.getQueryParameter("openUrl");
                if (!TextUtils.isEmpty(openUrl)) {
                    ConsultRouter.openPage(context, openUrl, srcFrom);
                }
            } else if (TextUtils.equals(action, "pick")) {
                // pick is a two-step chain. The login-token request must return a non-null token
                // before takeCoupon(code) is sent. The non-empty string that takeCoupon returns is
                // then opened as a page. Without login info or with an empty user id, no request
                // is made at all.
                final String code = uri.getQueryParameter("code");
                final YouZanApi api = ApiManager.getInstance().create(YouZanApi.class);
                LoginUserInfo logininfo = SystemManager.getInstance().getLoginUserInfo();
                if (logininfo != null && !TextUtils.isEmpty(logininfo.id)) {
                    ApiManager.getInstance().makeRequest(api.youzanLogin(), new ApiObserver<YouZanLoginToken>() {
                        @Override
                        public void onNextDo(YouZanLoginToken youZanLoginToken) {
                            if (youZanLoginToken != null) {
                                ApiManager.getInstance().makeRequest(api.takeCoupon(code), new ApiObserver<String>() {
                                    @Override
                                    public void onNextDo(String s) {
                                        if (!TextUtils.isEmpty(s)) {
                                            ConsultRouter.openPage(context, s, srcFrom);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Coupon errors appear as a short toast. The empty-string
                                        // prefix turns a null message into the text null instead
                                        // of failing.
                                        Toast.makeText(context, "" + getApiErrorMsg(e), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });

                }
            }
        } else {
            // Anything that is neither a web URL nor a youzan link goes through handleMampUrl,
            // which takes no srcFrom.
            handleMampUrl(context, url);
        }
    }

    /**
     * 打开链接，按动态获取的白名单决定页面是否带权限打开
     */
    public static void openLinkWithWhiteList(final String url) {
        // The current-time v parameter makes each whitelist fetch use a distinct URL, so a
        // response stored for an earlier call is not reused.
        String whiteUrl = HttpUrlManger.generateBasisUrl(String.format(Locale.CHINA, "appconfig/webview.json?v=%s", System.currentTimeMillis()));
        ApiManager.getInstance().loadDynamicUrl(whiteUrl, new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                // The response arrives as an untyped object. It is written back to JSON with
                // fastjson and read again with Gson to obtain a typed OssAppConfig.
                OssAppConfig ossAppConfig = new Gson().fromJson(JSON.toJSONString(o), OssAppConfig.class);
                // Only the host of the link is compared. Scheme, port and path play no part. A
                // null or empty whitelist leaves isWhiteHost false.
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                boolean isWhiteHost = false;
                if (ossAppConfig.getWhiteList() != null && !ossAppConfig.getWhiteList().isEmpty()) {
                    for (String s : ossAppConfig.getWhiteList()) {
                        if (isHostInWhiteList(host, s)) {
                            isWhiteHost = true;
                            break;
                        }
                    }
                }
                // The page opens whatever the outcome. The whitelist decides only the permission
                // flag passed along.
                BrowsePageActivity.openWithPermission("", url, isWhiteHost);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed whitelist fetch still opens the page, but with the permission flag
                // false.
                BrowsePageActivity.openWithPermission("", url, false);
            }
        });
    }

    /**
     * Matches a host against one whitelist entry by whole domain labels, ignoring case. A leading
     * dot on the entry is dropped, then the host must equal the entry or end with a dot plus the
     * entry. Example: host M.Site.Test against .site.test becomes m.site.test against site.test
     * and ends with .site.test, so the result is true. Host badsite.test neither equals nor ends
     * with .site.test, so the result is false. A null host, an empty entry or an entry of only a
     * dot gives false.
     */
    private static boolean isHostInWhiteList(String host, String domain) {
        if (host == null || TextUtils.isEmpty(domain)) {
            return false;
        }
        String h = host.toLowerCase(Locale.US);
        String d = domain.toLowerCase(Locale.US);
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        if (d.isEmpty()) {
            return false;
        }
        // Requiring the dot before d stops hosts that merely end in the same characters from
        // matching, so otherhost.test does not match the entry host.test.
        return h.equals(d) || h.endsWith("." + d);
    }

    /**
     * Routes like openLink but without the whitelist. Web pages always open in the browser with
     * the caller's title and srcFrom, youzan links follow the same openPage and pick flow, and
     * other schemes go to handleMampUrl.
     */
    public static void openLinkWithTitle(Context context, String url, String title, String srcFrom) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {//如果是普通URL

            // Same substring login gate as openLink. The link is dropped when the user is logged
            // out.
            if (url.contains("needLogin=true")) {
                if (!SystemManager.getInstance().isLogin()) {
                    PageHelper.openLoginPage();
                    return;
                }
            }

            //判断如果是文章或功能链接，内部打开
            if (FreshUrlUtils.isFreshStaticUrl(url)) {
                // Article links are opened natively. A null parse result or an unknown type tag
                // opens nothing.
                String[] params = FreshUrlUtils.parseFreshUrlParams(url);
                if (params == null) {
                    return;
                }
                if ("FRESH".equals(params[1])) {
                    ConsultRouter.openFreshDetail(context, params[0]);
                } else if ("INFO".equals(params[1])) {
                    ConsultRouter.openInfoDetail(context, "", params[0]);
                }
            } else if (url.contains("mudu.tv") || url.contains("mudu.tv/")) {
                Intent intent = new Intent(context, MuduVideoActivity.class);
                intent.putExtra("live_url", url);
                context.startActivity(intent);
            } else {
                // Unlike openLink, plain web pages never trigger a whitelist lookup. The caller's
                // title and srcFrom pass straight to the browser.
                BrowsePageActivity.open(title, url, srcFrom);
            }
        } else if (url.startsWith("mamp://youzan") || url.startsWith("campusnextins://mamp://youzan")) {
            Uri uri = Uri.parse(url.replace("campusnextins://", ""));
            String action = uri.getQueryParameter("action");
            if (TextUtils.equals(action, "openPage")) {
                String openUrl = uri.getQueryParameter("openUrl");
                if (!TextUtils.isEmpty(openUrl)) {
                    ConsultRouter.openPage(context, openUrl, srcFrom);
                }
            } else if (TextUtils.equals(action, "pick")) {
                // Same login-token then takeCoupon chain as in openLink. Nothing is requested when
                // the login info or its id is missing.
                final String code = uri.getQueryParameter("code");
                final YouZanApi api = ApiManager.getInstance().create(YouZanApi.class);
                LoginUserInfo logininfo = SystemManager.getInstance().getLoginUserInfo();
                if (logininfo != null && !TextUtils.isEmpty(logininfo.id)) {
                    ApiManager.getInstance().makeRequest(api.youzanLogin(), new ApiObserver<YouZanLoginToken>() {
                        @Override
                        public void onNextDo(YouZanLoginToken youZanLoginToken) {
                            if (youZanLoginToken != null) {
                                ApiManager.getInstance().makeRequest(api.takeCoupon(code), new ApiObserver<String>() {
                                    @Override
                                    public void onNextDo(String s) {
                                        if (!TextUtils.isEmpty(s)) {
                                            ConsultRouter.openPage(context, s, srcFrom);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Toast.makeText(context, "" + getApiErrorMsg(e), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });

                }
            }
        } else {
            // Other schemes are routed by handleMampUrl, which has no title or srcFrom parameter,
            // so both are lost for those links.
            handleMampUrl(context, url);
        }
    }

    /**
     * 带标题打开链接，圈存和付款码使用传入的标题
     */
    public static void openLinkForPage(Context context, String url, String title) {
        // A null or empty url opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Web links follow the openLink rules without a whitelist, and the caller's title becomes
        // the page title.
        if (url.startsWith("http://") || url.startsWith("https://")) {//如果是普通URL
            if (url.contains("needLogin=true")) {
                if (!SystemManager.getInstance().isLogin()) {
                    PageHelper.openLoginPage();
                    return;
                }
            }

            //判断如果是文章或功能链接，内部打开
            if (FreshUrlUtils.isFreshStaticUrl(url)) {
                String[] params = FreshUrlUtils.parseFreshUrlParams(url);
                if (params == null) {
                    return;
                }
                if ("FRESH".equals(params[1])) {
                    ConsultRouter.openFreshDetail(context, params[0]);
                } else if ("INFO".equals(params[1])) {
                    ConsultRouter.openInfoDetail(context, "", params[0]);
                }
            } else if (url.contains("mudu.tv") || url.contains("mudu.tv/")) {
                Intent intent = new Intent(context, MuduVideoActivity.class);
                intent.putExtra("live_url", url);
                context.startActivity(intent);
            } else {
                BrowsePageActivity.open(title, url);
            }
        } else {
            // quancun and payment_code links are indirect. The real target is read from a cached
            // string with an empty default, and nothing opens when that cache is empty. These
            // branches mirror the ones in handleMampUrl but use the caller's title instead of a
            // fixed one.
            if (url.startsWith("mamp://quancun")) {
                String quancun = CacheFactory.loadSpCache("ecard_quan_cun", String.class, "");
                if (TextUtils.isEmpty(quancun)) {
                    return;
                }
                if (quancun.startsWith("mamp://")) {
                    ApplicationOpenHelper.showAppCheck(title, quancun);
                } else {
                    BrowsePageActivity.open(title, quancun);
                }
            } else if (url.startsWith("mamp://payment_code")) {
                String code = CacheFactory.loadSpCache("ecard_pay_code", String.class, "");
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                // The cached payment-code target always opens in the browser, whatever its scheme.
                BrowsePageActivity.open(title, code);
            } else {
                // Youzan links reach handleMampUrl from here, and that method passes an empty
                // srcFrom to openPage.
                handleMampUrl(context, url);
            }
        }
    }

    /* 处理内部mamp协议及其他链接的跳转 */
    public static void handleMampUrl(final Context context, final String url) {
        // The empty check also ends the recursive calls from the courseCard and scan branches,
        // whose derived link may be null or empty.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("mamp://quancun")) {
            String quancun = CacheFactory.loadSpCache("ecard_quan_cun", String.class, "");
            if (TextUtils.isEmpty(quancun)) {
                return;
            }
            if (quancun.startsWith("mamp://")) {
                ApplicationOpenHelper.showAppCheck("圈存", quancun);
            } else {
                BrowsePageActivity.open("圈存", quancun);
            }
        } else if (url.startsWith("mamp://payment_code")) {
            // The payment-code target is read from the cache and opened in the browser under a
            // fixed title. An empty cache opens nothing.
            String code = CacheFactory.loadSpCache("ecard_pay_code", String.class, "");
            if (TextUtils.isEmpty(code)) {
                return;
            }
            BrowsePageActivity.open("付款码", code);
        } else if (url.startsWith("mamp://qrcoder")) {
            //打开我的二维码
            context.startActivity(new Intent(context, MyQrCodeActivity.class));
        } else if (url.startsWith("mamp://scan")) {
            //扫一扫
            PermissionHelper.requestPermission(new PermissionHelper.OnPermissionGrantedListener() {
                // Scanning starts only inside this grant callback. All of the work below runs once
                // the camera permission group is granted.
                @Override
                public void onPermissionGranted() {
                    // The result handler is registered on the foreground BaseActivity before
                    // startScan, so it is already in place when the scanner's result comes back to
                    // that activity.
                    final BaseActivity baseActivity = BaseActivity.getForegroundActivity();
                    baseActivity.setCallActivityResult(new CallActivityResult() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // Only a successful result that carries the scanner's request code is
                            // handled. Cancelled scans and other requests pass through untouched.
                            if (resultCode == Activity.RESULT_OK && requestCode == IntentIntegrator.REQUEST_CODE) {
                                //处理扫描结果
                                IntentResult scanResult = IntentIntegrator.parseActivityResult(resultCode, data);
                                String result = scanResult.getContents();
                                // Scanned text is checked in order. Text containing the app's
                                // share-page prefix loses that prefix and the rest is routed
                                // again. Login-binding text is requested directly. Other text
                                // starting with http or mamp is routed as a link. Anything else is
                                // shown as plain text.
                                if (result.contains("https://www.campusapp.example/CampusNext/?")) {
                                    String newUrl = result.replace("https://www.campusapp.example/CampusNext/?", "");
                                    handleMampUrl(baseActivity, newUrl);
                                } else if (result.contains("v3/campusmedia/login/mobile/bindLoginId")) {
                                    // The scanned login-binding URL is requested as it is. Success
                                    // shows only a toast. An error shows the server message, and
                                    // only when that message is non-empty.
                                    ApiManager.getInstance().loadDynamicUrl(result, new ApiObserver<Object>() {
                                        @Override
                                        public void onNextDo(Object o) {
                                            Toast.makeText(baseActivity, "登录成功", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            String errorMsg = getApiErrorMsg(e);
                                            if (!TextUtils.isEmpty(errorMsg)) {
                                                Toast.makeText(baseActivity, errorMsg, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                                } else if (result.startsWith("http") || result.startsWith("mamp")) {
                                    handleMampUrl(baseActivity, result);
                                } else {
                                    // Text that is not a link is handed to ScanDetailActivity
                                    // under the result key for display.
                                    Intent intent = new Intent(baseActivity, ScanDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("result", result);
                                    intent.putExtras(bundle);
                                    baseActivity.startActivity(intent);
                                }
                            }
                        }
                    });
                    // The scanner is launched from the same activity whose result handler was set
                    // above, so the result returns to that handler.
                    ScanUtils.startScan(baseActivity);

                    // When the scan was offered from MenuPopActivity, that popup is finished once
                    // the scanner has been launched.
                    if (context instanceof MenuPopActivity) {
                        ((MenuPopActivity) context).finish();
                    }
                }
            }, null, true, "相机", new String[]{"android.permission-group.CAMERA"});

        } else if (url.startsWith("mamp://tao") || url.startsWith("http://tao") || url.startsWith("https://tao")) {
            // The tao, makerProduct and makerOrder branches first honour an h5OpenUrl parameter,
            // which opens a web page and skips the native screens. Since the http and https forms
            // of tao and makerProduct are tested here, such URLs never reach the general web
            // branch further down.
            Uri uri = Uri.parse(url);
            String h5OpenUrl = uri.getQueryParameter("h5OpenUrl");
            if (!TextUtils.isEmpty(h5OpenUrl)) {
                BrowsePageActivity.open("", h5OpenUrl);
                return;
            }

            // A productId opens the task detail screen. Without one, the list home opens.
            String productId = uri.getQueryParameter("productId");
            if (!TextUtils.isEmpty(productId)) {
                openTaoDetail(context, productId);
            } else {
                openTodayHome(context);
            }
        } else if (url.startsWith("mamp://makerProduct") || url.startsWith("http://makerProduct") || url.startsWith("https://makerProduct")) {
            Uri uri = Uri.parse(url);
            String h5OpenUrl = uri.getQueryParameter("h5OpenUrl");
            if (!TextUtils.isEmpty(h5OpenUrl)) {
                BrowsePageActivity.open("", h5OpenUrl);
                return;
            }

            if (url.startsWith("mamp://makerProduct/publish")) {
                openMakerPublish(context);
                return;
            } else {
                String productId = uri.getQueryParameter("productId");
                if (!TextUtils.isEmpty(productId)) {
                    openMakerDetail(context, productId);
                } else {
                    openTodayHome(context);
                }
            }
        } else if (url.startsWith("mamp://makerOrder")) {
            Uri uri = Uri.parse(url);
            String h5OpenUrl = uri.getQueryParameter("h5OpenUrl");
            if (!TextUtils.isEmpty(h5OpenUrl)) {
                BrowsePageActivity.open("", h5OpenUrl);
                return;
            }

            // An order link needs orderId. Without it, the user sees a toast and no screen opens.
            String orderId = uri.getQueryParameter("orderId");
            if (!TextUtils.isEmpty(orderId)) {
                openMakerOrderById(context, orderId);
            } else {
                Toast.makeText(context, "缺少订单id", Toast.LENGTH_SHORT).show();
            }
        } else if (url.startsWith("mamp://robotChat") || url.startsWith("http://robotChat")) {
            openIRobot(context);
        } else if (url.startsWith("mamp://boya")) {
            openBoya(context);
        } else if (url.startsWith("http://thirdapp") || url.startsWith("https://thirdapp") || url.startsWith("mamp://thirdapp")) {
            //第三方应用
            Uri uri = Uri.parse(url);
            // The android parameter names the package to launch, and install is an optional
            // download page. If the package check fails, the user sees a not-installed toast, and
            // the download page opens only when install is set.
            String packageName = uri.getQueryParameter("android");
            String install = uri.getQueryParameter("install");
            if (isAvailable(packageName)) {
                ClipboardUtils.launchApp(context, packageName);
            } else {
                Toast.makeText(context, "应用未安装", Toast.LENGTH_SHORT).show();
                if (!TextUtils.isEmpty(install)) {
                    BrowsePageActivity.open("应用下载", install);
                }
            }
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            //如果链接是“http”或者“https”开头，使用内部浏览器打开
            if (url.contains("needLogin=true")) {
                // Web URLs reach this point only when no earlier branch matched, so tao,
                // makerProduct, robotChat and thirdapp forms are excluded. They get the same login
                // gate, article and live-video handling as openLink, and otherwise open in the
                // browser with no title and no whitelist.
                if (!SystemManager.getInstance().isLogin()) {
                    PageHelper.openLoginPage();
                    return;
                }
            }

            //判断如果是文章或功能链接，内部打开
            if (FreshUrlUtils.isFreshStaticUrl(url)) {
                // Article links open natively. A null parse result or an unknown type tag opens
                // nothing.
                String[] params = FreshUrlUtils.parseFreshUrlParams(url);
                if (params == null) {
                    return;
                }
                if ("FRESH".equals(params[1])) {
                    ConsultRouter.openFreshDetail(context, params[0]);
                } else if ("INFO".equals(params[1])) {
                    ConsultRouter.openInfoDetail(context, "", params[0]);
                }
            } else if (url.contains("mudu.tv") || url.contains("mudu.tv/")) {
                Intent intent = new Intent(context, MuduVideoActivity.class);
                intent.putExtra("live_url", url);
                context.startActivity(intent);
            } else {
                BrowsePageActivity.open("", url);
            }
        } else if (url.equalsIgnoreCase("mamp://qrcoder")) {
            //打开我的二维码
            context.startActivity(new Intent(context, MyQrCodeActivity.class));
        } else if (url.startsWith("mamp://fresh")) {
            Uri uri = Uri.parse(url);
            String freshId = uri.getQueryParameter("freshId");
            if (!TextUtils.isEmpty(freshId)) { //打开鲜事详情
                ConsultRouter.openFreshDetail(context, freshId);
                return;
            }
            String regex = "mamp://fresh/(.+)";
            Pattern r = Pattern.compile(regex);
            Matcher matcher = r.matcher(url);
            if (matcher.find()) {
                Logger.logDebug("jumpByUrl", "matcher.group(1)=" + matcher.group(1));
                ConsultRouter.openFreshDetail(context, matcher.group(1));
            } else {
                Toast.makeText(context, "缺少新鲜事id", Toast.LENGTH_SHORT).show();
            }
        } else if (url.startsWith("mamp://consultList?consultId")) {
            //根据咨询栏目id打开咨询频道栏目列表
            Uri uri = Uri.parse(url);
            // consultId is passed on without a check and may be null.
            String consultId = uri.getQueryParameter("consultId");
            openConsultChannel(context, consultId);
        } else if (url.startsWith("mamp://consultTopic?topicId")) {
            Uri uri = Uri.parse(url);
            String topicId = uri.getQueryParameter("topicId");
            // The topic id is passed to the topic screen without a check, together with a null
            // third argument.
            ConsultRouter.openConsultTopic(context, topicId, null);
        } else if (url.startsWith("mamp://consult")) {
            Uri uri = Uri.parse(url);
            String consultId = uri.getQueryParameter("consultId");
            if (!TextUtils.isEmpty(consultId)) {
                ConsultRouter.openConsultDetail(context, consultId);
                return;
            }
            String regex = "mamp://consult/(.+)";
            Pattern r = Pattern.compile(regex);
            Matcher matcher = r.matcher(url);
            if (matcher.find()) {
                Logger.logDebug("jumpByUrl", "matcher.group(1)=" + matcher.group(1));
                ConsultRouter.openInfoDetail(context, "", matcher.group(1));
            } else {
                Toast.makeText(context, "缺少资讯id", Toast.LENGTH_SHORT).show();
            }
        } else if (url.startsWith("mamp://hotlist")) {
            //热门列表
            ConsultRouter.openHotList(context, "NO");
        } else if (url.startsWith("mamp://homepage")) {
            // Without an id parameter, the current user's own homepage opens.
            Uri uri = Uri.parse(url);
            String userId = uri.getQueryParameter("id");
            if (!TextUtils.isEmpty(userId)) { //打开用户主页
                ConsultRouter.openHomePage(context, userId);
            } else { //没有id，打开当前用户主页
                ConsultRouter.openHomePage(context, SystemManager.getInstance().getUserId());
            }
        } else if (url.startsWith("mamp://job")) {
            String regex = "mamp://job/(.+)";
            Pattern r = Pattern.compile(regex);
            Matcher matcher = r.matcher(url);
            if (matcher.find()) { //打开职位详情
                Logger.logDebug("jumpByUrl", "matcher.group(1)=" + matcher.group(1));
                context.startActivity(ContainerActivity.getIntent(context, JobDetailFragment.class).putExtra("job", matcher.group(1)));
            } else {
                Toast.makeText(context, "缺少职位详情id", Toast.LENGTH_SHORT).show();
            }
        } else if (url.startsWith("mamp://company")) {
            String regex = "mamp://company/(.+)";
            Pattern r = Pattern.compile(regex);
            Matcher matcher = r.matcher(url);
            if (matcher.find()) { //打开公司详情
                Logger.logDebug("jumpByUrl", "matcher.group(1)=" + matcher.group(1));
                context.startActivity(ContainerActivity.getIntent(context, CompanyFragment.class).putExtra("company_id", matcher.group(1)));
            } else {
                Toast.makeText(context, "缺少公司详情id", Toast.LENGTH_SHORT).show();
            }
        } else if (url.startsWith("mamp://searchjob")) {
            // Only the id lists from the query are forwarded. The keyword and all name extras are
            // empty strings, and any missing parameter becomes a null extra.
            Uri uri = Uri.parse(url);
            String cities = uri.getQueryParameter("cities");
            String industries = uri.getQueryParameter("industries");
            String categories = uri.getQueryParameter("categories");
            String jobType = uri.getQueryParameter("type");
            context.startActivity(ContainerActivity.getIntent(context, JobSearchFragment.class)
                    .putExtra("keyword", "")
                    .putExtra("city_names", "")
                    .putExtra("city_ids", cities)
                    .putExtra("industry_names", "")
                    .putExtra("industry_ids", industries)
                    .putExtra("category_names", "")
                    .putExtra("category_ids", categories)
                    .putExtra("job_type", jobType));
        } else if (url.startsWith("mamp://publishfresh")) {
            // type 0 builds a custom share object from the query, and type 1 opens the publish
            // page. Any other type, or no type, does nothing.
            Uri uri = Uri.parse(url);
            String openType = uri.getQueryParameter("type");
            if ("0".equals(openType)) {
                FreshCustomRes freshCustomRes = new FreshCustomRes();
                // The query keys map to fields directly, except that url fills linkUrl.
                freshCustomRes.input = uri.getQueryParameter("input");
                freshCustomRes.title = uri.getQueryParameter("title");
                freshCustomRes.img = uri.getQueryParameter("img");
                freshCustomRes.linkUrl = uri.getQueryParameter("url");
                ConsultRouter.openFreshCustom(context, freshCustomRes);
            } else if ("1".equals(openType)) {
                String fragmentName = uri.getQueryParameter("input");
                // Type 1 passes the whole original link along with the input parameter used as a
                // fragment name.
                ConsultRouter.openFreshPublish(context, url, fragmentName);
            }
        } else if (url.startsWith("mamp://circle?name=")) {
            // The circle is looked up by name through the user API. A null conversion result shows
            // a data-error toast, and a request error shows the API message.
            Uri uri = Uri.parse(url);
            String circleName = uri.getQueryParameter("name");
            ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getCircleByName(circleName), new ApiObserver<Object>() {
                @Override
                public void onNextDo(Object o) {
                    Circle circle = ApiManager.convertObject(o, Circle.class);
                    if (circle != null) {
                        ConsultRouter.openCircle(context, circle);
                    } else {
                        ToastUtils.showToast("获取圈子数据异常");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    String errorMsg = getApiErrorMsg(e);
                    ToastUtils.showToast(errorMsg);
                }
            });
        } else if (url.startsWith("mamp://circle")) {
            String regex = "mamp://circle/(.+)";
            final Pattern r = Pattern.compile(regex);
            Matcher matcher = r.matcher(url);
            if (matcher.find()) {
                // getCircleById is called directly and returns a Circle, so the call runs on the
                // long-task pool. The screen is opened back on the main thread, and a null circle
                // opens nothing.
                ThreadManager.getLongPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        BizProtocol protocol = new BizProtocol();
                        Circle circle = protocol.getCircleById(matcher.group(1));
                        if (circle != null) {
                            UIUtils.runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    ConsultRouter.openCircle(context, circle);
                                }
                            });
                        }
                    }
                });
            } else {
                //打开同学圈
                context.startActivity(new Intent(context, ClassmateCircleActivity.class));
            }
        } else if (url.startsWith("mamp://chat")) {
            // Chat id and name come straight from the query and may be null.
            Uri chatUri = Uri.parse(url);
            String chatId = chatUri.getQueryParameter("id");
            String chatName = chatUri.getQueryParameter("name");
            IMHelper.openP2pChattingPage(chatId, chatName);
        } else if (url.startsWith("mamp://login")) {
            // Already logged-in users get no action from a login link.
            if (!SystemManager.getInstance().isLogin()) {
                PageHelper.openLoginPage();
            }
        } else if (url.startsWith("mamp://contacts")) {
            // The ids parameter is forwarded as one string in the openIds extra.
            Uri uri = Uri.parse(url);
            String chatId = uri.getQueryParameter("ids");
            context.startActivity(ContainerActivity.getIntent(context, UserListFragment.class).putExtra("openIds", chatId));
        } else if (url.startsWith("mamp://groupchat")) {
            //群聊列表
            context.startActivity(new Intent(context, TribeActivity.class));
        } else if (url.startsWith("mamp://hybrid") || url.startsWith("mamp://hybird")) {
            if (isHybridUrl(url)) {
                // The progress dialog opens on the calling thread and is closed on the main thread
                // after the lookup, whether or not an app was found.
                MessageManager.showProgressDialog("努力加载中...");
                ThreadManager.getLongPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The app lookup returns synchronously, so it runs on the long-task pool
                        // and the result is posted back to the main thread.
                        final AppService appService = new AppProtocol().getAppInfoByOpenUrl(url);
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                MessageManager.closeProgressDialog();
                                if (appService != null) {
                                    // The found app's open URL is replaced with the link that was
                                    // routed before the app is opened.
                                    appService.setOpenUrl(url);
                                    ApplicationOpenHelper.openApp(appService);
                                } else {
                                    ToastUtils.showToast("打开应用失败");
                                }
                            }
                        });
                    }
                });
            } else {
                // When no package segment can be extracted, the result is null or empty, and
                // nothing happens: no dialog, no lookup, no toast.
                final String indexUrl = extractHybridIndexUrl(url);
                if (!TextUtils.isEmpty(indexUrl)) {
                    MessageManager.showProgressDialog("努力加载中...");
                    ThreadManager.getLongPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            final AppService appService = new AppProtocol().getAppInfoByOpenUrl(indexUrl);
                            UIUtils.runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Unlike the index.html form, a failed lookup here only closes
                                    // the dialog and shows no toast.
                                    MessageManager.closeProgressDialog();
                                    if (appService != null) {
                                        appService.setOpenUrl(indexUrl);
                                        ApplicationOpenHelper.openAppWithMultiPath(appService, "全部应用页", url);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        } else if (url.startsWith("mamp://youzan") || url.startsWith("campusnextins://mamp://youzan")) {
            // Youzan links routed here behave as in openLink but always pass an empty srcFrom.
            Uri uri = Uri.parse(url.replace("campusnextins://", ""));
            String action = uri.getQueryParameter("action");
            if (TextUtils.equals(action, "openPage")) {
                String openUrl = uri.getQueryParameter("openUrl");
                if (!TextUtils.isEmpty(openUrl)) {
                    ConsultRouter.openPage(context, openUrl, "");
                }
            } else if (TextUtils.equals(action, "pick")) {
                // Same login-token then takeCoupon chain. It runs only when the current login info
                // has a non-empty id.
                final String code = uri.getQueryParameter("code");
                final YouZanApi api = ApiManager.getInstance().create(YouZanApi.class);
                LoginUserInfo logininfo = SystemManager.getInstance().getLoginUserInfo();
                if (logininfo != null && !TextUtils.isEmpty(logininfo.id)) {
                    ApiManager.getInstance().makeRequest(api.youzanLogin(), new ApiObserver<YouZanLoginToken>() {
                        @Override
                        public void onNextDo(YouZanLoginToken youZanLoginToken) {
                            if (youZanLoginToken != null) {
                                ApiManager.getInstance().makeRequest(api.takeCoupon(code), new ApiObserver<String>() {
                                    @Override
                                    public void onNextDo(String s) {
                                        if (!TextUtils.isEmpty(s)) {
                                            ConsultRouter.openPage(context, s, "");
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Toast.makeText(context, "" + getApiErrorMsg(e), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });

                }
            }
        } else if (url.startsWith("mamp://openApp")) { //打开应用
            // With no tenantId, openUrl is opened when present. Otherwise the tips text, or a
            // default configuration-error message, is shown.
            Uri uri = Uri.parse(url);
            String openUrl = uri.getQueryParameter("openUrl");
            String tenantId = uri.getQueryParameter("tenantId");
            String errorMsg = uri.getQueryParameter("tips");
            if (TextUtils.isEmpty(tenantId)) {
                if (!TextUtils.isEmpty(openUrl)) {
                    ApplicationOpenHelper.showApp("", openUrl);
                } else if (!TextUtils.isEmpty(errorMsg)) {
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "参数配置错误", Toast.LENGTH_SHORT).show();
                }

            } else {
                // With a tenantId, the link opens only when it equals the current tenant and
                // openUrl is non-empty. Otherwise the same tips or default message is shown.
                if (TextUtils.equals(tenantId, SystemManager.getInstance().getTenantId())
                        && !TextUtils.isEmpty(openUrl)) {
                    ApplicationOpenHelper.showApp("", openUrl);
                } else {
                    if (!TextUtils.isEmpty(errorMsg)) {
                        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "参数配置错误", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (url.startsWith("mamp://level")) {
            Intent intent = new Intent(context, MyLevelActivity.class);
            context.startActivity(intent);
        } else if (url.startsWith("mamp://openActivity")) {
            Uri uri = Uri.parse(url);
            // The android parameter names a class that is loaded without being initialised. A
            // support-library Fragment subclass opens inside ContainerActivity, and an Activity
            // subclass is started directly. Any other class, or a failed lookup, does nothing.
            String className = uri.getQueryParameter("android");
            if (!TextUtils.isEmpty(className)) {
                try {
                    Class<?> aClass = Class.forName(className, false, context.getClassLoader());
                    if (Fragment.class.isAssignableFrom(aClass)) {
                        context.startActivity(ContainerActivity.getIntent(context, aClass));
                    } else if (Activity.class.isAssignableFrom(aClass)) {
                        context.startActivity(new Intent(context, aClass));
                    }
                } catch (Exception e) {
                }
            }
        } else if (url.startsWith("mamp://kuolie")) {
            handleKuolieUrl(context, url);
        } else if (url.startsWith("mamp://run")) {
            // The whole link is passed to the run module, which starts from it.
            startRunApp(context, url);
        } else if (url.startsWith("mamp://crossTalk?talkId=")) {
            Uri uri = Uri.parse(url);
            String topicId = uri.getQueryParameter("talkId");
            // A link without talkId shows a toast instead of opening the topic.
            if (TextUtils.isEmpty(topicId)) {
                ToastUtils.showToast("话题id为空");
            } else {
                openTopicDetail(topicId);
            }
        } else if (url.startsWith("mamp://crossTalkApply")) {
            // The raw query values are passed on, and openCrossTalkApply maps the status and
            // checks the id.
            Uri uri = Uri.parse(url);
            String topicId = uri.getQueryParameter("talkId");
            String applyStatus = uri.getQueryParameter("applyStatus");
            String reason = uri.getQueryParameter("rejectReason");
            openCrossTalkApply(context, topicId, applyStatus, reason);
        } else if (url.startsWith("mamp://courseCard")) {
            // The link parameter is routed again. A null link stops at the empty check, and a link
            // that is itself a courseCard link recurses once more.
            Uri uri = Uri.parse(url);
            String link = uri.getQueryParameter("link");
            handleMampUrl(context, link);
        } else if (url.startsWith("mamp://myVisitor")) {
            // The visitor list always opens for the current user, whatever the link carries.
            context.startActivity(ContainerActivity.getIntent(context, VisitorFragment.class)
                    .putExtra("userId", SystemManager.getInstance().getUserId()));
        } else if (url.startsWith("mamp://amp_notify")) {
            Uri uri = Uri.parse(url);
            String notifyId = uri.getQueryParameter("notifyId");
            int informId;
            // parseInt throws NumberFormatException for a null or non-numeric notifyId. A missing
            // or bad id therefore shows a toast and returns before the event is posted.
            try {
                informId = Integer.parseInt(notifyId);
            } catch (NumberFormatException e) {
                Toast.makeText(context, "缺少通知id", Toast.LENGTH_SHORT).show();
                return;
            }
            // The refresh event, with push_click and the parsed id, is posted before the detail
            // screen is started.
            EventBus.getDefault().post(new AmpRefreshReceiveNotiEvent("push_click", informId));
            Intent intent = ContainerActivity.getIntent(context, AmpNoticeDetailFragment.class)
                    .putExtra(AmpNoticeDetailFragment.INFORMID, informId)
                    .putExtra(AmpNoticeDetailFragment.FROM, "receive");
            // The screen is started from UIUtils.getContext() rather than the caller's context.
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed when that context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UIUtils.getContext().startActivity(intent);
        } else if (url.startsWith("mamp://amp_auth")) {
            // Same pattern as the notice link: the screen starts from UIUtils.getContext() with
            // FLAG_ACTIVITY_NEW_TASK.
            UIUtils.getContext().startActivity(ContainerActivity.getIntent(context, AmpAuthFragment.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            // Any link no branch recognises opens the unknown-link page rather than doing nothing.
            context.startActivity(ContainerActivity.getIntent(context, UnknownFragment.class));
        }
    }

    /**
     * Shows a progress dialog, starts the run module with the application and the link, and closes
     * the dialog on either success or error. Each call also registers a feedback listener that
     * opens the feedback form with fixed app fields: type app_status, id runningId and version
     * 1.0.
     */
    public static void startRunApp(final Context context, String url) {
        MessageManager.showProgressDialog("加载中....", true);
        HYRunInitManager.startHYRun(MyApplication.getApplication(), url, new HYRunInitListener() {
            @Override
            public void success() {
                MessageManager.closeProgressDialog();
            }

            @Override
            public void error() {
                MessageManager.closeProgressDialog();
            }
        });

        HYRunInitManager.addFeedBackListener(new HYRunFeedBackListener() {
            @Override
            public void toFeedBack() {
                UrlRouter.openFeedBack(context, "app_status", "runningId", "跑操", "1.0");
            }
        });
    }


    private static void handleKuolieUrl(Context context, String url) {
        if (TextUtils.equals(url, "mamp://kuolie")) {
            ApiManager.getInstance().openFissionPage(context, "", "");
        } else if (url.startsWith("mamp://kuolie?page=joinInvite")) { //邀请成功
            Uri uri = Uri.parse(url);
            String senderId = uri.getQueryParameter("senderId");
            // A join-invite link opens the fission page with the sender id and the join_invite
            // type.
            ApiManager.getInstance().openFissionPage(context, senderId, "join_invite");
        } else if (url.startsWith("mamp://kuolie?page=friendInvite")) { //加好友成功
            Uri uri = Uri.parse(url);
            String senderId = uri.getQueryParameter("senderId");
            // Home type codes used here are 3 for a friend invite, and 1 and 2 below for one's own
            // page and someone else's page.
            openExpandHomeWithType(context, senderId, 3);
        } else if (url.startsWith("mamp://kuolie?page=fissionNote")) { //分裂贴详情
            Uri uri = Uri.parse(url);
            String barId = uri.getQueryParameter("fissionNoteId");

        } else if (url.startsWith("mamp://kuolie?page=personalPage")) { //个人主页
            Uri uri = Uri.parse(url);
            String userId = uri.getQueryParameter("userId");
            // Comparing userId with the logged-in user's id chooses between one's own page (type
            // 1) and viewing someone else (type 2).
            if (TextUtils.equals(userId, SystemManager.getInstance().getUserId())) { //我的贴吧
                openExpandHomeWithType(context, userId, 1);
            } else { //查看对方
                openExpandHomeWithType(context, userId, 2);
            }
        } else if (url.startsWith("mamp://kuolie?page=friendList&userId=")) { //好友列表
            // The friendList prefix also requires userId to come directly after the page
            // parameter.
            Uri uri = Uri.parse(url);
            String userId = uri.getQueryParameter("userId");
            openExpandRelation(context, userId);
        }
    }

    /**
     * 判断URL是否是 HybridUrl    指定模式mamp://hybrid/包名/index.html 或者 mamp://hybird/包名/index.html
     */
    public static boolean isHybridUrl(String url) {
        final Pattern p1 = Pattern.compile("mamp://hybrid/\\w+/index.html");
        final Pattern p2 = Pattern.compile("mamp://hybird/\\w+/index.html");
        Matcher m1 = p1.matcher(url);
        Matcher m2 = p2.matcher(url);
        return m1.find() || m2.find();
    }

    /**
     * 截取当前URL，拼成对应的 index.html 地址
     */
    public static String extractHybridIndexUrl(String url) {
        String indexUrl = null;
        final Pattern p1 = Pattern.compile("mamp://hybrid/\\w+/");
        final Pattern p2 = Pattern.compile("mamp://hybird/\\w+/");
        Matcher m1 = p1.matcher(url);
        Matcher m2 = p2.matcher(url);
        if (m1.find()) {
            indexUrl = m1.group(0) + "index.html";
        } else if (m2.find()) {
            indexUrl = m2.group(0) + "index.html";
        }
        return indexUrl;
    }

    public static boolean isAvailable(String androidPackageName) {
        // The package counts as available when a directory named after it exists under the app
        // data path.
        File file = new File("/data/data/" + androidPackageName);
        return file.exists();
    }


/*================================Start====其他业务模块======================================*/
    /***
     * 今帮忙
     */
    public static void openTaoPublish(Context context, TodayTao tao) {
        // The TodayTao object is passed as the TODAY_TAO extra, and the publish form reads its
        // mode from it.
        context.startActivity(ContainerActivity.getIntent(context, TaoPublishFragment.class)
                .putExtra("TODAY_TAO", tao));
    }

    /***
     * 发布需求
     */
    public static void openMakerPublish(Context context) {
        TodayTao tao = new TodayTao();
        // The MAKER status switches the shared publish form into the demand-publishing mode used
        // by the makerProduct publish link.
        tao.setStatus("MAKER");
        openTaoPublish(context, tao);
    }

    /***
     * 发布需求
     */
    public static void openMakerPublishWithInner(Context context, boolean isInner) {
        TodayTao tao = new TodayTao();
        tao.setStatus("MAKER");
        // Same as openMakerPublish, but also sets the inner flag on the object handed to the form.
        tao.setInner(isInner);
        openTaoPublish(context, tao);
    }
    /***
     * 今币规则
     */
    public static void openCoinRules() {
        // Opens a fixed rules page in the browser under a fixed title.
        BrowsePageActivity.open("今币规则", "https://microapp.campusapp.example/commonservices/detail_rules/index.html#/cc");
    }

    /***
     * 今帮忙分类列表
     */
    public static void openTaoCategoryList(Context context, TaoCategory taoCategory) {
        // The category object rides along as the tao_category extra, the same key the search
        // screen below uses.
        context.startActivity(ContainerActivity.getIntent(context, TaoCategoryListFragment.class)
                .putExtra("tao_category", taoCategory));
    }

    /***
     * 今帮忙搜索结果列表
     */
    public static void openTaoSearch(Context context, TaoCategory taoCategory) {
        context.startActivity(ContainerActivity.getIntent(context, TaoSearchFragment.class)
                .putExtra("tao_category", taoCategory));
    }

    /***
     * etao 列表
     */
    public static void openTodayHome(Context context) {
        context.startActivity(ContainerActivity.getIntent(context, TodayHomeListFragment.class));
    }

    /***
     * 今日行当列表
     */
    public static void openTodayShopList(Context context) {
        context.startActivity(ContainerActivity.getIntent(context, TodayShopListFragment.class));
    }

    /***
     * 我的需求列表
     */
    public static void openTaoMyList(Context context) {
        context.startActivity(ContainerActivity.getIntent(context, TaoMyListFragment.class));
    }

    /***
     * 需求详情
     */
    public static void openTaoDetail(Context context, String wid) {
        // The id is passed as the wid extra.
        context.startActivity(ContainerActivity.getIntent(context, TaoDetailFragment.class).putExtra("wid", wid));
    }

    //=======================今梦=================

    /***
     * 我接单列表
     */
    public static void openMakerMyOrderList(Context context) {
        context.startActivity(ContainerActivity.getIntent(context, MakerMyOrderListFragment.class));
    }

    /***
     * 我的发布列表
     */
    public static void openMakerMyList(Context context) {
        context.startActivity(ContainerActivity.getIntent(context, MakerMyListFragment.class));
    }

    /***
     * 鲜事详情
     */
    public static void openMakerDetail(Context context, String productId) {
        context.startActivity(ContainerActivity.getIntent(context, MakerDetailFragment.class).putExtra("productId", productId));
    }

    /***
     * 下单详情
     */
    public static void openMakerOrder(Context context, MakerDetail makerDetail) {
        context.startActivity(ContainerActivity.getIntent(context, MakerOrderFragment.class)
                .putExtra("makerDetail", makerDetail));
    }

    /***
     * 对某人的鲜事下单
     */
    public static void openMakerOrderByProductId(Context context, String productId) {
        // Differs from openMakerOrder by passing only the product id under maker_product_id
        // instead of a full detail object.
        context.startActivity(ContainerActivity.getIntent(context, MakerOrderFragment.class)
                .putExtra("maker_product_id", productId));
    }

    /***
     * 订单详情
     */
    public static void openMakerOrderDetail(Context context, MakerOrder detail) {
        context.startActivity(ContainerActivity.getIntent(context, MakerOrderDetailFragment.class)
                .putExtra("makerOrder", detail));
    }

    /***
     * 根据订单ID 打开订单详情
     */
    public static void openMakerOrderById(Context context, String id) {
        // The bare id is wrapped in a MakerOrder, so the detail screen receives the same
        // makerOrder extra type as from openMakerOrderDetail.
        openMakerOrderDetail(context, new MakerOrder(id));
    }

//============================点滴 帖吧============================================

    /**
     * 问题列表
     */
    public static void openFaq(Context context) {
        context.startActivity(ContainerActivity.getIntent(context, FAQFragment.class));
    }

    /**
     * 问题详情
     */
    public static void openFaqDetail(Context context, String id) {
        context.startActivity(ContainerActivity.getIntent(context, FAQDetailFragment.class)
                .putExtra("id", id));
    }

    /**
     * 在线客服
     */
    public static void openKf5Chat(Context context) {
        context.startActivity(new Intent(context, KF5ChatActivity.class));
    }

    /**
     * 我的反馈列表
     */
    public static void openKf5FeedBack(Context context) {
        // The unread count is cleared right after the feedback list is started.
        context.startActivity(new Intent(context, LookFeedBackActivity.class));

        //清除未读数
        KF5SDKManager.clearUnreadMsgCount();
    }

    /**
     * 用户反馈
     */
    public static void openFeedBack(Context context, String feedType, String appId, String appName, String appVersion) {
        // All four values are passed as extras unchanged. The run module sends fixed values, and
        // openFeedBackWithType sends empty strings for the app fields.
        context.startActivity(ContainerActivity.getIntent(context, FeedBackFragment.class)
                .putExtra("feed_type", feedType)
                .putExtra("appId", appId)
                .putExtra("appName", appName)
                .putExtra("appVersion", appVersion));
    }

    public static void openFeedBackWithType(Context context, String feedType) {
        // Feedback that is not tied to an app sends empty strings for app id, name and version.
        openFeedBack(context, feedType, "", "", "");
    }

    /**
     * 头环扫描
     */
    public static void openHeadWear(Context context) {
        context.startActivity(ContainerActivity.getIntent(context, HeadWearFragment.class));
    }

    /**
     * 拓圈申请
     */
    public static void openExpandApply(Context context) {
        context.startActivity(ContainerActivity.getIntent(context, NewExpandApplyFragment.class));
    }

    /**
     * 拓圈介绍
     */
    public static void openExpandIntroduce(Context context, String sendId, String type) {
        // The type value is stored under the join_invite key, next to the sender id.
        context.startActivity(ContainerActivity.getIntent(context, ExpandIntroduceFragment.class)
                .putExtra("send_id", sendId)
                .putExtra("join_invite", type));
    }

    /**
     * 拓圈发布小贴
     */
    public static void openExpandPublish(Context context) {
        context.startActivity(ContainerActivity.getIntent(context, ExpandPublsihFragment.class));
    }

    /**
     * 拓圈资料
     */
    public static void openExpandModify(Context context, String sendId) {
        context.startActivity(ContainerActivity.getIntent(context, ExpandModifyDataFragment.class)
                .putExtra("send_id", sendId));
    }

    /**
     * 拓圈主页
     */
    public static void openExpandHome(Context context) {
        context.startActivity(new Intent(context, ExpandHomeActivity.class));
    }

    /**
     * expand_home_type takes the codes used by handleKuolieUrl: 1 for one's own page, 2 for
     * another user and 3 for a friend invite.
     */
    public static void openExpandHomeWithType(Context context, String homeUserId, int type) {
        context.startActivity(ContainerActivity.getIntent(context, ExpandHomeFragment.class)
                .putExtra("expand_user_id", homeUserId).putExtra("expand_home_type", type));
    }

    /**
     * 拓圈小贴详情
     */
    public static void openExpandStickerDetail(Context context, String barId) {
        context.startActivity(ContainerActivity.getIntent(context, ExpandStickerDetailFragment.class).putExtra("note_id", barId));
    }

    /**
     * 拓圈好友页面
     */
    public static void openExpandRelation(Context context, String userId) {
        context.startActivity(ContainerActivity.getIntent(context, ExpandRelationFragment.class).putExtra("user_id", userId));
    }

    /**
     * 用户个人主页信息页面   用户主页
     */
    public static void openUserHomePage(final Context context, String userId) {
        // The user info is fetched first, and the role then picks the homepage. MEDIA, STUDENT and
        // TEACHER are compared ignoring case, and any other role opens nothing. A failed request
        // shows a toast.
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getUserInfo(UserComplete.getUserIdMap(userId)), new ApiObserver<UserComplete>() {
            @Override
            public void onNextDo(UserComplete userComplete) {
                if ("MEDIA".equalsIgnoreCase(userComplete.getUserRole())) {
                    context.startActivity(ContainerActivity.getIntent(context, HomePageMediaFragment.class)
                            .putExtra("UserComplete", userComplete));
                } else if ("STUDENT".equalsIgnoreCase(userComplete.getUserRole())) {
                    context.startActivity(ContainerActivity.getIntent(context, HomePageStudentFragment.class)
                            .putExtra("UserComplete", userComplete));
                } else if ("TEACHER".equalsIgnoreCase(userComplete.getUserRole())) {
                    context.startActivity(ContainerActivity.getIntent(context, HomePageTeacherFragment.class)
                            .putExtra("UserComplete", userComplete));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showToast("用户信息获取失败");
            }
        });
    }

    /**
     * 用户个人主页信息页面   新个人主页
     */
    public static void openUserMainPage(String userId) {
        // Without network, the user sees a toast and no request is made.
        if (!NetWorkUtil.isNetWorkAvailable()) {
            ToastUtils.showToast("网络不可用！");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getMainPage(map), new ApiObserver<UserComplete>() {
            // The top activity is captured when the observer is built, at request time. That same
            // activity starts every later screen, including the one from the nested error request.
            private Activity activity = ActivityTracker.getTopActivity();

            @Override
            public void onNextDo(UserComplete userComplete) {
                String role =userComplete.getUserRole();
                // A disabled MEDIA account opens the school page. Other MEDIA accounts open the
                // operator page, and every other role opens the personal homepage. Each receives
                // user_id.
                if(TextUtils.equals(userComplete.getStatus(),"DISABLE")&&TextUtils.equals(role,"MEDIA")){
                    Intent intent = new Intent(activity, SchoolPageActivity.class);
                    intent.putExtra("user_id", userId);
                    activity.startActivity(intent);
                }else {
                    Class<?> cls = TextUtils.equals(role, "MEDIA") ? OperateActivity.class : HomePageActivity.class;
                    Intent intent = new Intent(activity, cls);
                    intent.putExtra("user_id", userId);
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                //错误码1301时改为获取媒体信息并打开学校主页
                if (TextUtils.equals(e.getMessage(), "1301")) {
                    // When the error message is exactly 1301, the media basic info is fetched, and
                    // once it arrives the school page opens for the same user. The fetched info
                    // itself is not used.
                    ApiManager.getInstance().makeRequest(BasePresenter.mBaseMediaApi.getMediaBasicInfo(userId), new ApiObserver<MediaBasicInfo>() {
                        @Override
                        public void onNextDo(MediaBasicInfo mediaBasicInfo) {
                            Intent intent = new Intent(activity, SchoolPageActivity.class);
                            intent.putExtra("user_id", userId);
                            activity.startActivity(intent);
                        }
                    });
                } else {
                    // Any other error is shown through the observer's warning toast.
                    super.warnToast(e);
                }
            }
        });
    }

    /**
     * 媒体用户个人主页，发消息界面
     */
    public static void openPublishMsg(Context context, String mediaId) {
        context.startActivity(ContainerActivity.getIntent(context, PublishMsgFragment.class).putExtra("media_id", mediaId));
    }

    /**
     * 学校列表页面
     */
    public static void openSchoolList(Context context) {
        context.startActivity(ContainerActivity.getIntent(context, SchoolListFragment.class));
    }

    /**
     * 跳转留言详情（留言 or 回复列表）
     *
     * @param msgId     留言ID
     * @param isManager 是否为管理者
     */
    public static void openLeaveMsgDetail(Context context, long msgId, boolean isManager) {
        context.startActivity(ContainerActivity.getIntent(context, LeaveMsgDetailFragment.class)
                .putExtra("msg_id", msgId).putExtra("is_manager", isManager));
    }

    /**
     * 打开 iRobot 对话框首页
     */
    public static void openIRobot(Context context) {
        context.startActivity(ContainerActivity.getIntent(context, IRobotFragment.class));
    }

    /**
     * 打开伯牙页面
     */
    public static void openBoya(Context context) {
        // An empty robot base URL shows a toast. Otherwise mobile/index.html is appended to the
        // base as it stands, so a base of X/ opens X/mobile/index.html.
        if (TextUtils.isEmpty(TeacherVersionUtils.getAmpRobotUrl())) {
            ToastUtils.showToast("没有配置伯牙地址");
            return;
        }
        // The appended path is read from a second call to getAmpRobotUrl, so it uses the value
        // current at that moment.
        BrowsePageActivity.open("伯牙", TeacherVersionUtils.getAmpRobotUrl() + "mobile/index.html");
    }

    /**
     * 关注公众号
     */
    public static void openFocusMediaList(Context context) {
        context.startActivity(ContainerActivity.getIntent(context, FocusMediaListFragment.class));
    }

    /**
     * 打开留言评论弹框
     */
    public static void openCommentDialog(Context context, LeaveComment leaveComment) {
        Intent intent = new Intent(context, CommentDialogActivity.class);
        intent.putExtra("leave_comment", leaveComment);
        context.startActivity(intent);
    }

    /**
     * 打开咨询栏目
     */
    public static void openConsultChannel(Context context, String channelId) {
        context.startActivity(ContainerActivity.getIntent(context, ConsultChannelFragment.class)
                .putExtra("channel_id", channelId));
    }

    /**
     * 打开全部话题列表
     */
    public static void openTopicList(Context context, String circleId, boolean isTopicSelect, boolean isListen) {
        // circleId is stored under the talk_id key. The select and listen flags pass through as
        // booleans, with the same keys as openFollowMore.
        context.startActivity(ContainerActivity.getIntent(context, TopicListFragment.class)
                .putExtra("talk_id", circleId)
                .putExtra("is_select", isTopicSelect)
                .putExtra("is_listen", isListen));
    }

    /**
     * 打开关注话题列表
     */
    public static void openFollowMore(Context context, String circleId, boolean isTopicSelect, boolean isListen) {
        context.startActivity(ContainerActivity.getIntent(context, FollowMoreFragment.class)
                .putExtra("talk_id", circleId)
                .putExtra("is_select", isTopicSelect)
                .putExtra("is_listen", isListen));
    }

    public static void openTopicDetail(String topicId) {
        // The top tracked activity is used instead of a caller context. When there is none,
        // nothing opens.
        Activity activity = ActivityTracker.getTopActivity();
        if (activity != null) {
            activity.startActivity(ContainerActivity
                    .getIntent(activity, TopicDetailFragment.class).putExtra("topic_id", topicId));
        }
    }

    /**
     * 跳转派个话题界面
     *
     * @param applyStatus 申请状态    APPLY/ALTERNATIVE-申请中；REJECT-拒绝；PASS-通过；
     */
    public static void openCrossTalkApply(Context context, String topicId, String applyStatus, String reason) {
        Intent intent = new Intent(context, CreateTopicStausActivity.class);
        // APPLY and ALTERNATIVE both map to wait, PASS maps to pass, and REJECT maps to reject
        // with the reason. PASS without a topic id shows a toast and opens nothing. Any other
        // status opens the screen with no applyStatus extra.
        if (TextUtils.equals("APPLY", applyStatus) || TextUtils.equals("ALTERNATIVE", applyStatus)) {
            intent.putExtra("applyStatus", "wait");
        } else if (TextUtils.equals("PASS", applyStatus)) {
            intent.putExtra("applyStatus", "pass");
            if (!TextUtils.isEmpty(topicId)) {
                intent.putExtra("talkId", topicId);
            } else {
                ToastUtils.showToast("话题id为空");
                return;
            }
        } else if (TextUtils.equals("REJECT", applyStatus)) {
            intent.putExtra("applyStatus", "reject");
            intent.putExtra("rejectReason", reason);
        }
        context.startActivity(intent);
    }

    public static void openSchoolNews(Context context, int showTitleType) {
        // The int is passed as show_title_type for the news screen to choose its title style.
        context.startActivity(ContainerActivity.getIntent(context, SchoolNewsFragment.class).putExtra("show_title_type", showTitleType));
    }

    public static void openAppNews(Context context) {
        context.startActivity(ContainerActivity.getIntent(context, CpdailyNewsFragment.class));
    }

    /**
     * 更多搜索
     */
    public static void openTaskSearchMore(Context context, String keyWord, String item) {
        // Keyword and category are passed under the fragment's own key constants.
        context.startActivity(ContainerActivity.getIntent(context, TaskSearchMoreFragment.class)
                .putExtra(TaskSearchMoreFragment.KEYWORD, keyWord)
                .putExtra(TaskSearchMoreFragment.CATEGORY, item));
    }
    public static void openNoticeSearchMore(Context context, String keyWord, String item) {
        // Unlike the task search, this screen reads the plain category and key_word keys.
        context.startActivity(ContainerActivity.getIntent(context, NoticeSearchMoreFragment.class)
                .putExtra("category", item)
                .putExtra("key_word", keyWord));
    }
    public static void openHeadLineSearchMore(Context context, String keyWord) {
        context.startActivity(ContainerActivity.getIntent(context, HeadLineSearchMoreFragment.class)
                .putExtra(HeadLineSearchMoreFragment.KEYWORD, keyWord));
    }

    public static void openVoteDetail(String pkUid) {
        // Uses the top tracked activity. When there is none, the vote detail does not open.
        Activity topActivity = ActivityTracker.getTopActivity();
        if (topActivity != null) {
            topActivity.startActivity(ContainerActivity.getIntent(topActivity, VoteDetailFragment.class).putExtra("pk_uid", pkUid));
        }
    }

    /**
     * 发布圈子/同学圈
     */
    public static void openPublishCircle(Context context) {
        //神策圈子
        ShenCeHelper.track(ShenCeEvent.CLICK_CIRCLE.getActionName(),
                new ClickCircleEventProperty("发布页").toJsonObject());

        // Order matters. The tracking event is sent on every call, then a true auth check stops
        // the call. After that, a missing network shows a toast, and only then does the publish
        // page open.
        if (LoginV6Helper.checkAuthOnTopActivity())
            return;
        if (!BasisApplication.isNet()) {//没有网络，不允许发布
            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
            return;
        }

        //发布同学圈
        ConsultRouter.openCirclePublish(context, "", "");
    }

    public static void openTaskInfo(Context context, String type, TaskInfo taskInfo, String from, boolean isSearch) {
        if (!TextUtils.isEmpty(type) && TextUtils.isEmpty(from)) {
            switch (type) {
                case "3":
                    from = "from_me";
                    break;
                case "4":
                    from = "todo";
                    break;
                case "5":
                    from = "tosee";
                    break;
                case "6":
                    from = "done";
                    break;
                case "7":
                    from = "saw";
                    break;
            }
        }

        if (taskInfo.getCanQuickDeal() == 0 && (TextUtils.equals(from, "todo") || TextUtils.equals(from, "tosee"))) {
            if (!TextUtils.isEmpty(taskInfo.getMobileServiceViewUrl())) {
                handleMampUrl(context, taskInfo.getMobileServiceViewUrl());
            } else if (!TextUtils.isEmpty(taskInfo.getPcServiceViewUrl())) {
                Intent intent = new Intent(context, NoSupportActivity.class);
                intent.putExtra("url", taskInfo.getPcServiceViewUrl());
                context.startActivity(intent);
            } else if (!TextUtils.isEmpty(taskInfo.getMobileServiceDealUrl())) {
                handleMampUrl(context, taskInfo.getMobileServiceDealUrl());
            } else {
                Intent intent = new Intent(context, NoSupportActivity.class);
                intent.putExtra("url", taskInfo.getPcServiceDealUrl());
                context.startActivity(intent);
            }
        } else {
            // All other tasks open the detail activity with the resolved from, the search flag and
            // the task object itself as cache_data.
            Intent intent = new Intent(context, TaskDetailActivity.class);
            intent.putExtra("from", from);
            intent.putExtra("search", isSearch);
            intent.putExtra("cache_data", taskInfo);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the flow detail with the task under cache_data and the search flag, the same keys the
     * task detail uses.
     */
    public static void openMyFlowDetail(Context context, TaskInfo task, boolean isSearch) {
        Intent intent = new Intent(context, MyFlowDetailActivity.class);
        intent.putExtra("cache_data", task);
        intent.putExtra("search", isSearch);
        context.startActivity(intent);
    }

/*========================================End===================================================*/
}
