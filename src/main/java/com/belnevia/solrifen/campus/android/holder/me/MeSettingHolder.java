/*
 * Shows one titled group of settings as a grid whose cells are MeSettingItemHolder views, and runs
 * an item's clickAction when its cell is tapped. initViewConfig looks up the title, the two
 * divider lines and the grid. refreshView binds the current MeSetting to the grid adapter and the
 * title. Callers can tint the top divider and show or hide the bottom one separately from the
 * data.
 */
package com.belnevia.solrifen.campus.android.holder.me;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.ui.pullrefresh.BaseViewHolder;
import com.module.basis.ui.pullrefresh.MyBaseAdapter;
import com.module.basis.util.log.LogUtil;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.mvp.model.bean.MeSetting;
import com.belnevia.solrifen.campus.mvp.model.bean.MeSettingItem;

import java.util.List;

public class MeSettingHolder extends BaseViewHolder<MeSetting>
{
    private TextView mTvTitle;
    private GridView mGvSettingList;
    private SettingAdapter mSettingAdapter;
    /**
     * This is the list the adapter was last built with. refreshView compares it by reference, not
     * by contents, so a list changed in place only triggers a notify.
     */
    private List<MeSettingItem> mAdapterItems;

    private View splitTop;
    private View splitBottom;

    @Override
    protected int getViewLayout()
    {
        return R.layout.holder_me_setting;
    }

    @Override
    protected void initViewConfig()
    {
        this.mTvTitle = (TextView) findViewById(R.id.tv_setting_title);
        splitBottom = findViewById(R.id.split_bottom);
        splitTop = findViewById(R.id.split_top);
        this.mGvSettingList = (GridView) findViewById(R.id.gv_setting);
        mGvSettingList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                try
                {
                    // The item is looked up again in data.settingItems on each click, so it
                    // reflects the latest bound data. Any exception from the lookup or from
                    // clickAction is caught. It is logged only when LogUtil.DEBUG_MODE is on and
                    // is otherwise ignored.
                    data.settingItems.get(position).clickAction.run();
                }
                catch (Exception e)
                {
                    if (LogUtil.DEBUG_MODE)
                    {
                        LogUtil.i(e.getMessage(), e);
                    }
                }
            }
        });
    }

    /**
     * The color is set on the view directly, not kept in a field, so refreshView does not reapply
     * or reset it.
     */
    public void setSplitTopColor(int topColor)
    {
        splitTop.setBackgroundColor(topColor);
    }

    public void setBottomLine(boolean isShow)
    {
        // GONE removes the line from the layout, whereas INVISIBLE would keep its space.
        splitBottom.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshView()
    {
        // The adapter is built again whenever data.settingItems is a different list. Otherwise
        // later calls only notify it.
        if (mSettingAdapter == null || mAdapterItems != data.settingItems)
        {
            mAdapterItems = data.settingItems;
            mSettingAdapter = new SettingAdapter(mGvSettingList, data.settingItems);
            mGvSettingList.setAdapter(mSettingAdapter);
        }
        else
        {
            mSettingAdapter.notifyDataSetChanged();
        }

        mTvTitle.setText(data.title);
    }

    /**
     * The adapter makes one MeSettingItemHolder per cell and binds each cell to its MeSettingItem
     * from the list passed in.
     */
    class SettingAdapter extends MyBaseAdapter<MeSettingItem>
    {
        public SettingAdapter(AbsListView mListView, List<MeSettingItem> mData)
        {
            super(mListView, mData);
        }

        @Override
        public BaseHolder<MeSettingItem> getHolder()
        {
            return new MeSettingItemHolder();
        }
    }
}
