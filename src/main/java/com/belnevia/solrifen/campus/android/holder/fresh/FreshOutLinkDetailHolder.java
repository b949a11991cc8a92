/*
 * Shows a post that links to an outside page: a WebView displays the link, and a toolbar shows the
 * comment count, the like state and a menu with delete for the post's owner. setInfo stores the
 * URL and post id, loads the page and starts getFresh, which fetches the post on a background pool
 * and passes it to setData on the main thread. setInfo uses mWebView, so initViewConfig must run
 * before it. like and deleteFresh use the BizProtocol that getFresh creates and post their results
 * back to the main thread. onDestroy tears the WebView down.
 */
package com.belnevia.solrifen.campus.android.holder.fresh;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.ui.view.widget.IosStyleSheetDialog;
import com.module.basis.ui.view.widget.ProgressWheel;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.config.HttpUrlManger;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.net.BizProtocol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CollectionUtils;

/**
 * 微博外链
 */
public class FreshOutLinkDetailHolder extends BaseHolder<FreshItem> implements View.OnClickListener {

    @Override
    protected int getViewLayout() {
        return R.layout.holder_fresh_out_link_detail;
    }


    /**
     * Set by setInfo; loaded into the WebView.
     */
    private String      mUrl;
    /**
     * Set by setInfo; used to fetch, like and delete the post and to build the comment page URLs.
     */
    private String      mFreshId;
    private WebView     mWebView;
    private TextView    mTvCommentSize;
    private ImageView   mIvLike;
    private ProgressWheel mProgress;
    private View        mMoreBtn;
    /**
     * Looks up the same id as mIvLike, so both fields refer to one view; this one receives clicks.
     */
    private ImageView   mIvLikeBtn;

    /**
     * Built only when mMenuItems is non-empty, so it stays null for posts the user does not own.
     */
    private IosStyleSheetDialog mSheetDialog;
    /**
     * Rebuilt on each refreshView: it holds the delete item only for the owner and is empty
     * otherwise.
     */
    private List<String>        mMenuItems;

    @Override
    protected void initViewConfig() {
        mTvCommentSize = (TextView) findViewById(R.id.tv_comment_size);

        mIvLike = (ImageView) findViewById(R.id.iv_like);

        // The progress view's id comes from the library module's resources rather than the app's.
        mProgress = (ProgressWheel) findViewById(com.module.basis.R.id.progress);

        mWebView = (WebView) findViewById(R.id.loginWebView);

        findViewById(R.id.tv_add_comment).setOnClickListener(this);
        findViewById(R.id.rl_comment).setOnClickListener(this);

        mMoreBtn = findViewById(R.id.iv_more);
        mMoreBtn.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        mIvLikeBtn = (ImageView) findViewById(R.id.iv_like);
        mIvLikeBtn.setOnClickListener(this);

        WebSettings webSettings = mWebView.getSettings();

        /**
         * 设置是否支持缩放
         */
        webSettings.setBuiltInZoomControls(false);

        /**
         * 设置是否允许JavaScript脚本运行，默认为false。
         * 设置true时，会提醒可能造成XSS漏洞
         */
        webSettings.setJavaScriptEnabled(true);

        // Honours the page's own viewport tag.
        webSettings.setUseWideViewPort(true);

        // Without overview mode, pages are not zoomed out to fit the screen width.
        webSettings.setLoadWithOverviewMode(false);

        webSettings.setDefaultTextEncodingName("utf-8");

        // Passwords and form input typed into the linked page are not stored.
        webSettings.setSavePassword(false);

        webSettings.setSaveFormData(false);

        mWebView.setVerticalScrollBarEnabled(true);

        WebViewClient viewClient = new WebViewClient() {

            // The spinner shows while a page loads; on finish it becomes INVISIBLE, which keeps
            // its layout space.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mProgress != null) {
                    mProgress.setVisibility(View.VISIBLE);
                }
            }

