package com.solrifen.pluginimpl;

import com.solrifen.pluginimpl.compplugin.IActivityResultHook;

import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * UI界面实现类
 */

public interface IUIViewPlugin {

    void onWebViewResume();

    void loadJsNavTabFunc(String action);

    void loadJsCallBackFunc();

    IActivityResultHook getActivityResultHook();

    void setActivityResultHook(IActivityResultHook hook);

    void showLoginView(boolean isPagePermission);

    void onPublishFreshListener(JSONObject data);

    void openImPage(String userType);

    void onWebViewOnResumeListener(String type, Map<String, CallbackContext> maps);

    void showLoginView(boolean isPagePermission, String msg);

    boolean isNet();

    /**
     * type is one of the plugin type codes at the end of this interface. HttpImpl passes HTTP,
     * with an extra map holding "activity" and "callbackContext".
     */
    String customMethod(int type, String action, JSONArray args, Object extra);

    /**
     * Each constant carries a fixed needLife flag set in its declaration and read only through
     * isNeedLife().
     */
    enum CpdailyAction {
        //提供原生UI

        showLoginView(false),//登录
        showOrHideTabbar(false),//展示或隐藏tabbar
        showSettingView(false),//显示设置界面
        mainAppListChange(false),//应用内数据更新
        openMarketList(false),//跳转到应用市场
        getTenantID(false),//获取租户id
        getTenantInfo(false),//获取租户信息
        showMain(false),//跳转到主页
        onMineAppChanged(true),//我的应用变化
        onMainNavTabChanged(true),//底部栏目改变
        startIMChat(false),//跳转到IM聊天界面
        setStatusBarColor(false),//修改状态栏颜色
        openApp(false),//打开应用
        zhugeioTrack(false),//诸葛IO统计
        toggleFocus(false),//切换圈子的关注状态
        /**
         * Same names in different enums are independent constants with their own flags. For
         * example, trackEvent is false here but true in JCpdailyAction.
         */
        getUserInfo(true),//获取用户信息
        getUserBasicInfos(false),//根据索引获取用户基本信息
        openHomePage(false),//打开圈子主页
        openUsersPage(false),//打开圈子的关注、参与用户、和参与部门的页面
        clickHomeTab(false),//点击主导航
        openFullWebView(false),//展示全屏的webView
        toggleNavTransparent(false),//切换状态栏透明状态
        uploadToOSS(false),//上传到阿里云
        openCommentView(false),//打开评论界面
        getImagesInfo(false),//获取图片的宽、高
        formatImageToBase64(false),//将图片格式化成base64
        parseInfoFromHTML(false),//html解析出微信库Card
        publishFresh(false),//展现发动态界面
        checkPublishFresh(true),//检查发布动态后展现的新任务信息，并清空
        onPublishFreshListener(true),//监听发布状态
        postNotification(false),//发送全局通知
        showUserGuide(false),//显示新用户指引（（从我的-我的认证界面跳入，login - LoginAs1个用户）和(login - LoginAs多个用户)）
        getCircleList(false),//获取圈子列表
        showOrgSelector(true),//显示选择组织的界面
        startComment(true),//开始评论接口
        showCommentInput(true),//显示评论输入框的界面
        openPhotoWall(true),//打开图片墙界面
        retryFreshSend(false),//（动态页）发送消息失败重试
        cancelFreshSend(false),//（动态页）取消发送动态消息
        openPersonalHome(false),//开启个人主页
        wxPay(false),//微信支付
        jumpToCicleById(false),//根据id进入圈子页面
        openCircleById(false),//打开圈子详情
        openPublishFreshView(false),//打开发布动态页面
        openPersonalHomeWithUserId(false),//通过userId跳转到个人主页
        openTribeListView(false),//跳转部落圈列表页
        openFreshDetail(false),//打开动态详情
        trackEvent(false),//新版埋点
        trackEvent_vip(false),//新版埋点，新增了上送接口开关
        shareToCpdaily(false),//转发到本校圈
        openJobSearch(false),//打开找工作界面
        collectToCpdaily(false),//收集到表白墙
        encrypt(false), //加密
        decrypt(false), //解密
        saveToPhotoLibrary(false), //保存图片至相册
        startASR(true), //开始录音识别
        stopASR(false), //停止录音识别
        cancelASR(false), //取消录音识别
        chooseHomeTown(true),//选择籍贯页面
        seeAllTribeMember(false),//打开所有成员页面
        startTribeIMChat(false),//打开群聊
        onQuitTribeListener(true),//开启退群监控
        sendTribeMessage(false),//发送群聊消息
        startSearchBeacons(false),//开启扫描蓝牙信号
        stopSearchBeacons(false),//关闭扫描信号
        onSearchBeacons(false),//接收搜索到的beacon信号
        getUserNumbers(true), //获取用户数据量信息
        addAlwaysUseService(true), //添加常用应用
        getAppInfoByIds(true); //获取多个应用的信息

