/*
 * Shows one help-center article. The post id arrives in the fragment arguments; onViewCreated sets
 * up the WebView and click listeners, then requests the post detail from HelpCenterApi. On success
 * the title goes into the TextView, and the body HTML is loaded into the WebView after a default
 * style block is added and image width and height attributes are stripped. On failure the message
 * is shown with alertWarn, and both callback paths post their work to the main thread. Links
 * tapped in the article go to other apps through IntentWebViewClient, and the two buttons open
 * feedback or the chat screen.
 */
package com.belnevia.solrifen.plus.ui.kf5.faqdetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kf5.sdk.helpcenter.entity.HelpCenterDetail;
import com.kf5.sdk.helpcenter.entity.Post;
import com.kf5.sdk.system.entity.Result;
import com.kf5.sdk.system.internet.HttpRequestCallBack;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;

import java.util.HashMap;
import java.util.Map;

import unnamed.HelpCenterApi;
import unnamed.IntentUtils;
import unnamed.UrlRouter;

/**
 * 【帮助中心】常见问题详情界面
 */
public class FAQDetailFragment extends MvpFragment implements View.OnClickListener {
    @BindView(R.id.kf5_detail_title)
    TextView kf5DetailTitle;
    @BindView(R.id.kf5_detail_content)
    WebView kf5DetailContent;
    @BindView(R.id.faq_feed_back)
    TextView faqFeedBack;
    @BindView(R.id.linear_manual_customer_service)
    LinearLayout linearManualCustomerService;

    /**
     * Article id read from the "id" argument. It stays null when the fragment was built without
     * arguments and is sent to the request as it is.
     */
    String postId;
    /**
     * Prepended to article bodies that do not already start with their own style block. It caps
     * image width so pictures fit the single-column layout.
     */
    public static final String WEB_STYLE =
            "<style>* " + "{font-size:18px;line-height:30px;} p {color:#6C6C6C;} a {color:#333333;}" + " img {max-width:310px;} " + "pre " + "{font-size:9pt;line-height:12pt;border:1px solid #ddd;border-left:5px solid #6CE26C;background:#f6f6f6;padding:5px;}" + "</style>";

    public FAQDetailFragment() {
    }

    /**
     * Stores the id under the "id" key that onViewCreated reads back, so the value survives when
     * the framework re-creates the fragment.
     */
    public static FAQDetailFragment newInstance(String post_id) {
        FAQDetailFragment fragment = new FAQDetailFragment();
        Bundle args = new Bundle();
        args.putString("id", post_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            postId = getArguments().getString("id");
        }
        kf5DetailTitle.getPaint().setFakeBoldText(true);
        // initWidget must run before getPostDetai so the WebView settings and client are in place
        // when the HTML is loaded.
        initWidget();
        initListener();
        getPostDetai();
    }

    @Override
    public void inject() {

    }

    private void initListener() {
        faqFeedBack.setOnClickListener(this);
        linearManualCustomerService.setOnClickListener(this);
    }

    /**
     * Sends post_id to the help-center API. The view updates in both callbacks go through
     * UIUtils.runInMainThread because Android views may only be touched on the main thread.
     */
    private void getPostDetai() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("post_id", postId);
        HelpCenterApi.getInstance().requestPostDetail(paramsMap, new HttpRequestCallBack() {

            @Override
            public void onSuccess(final String response) {
                UIUtils.runInMainThread(new Runnable() {

                    @Override
                    public void run() {
                        Result<HelpCenterDetail> result = null;
                        try {
                            result = Result.fromJson(response, HelpCenterDetail.class);
                            // Only a response with code 0, non-null data and a non-null post is
                            // rendered. Any other result leaves the screen empty without a
                            // warning, and a parse or rendering exception is only printed.
                            if (result != null && result.getCode() == 0 && result.getData() != null && result.getData().getPost() != null) {
                                Post post = result.getData().getPost();
                                kf5DetailTitle.setText(post.getTitle());
                                String html = post.getContent();
                                // Leading whitespace is ignored, so "
                                // <style>p{}</style><p>Hi</p>" keeps its own style, while
                                // "<p>Hi</p>" becomes WEB_STYLE + "<p>Hi</p>".
                                if (!html.trim().startsWith("<style>")) {
                                    html = WEB_STYLE + post.getContent();
                                }
                                // 去掉图片自带的宽高，按样式自适应
                                html = html.replaceAll("(<img[^>]*?)\\s+width\\s*=\\s*[^\\s>]+", "$1");
                                // Example: <img src="a.png" width="600" height="400"> becomes <img
                                // src="a.png" height="400"> after the width pass and <img
                                // src="a.png"> after this one, because $1 keeps the tag text
                                // before the attribute.
                                html = html.replaceAll("(<img[^>]*?)\\s+height\\s*=\\s*[^\\s>]+", "$1");
                                kf5DetailContent.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                UIUtils.runInMainThread(new Runnable() {

                    @Override
                    public void run() {
                        // The API's failure message is passed unchanged to the inherited
                        // alertWarn.
                        alertWarn(msg);
                    }
                });
            }
        });
    }

    /**
     * Prepares the WebView for static display with zoom off, JavaScript and script-opened windows
     * off, and a single-column layout. It also removes the searchBoxJavaBridge_ interface and
     * installs the link-forwarding client.
     */
    private void initWidget() {
        WebSettings webSettings = kf5DetailContent.getSettings();
        webSettings.setBuiltInZoomControls(false);// 不显示缩放按钮
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);// 开启缓存
        webSettings.setLoadsImagesAutomatically(true);//自动加载图片
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(false);// 不支持脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);// 不支持通过JS打开新窗口
        kf5DetailContent.removeJavascriptInterface("searchBoxJavaBridge_");
        kf5DetailContent.setWebViewClient(new IntentWebViewClient());
    }

    /**
     * Dispatches by view id: the feedback text opens the feedback screen with type
     * "complete_status", and the customer-service row opens the chat.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.faq_feed_back) {
            UrlRouter.openFeedBackWithType(getActivity(), "complete_status");
        } else if (view.getId() == R.id.linear_manual_customer_service) {
            UrlRouter.openKf5Chat(getActivity());
        }
    }

    /**
     * Sends every link tapped in the article out of the WebView as an ACTION_VIEW intent for the
     * parsed URL.
     */
    class IntentWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                Intent intent = new Intent();
                Uri uri = Uri.parse(url);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                // The intent is started only when some activity can handle it; otherwise the tap
                // does nothing.
                if (IntentUtils.isIntentAvailable(mActivity, intent)) {
                    FAQDetailFragment.this.startActivity(intent);
                }
                // Returning true stops the WebView from navigating, so the article stays on
                // screen. The false returned after an exception lets the WebView load the link
                // itself.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_faq_detail;
    }
}
