package com.belnevia.solrifen.campus.mvp.presenter.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.mvp.BaseCommPresenter;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.fragment.app.IMFragment;
import com.belnevia.solrifen.campus.im.BaiChuanIMHelper;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemBootManager;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.CordovaActivity;
import com.belnevia.solrifen.campus.mvp.base.track.ZhuGeIoHelper;
import com.belnevia.solrifen.campus.mvp.model.net.UserProtocol;
import com.belnevia.solrifen.campus.manager.AppMessageManager;
import com.belnevia.solrifen.campus.mvp.view.app.IMainView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主页 中间逻辑层
 */

public class MainPresenter extends BaseCommPresenter<IMainView> {

    private UnreadMessaegSizeReceiver mMessaegSizeReceiver;

    public static final int NAV_INDEX_HOME = 0;
    public static final int NAV_INDEX_DISCOVER = 1;
    public static final int NAV_INDEX_IM = 2;
    public static final int NAV_INDEX_MY = 3;

    private static Boolean isExit = false;

    private int mLastPostion;
    public static volatile String mOpenImCurrentId;

    public static volatile boolean mOpenImFlag = false;

    private ArrayList<Fragment> mNavPages;

    @Override
    protected void startShow() {
        SystemBootManager.getInstance().bootGuide(SystemBootManager.HOME_PAGE_OPEN, mView.getPageActivity());
        mLastTimestamp = 0;
        //注册未读消息数量广播
        openMessageBroadcast();
        //注册app刷新广播
        openAppRefreshBroadcast();

        // 展示首页
        showHomePage();
    }

