/*
 * Shows the left column of a region picker: one text row per Region, colored by its checked flag.
 * The list is kept by reference, so selection changes made by the caller show after it notifies
 * the adapter. Rows are built in onCreateViewHolder from item_region_left and refilled in
 * onAdapterBindViewHolder.
 */
package com.belnevia.solrifen.plus.ui.job.city.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.Region;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

/**
 * Unlike the other two region adapters, rows here have no icon; only the text color marks the
 * checked region.
 */
public class LeftRegionItemAdapter extends ItemClickAdapter<LeftRegionItemAdapter.ViewHolder> {
    private List<Region> regionList;
    private int checkColor;
    private int unCheckColor;
    
    public LeftRegionItemAdapter(List<Region> regionList) {
        this.regionList = regionList;
        checkColor = Color.parseColor("#52B4B7");
        unCheckColor = Color.parseColor("#333333");
    }
    
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region_left, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        // The name and color come from the same element at position, so the Region's checked flag
        // must be set before the row is rebound.
        holder.tvRegionName.setText(regionList.get(position).getRegionName());
        holder.tvRegionName.setTextColor(regionList.get(position).isChecked() ? checkColor : unCheckColor);
    }
    
    @Override
    public int getItemCount() {
        // A null list reports zero rows, which keeps the list lookups in the bind method from
        // running.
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
