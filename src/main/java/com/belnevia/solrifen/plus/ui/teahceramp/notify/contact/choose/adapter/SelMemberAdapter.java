/*
 * Lists chosen contacts with their name and department, each row having a remove control. A click
 * on remove drops that contact from the list and redraws. Depending on _from, it then takes the
 * contact out of ContactCache or ContactGroupCache and posts a ContactEvent with the user id on
 * the default EventBus. setDataList replaces or extends the list from any Collection. Each click
 * also passes through the analytics aspect.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.ContactEvent;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import unnamed.CommonUtils;
import unnamed.ContactCache;
import unnamed.ContactGroupCache;

public class SelMemberAdapter extends ItemClickAdapter<SelMemberAdapter.ViewHolder> {
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    List<Contact> dataList;
    /**
     * Must be non-null, because onClick switches on it and a switch on a null string throws
     * NullPointerException.
     */
    String _from;

    static {
        initJoinPoints();
    }

    // Static join point used by the analytics aspect around onClick
    private static void initJoinPoints() {
        Factory factory = new Factory("SelMemberAdapter.java", SelMemberAdapter.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.adapter.SelMemberAdapter",
                        "android.view.View", "v", "", "void"), 57);
    }

    public SelMemberAdapter(String from) {
        dataList = new ArrayList<>();
        _from = from;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_sel_member_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        Contact contact = dataList.get(position);
        holder.selShort.setText(CommonUtils.getTailString(contact.getUserName(), 2));
        holder.selName.setText(contact.getUserName());
        holder.selDept.setText(contact.getDeptName());
        // One adapter instance listens on every remove view; the tag set next tells onClick which
        // contact the row shows now, which matters once holders are recycled.
        holder.selRemove.setOnClickListener(this);
        holder.selRemove.setTag(R.id.id_cache_data, contact);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            try {
                Contact contact = (Contact) view.getTag(R.id.id_cache_data);
                if (contact != null) {
                    int index = 0;
                    // Compares by identity, so only the exact Contact instance held in dataList
                    // matches, not an equal copy; the loop stops at the first match.
                    for (; index < dataList.size(); index++) {
                        if (dataList.get(index) == contact) {
                            break;
                        }
                    }
                    dataList.remove(index);
                    notifyDataSetChanged();
                    // Runs after the local list change. Any _from other than the two cases below
                    // leaves both caches untouched and posts no event.
                    switch (_from) {
                        case "for_group_build":
                            ContactCache.getInstance().removeContact(contact);
                            EventBus.getDefault().post(new ContactEvent(1, contact.getUserWid()));
                            break;
                        case "for_notice_build":
                            ContactGroupCache.getInstance().removeThirdContact(contact);
                            EventBus.getDefault().post(new ContactEvent(2, contact.getUserWid()));
                            break;
                    }
                }
            } finally {
                // In finally so the analytics hook sees every click, including one whose handling
                // throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Takes any Collection, such as a map's values. Append false clears first; null data adds
     * nothing, but a redraw still follows.
     */
    public void setDataList(Collection<Contact> data, boolean append) {
        if (!append) {
            dataList.clear();
        }
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Throws the given throwable unchanged. The unchecked cast lets checked exceptions pass
     * without a throws clause, and the return type only serves throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_member_short)
        TextView selShort;
        @BindView(R.id.id_member_name)
        TextView selName;
        @BindView(R.id.id_member_dept)
        TextView selDept;
        @BindView(R.id.id_member_remove)
        TextView selRemove;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
