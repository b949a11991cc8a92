/*
 * Shows an external link for a fresh item inside a Cordova-enabled screen that hosts a
 * FreshOutLinkDetailHolder. open() stores the URL and id in static fields, then starts this
 * activity from the foreground activity. initView reads those statics, so open must run before the
 * activity is created. The holder reloads its content in every onResume and is released in
 * onDestroy.
 */
package com.belnevia.solrifen.campus.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.fragment.BaseFragment;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.android.holder.fresh.FreshOutLinkDetailHolder;
import com.belnevia.solrifen.campus.mvp.base.CordovaActivity;

public class FreshOutLinkDetailActivity extends CordovaActivity {

    private FreshOutLinkDetailHolder mFreshOutLinkDetailHolder;

    /**
     * These are static so open() can hand values to the new instance without intent extras. A
     * later open() call replaces them for any instance created after it.
     */
    private static String mUrl;
    private static String mFreshId;

    public static void open(String url, String freshId) {
        // If either value is empty, open does nothing: no values are stored and no activity
        // starts.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.isEmpty(freshId)) {
            return;
        }
        mUrl = url;
        mFreshId = freshId;
        BaseActivity activity = BaseActivity.getForegroundActivity();
        Intent intent = new Intent(activity, FreshOutLinkDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getCordovaSize() {
        // Paired with needCordova returning true. createFragment returns null, so the only content
        // is the holder view added in initView.
        return 1;
    }

    @Override
    protected boolean needCordova() {
        return true;
    }

    @Override
    protected void executePageLogic() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_theme;
    }

    @Override
    public void initView() {
        mFreshOutLinkDetailHolder = new FreshOutLinkDetailHolder();
        mFreshOutLinkDetailHolder.setInfo(mUrl, mFreshId);

        FrameLayout view = (FrameLayout) findViewById(R.id.fl_fragment_container);
        view.addView(mFreshOutLinkDetailHolder.getRootView());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mFreshOutLinkDetailHolder != null) {
            // Reloads each time the screen returns to the foreground, not only on its first
            // display.
            mFreshOutLinkDetailHolder.getFresh();
        }
    }

    @Override
    protected BaseFragment createFragment(int position, boolean withAnim) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFreshOutLinkDetailHolder != null) {
            mFreshOutLinkDetailHolder.onDestroy();
        }
    }

}
