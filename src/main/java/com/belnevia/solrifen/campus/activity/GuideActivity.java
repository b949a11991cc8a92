/*
 * Shows a three-page intro banner with indicator dots, plus either a login or an experience button
 * chosen from the cached "is_login" flag; the enter area appears only on the last page. Page
 * changes from MyScrollLayout flow into setCurPoint, which moves the dot highlight and keeps
 * mCurSel in step with the scroller. Login opens the login page, and experience hands control to
 * SystemBootManager.bootGuide. When started with forwardLogin true, init routes at once through
 * chooseTenantInfo. It picks between the packaged tenant, school selection, a direct
 * IdsLoginActivity start and a presenter lookup, finishing this activity when asked.
 */
package com.belnevia.solrifen.campus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemBootManager;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.BaseCommActivity;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.campus.mvp.presenter.app.GuidePresenter;
import com.belnevia.solrifen.campus.mvp.view.app.IGuideView;
import com.belnevia.solrifen.widget.guide.MyScrollLayout;
import com.belnevia.solrifen.widget.guide.OnViewChangeListener;

import unnamed.ImageLoader;

public class GuideActivity extends BaseCommActivity<GuidePresenter> implements View.OnClickListener, IGuideView {

    /**
     * Values for mClickType, which is passed on to the presenter and to SchoolSelectActivity; this
     * class itself only ever sets CLICK_TYPE_LOGIN.
     */
    public static final int CLICK_TYPE_LOGIN = 1;// 登录
    public static final int CLICK_TYPE_RANDOM_LOOK = 2;// 随便看看
    public static final int CLICK_TYPE_VISITOR_CHANGE = 3;// 游客点击切换学校
    public static final int CLICK_TYPE_SCHOOL_LOGIN = 4;// 直接点击登录
    public static final int CLICK_TYPE_ADD_IDENTITY = 5;// 添加身份
    public static final int CLICK_TYPE_AUTH_BIND = 6;// 统一身份认证绑定
    public static final int CLICK_TYPE_IDENTITY_BIND = 7;// 身份信息绑定

    /**
     * One banner page and one dot per drawable; the array's length sets the page count and the
     * valid index range in setCurPoint.
     */
    public Integer[] RES_IDS = {R.drawable.app_introduce_01,
            R.drawable.app_introduce_02, R.drawable.app_introduce_03};
    private LinearLayout llBannerPoint;
    private MyScrollLayout bannerScroll;
    private LinearLayout guideEnterRelative;
    private TextView tvLogin;
    private TextView tvExperience;
    /**
     * Index of the highlighted dot and current page; starts at the first page.
     */
    private int mClickType = CLICK_TYPE_LOGIN;
    private int mCurSel = 0;
    /**
     * Set in onStart to the most recently started instance, and never cleared in this class.
     */
    public static GuideActivity mInstance;

    @Override
    public Class<GuidePresenter> getPresenterClass() {
        return GuidePresenter.class;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // forwardLogin skips the banner flow and finishes this activity once routing is done;
        // mClickType is still CLICK_TYPE_LOGIN at this point.
        if (getIntent().getBooleanExtra("forwardLogin", false)) {
            chooseTenantInfo(true);
        }
    }

    @Override
    public void initView() {
        bannerScroll = (MyScrollLayout) findViewById(R.id.bannerScroll);
        llBannerPoint = (LinearLayout) findViewById(R.id.bannerPoint);
        guideEnterRelative = (LinearLayout) findViewById(R.id.guideEnterRelative);
        tvExperience = (TextView) findViewById(R.id.tv_experience);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(this);
        tvExperience.setOnClickListener(this);
    }

    @Override
    public void checkIsLogin() {
        // Exactly one of the two buttons is visible. A cached login (false when absent) shows
        // experience; otherwise login shows.
        if (CacheFactory.loadSpCache("is_login", boolean.class, false)) {
            tvLogin.setVisibility(View.GONE);
            tvExperience.setVisibility(View.VISIBLE);
        } else {
            tvLogin.setVisibility(View.VISIBLE);
            tvExperience.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        mInstance = this;
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                mClickType = CLICK_TYPE_LOGIN;
                PageHelper.openLoginPage();
                break;
            case R.id.tv_experience:
                SystemBootManager.getInstance().bootGuide(SystemBootManager.GUIDE_PAGE_CLOSE, this);
                break;
        }
    }

