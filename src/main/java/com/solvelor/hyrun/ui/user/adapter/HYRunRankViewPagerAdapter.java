/*
 * Supplies three ranking pages, day, week and month, to a ViewPager, each one a HYRunRankFragment
 * told its index through a "position" argument. Each page's fragment is created on its first
 * request and kept in a field, so later getItem calls for that index return the same instance.
 * Together with the empty destroyItem, this keeps each page attached once it is built.
 */
package com.solvelor.hyrun.ui.user.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.solvelor.hyrun.ui.user.fragment.HYRunRankFragment;

public class HYRunRankViewPagerAdapter extends FragmentPagerAdapter {
    private HYRunRankFragment fragmentDay;
    private HYRunRankFragment fragmentWeek;
    private HYRunRankFragment fragmentMonth;

    public HYRunRankViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    private final String[] title = {"日","周","月"};

    @Override
    public Fragment getItem(int position) {
        // Indices 0 and 1 each get their own fragment, and every other index shares the month
        // fragment; with getCount at 3, only 0 to 2 occur.
        switch (position){
            case 0:
                if (fragmentDay == null) {
                    fragmentDay = new HYRunRankFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position",position);
                    fragmentDay.setArguments(bundle);
                }
                return fragmentDay;
            case 1:
                if (fragmentWeek == null) {
                    fragmentWeek = new HYRunRankFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position",position);
                    fragmentWeek.setArguments(bundle);
                }
                return fragmentWeek;
            default:
                if (fragmentMonth == null) {
                    fragmentMonth = new HYRunRankFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position",position);
                    fragmentMonth.setArguments(bundle);
                }
                return fragmentMonth;
        }

    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the three-entry title array, so it accepts only 0 to 2, which matches getCount.
        return title[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept alive; fragments are never destroyed here.
    }
}
