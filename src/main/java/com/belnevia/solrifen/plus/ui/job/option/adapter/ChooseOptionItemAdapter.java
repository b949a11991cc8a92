/*
 * Shows a list of Option entries as RecyclerView rows, each with the option's name and a close
 * icon. The constructor keeps the list by reference, so each bind shows whatever the list holds at
 * that moment. A null list gives zero rows. Checked options are drawn in checkColor and the rest
 * in unCheckColor.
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

public class ChooseOptionItemAdapter extends ItemClickAdapter<ChooseOptionItemAdapter.ViewHolder> {

    private List<Option> regionList;

    /**
     * Both text colors are parsed once in the constructor rather than on every bind. Each row
     * picks one from Option.isChecked().
     */
    private int checkColor;
    private int unCheckColor;

    public ChooseOptionItemAdapter(List<Option> regionList) {
        this.regionList = regionList;

        checkColor = Color.parseColor("#52B4B7");
        unCheckColor = Color.parseColor("#333333");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region_choose, parent, false);
        return new ChooseOptionItemAdapter.ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ChooseOptionItemAdapter.ViewHolder holder, int position) {
        Option option = regionList.get(position);
        holder.tvRegionName.setText(option.getName());
        holder.tvRegionName.setTextColor(option.isChecked() ? checkColor : unCheckColor);
        // The "无" (none) option shows no close icon
        if("无".equalsIgnoreCase(option.getName())){
            holder.ivClose.setVisibility(View.GONE);
        }else{
            // The icon is set back to visible explicitly because a recycled holder may still be
            // GONE from an earlier none row.
            holder.ivClose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView draws no rows instead of throwing.
        return regionList == null ? 0 : regionList.size();
    }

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
