/*
 * Pages through a list of ExpandHomeBean entries and creates one new ExpandHomeFragment per entry.
 * The fixed pager base's lookups are answered from the same list, which is held by reference, so
 * later changes to the caller's list show up in the page count.
 */
package com.belnevia.solrifen.plus.ui.expand.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.belnevia.solrifen.plus.model.ExpandHomeBean;
import com.belnevia.solrifen.plus.ui.expand.home.ExpandHomeFragment;

import java.util.List;

public class ExpandPageAdapter extends FixedPagerAdapter<ExpandHomeBean> {

    private List<ExpandHomeBean> list;

    public ExpandPageAdapter(FragmentManager fm, List<ExpandHomeBean> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public ExpandHomeBean getItemData(int position) {
        // An empty list yields null for any position; otherwise an out-of-range position throws
        // from List.get.
        return list.size() > 0 ? list.get(position) : null;
    }

    @Override
    public int getDataPosition(ExpandHomeBean item) {
        // Gives -1 when the item is not in the list, as List.indexOf does.
        return list.indexOf(item);
    }

    @Override
    public boolean equals(ExpandHomeBean oldItem, ExpandHomeBean newItem) {
        if (oldItem != null && newItem != null) {
            return true;
        }
        return true;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Fragment getItem(int position) {
        return ExpandHomeFragment.newInstance(list.get(position));
    }
}
