package com.belnevia.solrifen.plus.ui.expand.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * A fragment pager adapter whose pages follow their data: after notifyDataSetChanged a page stays
 * while its item keeps its position, and is rebuilt when its item moved, left the list or changed.
 *
 * @param <T> the item behind one page
 */
public abstract class FixedPagerAdapter<T> extends FragmentStatePagerAdapter {

    /** The item each live page fragment was built from. */
    private final Map<Object, T> pageData = new IdentityHashMap<>();

    /** The position each live page fragment was built at. */
    private final Map<Object, Integer> pagePosition = new IdentityHashMap<>();

    public FixedPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** The item at position, or null. */
    public abstract T getItemData(int position);

    /** The position of item in the data, or -1 when it is not there. */
    public abstract int getDataPosition(T item);

    /** Whether the page built for oldItem can still show newItem. */
    public abstract boolean equals(T oldItem, T newItem);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        pageData.put(fragment, getItemData(position));
        pagePosition.put(fragment, position);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pageData.remove(object);
        pagePosition.remove(object);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        if (!pageData.containsKey(object)) {
            return PagerAdapter.POSITION_NONE;
        }
        T oldItem = pageData.get(object);
        if (oldItem == null) {
            return PagerAdapter.POSITION_NONE;
        }
        int newPosition = getDataPosition(oldItem);
        Integer oldPosition = pagePosition.get(object);
        if (newPosition < 0 || newPosition >= getCount()
                || oldPosition == null || newPosition != oldPosition) {
            return PagerAdapter.POSITION_NONE;
        }
        T newItem = getItemData(newPosition);
        return equals(oldItem, newItem) ? newPosition : PagerAdapter.POSITION_NONE;
    }
}
