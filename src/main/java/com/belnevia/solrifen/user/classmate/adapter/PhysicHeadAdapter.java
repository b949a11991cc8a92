/*
 * Pages through a fixed list of caller-built views in a ViewPager, adding and removing each view
 * by position and letting tagged pages take half the pager width.
 */
package com.belnevia.solrifen.user.classmate.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.belnevia.solrifen.R;

import java.util.List;

public class PhysicHeadAdapter extends PagerAdapter {

    /**
     * Must not be null; its order fixes which view sits at each page position.
     */
    private List<View> viewList;

    public PhysicHeadAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        container.addView(view);
        // Returning the view itself as the page key is what lets isViewFromObject match by
        // identity.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = viewList.get(position);
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Pages tagged with R.id.tag_num take half the pager width. */
    @Override
    public float getPageWidth(int position) {
        View view = viewList.get(position);
        if(view!=null){
            Object obj = view.getTag(R.id.tag_num);
            // The cast assumes the tag holds a Boolean; a false or missing tag falls back to
            // PagerAdapter's default full width of 1.
            if(obj!=null&& (boolean)obj){
                return 0.5f;
            }else{
                return super.getPageWidth(position);
            }
        }
        return super.getPageWidth(position);
    }
}
