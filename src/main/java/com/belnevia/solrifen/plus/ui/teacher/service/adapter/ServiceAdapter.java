/*
 * Binds a flat list of AppService entries to item views that each show an icon and a name.
 * AppGroupAdapter uses it as the nested grid inside each of its rows. Binding stores the
 * AppService on the item view under id_cache_data so that a click listener can read it back.
 */
package com.belnevia.solrifen.plus.ui.teacher.service.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlideRequests;

public class ServiceAdapter extends ItemClickAdapter<ServiceAdapter.ViewHolder> {

    List<AppService> serviceList = new ArrayList<>();

    /**
     * Copies the given entries; null leaves the list empty.
     */
    public void setServiceList(List<AppService> serviceList) {
        this.serviceList.clear();
        if(serviceList != null) {
            this.serviceList.addAll(serviceList);
        }

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_service_item,null);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        AppService item = serviceList.get(position);
        // The same default_app_3x drawable is used both while loading and when loading fails.
        GlideRequests.withContext(holder.itemView.getContext()).load(item.iconUrl)
                .placeholder(R.drawable.default_app_3x)
                .error(R.drawable.default_app_3x).into(holder.logo);
        holder.name.setText(item.name);
        holder.itemView.setTag(R.id.id_cache_data, item);
    }

    @Override
    public int getItemCount() {
        return this.serviceList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView logo;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.id_service_logo);
            name = itemView.findViewById(R.id.id_service_name);
        }
    }

}
