/*
 * Lists app services as rows that reuse the personal-data row layout. Each row shows the service
 * name and opens the service's link when tapped. The adapter holds the caller's list directly and
 * reports zero rows when it is null.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.search.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

import unnamed.StringUtils;
import unnamed.UrlRouter;

public class SchoolNewsAdapter extends ItemClickAdapter<SchoolNewsAdapter.ViewHolder> {

    private List<AppService> personalDataEntities;

    public SchoolNewsAdapter(List<AppService> personalDataBaseEntities) {
        super();
        this.personalDataEntities = personalDataBaseEntities;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.boya_search_personal_data_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        AppService entity = personalDataEntities.get(position);
        holder.tvName.setText(entity.getName());
        // The description line is filled from the same name as the title, and is hidden when that
        // name is empty. Both branches set visibility because recycled holders keep their last
        // state.
        if (!StringUtils.isEmpty(entity.getName())) {
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(entity.getName());
        } else {
            holder.tvDesc.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind and replaces the previous one, so a recycled
        // row opens the link of the entity it currently shows. The listener captures that entity
        // and hands its link to the router together with the row's context.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.handleMampUrl(holder.itemView.getContext(), entity.getAmpUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        return personalDataEntities == null ? 0 : personalDataEntities.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
