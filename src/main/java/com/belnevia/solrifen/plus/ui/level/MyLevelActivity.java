/*
 * Displays the signed-in user's level: a header with a level label, growth-value text and a
 * progress bar, above a WebView showing the level rules page. initView places the title bar below
 * the status bar and fills the header from a Statistic passed in the intent. It then wires a
 * scroll listener that switches the title bar between transparent and opaque white, loads the
 * rules page and asks the server for fresh statistics. mStatistic is shared state: the intent
 * extra and the server response both overwrite it before refreshLevel redraws the header.
 */
package com.belnevia.solrifen.plus.ui.level;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.api.UserApi;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.model.Statistic;
import com.belnevia.solrifen.plus.widget.ObservableScrollView;
import com.belnevia.solrifen.widget.roundcornerprogressbar.RoundCornerProgressBar;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiManager;
import unnamed.ApiObserver;

/**
 * 我的等级
 */
public class MyLevelActivity extends MvpActivity {
    private ImageView left_icon;
    private LinearLayout title_ll;
    private TextView title_tv, info_tv, level_tv;
    private RoundCornerProgressBar rc_pb;
    private WebView mWebView;
    private Statistic mStatistic;
    /**
     * Created with the activity object, so it is ready before initView runs.
     */
    private UserApi userApi = ApiManager.getInstance().create(UserApi.class);

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_level;
    }

    @Override
    public void initView() {
        // Only above KitKat, the title row gets a fixed 48dp height and a top margin equal to the
        // status bar height. The system dimen is looked up by name, and the app's own
        // status_bar_height is used when getIdentifier returns 0.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            LinearLayout title = (LinearLayout) findViewById(R.id.title_content_ll);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(48));
            int statusBarResId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarResId <= 0) {
                // 获取不到系统状态栏高度时使用默认值
                statusBarResId = R.dimen.status_bar_height;
            }
            params.setMargins(0, getResources().getDimensionPixelSize(statusBarResId), 0, 0);
            title.setLayoutParams(params);
        }
        left_icon = (ImageView) findViewById(R.id.left_icon);
        title_ll = (LinearLayout) findViewById(R.id.title_ll);
        title_tv = (TextView) findViewById(R.id.title_tv);
        info_tv = (TextView) findViewById(R.id.info_tv);
        level_tv = (TextView) findViewById(R.id.level_tv);
        rc_pb = (RoundCornerProgressBar) findViewById(R.id.rc_pb);
        findViewById(R.id.left_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The Statistic passed as the "data" extra fills the header at once; getLevel later
        // replaces it with the server copy.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mStatistic = (Statistic) getIntent().getExtras().getParcelable("data");
            refreshLevel();
        }
        ((ObservableScrollView) findViewById(R.id.content_sv)).setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
                // At the top (y <= 0) the bar is see-through with a white back icon and title. Any
                // downward scroll switches it to an opaque white bar with a black icon and title,
                // with no fade between the two states.
                if (y <= 0) {
                    // 完全透明
                    left_icon.setImageResource(R.drawable.white_back_icon);
                    left_icon.setAlpha(1f);
                    left_icon.invalidate();
                    title_ll.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    title_ll.setAlpha(1f);
                    title_tv.setTextColor(Color.parseColor("#ffffff"));
                    title_tv.setAlpha(1f);
                } else  {
                    left_icon.setImageResource(R.drawable.black_back_icon);
                    left_icon.invalidate();
                    title_ll.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    title_tv.setTextColor(Color.parseColor("#000000"));
                    title_ll.setAlpha(1f);
                    title_tv.setAlpha(1f);
                    left_icon.setAlpha(1f);
                }

            }
        });

        mWebView = (WebView) findViewById(R.id.level_wb);
        WebSettings settings = mWebView.getSettings();
        // A wide viewport with overview mode scales the page to the screen width. Pinch zoom is
        // allowed, but the on-screen zoom buttons stay hidden.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);//设置webview推荐使用的窗口
        settings.setSupportZoom(true);//设置缩放
        settings.setBuiltInZoomControls(true);//设置内置的缩放控件
        settings.setDisplayZoomControls(false);// 隐藏原声缩放控件
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);//缩放至屏幕大小

        // WebChromeClient here is the nested class below, not the android.webkit one.
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new SelfLoadWebViewClient());
        String url = "https://microapp.campus.example/commonservices/detail_rules/index.html#/gv";
        mWebView.loadUrl(url);

        // Runs after the intent data is shown, so the header first shows the passed-in values and
        // then the server's.
        getLevel();
    }

    /**
     * No request is made when no user is logged in. A null response body leaves the current
     * mStatistic and header as they are.
     */
    private void getLevel() {
        LoginUserInfo userInfo = SystemManager.getInstance().getLoginUserInfo();
        if (userInfo != null) {
            Map<String, String> params = new HashMap();
            params.put("userId", userInfo.id);
            ApiManager.getInstance().makeRequest(userApi.getStatistic(params), new ApiObserver<Statistic>() {
                @Override
                public void onNextDo(Statistic statistic) {
                    if (statistic != null) {
                        mStatistic = statistic;
                        refreshLevel();
                    }
                }
            });
        }
    }

    /**
     * Example: experience 120 of 500 shows "120/500成长值，升级还需380成长值" and a bar at 120 with max 500.
     */
    private void refreshLevel() {
        if (mStatistic != null){
            int myExp = mStatistic.getCurrentLevelExperience();
            int maxExp = mStatistic.getNextLevelNeedExperience();
            level_tv.setText("LV"+mStatistic.getLevel());
            info_tv.setText(myExp + "/" + maxExp + "成长值，升级还需" + (maxExp - myExp) + "成长值");
            rc_pb.setMax(maxExp);
            // Positive experience below 1% of the target is raised to that 1% so a sliver of bar
            // stays visible. With max 500, myExp 3 gives progress 5 (500 * 0.01), myExp 200 gives
            // 200, and zero or negative experience gives an empty bar.
            int process = 0;
            if (myExp > 0) {
                process = (int) (maxExp * 0.01);
                if (myExp > process) {
                    process = myExp;
                }
            }
            rc_pb.setProgress(process);
        }
    }

    /**
     * Destroys the WebView and drops the reference so the page is released with the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null){
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * Shares its simple name with android.webkit.WebChromeClient, so unqualified uses in this
     * activity resolve here. It only forwards progress changes to the default behaviour.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {// 载入进度改变而触发
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Keeps navigation inside this WebView: each link is loaded in place, and returning true tells
     * the system not to hand it to another app.
     */
    class SelfLoadWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
