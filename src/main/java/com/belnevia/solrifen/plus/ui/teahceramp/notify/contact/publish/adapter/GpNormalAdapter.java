/*
 * Lists chosen groups, each with a remove control. Tapping that control takes the group out of
 * ContactGroupCache and out of this list. Binding stores the Group as a tag on the remove view and
 * routes its clicks to this adapter's onClick. After each removal, a GroupDelEvent carrying the
 * group id is posted on the default EventBus. setDataList loads the rows.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish.adapter;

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
import com.belnevia.solrifen.plus.model.GroupDelEvent;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ContactGroupCache;

public class GpNormalAdapter extends ItemClickAdapter<GpNormalAdapter.ViewHolder> {

    List<Group> dataList;

    public GpNormalAdapter() {
        dataList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_group_normal_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        Group group = dataList.get(position);
        holder.name.setText(group.getGroupName());
        holder.desc.setText(String.format("%d人", group.getUserCount()));
        // this serves as the click listener through the overridden onClick below; only the remove
        // view is wired here.
        holder.remove.setOnClickListener(this);
        holder.remove.setTag(R.id.id_cache_data,group);
    }


    @Override
    public void onClick(View v) {
        // A view without this tag yields null and the click is ignored.
        Group group = (Group) v.getTag(R.id.id_cache_data);
        if (null != group) {
            // The cache removal happens before the list search, so it runs even when the group is
            // no longer in dataList.
            ContactGroupCache.getInstance().removeThirdGroup(group);
            int i;
            for (i = 0; i < dataList.size(); i++) {
                // Rows are compared by reference against the object stored in the tag during
                // binding.
                if (dataList.get(i) == group) {
                    break;
                }
            }
            // If the loop ends without a match, i equals the size and nothing is removed; for
            // example, with 3 rows and no match, i ends at 3.
            if (i < dataList.size()) {
                dataList.remove(i);
            }
            notifyDataSetChanged();
            // The event is posted after the list update, even when the group was not found in the
            // list.
            EventBus.getDefault().post(new GroupDelEvent(group.getGroupId()));
        }
    }

    /**
     * When clearFirst is false, existing rows are dropped first; when it is true, new items are
     * appended. A null collection adds nothing but still triggers a full refresh.
     */
    public void setDataList(Collection<Group> dataList, boolean clearFirst) {
        if (!clearFirst) {
            this.dataList.clear();
        }
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_accept_name)
        TextView name;

        @BindView(R.id.id_accept_auth)
        TextView remove;

        @BindView(R.id.id_accept_dept)
        TextView desc;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
