package com.belnevia.solrifen.plus.ui.youzan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belnevia.solrifen.R;

import org.aspectj.lang.JoinPoint;

/**
 * The coin-mall shop page ("url"): a web view that keeps shop links inside and hands other
 * schemes (phone, mail, app links) to the system. goBack steps back in the page history.
 */
public class WebViewFragment extends Fragment {

    public static final String URL = "url";

    WebView webView;
    ProgressBar progressBar;

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViewBody(this, inflater, container, savedInstanceState, null);
    }

    /** The body of onCreateView; the analytics advice, when woven in, calls it around the join point. */
    @SuppressLint("SetJavaScriptEnabled")
    public static View onCreateViewBody(final WebViewFragment fragment, LayoutInflater inflater, ViewGroup container,
                                                Bundle savedInstanceState, JoinPoint joinPoint) {
        View view = inflater.inflate(R.layout.fragment_youzan_web, container, false);
        fragment.webView = view.findViewById(R.id.web_view);
        fragment.progressBar = view.findViewById(R.id.progress_bar);
        WebSettings settings = fragment.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        fragment.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (RuntimeException e) {
                    // No app takes this link: stay on the page.
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (fragment.progressBar != null) {
                    fragment.progressBar.setVisibility(View.GONE);
                }
            }
        });
        String url = fragment.getArguments() != null ? fragment.getArguments().getString(URL)
                : fragment.getActivity() != null ? fragment.getActivity().getIntent().getStringExtra(URL) : null;
        if (!TextUtils.isEmpty(url)) {
            fragment.webView.loadUrl(url);
        }
        return view;
    }

    /** Steps back in the page history; false when there is nothing to go back to. */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
