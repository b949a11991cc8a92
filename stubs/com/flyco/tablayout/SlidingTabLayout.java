// Stand-in for FlycoTabLayout's SlidingTabLayout (not served by a registry): a scrollable row of title tabs bound to a ViewPager, with an indicator under the current tab and message dots.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Shows one tab per page in a scrollable TabStrip, bound to a ViewPager. Page selection and
 * scrolling flow from the pager into the strip, and a tab tap flows back out to the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final TabStrip strip;
    private ViewPager viewPager;
    private OnTabSelectListener listener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        strip.setOnTabClick(new TabStrip.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                if (viewPager != null && viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
    }

    /** Binds the tabs to the pager; one tab per title (or per page title when titles is null). */
    public void setViewPager(ViewPager vp, String[] titles) {
        // This stub accepts a null titles array, falling back to the adapter's page titles, or to
        // no tabs when the adapter is null. It also accepts a titles array whose length differs
        // from the page count, whereas FlycoTabLayout throws IllegalStateException in all of these
        // cases.
        if (vp == null) {
            throw new IllegalStateException("ViewPager can not be NULL !");
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        strip.clearTabs();
        PagerAdapter adapter = vp.getAdapter();
        int count = titles != null ? titles.length : (adapter == null ? 0 : adapter.getCount());
        for (int i = 0; i < count; i++) {
            CharSequence title = titles != null ? titles[i] : adapter.getPageTitle(i);
            strip.addTab(title == null ? "" : title, 0, 0, false);
        }
        vp.addOnPageChangeListener(this);
        strip.select(vp.getCurrentItem());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab);
        }
        strip.select(currentTab);
    }

    public int getCurrentTab() {
        return strip.getCurrent();
    }

    public int getTabCount() {
        return strip.getTabCount();
    }

    public TextView getTitleView(int tab) {
        TabStrip.Tab t = strip.tabAt(tab);
        return t == null ? null : t.title;
    }

    public TextView getMsgView(int position) {
        TabStrip.Tab t = strip.tabAt(position);
        return t == null ? null : t.msg;
    }

    public void updateTabText(int position, CharSequence text) {
        TextView title = getTitleView(position);
        if (title != null) {
            title.setText(text);
        }
    }

    public void updateTabTitle(int position, String title) {
        updateTabText(position, title);
    }

    public void setTextSelectColor(int textSelectColor) {
        strip.textSelectColor = textSelectColor;
        strip.updateTabStyles();
    }

    /** Size in sp of the selected tab's title. */
    public void setTextSelectsize(float textSelectsize) {
        strip.textSelectSizeSp = textSelectsize;
        strip.updateTabStyles();
    }

    /** Size in sp of the other tabs' titles. */
    public void setTextUnSelectsize(float textUnSelectsize) {
        strip.textUnselectSizeSp = textUnSelectsize;
        strip.updateTabStyles();
    }

    public void showMsg(int position, int num) {
        strip.showMsg(position, num);
    }

    public void hideMsg(int position) {
        strip.hideMsg(position);
    }

    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        strip.setMsgMargin(position, leftPadding, bottomPadding);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        strip.setScroll(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        strip.select(position);
        scrollToTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void scrollToTab(int position) {
        TabStrip.Tab tab = strip.tabAt(position);
        if (tab == null) {
            return;
        }
        View root = tab.root;
        int target = root.getLeft() - (getWidth() - root.getWidth()) / 2;
        smoothScrollTo(Math.max(0, target), 0);
    }
}
