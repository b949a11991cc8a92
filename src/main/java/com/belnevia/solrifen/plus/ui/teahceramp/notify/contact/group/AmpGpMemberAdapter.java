/*
 * Shows Contact entries as rows of the group member layout in a RecyclerView. setDataList replaces
 * or extends the adapter's own list and redraws it. Each bound row shows a short form of the user
 * name, the full name, the department and at most one authorization label. The Contact is also
 * stored on the row view for code that holds the view.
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
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;

public class AmpGpMemberAdapter extends ItemClickAdapter<AmpGpMemberAdapter.ViewHolder> {
    List<Contact> dataList = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_group_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        Contact contact = dataList.get(position);
        holder.ctShort.setText(CommonUtils.getTailString(contact.getUserName(), 2));
        holder.ctName.setText(contact.getUserName());
        holder.ctDesc.setText(contact.getDeptName());
        // Rows are recycled, so the label is hidden first; otherwise a contact matching no case
        // below would keep the label of the row's previous contact. INVISIBLE still reserves the
        // label's space.
        holder.ctAuth.setVisibility(View.INVISIBLE);
        // Only the first true check sets the label, e.g. a contact for which both needApply and
        // agreedApply are true shows the unauthorized text. The first two cases use the tip icon
        // and the last two use ic_auth_get.
        if (contact.needApply()) {
            holder.ctAuth.setVisibility(View.VISIBLE);
            holder.ctAuth.setText(R.string.str_unauthorized);
            holder.ctAuth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unauthorized_tip, 0, 0, 0);
        } else if (contact.otherNeedApply()) {
            holder.ctAuth.setVisibility(View.VISIBLE);
            holder.ctAuth.setText(R.string.str_other_need_apply);
            holder.ctAuth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unauthorized_tip, 0, 0, 0);
        } else if (contact.otherApplied()) {
            holder.ctAuth.setVisibility(View.VISIBLE);
            holder.ctAuth.setText(R.string.str_other_applied);
            holder.ctAuth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_auth_get, 0, 0, 0);
        } else if (contact.agreedApply()) {
            holder.ctAuth.setVisibility(View.VISIBLE);
            holder.ctAuth.setText(R.string.str_agreed_apply);
            holder.ctAuth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_auth_get, 0, 0, 0);
        }
        // Tags the row with its Contact under id_cache_data so code holding the view can read back
        // the item without the position.
        holder.itemView.setTag(R.id.id_cache_data, contact);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * When append is false, old items are dropped first, so a null list empties the adapter. With
     * append true, a null list adds nothing but still redraws every row.
     */
    public void setDataList(List<Contact> dataList, boolean append) {
        if (!append) this.dataList.clear();
        if (dataList != null) this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, so a caller that changes it must notify
     * the adapter itself.
     */
    public List<Contact> getData() {
        return dataList;
    }

    /**
     * Not static, so each holder keeps a reference to its adapter. ButterKnife.bind fills the
     * annotated fields from the row view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_ct_short)
        TextView ctShort;
        @BindView(R.id.id_ct_name)
        TextView ctName;
        @BindView(R.id.id_ct_authorization)
        TextView ctAuth;
        @BindView(R.id.id_ct_content)
        TextView ctDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
