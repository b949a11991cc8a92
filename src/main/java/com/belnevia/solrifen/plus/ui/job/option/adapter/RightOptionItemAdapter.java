/*
 * Shows Option entries as rows that mark selection in two ways: the name turns checkColor and a
 * check icon appears when the option is checked, and both revert when it is not. The constructor
 * keeps the list by reference and each bind reads it again, so a changed checked state shows only
 * after that row is rebound.
 */
package com.belnevia.solrifen.plus.ui.job.option.adapter;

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
import com.belnevia.solrifen.plus.model.Option;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

public class RightOptionItemAdapter extends ItemClickAdapter<RightOptionItemAdapter.ViewHolder> {

    private List<Option> regionList;

    private int checkColor;
    private int unCheckColor;

    public RightOptionItemAdapter(List<Option> regionList) {
        this.regionList = regionList;

        checkColor = Color.parseColor("#52B4B7");
        unCheckColor = Color.parseColor("#333333");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region_right, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        holder.tvRegionName.setText(regionList.get(position).getName());
        holder.tvRegionName.setTextColor(regionList.get(position).isChecked() ? checkColor : unCheckColor);
        // Visibility is set in both states: a checked option shows the icon, and an unchecked one
        // uses GONE so the icon also takes no space. This keeps recycled rows from showing a stale
        // check mark.
        holder.ivCheck.setVisibility(regionList.get(position).isChecked() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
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
