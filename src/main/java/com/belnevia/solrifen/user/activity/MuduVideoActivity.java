/*
 * Shows a live page in a player WebView. onCreate sets the layout, starts the loading wave and
 * reads the URL extra, then creates the WebView 50 ms later and adds it to container_view. When a
 * page finishes, its title goes into the title bar and the wave is hidden, and setFullView gives
 * the WebView a frame for full-screen video. Resume and pause are passed on to the WebView, and on
 * destroy it is removed from its container before being destroyed.
 */
package com.belnevia.solrifen.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.util.ui.UIUtils;
import com.tencent.smtt.sdk.WebViewClient;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.widget.TitleBar;

import tv.mudu.plyer.WebView;

public class MuduVideoActivity extends MvpActivity {

    private WebView webView;
    private String url;
    /**
     * Intent extra key for the page URL. Without it, the WebView is still created but loads
     * nothing.
     */
    public static final String LIVE_URL = "live_url";
    private LinearLayout container;
    private FrameLayout videoFullView;
    private TitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mudu_live);
        initWaveProgress();
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(LIVE_URL);
        }
        titleBar = findViewById(R.id.mudu_title_bar);
        container = findViewById(R.id.container_view);
        // Because the WebView is created only after this delay, webView is null until then, and
        // the lifecycle methods below check for that.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                initWebview();
            }
        }, 50);
    }

    private void initWebview() {
        webView = new WebView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                //获取title
                titleBar.setTitleName("" + view.getTitle());
                // Closing the wave relies on initWaveProgress, called in onCreate, having set its
                // views.
                closeWaveProgress();
            }
        });
        videoFullView = findViewById(R.id.videoFullView);
        // Method of webView for full screen
        webView.setFullView(videoFullView);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        container.addView(webView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is detached from its container before being destroyed, then set to null
            // so the lifecycle checks skip it.
            container.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void initWaveProgress() {
        waveView = findViewById(R.id.wave_view);
        progressView = findViewById(R.id.wpv);
        progressUtil = new WaveProgressUtil();
        progressUtil.initWaveView(progressView);
    }

    private void closeWaveProgress() {
        waveView.setVisibility(View.GONE);
        progressUtil.setProgress();
    }
}
