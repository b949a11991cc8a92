/*
 * Screen with two swipeable tabs that hold the teacher and student application forms. onCreate
 * wires the title bar and back button and fills the fragment list. It hands the list to a pager
 * adapter, links the tab strip to the pager with matching titles, and hides the soft keyboard
 * whenever the selected page changes.
 */
package com.belnevia.solrifen.plus.ui.apply;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpActivity;

import java.util.ArrayList;
import java.util.List;

public class ApplyOpenActivity extends MvpActivity {

    public static final String USER_ID = "userId";

    ViewPager viewPager;
    SlidingTabLayout mSlidingTabLayout;
    private List<Fragment> mFragments = new ArrayList<>();
    private TextView common_title;
    /**
     * Titles pair with mFragments by index, so the teacher page comes first and the student page
     * second. Both must keep the same length and order.
     */
    private String[] titles = {"老师", "学生"};
    private ApplyOpenAdapter mApplyOpenAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_open);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.st_tab);
        common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("申请入驻");
        findViewById(R.id.left_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Clearing first keeps the list at exactly the two pages named in titles.
        mFragments.clear();
        mFragments.add(new TeacherApplyOpenFragment());
        mFragments.add(new StudentApplyOpenFragment());
        mApplyOpenAdapter = new ApplyOpenAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(mApplyOpenAdapter);
        // The tab strip takes its labels from titles rather than from the adapter.
        mSlidingTabLayout.setViewPager(viewPager, titles);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //切换页面时隐藏软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The decor view's token identifies this window, so whichever field on the page
                // being left holds the keyboard is closed. HIDE_NOT_ALWAYS leaves the keyboard
                // open if it was shown with SHOW_FORCED.
                inputMethodManager.hideSoftInputFromWindow(ApplyOpenActivity.this
                        .getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Returns the prepared fragment instances from the shared list rather than creating new ones
     * for each position.
     */
    class ApplyOpenAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mFragments;

        public ApplyOpenAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.mFragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of an exception.
            return mFragments == null ? 0 : mFragments.size();
        }
    }

}