    public void validateSession(){
        SystemManager.getInstance().initAppConfig(false);
        if (!TextUtils.isEmpty(CacheFactory.loadSpCache("user_token" , String.class , ""))) {
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    new UserProtocol().validate();
                }
            });
        }
    }

    private void showHomePage() {
        mView.swithcFragment(0);
    }

    private void openMessageBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.belnevia.wised.unread.message.size");
        intentFilter.addAction("com.belnevia.wised.app.unread.message.size");
        intentFilter.addAction("action.refresh.app.message");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(UIUtils.getContext());
        mMessaegSizeReceiver = new UnreadMessaegSizeReceiver();
        localBroadcastManager.registerReceiver(mMessaegSizeReceiver, intentFilter);
        if (LogUtil.DEBUG_MODE) {
            LogUtil.i("主页创建，注册未读消息数量广播");
        }
        // 初始化消息数
        refreshUnreadMessageSize(0,1);
    }

    private void openAppRefreshBroadcast(){
        AppRefreshBroadcastReceiver appRefreshBroadcastReceiver = new AppRefreshBroadcastReceiver();
        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter.addAction("com.solrifen.cpdaily.mainactivity");
        refreshFilter.addAction("com.solrifen.cpdaily.mainactivity.topnav");
        LocalBroadcastManager.getInstance(UIUtils.getContext()).
                registerReceiver(appRefreshBroadcastReceiver , refreshFilter);
    }

    public void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            // 利用Toast显示提示信息描述
            Toast.makeText(mView.getPageActivity(), UIUtils.getString(R.string.quti_hint), Toast.LENGTH_SHORT).show();

            try {
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isExit = false;
                    }

                }, 2000);
            } catch (Exception e) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i(e.getMessage(), e);
                }
                SystemBootManager.getInstance().bootGuide(SystemBootManager.HOME_PAGE_CLOSE, mView.getPageActivity());
            }

        } else {
            SystemBootManager.getInstance().bootGuide(SystemBootManager.HOME_PAGE_CLOSE, mView.getPageActivity());
        }
    }

    public void switchNavTab(int position) {

        switch (position) {
            case NAV_INDEX_HOME ://首页
                ZhuGeIoHelper.trackNative("进入主页") ;
                mView.swithcFragment(position);
                mLastPostion = SystemManager.getInstance().isLogin() ? 0 : position ;
                break ;
            case NAV_INDEX_DISCOVER ://发现
                if(SystemManager.getInstance().isLogin()){
                    ZhuGeIoHelper.trackNative("进入发现页") ;
                    mView.swithcFragment(position);
                    mLastPostion = SystemManager.getInstance().isLogin() ? 0 : position ;
                }else{
                    // 未登录时打开登录页
                    needLogin(true);
                }
                break ;
            case NAV_INDEX_IM ://消息
                if(SystemManager.getInstance().isLogin()){
                    ZhuGeIoHelper.trackNative("进入消息列表页") ;
                    mView.swithcFragment(position);
                    AppMessageManager.getInstance().autoPullAppInfoMessageTask();
                    ((IMFragment)mNavPages.get(NAV_INDEX_IM)).getPresenter().imInit();
                    BaiChuanIMHelper.refreshMeCache();
                }else{
                    // 未登录时打开登录页
                    needLogin(true);
                }
                break ;
            case NAV_INDEX_MY: //我
                if(SystemManager.getInstance().isLogin()){
                    ZhuGeIoHelper.trackNative("进入我页面") ;
                    mView.swithcFragment(position);
                }else{
                    needLogin(true);
                }
                break ;
        }
    }

    public void needLogin(boolean isOpenLoginPage){
        if(isOpenLoginPage){
            PageHelper.openLoginPage();
        }
        // 切回上一个选中的tab
        mView.swithcFragment(mLastPostion);
        mView.setCurrentTab(mLastPostion);
    }

    public void swithHomeTab(){
        mView.swithcFragment(0);
        mView.setCurrentTab(0);
    }
    public static long mLastTimestamp;

    class UnreadMessaegSizeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("action.refresh.app.message".equals(intent.getAction())) {// APP详情 消息 自动刷新
                AppMessageManager.getInstance().autoPullAppInfoMessageTask();
            } else {
                long messageTime = intent.getLongExtra("unread_messaeg_timestamp", 0);
                if (mLastTimestamp == 0 || mLastTimestamp != messageTime) {// 解决重复消息问题
                    mLastTimestamp = messageTime;
                    int unreadMessaegSize = intent.getIntExtra("unread_messaeg_size", 0);
                    int type = intent.getIntExtra("unread_messaeg_size_type", 0);
                    intent.getStringExtra("unread_messaeg_size_location");
                    refreshUnreadMessageSize(unreadMessaegSize , type);
               }
            }
        }
    }

    /**
     * APP刷新广播接收
     */
    class AppRefreshBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.solrifen.cpdaily.mainactivity".equals(intent.getAction())){ // APP刷新
                ((CordovaActivity)mView.getPageActivity()).getUIPluginImpl().loadJsCallBackFunc();
            }else if("com.solrifen.cpdaily.mainactivity.topnav".equals(intent.getAction()) && mView != null){ // 顶部 APP刷新
                int showType = intent.getIntExtra("newFeed" , 1);
                if(showType == 1){
                    mView.showTopNavTip(intent.getBooleanExtra("isShow" , false));
                }else{
                    mView.pullUserPageData();
                }
            }
        }
    }

    private void refreshUnreadMessageSize(int unreadMessaegSize , int type){
        int totalMessageSize = AppMessageManager.getInstance().refreshUnreadMessageSizeCache(unreadMessaegSize , type);
        if (mView != null) {
            mView.hintUnreadMessageSize(totalMessageSize);
        }
    }

    public void onDestroy(){
        if (mMessaegSizeReceiver != null) {// 取消未读消息通知
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i("主页注销，取消未读消息数量广播");
            }
            LocalBroadcastManager.getInstance(UIUtils.getContext()).unregisterReceiver(mMessaegSizeReceiver);
        }
    }

    public void clickHomeTab(String callbackId){
        ((CordovaActivity)mView.getPageActivity()).getUIPluginImpl().loadJsNavTabFunc(callbackId);
    }

    public void setNavPages(ArrayList<Fragment> navPages) {
        this.mNavPages = navPages;
    }
}
