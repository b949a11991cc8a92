/*
 * Shows Group entries as rows of the group layout in a RecyclerView, each with the group's name
 * and user count. setData replaces or extends the adapter's own list and redraws. Each row keeps
 * its Group as a tag under id_cache_data, and getData returns the live list rather than a copy.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.group;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.Group;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class AmpGroupAdapter extends ItemClickAdapter<AmpGroupAdapter.ViewHolder> {
    List<Group> dataList = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        Group group = dataList.get(position);
        holder.name.setText(group.getGroupName());
        // Formats with the default locale, so a user count of 12 shows as "12人", the number
        // followed by a fixed unit character.
        holder.count.setText(String.format("%d人", group.getUserCount()));
        holder.itemView.setTag(R.id.id_cache_data, group);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * append false clears the list first, so a null list then empties the adapter. A null list
     * with append true changes nothing, but every row is still redrawn.
     */
    public void setData(List<Group> list, boolean append) {
        if (!append) this.dataList.clear();
        if (list != null) this.dataList.addAll(list);
        notifyDataSetChanged();
    }

    public List<Group> getData() {
        return dataList;
    }

    /**
     * Not static, so each holder keeps a reference to its adapter. The constructor's bind call
     * fills the name and count fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_gp_name)
        TextView name;
        @BindView(R.id.id_gp_contain)
        TextView count;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
