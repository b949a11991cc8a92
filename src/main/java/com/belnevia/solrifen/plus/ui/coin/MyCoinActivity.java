/*
 * Shows the user's coin balance above two swipeable tabs, the user's coin record and the wealth
 * ranking. initView finds the views, sets click handlers for back, rules and the headwear shop,
 * and fits the toolbar under the status bar. It shows the balance passed in the intent and then
 * asks UserApi.getStatistic for the current one. The tab fragments are kept in mFragments, shown
 * through MyCoinsAdapter, and labelled by titles in the same order. An app bar listener turns the
 * title and back icon white when expanded and black otherwise.
 */
package com.belnevia.solrifen.plus.ui.coin;

import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.CircleHomeActivity;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.api.UserApi;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.model.Statistic;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.UrlRouter;

public class MyCoinActivity extends MvpActivity {

    private UserApi userApi = ApiManager.getInstance().create(UserApi.class);

    private ImageView left_icon;//头部返回按钮
    private ImageView ivHeadMall;

    private TextView title_tv;

    private Toolbar toolbar;

    private TextView my_coin_num_tv;//我的财币数量

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager viewPager;

    /**
     * Balance passed in the launching intent under "score", or 0 when absent; it seeds both the
     * header text and MyCoinFragment.
     */
    private int score;

    /**
     * Indexes match mFragments: the first title labels MyCoinFragment, the second
     * CoinRankListFragment.
     */
    private String[] titles = {"我的今币记录", "财富排行榜"};
    private List<Fragment> mFragments = new ArrayList<>();
    private MyCoinsAdapter mMyCoinsAdapter;

    @Override
    public void initView() {

        left_icon = (ImageView) findViewById(R.id.left_icon);
        ivHeadMall = (ImageView) findViewById(R.id.iv_head_mall);
        if (SystemManager.getInstance().isStudent()) {//教师登录屏蔽头饰店
            ivHeadMall.setVisibility(View.VISIBLE);
        } else {
            ivHeadMall.setVisibility(View.GONE);
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title_tv = (TextView) findViewById(R.id.title_tv);

        findViewById(R.id.left_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.st_tab);

        my_coin_num_tv = (TextView) findViewById(R.id.my_coin_num_tv);

        //财币规则
        findViewById(R.id.my_coin_rule_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UrlRouter.openCoinRules();
            }
        });

        //头饰商城
        ivHeadMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler checks the student role again and also requires
                // LoginV6Helper.isAuth, returning without action when that is false.
                if(SystemManager.getInstance().isStudent()) {//教师登录屏蔽头饰店
                    if (!LoginV6Helper.isAuth()) {
                        return;
                    }
                    UrlRouter.openHeadWear(MyCoinActivity.this);
                }
            }
        });

        // Above KitKat, the toolbar is made taller by the status bar height and padded down by the
        // same amount, so its 48dp content sits below the status bar. For example, 48dp at density
        // 3 plus a 72px status bar gives a height of 216px with 72px of top padding.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // Looks up the platform's status bar height dimension by name. A non-positive id means
            // it was not found, and the app's own status_bar_height dimension is used instead.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId <= 0) {
                resourceId = R.dimen.status_bar_height;
            }
            // -1 is MATCH_PARENT for the width; pin mode keeps the toolbar fixed while the app bar
            // collapses.
            CollapsingToolbarLayout.LayoutParams lp = new CollapsingToolbarLayout.LayoutParams(-1, UIUtils.dip2px(48.0F) + getResources().getDimensionPixelSize(resourceId));
            lp.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
            toolbar.setLayoutParams(lp);
            toolbar.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        if(getIntent() != null){
            score = getIntent().getIntExtra("score",0);
        }

        // Shown right away so the header is not blank while refreshCoin's request is pending.
        my_coin_num_tv.setText(score+"");

        // Its response later overwrites the header text with the server's score; MyCoinFragment
        // still receives the intent value.
        refreshCoin();

        // Cleared first so the list holds exactly the two tab fragments even if initView runs
        // again.
        mFragments.clear();
        mFragments.add(new MyCoinFragment(score));
        mFragments.add(new CoinRankListFragment());
        mMyCoinsAdapter = new MyCoinsAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(mMyCoinsAdapter);
        mSlidingTabLayout.setViewPager(viewPager, titles);

        AppBarLayout mAppBarLayout = (AppBarLayout) findViewById(R.id.mAppBarLayout);
        mAppBarLayout.addOnOffsetChangedListener(new CircleHomeActivity.AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

                // Only EXPANDED gets white; COLLAPSED and any in-between state both use black.
                if (state == State.EXPANDED) {
                    title_tv.setTextColor(Color.parseColor("#ffffff"));
                    left_icon.setColorFilter(Color.parseColor("#ffffff"));
                } else if (state == State.COLLAPSED) {
                    title_tv.setTextColor(Color.parseColor("#000000"));
                    left_icon.setColorFilter(Color.parseColor("#000000"));
                } else {
                    title_tv.setTextColor(Color.parseColor("#000000"));
                    left_icon.setColorFilter(Color.parseColor("#000000"));
                }
            }
        });
    }

    /**
     * Requests the logged-in user's statistics keyed by "userId". When a non-null result arrives,
     * its score replaces the balance text. Without login info no request is made and the intent
     * value stays on screen.
     */
    private void refreshCoin() {

        LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
        if(loginUserInfo != null){
            Map<String, String> map = new HashMap<>();
            map.put("userId", loginUserInfo.id);
            ApiManager.getInstance().makeRequest(userApi.getStatistic(map), new ApiObserver<Statistic>() {
                @Override
                public void onNextDo(Statistic statistic) {
                    if(statistic != null){
                        my_coin_num_tv.setText(statistic.getScore()+"");
                    }
                }
            });
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_coin;
    }

    /**
     * Serves pages from the same list instance the activity fills, in list order.
     */
    class MyCoinsAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mFragments;

        public MyCoinsAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments == null ? 0 : mFragments.size();
        }

    }
}
