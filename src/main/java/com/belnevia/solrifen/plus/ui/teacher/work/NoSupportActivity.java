/*
 * Shows a screen whose continue button routes the URL from the url extra through
 * UrlRouter.handleMampUrl; the title bar's left button closes the screen.
 */
package com.belnevia.solrifen.plus.ui.teacher.work;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;
import com.belnevia.solrifen.plus.widget.OnBarClickListener;

import unnamed.UrlRouter;

public class NoSupportActivity extends MvpActivity {

    /**
     * Intent extra key under which callers pass the URL that onCreate reads.
     */
    public static final String URL = "url";

    private String pcurl;
    @BindView(R.id.id_apm_title_bar)
    ApmTitleBar titleBar;
    @BindView(R.id.tv_continue)
    TextView tvContinue;

    @Override
    public boolean isNeedStatusBarTransAndFullScreen() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_support);
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout; titleBar can only be used after this call.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        pcurl = intent.getStringExtra(URL);
        titleBar.setOnBarClickListener(new OnBarClickListener() {
            @Override
            public void onBarLeftClick() {
                finish();
            }

            @Override
            public void onBarRightClick() {

            }
        });
    }

    @Override
    public boolean isNeedFixStatusBar() {
        // True on API 19 (KITKAT) and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }


    @OnClick(R.id.tv_continue)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_continue:
                // A missing or empty URL makes the button do nothing.
                if (!TextUtils.isEmpty(pcurl)){
                    UrlRouter.handleMampUrl(this,pcurl);
                }
                break;
            default:
                break;
        }
    }
}