    private void chooseTenantInfo(final boolean finishActivity) {
        // Packaged single-tenant builds ignore the tenantId extra and always look up the app's own
        // tenant. Finishing waits for the presenter's loadFinish.
        if (ModuleCommImpl.getInstance().isPackageAlone()) {
            String appTenantId = ModuleCommImpl.getInstance().getTenantId();
            mPresenter.selectTenantInfo(mClickType, appTenantId, new GuidePresenter.LoadListener() {
                @Override
                public void loadFinish() {
                    if (finishActivity) {
                        finish();
                    }
                }
            });
        } else {
            String tenantId = getIntent().getStringExtra("tenantId");
            // When no tenant is given (null or empty), school selection opens with the click type
            // and, if asked, this activity finishes at once.
            if (TextUtils.isEmpty(tenantId)) {
                SchoolSelectActivity.openSchoolSelect(this, mClickType);
                if (finishActivity) {
                    finish();
                }
            } else {
                TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
                // Same tenant as the one already loaded, e.g. extra "12" and current id "12":
                // IdsLoginActivity starts directly with that tenant's join type and name, skipping
                // the lookup. A null current tenant or a different id falls through to the
                // presenter.
                if (tenantInfo != null && tenantId.equals(tenantInfo.id)) {// 学校未切换
                    Intent intent = new Intent(this, IdsLoginActivity.class);
                    intent.putExtra("loginType", tenantInfo.joinType);
                    intent.putExtra("loginName", tenantInfo.name);
                    startActivity(intent);
                    if (finishActivity) {
                        finish();
                    }
                } else {
                    // For a different school, the presenter selects the new tenant, and the
                    // activity finishes only after loadFinish.
                    mPresenter.selectTenantInfo(mClickType, tenantId, new GuidePresenter.LoadListener() {
                        @Override
                        public void loadFinish() {
                            if (finishActivity) {
                                finish();
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void initViewConfig() {
        initBanner();
    }

    /**
     * Pages and dots are built in the same loop, so child i of the dot row matches page i of the
     * scroller.
     */
    private void initBanner() {
        int imageSize = RES_IDS.length;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // One LayoutParams object, with 3dp side margins, is shared by every dot.
        LinearLayout.LayoutParams pointViewParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < imageSize; ++i) {
            ImageView bannerImageView = new ImageView(this);
            bannerImageView.setLayoutParams(layoutParams);
            bannerImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageLoader.with(this).load(RES_IDS[i]).into(bannerImageView);
            bannerScroll.addView(bannerImageView);
            ImageView pointView = new ImageView(this);
            pointViewParams.leftMargin = UIUtils.dip2px(3);
            pointViewParams.rightMargin = UIUtils.dip2px(3);
            pointView.setLayoutParams(pointViewParams);
            // Only the first dot starts with the selected image. All dots start disabled, and the
            // one at mCurSel is enabled after the loop.
            if (i == 0) {
                pointView.setImageResource(R.drawable.img_divider_select_yes);
            } else {
                pointView.setImageResource(R.drawable.img_divider_select_no);
            }
            pointView.setEnabled(false);
            llBannerPoint.addView(pointView);
        }
        llBannerPoint.getChildAt(mCurSel).setEnabled(true);
        bannerScroll.setPageSize(imageSize);
        // Scroller page changes drive the dot state through setCurPoint.
        bannerScroll.SetOnViewChangeListener(new OnViewChangeListener() {
            @Override
            public void OnViewChange(int position) {
                setCurPoint(position);
            }
        });
    }

    private void setCurPoint(int index) {
        // Ignores indexes outside the banner, e.g. -1 or 3 with three pages, and repeats of the
        // current page.
        if (index < 0 || index > RES_IDS.length - 1 || mCurSel == index) {
            return;
        }
        // The old dot is switched off before the new one is switched on, so exactly one dot shows
        // as selected. setPosition then moves the scroller to the same page.
        llBannerPoint.getChildAt(mCurSel).setEnabled(false);
        ((ImageView) llBannerPoint.getChildAt(mCurSel)).setImageResource(R.drawable.img_divider_select_no);
        llBannerPoint.getChildAt(mCurSel).requestLayout();
        llBannerPoint.getChildAt(index).setEnabled(true);
        llBannerPoint.getChildAt(index).requestLayout();
        ((ImageView) llBannerPoint.getChildAt(index)).setImageResource(R.drawable.img_divider_select_yes);
        bannerScroll.setPosition(index);
        mCurSel = index;
        // Index 2 is the last of the three pages. The enter area shows there, and on pages 0 and 1
        // it is INVISIBLE, still taking its space.
        if (mCurSel == 2) {
            guideEnterRelative.setVisibility(View.VISIBLE);
        } else {
            guideEnterRelative.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_guide;
    }

}