            public void onPageFinished(WebView view, String url) {
                if (mProgress != null) {
                    mProgress.setVisibility(View.INVISIBLE);
                }
            }
        };
        mWebView.setWebViewClient(viewClient);

    }

    /**
     * Starts the page load and the post fetch together; the page does not wait for the post data.
     */
    private void initData() {
        mWebView.loadUrl(mUrl);
        getFresh();
    }


    private void deleteFresh() {
        LoginUserInfo userInfo = SystemManager.getInstance().getLoginUserInfo();
        // Only the post's author may delete; the null checks come first so getId is never called
        // on missing data or login info.
        if (data == null || data.user == null || userInfo == null || !data.user.getId().equals(userInfo.id)) {
            MessageManager.showMessage("您无权删除");
            return;
        }
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread and passes the post's reward coins along with its id.
                final boolean result = mBizProtocol.deleteFresh(mFreshId, data.rewardCoin);

                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success, the detail screen is closed by finishing the foreground
                        // activity, then a success message is shown.
                        if (result) {
                            BaseActivity activity = BaseActivity.getForegroundActivity();
                            activity.finish();
                            MessageManager.showMessage("删除成功！", MessageManager.SingleMessageType.SUCCESS);

                        } else {
                            MessageManager.showMessage("删除失败！");
                        }
                    }
                });
            }
        });
    }

    public void getFresh() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // Each fetch creates a new protocol object and replaces the shared field that like
                // and deleteFresh read.
                mBizProtocol = new BizProtocol();
                final FreshItem item = mBizProtocol.getFreshDetail(mFreshId);
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Views may only be touched on the main thread, so the fetched item is
                        // handed over there.
                        setData(item);
                    }
                });
            }
        });
    }


    @Override
    public void refreshView() {
        if (data != null) {
            // Clamps the count to 0..99, so 150 shows "99" and -3 becomes 0, which hides the
            // badge.
            int i = data.getCommentNum();
            if (i < 0) {
                i = 0;
            } else if (i > 99) {
                i = 99;
            }
            mTvCommentSize.setVisibility(i > 0 ? View.VISIBLE : View.INVISIBLE);

            mTvCommentSize.setText(String.valueOf(i));

            mIvLike.setImageResource(data.isLike ? R.drawable.like_high_3x : R.drawable.like_normal_3x);

            /**
             * 我发布的微博才显示删除
             */

            LoginUserInfo userInfo = SystemManager.getInstance().getLoginUserInfo();
            // Repeats the owner test from deleteFresh and also requires an active login.
            if (SystemManager.getInstance().isLogin() && data != null && data.user != null && userInfo != null && data.user.getId().equals(userInfo.id)) {
                mMenuItems = Arrays.asList("删除");
            } else {
                mMenuItems = new ArrayList<>();
            }

            if (mMenuItems.size() == 0) {
                mMoreBtn.setVisibility(View.GONE);
            } else {
                // The delete action is rechecked when the item is picked, because the login state
                // may have changed since the menu was built.
                mSheetDialog = new IosStyleSheetDialog(mMenuItems, null, new IosStyleSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The dialog's item numbers are treated as starting at 1, so which = 1
                        // selects mMenuItems.get(0).
                        switch (mMenuItems.get(which - 1)) {
                            case "删除":
                                if (!SystemManager.getInstance().isLogin()) {
                                    PageHelper.openLoginPage();
                                } else {
                                    deleteFresh();
                                }
                                break;
                        }
                    }
                });
            }
        }
    }

    private BizProtocol mBizProtocol;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                BaseActivity activity = BaseActivity.getForegroundActivity();
                activity.finish();
            }
            break;
            case R.id.iv_like:
                if (!SystemManager.getInstance().isLogin()) {
                    PageHelper.openLoginPage();
                } else {
                    like();
                }
                break;
            case R.id.tv_add_comment: {
                // Builds the comment page URL from the app page base plus the post id; for id "42"
                // it is base + "/comment/42".
                BrowsePageActivity.open("", HttpUrlManger.appPageBasisUrl() + "/comment/" + mFreshId, true, "");
            }
            break;
            case R.id.rl_comment: {
                BrowsePageActivity.open("", HttpUrlManger.appPageBasisUrl() + "/fresh/" + mFreshId, true, "");
            }
            break;
            case R.id.iv_more: {
                if (!SystemManager.getInstance().isLogin()) {
                    PageHelper.openLoginPage();
                } else {
                    // The dialog is shown only when the menu has items, which is also the only
                    // case where mSheetDialog was built.
                    if (!CollectionUtils.isEmpty(mMenuItems)) {
                        mSheetDialog.show();
                    }
                }
            }
            break;
        }
    }

    /**
     * Toggles the like on the server and updates the icon to the confirmed state.
     */
    private void like() {
        if (data == null) {
            return;
        }
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // The action is taken from the current state when the task runs: a liked post
                // sends "UNDO", an unliked one sends "DO".
                final String action = data.isLike ? "UNDO" : "DO";
                final boolean result = mBizProtocol.likeFresh(action, mFreshId);
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The state flips only if the call succeeded; for example, unliked with a
                        // true result becomes liked and shows the highlighted icon.
                        data.isLike = result ? !data.isLike : data.isLike;
                        mIvLike.setImageResource(data.isLike ? R.drawable.like_high_3x : R.drawable.like_normal_3x);
                    }
                });
            }
        });
    }

    /**
     * 外链需要的参数 url
     * 微博需要的参数 freshId
     * 初始化数据
     *
     * @param url
     * @param freshId
     */
    public void setInfo(String url, String freshId) {
        mUrl = url;
        mFreshId = freshId;
        initData();
    }

    /**
     * Hides the WebView, clears its history, form data and cache (disk files included, because
     * true is passed), drops its child views and destroys it; after this the WebView must not be
     * used again.
     */
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            // 删除历史记录
            mWebView.clearHistory();

            mWebView.clearFormData();
            mWebView.clearCache(true);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }
}
