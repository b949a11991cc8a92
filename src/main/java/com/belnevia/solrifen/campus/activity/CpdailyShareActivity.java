/*
 * Receives content shared from other apps and, for text or image shares, hands it on to the app's
 * publish page. A logged-in user gets the shared link copied to the clipboard and a browse page
 * opened on the publish URL. A guest is sent to the login page instead. The screen has no layout
 * of its own and always finishes right after onCreate.
 */
package com.belnevia.solrifen.campus.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.fragment.BaseFragment;
import com.belnevia.solrifen.campus.config.HttpUrlManger;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.manager.CacheFactory;

/**
 * 分享到cp 页面
 */
public class CpdailyShareActivity extends BaseActivity {

    @Override
    protected BaseFragment createFragment(final int position, final boolean needClearAll) {
        return null;
    }

    /**
     * 返回Activity视图Id
     */
    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // 分享过来的网页url
        String url = intent.getStringExtra(Intent.EXTRA_TEXT);
        // 分享过来网页标题
        String title = intent.getStringExtra(Intent.EXTRA_SUBJECT);
        // Overall this only accepts ACTION_SEND with a non-empty MIME type that starts with
        // "text/" or "image/".
        if (Intent.ACTION_SEND.equals(action) && type != null
                && !TextUtils.isEmpty(type)
                && ((!TextUtils.isEmpty(type)
                && type.startsWith("text/")) || (!TextUtils.isEmpty(type) && type.startsWith("image/")))) {
            if (CacheFactory.loadSpCache("is_login", boolean.class, false)) {//判断登录
                String link = null;
                // A subject that starts with "http" wins. Otherwise the text is used from its
                // first "http" onward, so "see https…" gives a link starting at "https".
                if (!TextUtils.isEmpty(title) && title.startsWith("http")) {
                    link = title;
                }
                if (TextUtils.isEmpty(link) && !TextUtils.isEmpty(url)
                        && (url.contains("http://") || url.contains("https://"))) {
                    int index = url.indexOf("http");
                    link = url.substring(index);
                }
                // The clipboard is written even when no link was found and link is still null.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("label", link);
                cmb.setPrimaryClip(clipData);
                BrowsePageActivity.open("发动态", HttpUrlManger.appPageBasisUrl()
                        + "/publish/from_share?from=share", true, "");
            } else {
                PageHelper.openLoginPage(); //跳转登录页面
            }
        }
        // Reached on every path, including intents that did not match.
        finish();
    }

    @Override
    public void init(final Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
    }

    @Override
    protected void executePageLogic() {
    }

}
