/*
 * Builds a two-page home screen: a tab strip over a pager whose pages are the root views of a
 * recommend list holder and a newest list holder, plus a publish button that is gated on login.
 * initViewConfig wires everything up and must run before refreshList, which asks both page holders
 * to reload; refreshView does nothing here.
 */
package com.belnevia.solrifen.campus.android.holder.home;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.module.basis.ui.mvp.BaseCommHolder;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.android.mvp.presenter.home.AndroidHomePresenter;
import com.belnevia.solrifen.campus.android.mvp.view.home.IAndroidHomeView;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.fragment.base.FragmentConfigEnum;
import com.belnevia.solrifen.campus.manager.SystemManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机镜像首页
 */
public class AndroidHomeHolder extends BaseCommHolder<AndroidHomePresenter> implements IAndroidHomeView {

    private SlidingTabLayout mNav;
    private ViewPager mBody;

    private RecommendHolder mRecommendHolder;
    private NewHolder mNewHolder;


    public AndroidHomeHolder(AndroidHomePresenter mPresenter) {
        super(mPresenter);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_android_home;
    }

    @Override
    public void initViewConfig() {
        mNav = (SlidingTabLayout) findViewById(R.id.tl_nav);
        mBody = (ViewPager) findViewById(R.id.vp_body);

        // Pages are added in the same order as the tab titles below, so tab index 0 shows the
        // RecommendHolder view and index 1 shows the NewHolder view. Reordering one without the
        // other mismatches titles and pages.
        List<View> views = new ArrayList<>(2);

        mRecommendHolder = new RecommendHolder();
        views.add(mRecommendHolder.getRootView());

        mNewHolder = new NewHolder();
        views.add(mNewHolder.getRootView());


        mBody.setAdapter(new ViewPagerAdapter(views));

        mNav.setViewPager(mBody, new String[]{"推荐", "最新"});
        mNav.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        findViewById(R.id.iv_publish_fresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go straight to the publish page; anyone else is sent to the
                // login page instead.
                if (SystemManager.getInstance().isLogin()) {
                    PageHelper.open(FragmentConfigEnum.publish_fresh);

                } else {
                    PageHelper.openLoginPage();
                }
            }
        });
    }

    @Override
    public void refreshView() {

    }

    /**
     * 刷新数据
     */
    public void refreshList() {
        // Both holders are only created in initViewConfig, so calling this before it dereferences
        // null fields.
        mRecommendHolder.autoRefreshList();
        mNewHolder.autoRefreshList();
    }
}