        private boolean needLife;

        CpdailyAction(boolean needLife) {
            this.needLife = needLife;
        }

        public boolean isNeedLife() {
            return needLife;
        }
    }

    enum SocialAction {
        share(true),
        shareAll(true);
        private boolean needLife;

        SocialAction(boolean needLife) {
            this.needLife = needLife;
        }

        public boolean isNeedLife() {
            return needLife;
        }
    }

    enum SystemAction {
        takeAllMedia
    }

    enum HttpAction {
        sendGetRequest,
        sendPostRequest
    }

    /**
     * Here the flag is isNeedAuth rather than needLife.
     */
    enum JCpdailyAction {
        //交互类
        alert(false),//提示
        toast(false),//短时间提示
        loading(false),//loading
        openWindow(false),//开启新窗口
        closeWindow(false),//关闭当前窗口
        takePhoto(true),//图库照片
        takeCamera(true),//照相机照片
        preViewImages(true),//预览图片
        scan(true),//扫描
        actionSheet(false),//底部抽屉
        /**
         * Also declared in UIAction, with a different flag value (true there, false here).
         */
        webviewOnResume(false),//webView 激活
        datePicker(false),//选择日期
        dateTimePicker(false),//选择日期与时间
        //导航区域
        setNavbarTitle(false),//设置 Native 导航栏标题，根据NativeBarColor状态 true: 修改文案与字体颜色  false: 修改文案
        setNavbarLeft(false),//设置返回按钮，暂时只支持原生返回
        setNavbarRight(false),//设置导航栏右侧扩展按钮
        toggleNavbar(false),//切换状态栏透明状态
        //其他
        getNetworkType(false),//获取网络类型
        geolocation(true),//获取定位地址
        launchApp(true),
        tel(true),//跳转到拨打电话拦截器 注意 phoneNumber
        getAppInfo(true),//获取应用信息
        gotoSystemSetting(true),//跳转到系统设置界面
        checkPermissions(true),//检测当前权限
        trackEvent(true),//新版统计
        authJSConfig(true)//授权
        ;
        private boolean isNeedAuth;

        JCpdailyAction(boolean isNeedAuth) {
            this.isNeedAuth = isNeedAuth;
        }

        public boolean isNeedAuth() {
            return isNeedAuth;
        }
    }

    enum UIAction {
        openWebView(false),//打开一个新的webView组件
        toggleNavBar(false),//改变导航栏状态
        webviewOnResume(true),//主页面返回时需要回调的Action
        webviewCancelResume(true),// 取消当前栈顶页的onResume回调事件
        togglePullRefresh(true),//切换页面下拉刷新功能
        finishPullRefresh(false),//通知页面刷新完成，刷新结束
        startPullRefresh(false),//开始刷新
        togglePullUp(true),//切换上拉加载功能
        finishPullUp(false);//停止上拉加载功能
        private boolean needLife;

        UIAction(boolean needLife) {
            this.needLife = needLife;
        }

        public boolean isNeedLife() {
            return needLife;
        }
    }

    //插件类型
    int CPDAILY = 1;
    /**
     * Interface fields are implicitly public static final. The codes run from 1 to 10 and must
     * stay distinct, since plugins return one from getPluginType().
     */
    int UIIMPL = 2;
    int AUDIO = 3;
    int MEDIA = 4;
    int QR_CODE = 5;
    int DATABASE = 6;
    int SOCIAL = 7;
    int HTTP = 8;
    int JCPDAILY = 9;
    int SYSTEM_ABILITY = 10;
}
