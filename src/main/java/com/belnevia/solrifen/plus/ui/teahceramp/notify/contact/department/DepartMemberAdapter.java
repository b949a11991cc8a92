/*
 * Shows a list of Contact rows: each row has a short name label, the full name, the office name
 * and an optional status badge. onCreateViewHolder inflates the row and the ViewHolder binds its
 * views through ButterKnife. onAdapterBindViewHolder fills those views from dataList and stores
 * the Contact on the row view, so click handlers read the contact from the view. setDataList is
 * the only way rows enter the list, and getData exposes the live list to the hosting screen.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.department;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;

public class DepartMemberAdapter extends ItemClickAdapter<DepartMemberAdapter.ViewHolder> {

    /**
     * Backing list for every row; getItemCount and binding both index it directly.
     */
    List<Contact> dataList = new ArrayList<>();

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        Contact item = dataList.get(position);
        holder.dptShort.setText(CommonUtils.getTailString(item.getUserName(), 2));
        holder.dptName.setText(item.getUserName());
        holder.dptNO.setText(item.getOfficeName());

        // Holders are recycled, so the badge is hidden first; otherwise a row with no status would
        // keep the badge of the contact it last showed. The checks are exclusive, so the first
        // matching status decides the badge text and icon.
        holder.dptAuth.setVisibility(View.INVISIBLE);
        if (item.needApply()) {
            holder.dptAuth.setVisibility(View.VISIBLE);
            holder.dptAuth.setText(R.string.str_unauthorized);
            holder.dptAuth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unauthorized_tip, 0, 0, 0);
        } else if (item.otherNeedApply()) {
            holder.dptAuth.setVisibility(View.VISIBLE);
            holder.dptAuth.setText(R.string.str_other_need_apply);
            holder.dptAuth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unauthorized_tip, 0, 0, 0);
        } else if (item.otherApplied()) {
            holder.dptAuth.setVisibility(View.VISIBLE);
            holder.dptAuth.setText(R.string.str_other_applied);
            holder.dptAuth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_auth_get, 0, 0, 0);
        } else if (item.agreedApply()) {
            holder.dptAuth.setVisibility(View.VISIBLE);
            holder.dptAuth.setText(R.string.str_agreed_apply);
            holder.dptAuth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_auth_get, 0, 0, 0);
        }

        // The fragment's click listener reads the contact from this tag instead of indexing
        // dataList.
        holder.itemView.setTag(R.id.id_cache_data, item);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_depart_member_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * With isLoadMore false the list is replaced, and with true it is appended. For example, three
     * rows plus setDataList(two, false) leaves two rows. A null list with false empties the list,
     * and a null list with true changes nothing but still notifies.
     */
    public void setDataList(List<Contact> list, boolean isLoadMore) {
        if (!isLoadMore) {
            dataList.clear();
        }
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the field itself, not a copy, so a Contact changed through it is what the next bind
     * displays.
     */
    public List<Contact> getData() {
        return dataList;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_dpt_name_short)
        TextView dptShort;
        @BindView(R.id.id_dpt_name)
        TextView dptName;
        @BindView(R.id.id_dpt_number)
        TextView dptNO;
        @BindView(R.id.id_dpt_auth)
        TextView dptAuth;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
