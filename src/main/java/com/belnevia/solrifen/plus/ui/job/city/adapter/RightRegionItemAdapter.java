/*
 * Shows the right column of a region picker, where each Region row has a name and a check mark. A
 * checked Region gets the teal text color and a visible check icon, and an unchecked one gets dark
 * text and no icon. The list reference comes from the caller and is read at bind time.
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
 * Checked state is shown twice, by text color and by the check icon, and both come from the same
 * isChecked() call on the Region.
 */
public class RightRegionItemAdapter extends ItemClickAdapter<RightRegionItemAdapter.ViewHolder> {
    private List<Region> regionList;
    private int checkColor;
    private int unCheckColor;
    
    public RightRegionItemAdapter(List<Region> regionList) {
        this.regionList = regionList;
        checkColor = Color.parseColor("#52B4B7");
        unCheckColor = Color.parseColor("#333333");
    }
    
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region_right, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        holder.tvRegionName.setText(regionList.get(position).getRegionName());
        holder.tvRegionName.setTextColor(regionList.get(position).isChecked() ? checkColor : unCheckColor);
        // GONE rather than INVISIBLE, so unchecked rows leave no space where the icon would sit; a
        // recycled row is reset on every bind because both branches set visibility.
        holder.ivCheck.setVisibility(regionList.get(position).isChecked() ? View.VISIBLE : View.GONE);
    }
    
    @Override
    public int getItemCount() {
        // Null means no rows, so the get(position) calls in the bind method are skipped.
        return regionList == null ? 0 : regionList.size();
    }
    
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_region_name)
        TextView tvRegionName;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    
    
}
