/*
 * Shows a list of groups as checkable rows and reports check changes and member-label taps to one
 * OnGroupCheckListener. Each bind stores the Group as a tag on the checkbox and on the member
 * label, so the adapter's shared listener methods can recover which row fired. The checked state
 * is read from ContactGroupCache, from the map fetched with 3 or 2 depending on the from string
 * given at construction. Callers fill the list with setData and register the listener with
 * setonGroupCheckListener; events that arrive before a listener is set are dropped.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.Group;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.OnGroupCheckListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.ContactGroupCache;

/**
 * 包含的所有分组适配器
 */

public class AcceptGpAdapter extends RecyclerView.Adapter<AcceptGpAdapter.ViewHolder> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * getData returns this same list instance rather than a copy.
     */
    List<Group> dataList;
    String from;
    OnGroupCheckListener groupCheckListener;

    public AcceptGpAdapter(String from) {
        this.from = from;
        dataList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_accept_gp_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Group group = dataList.get(position);
        holder.check.setTag(R.id.id_cache_data, group);
        holder.member.setTag(R.id.id_cache_data, group);
        // The listener is detached while the state is restored, so binding itself does not reach
        // onGroupCheck.
        holder.check.setOnCheckedChangeListener(null);
        // from must not be null, because a switch on a null String throws NullPointerException;
        // "from_new" reads group map 3 and "from_temp" reads group map 2.
        switch (from) {
            case "from_new":
                // Membership is tested by group id as the key, so a row shows as checked whenever
                // its id is present, even if the map holds a different Group instance.
                if (ContactGroupCache.getInstance().getGroupMap(3).containsKey(group.getGroupId())) {
                    holder.check.setChecked(true);
                } else {
                    holder.check.setChecked(false);
                }
                break;
            case "from_temp":
                if (ContactGroupCache.getInstance().getGroupMap(2).containsKey(group.getGroupId())) {
                    holder.check.setChecked(true);
                } else {
                    holder.check.setChecked(false);
                }
                break;
        }
        // The listener is attached again only after setChecked, so only later user taps reach
        // onCheckedChanged.
        holder.check.setOnCheckedChangeListener(this);

        holder.name.setText(group.getGroupName());
        // The count is formatted with a trailing 人; for example, a user count of 12 shows "12人".
        holder.count.setText(String.format("%d人", group.getUserCount()));
        holder.member.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setonGroupCheckListener(OnGroupCheckListener groupCheckListener) {
        this.groupCheckListener = groupCheckListener;
    }

    /**
     * When clearFirst is false, the current rows are dropped first; when it is true, the new items
     * are appended after them. A null collection adds nothing, but the whole list is still
     * refreshed.
     */
    public void setData(Collection<Group> dataList, boolean clearFirst) {
        if (!clearFirst) {
            this.dataList.clear();
        }
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }

        notifyDataSetChanged();
    }

    public List<Group> getData() {
        return dataList;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag set in onBindViewHolder identifies which Group this recycled checkbox currently
        // shows.
        Group group = (Group) buttonView.getTag(R.id.id_cache_data);
        if (null != groupCheckListener) {
            groupCheckListener.onGroupCheck(group, isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        // v is the member label, which was tagged with its Group during binding.
        Group group = (Group) v.getTag(R.id.id_cache_data);
        if (null != groupCheckListener){
            groupCheckListener.showGroupMemberDetail(group);
        }
    }

    /**
     * ButterKnife.bind fills these fields through AcceptGpAdapter$ViewHolder_ViewBinding, so all
     * four ids must exist in layout_accept_gp_item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_accept_check)
        CheckBox check;

        @BindView(R.id.id_accept_name)
        TextView name;

        @BindView(R.id.id_accept_dept)
        TextView  count;
        @BindView(R.id.id_accept_auth)
        TextView member;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
