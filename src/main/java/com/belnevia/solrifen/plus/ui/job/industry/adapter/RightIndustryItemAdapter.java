/*
 * Backs a RecyclerView of Industry entries in which the checked state drives both the name's text
 * colour and the visibility of a check icon. The list is kept by the caller's reference, and a
 * null list yields zero rows. Rows come from item_region_right, with their views bound by
 * ButterKnife when each ViewHolder is built.
 */
package com.belnevia.solrifen.plus.ui.job.industry.adapter;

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
import com.belnevia.solrifen.plus.model.Industry;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

public class RightIndustryItemAdapter extends ItemClickAdapter<RightIndustryItemAdapter.ViewHolder> {
    private List<Industry> industryList;
    private int checkColor;
    private int unCheckColor;


    public RightIndustryItemAdapter(List<Industry> regions) {
        this.industryList = regions;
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
        holder.tvRegionName.setText(industryList.get(position).getIndustryName());
        holder.tvRegionName.setTextColor(industryList.get(position).isChecked() ? checkColor : unCheckColor);
        // The icon uses GONE rather than INVISIBLE, so unchecked rows take no space for it.
        // Setting it on every bind resets recycled rows that were checked before.
        holder.ivCheck.setVisibility(industryList.get(position).isChecked() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return industryList == null ? 0 : industryList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_region_name)
        TextView tvRegionName;
        @BindView(R.id.iv_check)
        ImageView ivCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the matching ViewBinding class for this holder type and fills
            // tvRegionName and ivCheck.
            ButterKnife.bind(this, itemView);
        }
    }
}
