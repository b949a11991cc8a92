/*
 * Hosts a WebView that shows either a URL (type 1) or a raw HTML string (type 2), both passed in
 * the intent from start(). The title bar takes the page title as each page starts and finishes
 * loading. Back, in the title bar or on the device, steps back through web history before it
 * closes the screen. Links in URL mode stay in the WebView only on the starting page's host, and
 * every other link goes to an external app. The page can call registerDevice and set through a
 * JavaScript object named "android".
 */
package com.solvelor.hyrun.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.entity.HYAutoEntity;
import com.solvelor.hyrun.http.HYRunBaseResponse;
import com.solvelor.hyrun.http.HYRunHttpCallback;
import com.solvelor.hyrun.http.HYRunHttpRequest;
import com.solvelor.hyrun.tools.HYOpenAutoStartUtil;
import com.solvelor.hyrun.tools.HYRunJsonUtil;
import com.solvelor.hyrun.tools.HYRunTitleBuilder;
import com.solvelor.hyrun.tools.HYTouchUtils;
import com.solvelor.hyrun.ui.HYRunBaseActivity;

import java.util.List;

public class HYRunWebActivity extends HYRunBaseActivity {

    /**
     * For type 2 the url argument holds the HTML markup itself. Types other than 1 and 2 load
     * nothing.
     */
    public static void start(Context context, String url, int type){
        Intent starter = new Intent(context, HYRunWebActivity.class);
        starter.putExtra("url",url);
        starter.putExtra("type",type);
        context.startActivity(starter);
    }
    private HYRunTitleBuilder titleBuilder;
    //内容类型 1 URL 2 HTML
    private int type;
    private String url;
    private WebView wvMy;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyrun_web);
        // getExtras() is non-null only when the intent carries extras, as it does when start()
        // builds it.
        url = getIntent().getExtras().getString("url");
        type = getIntent().getExtras().getInt("type");
        initStatusBar(R.id.top_view);
        wvMy = (WebView) findViewById(R.id.wv_my);
        initData();
    }

    private void initData(){
        // The left button goes back one page in web history when possible and otherwise finishes.
        // The right "关闭" button always finishes at once.
        titleBuilder = initBackTitle("").setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HYTouchUtils.fastclick()) return;
                if (wvMy.canGoBack()) {
                    wvMy.goBack();
                } else {
                    finish();
                }
            }
        }).setRightText("关闭").setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        wvMy.setWebViewClient(new MyWebClient());
        wvMy.setDrawingCacheEnabled(true);
        //是否可访问文件
        WebSettings webSettings = wvMy.getSettings();
        webSettings.setAllowFileAccess(true);
        //是否支持运行JavaScript
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // JavaScript must be on for the page to reach the "android" bridge added below.
        webSettings.setJavaScriptEnabled(true);
        //添加js调用方法名及使用类
        wvMy.addJavascriptInterface(new toJump(), "android");
        //是否支持缩放
        webSettings.setSupportZoom(false);
        //是否使用内置的缩放机制
        webSettings.setBuiltInZoomControls(false);
        //设置布局算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Wide viewport together with overview mode zooms the page out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置缓存默认不使用
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        if(type == 1){
            wvMy.loadUrl(url);
        } else if(type == 2){
            // With a null base URL the markup loads without an origin, so relative links in it do
            // not resolve against any host.
            wvMy.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onPause() {
        // With the cache mode LOAD_NO_CACHE, the reload fetches the page again from the network
        // each time the activity pauses.
        wvMy.reload();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (wvMy.canGoBack()) {
            wvMy.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Child views are removed and the cache cleared before destroy(), because the WebView can
        // no longer be used after it is destroyed.
        super.onDestroy();
        wvMy.removeAllViews();
        wvMy.clearCache(true);
        wvMy.destroy();
    }

    class MyWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // When a page starts, getTitle() may still return the previous page's title, so the
            // title is set again in onPageFinished.
            titleBuilder.setTitleText(webView.getTitle());
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            titleBuilder.setTitleText(webView.getTitle());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The link's host is compared, ignoring case, with the host of the URL the activity
            // was started with. Only in URL mode does a matching link load in place.
            String host = Uri.parse(url).getHost();
            if (type == 1 && host != null && host.equalsIgnoreCase(Uri.parse(HYRunWebActivity.this.url).getHost())) {
                wvMy.loadUrl(url);
            } else {
                try {
                    // Any other link is offered to the system as ACTION_VIEW. If no app can handle
                    // it, the exception is swallowed and nothing happens.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                }
            }
            // Always returning true stops the WebView from loading any link by itself, so every
            // navigation goes through the branches above.
            return true;
        }
    }
    /**
     * The page script sees these methods on the "android" object. WebView calls them on a
     * background thread, not on the UI thread.
     */
    class toJump {
        @JavascriptInterface
        public void registerDevice(String deviceInfo) {
            // The device string from the page goes to the server unchanged, and the server's
            // message is shown as a toast on success.
            HYRunHttpRequest.registerDevice(deviceInfo, new HYRunHttpCallback<Object>(mContext) {
                @Override
                public void onSuccess(HYRunBaseResponse response, Object body) {
                    showToast(response.getMsg());
                }

                @Override
                public void onFinish() {

                }
            });

        }

        @JavascriptInterface
        public void set(String phoneInfo) {
            // The JSON is parsed into package/class pairs for HYOpenAutoStartUtil. A null or empty
            // result shows the "not supported" toast.
            List<HYAutoEntity> list = HYRunJsonUtil.jsonToList(phoneInfo, HYAutoEntity.class);
            if (list == null || list.size() == 0) {
                showToast("暂不支持您手机的快速跳转，请自行进行设置");
                return;
            }

            boolean notJump = true;

            // Pairs are tried in list order, and the first jump that returns true stops the loop.
            // If none succeed, the same toast appears.
            for (HYAutoEntity entity : list) {
                //如果跳转成功
                if (HYOpenAutoStartUtil.jump(mContext, entity.getPkg(), entity.getCls())) {
                    notJump = false;
                    break;
                }
            }
            if (notJump) {
                showToast("暂不支持您手机的快速跳转，请自行进行设置");
            }
        }
    }
}
