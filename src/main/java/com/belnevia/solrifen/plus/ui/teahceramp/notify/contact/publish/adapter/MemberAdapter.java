/*
 * Shows contacts as checkable rows with a short label, a full name and an authorization status
 * line, and reports check changes to one OnContactCheckListener. Each bind reads the checked state
 * from the values of ContactGroupCache's contact map 2. It also tags the checkbox with its
 * Contact, so the shared onCheckedChanged can tell which row changed. setDataList loads rows and
 * setOnContactCheckListener registers the listener; check changes are not reported until a
 * listener is set.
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
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.OnContactCheckListener;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.ContactGroupCache;

public class MemberAdapter extends ItemClickAdapter<MemberAdapter.ViewHolder> implements
        CompoundButton.OnCheckedChangeListener {


    /**
     * getData returns this same instance rather than a copy.
     */
    List<Contact> dataList;
    OnContactCheckListener contactCheckListener;

    public MemberAdapter() {
        dataList = new ArrayList<>();
    }


    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        Contact contact = dataList.get(position);
        holder.checkBox.setTag(R.id.id_cache_data, contact);
        // The listener is detached while the state is restored, so binding itself does not reach
        // onContactCheck.
        holder.checkBox.setOnCheckedChangeListener(null);
        // The lookup searches the map's values with contains, so a match depends on Contact
        // equality rather than on a key, and each bound row costs time linear in the map size.
        if (ContactGroupCache.getInstance().getContactMap(2).values().contains(contact)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // The listener is attached again only after setChecked, so only later taps call
        // onContactCheck.
        holder.checkBox.setOnCheckedChangeListener(this);
        holder.selShort.setText(CommonUtils.getTailString(contact.getUserName(), 2));
        holder.selName.setText(contact.getUserName());
        // The label is reset to INVISIBLE first because the holder may be recycled from a row that
        // showed a status; INVISIBLE keeps the label's space, so the row layout does not shift.
        holder.selAuth.setVisibility(View.INVISIBLE);
        // Only the first status that holds is shown, tested in this order: needApply,
        // otherNeedApply, otherApplied, agreedApply. For example, a contact for which both
        // needApply and otherApplied hold shows str_unauthorized. If none holds, the label stays
        // hidden.
        if (contact.needApply()) {
            holder.selAuth.setVisibility(View.VISIBLE);
            holder.selAuth.setText(R.string.str_unauthorized);
            // The icon is placed at the start (left) of the text, and the zeros leave the top,
            // right and bottom without drawables.
            holder.selAuth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unauthorized_tip, 0, 0, 0);
        } else if (contact.otherNeedApply()) {
            holder.selAuth.setVisibility(View.VISIBLE);
            holder.selAuth.setText(R.string.str_other_need_apply);
            holder.selAuth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unauthorized_tip, 0, 0, 0);
        } else if (contact.otherApplied()) {
            holder.selAuth.setVisibility(View.VISIBLE);
            holder.selAuth.setText(R.string.str_other_applied);
            holder.selAuth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_auth_get, 0, 0, 0);
        } else if (contact.agreedApply()){
            holder.selAuth.setVisibility(View.VISIBLE);
            holder.selAuth.setText(R.string.str_agreed_apply);
            holder.selAuth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_auth_get, 0, 0, 0);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_lev_member_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * When clearFirst is false, existing rows are cleared first; when it is true, items are
     * appended. A null collection adds nothing, and the whole list is redrawn either way.
     */
    public void setDataList(Collection<Contact> dataList, boolean clearFirst) {
        if (!clearFirst) {
            this.dataList.clear();
        }
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public List<Contact> getData() {
        return dataList;
    }

    public void setOnContactCheckListener(OnContactCheckListener contactCheckListener) {
        this.contactCheckListener = contactCheckListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Contact contact = (Contact) buttonView.getTag(R.id.id_cache_data);
        // Both the tag and the listener are checked, so a checkbox with no contact tag, or a
        // missing listener, makes the change go unreported.
        if (null != contact && null != contactCheckListener) {
            contactCheckListener.onContactCheck(contact, isChecked);
        }
    }

    /**
     * ButterKnife.bind fills these fields through MemberAdapter$ViewHolder_ViewBinding, so every
     * id must exist in layout_lev_member_item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_sel_name_short)
        TextView selShort;

        @BindView(R.id.id_sel_name)
        TextView selName;

        @BindView(R.id.id_sel_auth)
        TextView selAuth;

        @BindView(R.id.id_sel_all_member)
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
