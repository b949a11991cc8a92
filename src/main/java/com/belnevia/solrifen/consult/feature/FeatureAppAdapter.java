/*
 * A RecyclerView adapter for the home page's grid of outside apps. Each cell takes the AppDto of a
 * HomeApp and shows its name, and its icon loaded from the icon URL. Click handling comes from
 * ItemClickAdapter, which calls onAdapterBindViewHolder for binding.
 */
package com.belnevia.solrifen.consult.feature;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.AppDto;
import com.belnevia.solrifen.plus.model.HomeApp;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

import unnamed.ImageRequests;

/**
 * The outside apps grid of the home page: icon and name of each app.
 */
public class FeatureAppAdapter extends ItemClickAdapter<FeatureAppAdapter.ViewHolder> {

    /**
     * This is the caller's own list, not a copy. Changes to it show only after the adapter is
     * notified.
     */
    private final List<HomeApp> list;

    /** The list is kept by reference; notify after changing it. */
    public FeatureAppAdapter(List<HomeApp> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feature_app, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        // A null app or an app without an AppDto still gets a cell. It is cleared to a blank name
        // and the default icon, so a recycled holder never keeps the previous app's content.
        HomeApp app = list.get(position);
        AppDto dto = app == null ? null : app.getAppDto();
        if (dto == null) {
            holder.tvName.setText("");
            holder.ivIcon.setImageResource(R.drawable.default_app_3x);
            return;
        }
        holder.tvName.setText(dto.getName());
        // The default icon shows while the image loads and stays if loading fails. The request
        // uses the application context rather than the cell's.
        ImageRequests.withContext(UIUtils.getContext())
                .load(dto.getIconUrl())
                .placeholder(R.drawable.default_app_3x)
                .error(R.drawable.default_app_3x)
                .into(holder.ivIcon);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid instead of a crash.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
