/*
 * Serves four fixed pages to a pager: the caller's info fragment, then new data, pace and chart
 * fragments.
 */
package com.solvelor.hyrun.ui.run.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solvelor.hyrun.ui.run.frag.HYRunDetailChartFragment;
import com.solvelor.hyrun.ui.run.frag.HYRunDetailDataFragment;
import com.solvelor.hyrun.ui.run.frag.HYRunDetailInfoFragment;
import com.solvelor.hyrun.ui.run.frag.HYRunDetailPACEFragment;

import java.util.ArrayList;

public class HYRunRunDetailPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * Page order is fixed by the constructor; getItem and getCount read it directly.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Only the info fragment comes from the caller; the other three are created new for each
     * adapter.
     */
    public HYRunRunDetailPagerAdapter(Context context, FragmentManager fragmentManager, HYRunDetailInfoFragment infoFragment) {
        super(fragmentManager);
        this.context = context;
        mFragments.add(infoFragment);
        mFragments.add(new HYRunDetailDataFragment());
        mFragments.add(new HYRunDetailPACEFragment());
        mFragments.add(new HYRunDetailChartFragment());
    }

    @Override
    public Fragment getItem(int i) {
        // Indexes outside 0 to 3 throw IndexOutOfBoundsException from the list.
        return mFragments.get(i);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
