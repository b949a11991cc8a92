/*
 * Shows contact search results as checkable rows and reports each check change to an
 * OnChooseActionListener. setDataList replaces or extends dataList and stores the search keyword;
 * onBindViewHolder then derives each checkbox state from shared contact caches chosen by the from
 * mode, highlights the keyword in the name and shows at most one authorization badge. The checkbox
 * tag carries the bound Contact, so onCheckedChanged, which the adapter itself implements, can
 * tell which row changed.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.adapter;

import android.graphics.Color;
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
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.OnChooseActionListener;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.ContactCache;
import unnamed.ContactGroupCache;
import unnamed.ContentEscaper;

public class SelSearchAdapter extends RecyclerView.Adapter<SelSearchAdapter.ViewHolder> implements CompoundButton.OnCheckedChangeListener {

    /**
     * Rows in display order; getData hands out this same list object, so changes made through it
     * reach the screen only after a notify call.
     */
    List<Contact> dataList = new ArrayList<>();

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_sel_all_member)
        CheckBox check;
        @BindView(R.id.id_sel_name_short)
        TextView seShort;
        @BindView(R.id.id_sel_name)
        TextView seName;
        @BindView(R.id.id_sel_dept)
        TextView seDept;
        @BindView(R.id.id_sel_auth)
        TextView seAuth;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    OnChooseActionListener actionListener;

    private String from;

    /**
     * from selects the checkbox rules in onBindViewHolder, where only "for_group_build" and
     * "for_notice_build" are handled.
     */
    public SelSearchAdapter(String from) {
        this.from = from;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sel_search_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Contact contact = dataList.get(position);

        // The tag is set and the listener detached while the state is restored, so binding itself
        // sends no callback, and a later one reads this row's contact, not the one it showed before.
        holder.check.setTag(R.id.id_cache_data, contact);
        holder.check.setOnCheckedChangeListener(null);

        // For any from value other than these two cases, this switch sets neither the checked nor
        // the enabled state.
        switch (from) {
            case "for_group_build":
                // Contacts already in the group stay checked and cannot be unchecked
                if (ContactCache.getInstance().getBaseContacts().keySet().contains(contact.getUserWid())) {
                    holder.check.setChecked(true);
                    holder.check.setEnabled(false);
                } else if (ContactCache.getInstance().getSelectedContacts().keySet().contains(contact.getUserWid())){
                    holder.check.setEnabled(true);
                    holder.check.setChecked(true);
                } else {
                    holder.check.setEnabled(true);
                    holder.check.setChecked(false);
                }
                break;
            case "for_notice_build":
                // In notice mode, membership comes from the contact map that ContactGroupCache
                // returns for key 3, and every row stays enabled.
                if (ContactGroupCache.getInstance().getContactMap(3).keySet().contains(contact.getUserWid())) {
                    holder.check.setEnabled(true);
                    holder.check.setChecked(true);
                } else {
                    holder.check.setEnabled(true);
                    holder.check.setChecked(false);
                }
                break;
        }
        // Reattached only once the state is final, so later changes, such as a user tap, reach
        // onCheckedChanged.
        holder.check.setOnCheckedChangeListener(this);

        holder.seShort.setText(CommonUtils.getTailString(contact.getUserName(), 2));
        // keyWord is the value last passed to setDataList, so after a load-more append the earlier
        // rows are also rebound with the newest keyword.
        holder.seName.setText(ContentEscaper.highlightKeyword(contact.getUserName(), keyWord, Color.parseColor("#4593FF")));
        holder.seDept.setText(contact.getDeptName());

        // Reset to INVISIBLE first because a recycled holder may still show the previous row's
        // badge, and INVISIBLE keeps the badge's space in the row. The branch order sets the
        // priority: a contact for which both needApply and otherApplied are true shows only the
        // unauthorized text.
        holder.seAuth.setVisibility(View.INVISIBLE);
        if (contact.needApply()) {
            holder.seAuth.setVisibility(View.VISIBLE);
            holder.seAuth.setText(R.string.str_unauthorized);
            holder.seAuth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unauthorized_tip, 0, 0, 0);
        } else if (contact.otherNeedApply()) {
            holder.seAuth.setVisibility(View.VISIBLE);
            holder.seAuth.setText(R.string.str_other_need_apply);
            holder.seAuth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unauthorized_tip, 0, 0, 0);
        } else if (contact.otherApplied()) {
            holder.seAuth.setVisibility(View.VISIBLE);
            holder.seAuth.setText(R.string.str_other_applied);
            holder.seAuth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_auth_get, 0, 0, 0);
        } else if (contact.agreedApply()) {
            holder.seAuth.setVisibility(View.VISIBLE);
            holder.seAuth.setText(R.string.str_agreed_apply);
            holder.seAuth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_auth_get, 0, 0, 0);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnChooseActionListener(OnChooseActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Contact contact = (Contact) buttonView.getTag(R.id.id_cache_data);
        if (contact == null) return;
        if (actionListener != null) {
            actionListener.onDptMemberCheck(contact, isChecked);
        }
    }
    private String keyWord;

    /**
     * isLoadMore false replaces the list and true appends: 20 rows plus a page of 10 gives 30. A
     * null contactList still clears on a fresh load and still updates keyWord, and
     * notifyDataSetChanged rebinds every row.
     */
    public void setDataList(List<Contact> contactList, String keyWord, boolean isLoadMore) {
        this.keyWord = keyWord;
        if (!isLoadMore) {
            dataList.clear();
        }

        if (contactList != null) {
            dataList.addAll(contactList);
        }

        notifyDataSetChanged();
    }

    public List<Contact> getData() {
        return dataList;
    }
}
