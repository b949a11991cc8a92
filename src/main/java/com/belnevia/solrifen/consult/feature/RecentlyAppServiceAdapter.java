/*
 * Binds a list of AppService entries into icon-and-name tiles. Entries marked deamon whose names
 * are "更多" or "超级话题" use local drawables, while every other entry loads its icon from its URL.
 * Only the first entry that is not deamon shows the recent tag. Its position is cached by
 * setFirstAppIndex and read on each bind.
 */
package com.belnevia.solrifen.consult.feature;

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

/**
 * Name: RecentlyAppServiceAdapter
 * Description: 最近使用服务列表单项适配器
 */

public class RecentlyAppServiceAdapter extends ItemClickAdapter<RecentlyAppServiceAdapter.ViewHolder> {

    private List<AppService> list;
    /**
     * Index of the first entry that is not deamon, or -1 when there is none, in which case no tile
     * shows the tag.
     */
    private int firstAppIndex;


    public RecentlyAppServiceAdapter(List<AppService> list) {
        this.list = list;
        setFirstAppIndex();
    }

    //设置第一个应用服务的位置
    public void setFirstAppIndex() {
        firstAppIndex = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).deamon == false) {
                firstAppIndex = i;
                break;
            }
        }
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        AppService service = list.get(position);
        if (holder == null || service == null) {
            return;
        }

        // Every other position hides the tag, which also resets views recycled from the tagged
        // position.
        if (position == firstAppIndex) {
            holder.ivRecently.setVisibility(View.VISIBLE);
        } else {
            holder.ivRecently.setVisibility(View.GONE);
        }

        // "更多" must match exactly, while "超级话题" is compared with equalsIgnoreCase; both cases
        // apply only to deamon entries.
        if (service.deamon && "更多".equals(service.getName())) {
            holder.tvName.setText(service.getName());
            holder.ivIcon.setImageResource(R.drawable.more_app_service);
        } else if (service.deamon && "超级话题".equalsIgnoreCase(service.getName())) {
            holder.tvName.setText(service.getName());
            holder.ivIcon.setImageResource(R.drawable.icon_super_topic);
        } else {
            holder.tvName.setText(service.getName());
            // The default app drawable is shown while loading and also when the load fails.
            ImageRequests.withContext(UIUtils.getContext()).
                    load(service.getIconUrl())
                    .placeholder(R.drawable.default_app_3x)
                    .error(R.drawable.default_app_3x)
                    .into(holder.ivIcon);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_recnetly_app_service, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.recent_tag)
        ImageView ivRecently;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
