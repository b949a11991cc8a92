/*
 * Shows a list of chosen regions, one row per Region, each with a name and a close icon. The
 * caller owns the list: the adapter keeps the same List reference, so changes to it appear only
 * after the caller notifies the adapter. Each row is inflated once in onCreateViewHolder and
 * refilled in onAdapterBindViewHolder from the Region at that position.
 */
package com.belnevia.solrifen.plus.ui.job.city.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.Region;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

/**
 * The name text is colored by each Region's checked flag, and the close icon is hidden on the "不限"
 * row.
 */
public class ChooseRegionItemAdapter extends ItemClickAdapter<ChooseRegionItemAdapter.ViewHolder> {
    private List<Region> regionList;
    private int checkColor;
    private int unCheckColor;
    
    public ChooseRegionItemAdapter(List<Region> regionList) {
        this.regionList = regionList;
        // Both colors are parsed once here, so each bind only picks between two ints.
        checkColor = Color.parseColor("#52B4B7");
        unCheckColor = Color.parseColor("#333333");
    }
    
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region_choose, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        Region region = regionList.get(position);
        holder.tvRegionName.setText(region.getRegionName());
        holder.tvRegionName.setTextColor(region.isChecked() ? checkColor : unCheckColor);
        // The literal is the receiver, so a null region name does not throw; it fails the
        // comparison, and the close icon is shown.
        if ("不限".equalsIgnoreCase(region.getRegionName())) {
            holder.ivClose.setVisibility(View.GONE);
        } else {
            holder.ivClose.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the bind method, which indexes the list, is never
        // reached for it.
        return regionList == null ? 0 : regionList.size();
    }
    
    /**
     * ButterKnife.bind fills the annotated fields through the matching ViewBinding class, which
     * throws if either id is missing from the row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_region_name)
        TextView tvRegionName;
        @BindView(R.id.iv_close)
        ImageView ivClose;
        
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    
    
}
