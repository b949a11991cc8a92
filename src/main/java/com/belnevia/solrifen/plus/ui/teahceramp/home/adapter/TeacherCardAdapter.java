/*
 * Shows each HomePageCareData as a card with three texts (title, value and unit) in a
 * RecyclerView, inflating item_teacher_card for each holder.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.HomePageCareData;

import java.util.List;

public class TeacherCardAdapter extends ItemClickAdapter<TeacherCardAdapter.ViewHolder> {
    /**
     * A null list is treated as empty by getItemCount.
     */
    private List<HomePageCareData> list;

    public TeacherCardAdapter(List<HomePageCareData> list) {
        this.list = list;
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        // The position comes from the RecyclerView and stays below getItemCount, so for a non-null
        // list the lookup is in range.
        HomePageCareData item = list.get(position);
        if (null == holder || null == item) {
            return;
        }
        // All three texts are set on every bind of a non-null item, so a recycled card shows none
        // of its previous item's text.
        holder.tvName.setText(item.getTitle());
        holder.tvValue.setText(item.getValue());
        holder.tvUnit.setText(item.getUnit());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_card, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_value)
        TextView tvValue;
        @BindView(R.id.tv_unit)
        TextView tvUnit;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding depends on the layout holding tv_name, tv_value and tv_unit.
            ButterKnife.bind(this, itemView);
        }
    }
}
