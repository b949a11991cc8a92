/*
 * Fills the category grid from a list the caller owns. Each bind derives both the badge text and
 * the badge colour from the category and its position alone, so cells need no stored state beyond
 * their two text views.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taolist.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.TaoCategory;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

/**
 * The category grid of the tao market. The category carries only its name, so each cell shows a
 * coloured badge with the name's first character above the full name.
 */
public class TaoCategoryAdapter extends ItemClickAdapter<TaoCategoryAdapter.ViewHolder> {

    /**
     * Colours cycle by position, so neighbouring categories differ. For example, position 7 takes
     * index 7 % 5 = 2, the third colour.
     */
    private static final int[] BADGE_COLORS = {0xFFFF8A65, 0xFF4FC3F7, 0xFF81C784, 0xFFFFB74D, 0xFF9575CD};

    private final Fragment fragment;
    private final List<TaoCategory> categories;

    public TaoCategoryAdapter(Fragment fragment, List<TaoCategory> categories) {
        this.fragment = fragment;
        this.categories = categories;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tao_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        TaoCategory category = categories.get(position);
        String name = category.getCategoryName();
        holder.tvName.setText(name);
        // TextUtils.isEmpty covers both null and an empty name, which get a blank badge instead of
        // failing in substring.
        holder.tvBadge.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1));
        // A new drawable on every bind keeps a recycled holder from carrying the previous cell's
        // colour.
        GradientDrawable badge = new GradientDrawable();
        badge.setShape(GradientDrawable.OVAL);
        badge.setColor(BADGE_COLORS[position % BADGE_COLORS.length]);
        holder.tvBadge.setBackground(badge);
    }

    @Override
    public int getItemCount() {
        // A null category list shows as an empty grid rather than throwing.
        return categories == null ? 0 : categories.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvBadge;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvBadge = itemView.findViewById(R.id.tv_badge);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
