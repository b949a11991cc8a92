/*
 * Shows a list of AppService entries as fixed-size cards, each with a name and an icon loaded from
 * a URL. Card width and height are computed once in the constructor from the screen size and
 * applied to every bound item view, and each ViewHolder gets its two views by id through
 * ButterKnife.
 */
package com.belnevia.solrifen.plus.ui.teacher.home.adapter;

import android.support.annotation.NonNull;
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

import unnamed.GlideRequests;

public class TeacherAppServiceAdapter extends ItemClickAdapter<TeacherAppServiceAdapter.ViewHolder> {

    private List<AppService> appServiceList;
    private int width, height;

    public TeacherAppServiceAdapter(List<AppService> appServiceList) {
        this.appServiceList = appServiceList;
        // Width fits 3.5 cards into the screen width less 30dp; e.g. a 1080px screen where
        // dip2px(30) is 90 gives (1080 - 90) / 3.5 = 282.857, truncated to 282px.
        width = (int) ((UIUtils.getScreenWidth() - UIUtils.dip2px(30)) * 1.0f / 3.5f);
        height = UIUtils.dip2px(74);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_fav_app_service, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        AppService data = appServiceList.get(position);
        // A null entry returns before any view is touched, so the holder keeps the size, text and
        // icon of its previous bind.
        if (data == null) {
            return;
        }
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        holder.tvName.setText(data.getName());
        GlideRequests.withContext(UIUtils.getContext())
                .load(data.getIconUrl())
                .placeholder(R.drawable.default_app_3x)
                .error(R.drawable.default_app_3x)
                .into(holder.ivIcon);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind runs against it.
        return appServiceList == null ? 0 : appServiceList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
