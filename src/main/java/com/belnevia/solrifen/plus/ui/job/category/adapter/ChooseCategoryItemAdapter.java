/*
 * Shows job categories as rows with a name and a check mark, styled by each category's checked
 * flag. The adapter holds the caller's list by reference rather than copying it, so changes to
 * that list or to its flags appear after the adapter is notified.
 */
package com.belnevia.solrifen.plus.ui.job.category.adapter;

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
import com.belnevia.solrifen.plus.model.JobCategory;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

public class ChooseCategoryItemAdapter extends ItemClickAdapter<ChooseCategoryItemAdapter.ViewHolder> {

    private int checkColor;
    private int unCheckColor;

    private List<JobCategory> jobCategoryList;

    public ChooseCategoryItemAdapter(List<JobCategory> jobCategoryList) {
        this.jobCategoryList = jobCategoryList;
        // Both colors are parsed once per adapter, not on every bind: teal for checked rows and
        // dark gray for unchecked ones.
        checkColor = Color.parseColor("#52B4B7");
        unCheckColor = Color.parseColor("#333333");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region_right, parent, false);
        return new ChooseCategoryItemAdapter.ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        // Position indexes straight into the shared list, so the list must not shrink without
        // notifying the adapter.
        JobCategory category = jobCategoryList.get(position);
        holder.tvRegionName.setText(category.getCategoryName());
        // The checked flag drives both the text color and whether the check icon takes up space
        // (GONE, not INVISIBLE).
        holder.tvRegionName.setTextColor(category.isChecked() ? checkColor : unCheckColor);
        holder.ivCheck.setVisibility(category.isChecked() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding is never reached.
        return (jobCategoryList == null) ? 0 : jobCategoryList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_region_name)
        TextView tvRegionName;
        @BindView(R.id.iv_check)
        ImageView ivCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class.
            ButterKnife.bind(this, itemView);
        }
    }

}
