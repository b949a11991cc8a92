/*
 * Lists Contact rows, each with a check box, and reports check changes to an
 * onMemberCheckListener. _from chooses where a row's checked state comes from. For
 * "for_notice_build", a row is checked when the contact is among the values ContactGroupCache
 * returns for key 3. Otherwise a row is checked when ContactCache's base or selected contacts hold
 * its user id, and base contacts are also disabled. setDataList loads rows and reports through
 * onDptMemberAllCheck whether every row is selected. onCheckedChanged forwards each change made
 * after binding through onDptMemberCheck, and also passes through the analytics aspect.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.adapter;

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

import com.sensorsdata.analytics.android.runtime.CheckBoxOnCheckedChangedAspectj;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.onMemberCheckListener;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import unnamed.CommonUtils;
import unnamed.ContactCache;
import unnamed.ContactGroupCache;

public class LevMemberAdapter extends ItemClickAdapter<LevMemberAdapter.ViewHolder> implements CompoundButton.OnCheckedChangeListener {
    /**
     * Built once in the static block below and reused for every onCheckedChanged call.
     */
    private static JoinPoint.StaticPart onCheckedChangedJoinPoint = null;

    List<Contact> dataList = new ArrayList<>();
    /**
     * Must not be null, because the binding switch on a null string throws NullPointerException.
     */
    String _from;

    static {
        initJoinPoints();
    }

    // Static join point used by the analytics aspect around onCheckedChanged
    private static void initJoinPoints() {
        Factory factory = new Factory("LevMemberAdapter.java", LevMemberAdapter.class);
        onCheckedChangedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCheckedChanged",
                        "com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.adapter.LevMemberAdapter",
                        "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 139);
    }

    public LevMemberAdapter(String from) {
        _from = from;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_lev_member_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        Contact item = dataList.get(position);

        // The tag is set and the listener detached before setChecked, so binding itself does not
        // report to memberCheckListener. The listener is attached again afterwards, and the
        // callback must read this row's contact rather than the one a recycled holder showed
        // before.
        holder.checkBox.setTag(R.id.id_cache_data, item);
        holder.checkBox.setOnCheckedChangeListener(null);
        switch (_from) {
            case "for_notice_build":
                // This branch matches by value, so the contact itself must equal one of the map's
                // values. The default branch compares user ids against map keys.
                if (ContactGroupCache.getInstance().getContactMap(3).values().contains(item)) {
                    holder.checkBox.setEnabled(true);
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setEnabled(true);
                    holder.checkBox.setChecked(false);
                }
                break;
            default:
                // Base contacts are tested first, so a user id present in both maps is still shown
                // disabled.
                if (ContactCache.getInstance().getBaseContacts().keySet().contains(item.getUserWid())) {
                    holder.checkBox.setChecked(true);
                    holder.checkBox.setEnabled(false);
                } else if (ContactCache.getInstance().getSelectedContacts().keySet().contains(item.getUserWid())) {
                    holder.checkBox.setEnabled(true);
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setEnabled(true);
                    holder.checkBox.setChecked(false);
                }
                break;
        }
        holder.checkBox.setOnCheckedChangeListener(this);
        holder.selShort.setText(CommonUtils.getTailString(item.getUserName(), 2));
        holder.selName.setText(item.getUserName());
        // Reset on every bind because holders are reused; without it, a recycled row would keep
        // the previous contact's label when none of the four states below apply. INVISIBLE keeps
        // the label's space in the layout.
        holder.selAuth.setVisibility(View.INVISIBLE);
        // Only the first matching state is shown, in this order: needApply, otherNeedApply,
        // otherApplied, agreedApply.
        if (item.needApply()) {
            holder.selAuth.setVisibility(View.VISIBLE);
            holder.selAuth.setText(R.string.str_unauthorized);
            holder.selAuth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unauthorized_tip, 0, 0, 0);
        } else if (item.otherNeedApply()) {
            holder.selAuth.setVisibility(View.VISIBLE);
            holder.selAuth.setText(R.string.str_other_need_apply);
            holder.selAuth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unauthorized_tip, 0, 0, 0);
        } else if (item.otherApplied()) {
            holder.selAuth.setVisibility(View.VISIBLE);
            holder.selAuth.setText(R.string.str_other_applied);
            holder.selAuth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_auth_get, 0, 0, 0);
        } else if (item.agreedApply()) {
            holder.selAuth.setVisibility(View.VISIBLE);
            holder.selAuth.setText(R.string.str_agreed_apply);
            holder.selAuth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_auth_get, 0, 0, 0);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Append false clears first. Null data adds nothing but still redraws and still reports the
     * all-selected flag to the listener.
     */
    public void setDataList(List<Contact> data, boolean append) {
        if (!append) {
            dataList.clear();
        }
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
        // Checks the whole list after any append, not just the new data, against the cache the
        // rows' check boxes are bound from: ContactGroupCache for notice building, else
        // ContactCache. An empty list reports true.
        boolean is_all = true;
        // Stops at the first contact whose user id is in neither base nor selected contacts.
        // Example: ids A (base), B (selected) and C (neither) give true, true, then false at C.
        for (Contact item : dataList) {
            if (!ContactCache.getInstance().getBaseContacts().keySet().contains(item.getUserWid())
                    && !ContactCache.getInstance().getSelectedContacts().keySet().contains(item.getUserWid())) {
                is_all = false;
                break;
            }
        }
        // For notice building, the loop's result is discarded and ContactGroupCache decides
        // instead.
        if ("for_notice_build".equals(_from)) {
            is_all = ContactGroupCache.getInstance().containsAllContacts(3, dataList);
        }
        if (memberCheckListener != null) {
            memberCheckListener.onDptMemberAllCheck(is_all);
        }
    }

    /**
     * Returns the adapter's own list, not a copy; changes made through it are not followed by
     * notifyDataSetChanged.
     */
    public List<Contact> getData() {
        return dataList;
    }

    /**
     * Null until setonDptMemberCheckListener is called; every use checks for null, so with no
     * listener nothing is reported.
     */
    onMemberCheckListener memberCheckListener;

    public void setonDptMemberCheckListener(onMemberCheckListener listener) {
        memberCheckListener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // The join point captures this call's arguments before the body runs, so the aspect in
            // the finally block receives them.
            JoinPoint joinPoint = Factory.makeJP(onCheckedChangedJoinPoint, this, this, buttonView, Conversions.booleanObject(isChecked));
            try {
                // The tag holds the contact this row showed at its last bind; with a null tag
                // nothing is reported.
                Contact contact = (Contact) buttonView.getTag(R.id.id_cache_data);
                if (contact != null) {
                    if (memberCheckListener != null) {
                        memberCheckListener.onDptMemberCheck(contact, isChecked);
                    }
                }
            } finally {
                // In finally so the analytics hook runs even when the listener throws.
                CheckBoxOnCheckedChangedAspectj.aspectOf().onCheckedChangedAOP(joinPoint);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked ones included, leave a method that
     * declares none. The RuntimeException return type exists only so callers can write throw
     * rethrow(...) and the compiler sees that path end. This method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_sel_all_member)
        CheckBox checkBox;
        @BindView(R.id.id_sel_name_short)
        TextView selShort;
        @BindView(R.id.id_sel_name)
        TextView selName;
        @BindView(R.id.id_sel_auth)
        TextView selAuth;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
