// Stand-in for the Mudu live player's WebView (not served by a registry): an X5 WebView that shows page videos full screen in a given layout.
package tv.mudu.plyer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;

/** A WebView for live pages with JavaScript on; a page's full-screen video goes into the full view. */
public class WebView extends com.tencent.smtt.sdk.WebView {
    private FrameLayout fullView;

    public WebView(Context context) {
        super(context);
        init();
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            private IX5WebChromeClient.CustomViewCallback callback;

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                if (fullView == null) {
                    customViewCallback.onCustomViewHidden();
                    return;
                }
                callback = customViewCallback;
                fullView.removeAllViews();
                fullView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                fullView.setVisibility(View.VISIBLE);
                WebView.this.setVisibility(View.GONE);
            }

            @Override
            public void onHideCustomView() {
                if (fullView != null) {
                    fullView.removeAllViews();
                    fullView.setVisibility(View.GONE);
                }
                WebView.this.setVisibility(View.VISIBLE);
                if (callback != null) {
                    callback.onCustomViewHidden();
                    callback = null;
                }
            }
        });
    }

    /** The layout that holds a page's video while it plays full screen. */
    public void setFullView(FrameLayout fullView) {
        this.fullView = fullView;
    }
}
