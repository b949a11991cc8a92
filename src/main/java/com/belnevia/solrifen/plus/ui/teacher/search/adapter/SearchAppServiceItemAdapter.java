/*
 * Lists app services found by a search, each row showing the service icon and its name with the
 * search text highlighted. Each name goes through TeacherVersionUtils.highlightKeyword with the
 * constructor's search text, and the result is rendered as HTML. ImageLoader loads the icon,
 * showing a default image while loading and on error.
 */
package com.belnevia.solrifen.plus.ui.teacher.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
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
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;

import java.util.List;

import unnamed.ImageLoader;

public class SearchAppServiceItemAdapter extends ItemClickAdapter<SearchAppServiceItemAdapter.ViewHolder> {
    private List<AppService> appServiceList;
    /**
     * Keyword passed to highlightKeyword for every row; it stays fixed for the life of the
     * adapter.
     */
    private String searchText;

    public SearchAppServiceItemAdapter(List<AppService> appServiceList, String searchText) {
        this.appServiceList = appServiceList;
        this.searchText = searchText;
    }

    @Override
    public SearchAppServiceItemAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_result_app_service, viewGroup, false);
        return new SearchAppServiceItemAdapter.ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(SearchAppServiceItemAdapter.ViewHolder holder, int position) {
        AppService appService = appServiceList.get(position);
        // A null entry returns early and leaves the recycled holder unchanged, so it may still
        // show an earlier row's name and icon.
        if(appService == null){
            return;
        }
        String name=TeacherVersionUtils.highlightKeyword(searchText,appService.getName());
        // An empty or null highlight result clears the name rather than going to Html.fromHtml.
        if(!TextUtils.isEmpty(name)){
            holder.tvName.setText(Html.fromHtml(name));
        } else {
            holder.tvName.setText(null);
        }
        // Loads with the context from UIUtils.getContext. The same default drawable is used as the
        // placeholder and as the error image.
        ImageLoader.withContext(UIUtils.getContext()).load(appService.getIconUrl())
                .placeholder(R.drawable.default_app_3x).error(R.drawable.default_app_3x).into(holder.ivIcon);
    }


    @Override
    public int getItemCount() {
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
