/*
 * Backs a RecyclerView list of Industry entries that shows only each name, coloured by whether the
 * entry is checked. It keeps the caller's list by reference, inflates rows from item_region_left,
 * and overrides the bind hook declared by ItemClickAdapter.
 */
package com.belnevia.solrifen.plus.ui.job.industry.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.Industry;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

public class LeftIndustryItemAdapter extends ItemClickAdapter<LeftIndustryItemAdapter.ViewHolder> {
    private List<Industry> industryList;
    private int checkColor;
    private int unCheckColor;

    public LeftIndustryItemAdapter(List<Industry> regions) {
        this.industryList = regions;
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
        // Every bind sets both the text and the colour, because recycled row views keep whatever
        // the previous item set.
        holder.tvRegionName.setText(industryList.get(position).getIndustryName());
        holder.tvRegionName.setTextColor(industryList.get(position).isChecked() ? checkColor : unCheckColor);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        // onAdapterBindViewHolder still reads the list without a null check.
        return industryList == null ? 0 : industryList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_region_name)
        TextView tvRegionName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
