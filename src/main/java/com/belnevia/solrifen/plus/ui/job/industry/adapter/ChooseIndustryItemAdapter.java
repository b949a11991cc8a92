/*
 * Feeds a RecyclerView with a list of Industry entries, each row showing the industry name, tinted
 * by its checked flag, and a close icon. The adapter keeps the caller's list by reference, so
 * edits the caller makes to it show up on the next bind. Rows are inflated from
 * item_region_choose, and their views are bound through ButterKnife when each ViewHolder is built.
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

public class ChooseIndustryItemAdapter extends ItemClickAdapter<ChooseIndustryItemAdapter.ViewHolder> {

    private List<Industry> industryList;
    private int checkColor;
    private int unCheckColor;

    public ChooseIndustryItemAdapter(List<Industry> industries) {
        this.industryList = industries;
        // Both colours are parsed once here as ARGB ints, so each bind only picks between them.
        checkColor = Color.parseColor("#52B4B7");
        unCheckColor = Color.parseColor("#333333");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region_choose, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        Industry industry = industryList.get(position);
        holder.tvRegionName.setText(industry.getIndustryName());
        holder.tvRegionName.setTextColor(industry.isChecked() ? checkColor : unCheckColor);
        // The close icon is hidden only for the entry whose name equals this fixed string, and
        // every other entry shows it. A null name fails the equality test, so it keeps the icon
        // visible.
        if("不限".equalsIgnoreCase(industry.getIndustryName())){
            holder.ivClose.setVisibility(View.GONE);
        }else{
            holder.ivClose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return industryList == null ? 0 : industryList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_region_name)
        TextView tvRegionName;
        @BindView(R.id.iv_close)
        ImageView ivClose;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
