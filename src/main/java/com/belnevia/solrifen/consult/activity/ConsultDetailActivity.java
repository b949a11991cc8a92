/*
 * Shows a news article in a WebView and wires the page back into native code. After each page
 * finishes, injected scripts make every image open a native photo viewer and route every link
 * through an in-app router, both via JsBridge. Lifecycle callbacks pause, resume and release the
 * WebView and the shared video player in step with the activity. EventBus subscribers and click
 * handlers drive sharing, score-reward prompts and comment coin toasts.
 */
package com.belnevia.solrifen.consult.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jzvd.JZVideoPlayer;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.string.StringUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.track.TrackTime;
import com.belnevia.solrifen.consult.video.JZCustomVideoPlayer;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.plus.utils.ShareUtils;
import com.belnevia.solrifen.user.bean.PublishResult;
import com.belnevia.solrifen.user.bean.ShareConsultEvent;
import com.belnevia.solrifen.user.bean.event.BanWordEvent;
import com.belnevia.solrifen.user.bean.event.ShareOutSuccessEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.ApiManager;
import unnamed.JzMediaInterface;
import unnamed.TodayCoinToast;
import unnamed.ToastUtils;
import unnamed.UrlRouter;
import unnamed.VideoPlayerManager;

public class ConsultDetailActivity extends ConsultDetailBaseActivity {

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_consult_detail);
    tenantInfo = SystemManager.getInstance().getTenantInfo();

    isAuth = LoginV6Helper.isAuth();
    initWaveProgress();
    getView();
    initData();

    // Tracking starts only for a non-empty topicName, the same test onDestroy uses before ending
    // it, so begin and end calls stay paired.
    if (!TextUtils.isEmpty(topicName)) {
      TrackTime.trackBegin("cardTime_new");
    }
  }

  @Override protected void initWebview() {
    webView.setHorizontalScrollBarEnabled(false);

    WebSettings settings = webView.getSettings();

    settings.setBuiltInZoomControls(false);
    // JavaScript must stay enabled: both injected scripts and every bridge call depend on it.
    settings.setJavaScriptEnabled(true);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(false);
    settings.setDefaultTextEncodingName("utf-8");
    settings.setSavePassword(false);
    settings.setSaveFormData(false);
    settings.setPluginState(WebSettings.PluginState.ON);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    webView.setVerticalScrollBarEnabled(true);
    //和js交互
    webView.addJavascriptInterface(new JsBridge(), "imagelistner");
    // "imagelistner" and "jsAndroid" are the window properties the injected scripts call, so
    // renaming either side breaks image taps or link routing.
    webView.addJavascriptInterface(new JsBridge(), "jsAndroid");

    WebViewClient webViewClient = new WebViewClient() {
      @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
      }

      // Scripts are injected here because they walk the finished document; images or links added
      // to the page after this point get no handlers.
      @Override public void onPageFinished(WebView view, String url) {
        // Measuring with UNSPECIFIED specs asks the WebView for its unconstrained size before the
        // scripts run.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        webView.measure(w, h);
        addImageClickListner(webView);
        addUrlClickListener(webView);
        closeWaveProgress();
      }
    };

    webView.setWebViewClient(webViewClient);
  }

  private void addImageClickListner(WebView mWebView) {
    // Assigns an onclick to each img element that passes the image's src to JsBridge.openImage.
    mWebView.loadUrl("javascript:(function(){"
        + " var objs = document.getElementsByTagName(\"img\"); "
        + "if  (typeof(objs) == \"object\") {"
        + "for(var i=0;i<objs.length;i++)  "
        + "{"
        + "    objs[i].onclick=function() "
        + "    {"
        + "          window.imagelistner.openImage(this.src);  "
        + "    }  "
        + "}"
        + " }"
        + "})()");
  }

  private void addUrlClickListener(WebView mWebView) {
    // Defines next(), which copies each anchor's href into its value property and replaces the
    // href with javascript:void(0), so a tap no longer navigates inside the WebView but hands the
    // original link to JsBridge.onNextPage; the second loadUrl must follow to actually run next().
    mWebView.loadUrl("javascript: function next(){"
        + "var href=document.getElementsByTagName(\"a\");"
        + "for(var i=0;i<href.length;i++){"
        + "var a=document.getElementsByTagName(\"a\")[i];"
        + "a.onclick=function(){"
        + "window.jsAndroid.onNextPage(this.value);"
        + "};a.value=a.href;"
        + "a.href=\"javascript:void(0)\";}}");
    mWebView.loadUrl("javascript:next()");
  }

  @Override protected void loadUrl() {
    // An empty url leaves the WebView without a page.
    if (!TextUtils.isEmpty(url)) {
      webView.loadUrl(url);
    }
  }

  class JsBridge {
    @JavascriptInterface public void openImage(String img) {
      if (StringUtil.isNotEmpty(img)) {
        // Opens the viewer with a one-element array at index 0, so only the tapped image is shown;
        // empty src values are ignored.
        PhotoActivity.openPhotoAlbum(BaseActivity.getForegroundActivity(), new String[] { img }, null, 0);
      }
    }

    // 资讯内部跳转
    @JavascriptInterface public void onNextPage(String url) {
      // Receives the original href that next() saved in the anchor's value and opens it in-app
      // with an empty title.
      UrlRouter.openLinkWithTitle(ConsultDetailActivity.this, url, "", "资讯内部");
    }
  }

  @Override public void onResume() {
    super.onResume();
    // webView.onResume() runs only after this activity itself paused it, as tracked by isOnPause
    // from onPause.
    if (isOnPause) {
      if (webView != null) {
        webView.onResume();
      }
      isOnPause = false;
    }

    if (orientationEventListener != null && orientationEventListener.canDetectOrientation()) {
      orientationEventListener.enable();
    }
    // The player's media interface is set through a static call on every resume, before any
    // playback restarts.
    JZVideoPlayer.setMediaInterface(new JzMediaInterface());
  }

  @Override public void onPause() {
    super.onPause();

    if (orientationEventListener != null && orientationEventListener.canDetectOrientation()) {
      orientationEventListener.disable();
    }
    // A playing or paused video is released here; one left in the auto-complete state is released
    // in onDestroy instead.
    if (VideoPlayerManager.getCurrentPlayer() != null) {
      if (VideoPlayerManager.getCurrentPlayer().currentState != JZCustomVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
        JZCustomVideoPlayer.releaseAllVideos();
      }
    }

    if (webView != null) {
      webView.onPause();
      isOnPause = true;
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();

    if (webView != null) {
      webView.stopLoading();
    }
    if (VideoPlayerManager.getCurrentPlayer() != null) {
      if (VideoPlayerManager.getCurrentPlayer().currentState == JZCustomVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
        JZCustomVideoPlayer.releaseAllVideos();
      }
    }
    isCanShare = true;

    if (!TextUtils.isEmpty(topicName)) {
      JSONObject jsonObject = new JSONObject();
      // If building the JSON or the track call throws, the end event is simply not sent.
      try {
        jsonObject.put("jingxuan_name", topicName);
        TrackTime.trackEnd("cardTime_new", jsonObject);
      } catch (Exception ex) {}
    }
  }

  @Override public boolean isNeedEventBus() {
    return true;
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onShareEvent(ShareConsultEvent shareConsultEvent) {
    if (freshItem != null) {
      ShareUtils.shareFreshItem(this, freshItem, true);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onCommentSucess(PublishResult publishResult) {
    // A null result or a zero score queues no toast.
    if (publishResult != null && publishResult.getScore() != 0) {
      TodayCoinToast.enqueueTodayCoin(this, publishResult.getScore(),
          UIUtils.getString(R.string.publish_comment_gold));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onShareSucess(ShareOutSuccessEvent shareOutSuccessEvent) {
    // EventBus delivers the event to every registered subscriber, so the activity check keeps
    // other open screens from also showing the reward.
    if (shareOutSuccessEvent.getActivity() == this) {
      ApiManager.getInstance().showScoreReward(this, "SHARE", true);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onBanWord(BanWordEvent errorEvent) {
    if (errorEvent != null) {
      alertWarn(errorEvent.getErrMsg());
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      // Request codes 1 and 2 both show the same success toast; any other code or a non-OK result
      // shows nothing.
      switch (requestCode) {
        case 1:
        case 2:
          ToastUtils.showToast(this, "分享成功");
          break;
      }
    }
  }

  @Override public void onClick(View v) {
    super.onClick(v);
    if (v.getId() == R.id.wechat_circle) {
      // Sharing proceeds only when LoginV6Helper.checkAuthOnTopActivity() returns false.
      if (!LoginV6Helper.checkAuthOnTopActivity()) {
        shareCallback(Wechat.NAME);
      }
    } else if (v.getId() == R.id.qzone_room) {
      if (!LoginV6Helper.checkAuthOnTopActivity()) {
        shareCallback(QZone.NAME);
      }
    } else if (v.getId() == R.id.consult_video_back) {
      // In fullscreen the back button leaves fullscreen through the player instead of closing the
      // activity.
      if (jzVideoPlayerStandard != null && jzVideoPlayerStandard.currentScreen == JZCustomVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
        JZVideoPlayer.backPress();
      } else {
        finish();
      }
    }
  }

  /**
   * Does nothing without a freshItem; only a completed share triggers the score-reward prompt,
   * while errors and cancellations are dropped.
   */
  private void shareCallback(String platName) {
    if (freshItem != null) {
      ShareUtils.shareFreshItemToPlatform(this, platName, freshItem, new PlatformActionListener() {
        @Override public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
          ApiManager.getInstance().showScoreReward(ConsultDetailActivity.this, "SHARE", true);
        }

        @Override public void onError(Platform platform, int i, Throwable throwable) {

        }

        @Override public void onCancel(Platform platform, int i) {

        }
      });
    }
  }

  @Override public void onBackPressed() {
    // The player gets the back press first; when it returns true it has consumed the press and the
    // activity stays open.
    if (JZCustomVideoPlayer.backPress()) {
      return;
    }
    super.onBackPressed();
  }
}
