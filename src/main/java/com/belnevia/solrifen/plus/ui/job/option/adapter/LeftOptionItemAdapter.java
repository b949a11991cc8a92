/*
 * Shows Option names as text-only rows in a RecyclerView and colors each name by whether the
 * option is checked. The constructor keeps the list by reference, so changes to that list appear
 * once rows are rebound. A null list yields no rows. Unlike the other two option adapters, its
 * rows have no icon.
 */
package com.belnevia.solrifen.plus.ui.job.option.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.Option;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

public class LeftOptionItemAdapter extends ItemClickAdapter<LeftOptionItemAdapter.ViewHolder> {

    private List<Option> regionList;

    private int checkColor;
    private int unCheckColor;

    public LeftOptionItemAdapter(List<Option> regionList) {
        this.regionList = regionList;

        checkColor = Color.parseColor("#52B4B7");
        unCheckColor = Color.parseColor("#333333");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region_left, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        // Each bind reads the current Option at this position. Both name and color are set every
        // time, so a recycled row never keeps an earlier item's state.
        holder.tvRegionName.setText(regionList.get(position).getName());
        holder.tvRegionName.setTextColor(regionList.get(position).isChecked() ? checkColor : unCheckColor);
    }

    @Override
    public int getItemCount() {
        return regionList == null ? 0 : regionList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_region_name)
        TextView tvRegionName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
