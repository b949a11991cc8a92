/*
 * Binds a list of AppService entries into RecyclerView cells, one icon-and-name cell per entry.
 * Each cell shows a recent tag when its entry is flagged as recommended. The icon comes from a
 * local drawable for the fixed "more" entry, and from the entry's icon URL through ImageRequests
 * for every other entry. Holders are inflated from item_teacher_home_app_service and bound with
 * ButterKnife.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

import unnamed.ImageRequests;

public class AppServiceAdapter extends ItemClickAdapter<AppServiceAdapter.ViewHolder> {
    /**
     * May be null; getItemCount then reports zero, so no binding happens.
     */
    private List<AppService> list;

    public AppServiceAdapter(List<AppService> list) {
        this.list = list;
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        AppService item = list.get(position);
        // A null holder or entry leaves the cell as it was, including any content from an earlier
        // entry.
        if (null == holder || null == item) {
            return;
        }
        if (null == item) {
            return;
        }
        // Both branches set visibility because holders are recycled; leaving one out would let a
        // tag from an earlier entry stay visible.
        if (item.isRecommendAppFlag) {
            holder.ivRecently.setVisibility(View.VISIBLE);
        } else {
            holder.ivRecently.setVisibility(View.GONE);
        }
        // The entry whose name is exactly this literal shows the bundled more_app_service image
        // instead of loading a remote icon.
        if ("更多".equals(item.getName())) {//更多
            holder.tvName.setText(item.getName());
            holder.ivIcon.setImageResource(R.drawable.more_app_service);
        } else {
            holder.tvName.setText(item.getName());
            // The default image is shown while the load runs and also when it fails, so a slow or
            // broken URL still leaves an icon in place.
            ImageRequests.withContext(UIUtils.getContext())
                    .load(item.getIconUrl()).placeholder(R.drawable.default_app_3x)
                    .error(R.drawable.default_app_3x)
                    .into(holder.ivIcon);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_home_app_service, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.recent_tag)
        View ivRecently;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, so the layout must contain all three ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
