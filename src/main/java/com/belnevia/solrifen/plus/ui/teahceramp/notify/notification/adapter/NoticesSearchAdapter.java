package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;
import com.belnevia.solrifen.plus.model.NoteBean;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.UrlRouter;

/**
 * The mixed search result of the teacher notice search: one section per category (received
 * notices, sent notices, contacts, groups), each with its first results and, when there are more,
 * a "see more" link to that category's full result. The section label is drawn by the list's
 * decoration. Taps on a result reach the listener with the result's own row view, which carries
 * the category and the item in its tags (id_cache_category, id_cache_data).
 */
public class NoticesSearchAdapter extends ItemClickAdapter<NoticesSearchAdapter.ViewHolder> {

    private final List<NoteBean> sections = new ArrayList<>();
    private String keyword = "";
    private OnItemClickListener itemClickListener;

    /** Replaces the result with the given sections. */
    public void setCategoryData(List<NoteBean> data, String keyword) {
        sections.clear();
        if (data != null) {
            for (NoteBean bean : data) {
                if (bean != null) {
                    sections.add(bean);
                }
            }
        }
        this.keyword = keyword == null ? "" : keyword;
        notifyDataSetChanged();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Rows are not clickable as a whole; the listener goes to the results inside them.
        this.itemClickListener = listener;
        notifyDataSetChanged();
    }

    /** Updates the authorisation state of the contact with this user id after a process. */
    public void updateContact(String userId, int processType) {
        for (NoteBean bean : sections) {
            if (!"2".equals(bean.getCategory()) || bean.contacts == null) {
                continue;
            }
            for (Contact contact : bean.contacts) {
                if (contact != null && TextUtils.equals(String.valueOf(contact.getUserWid()), userId)) {
                    contact.setAuthStatus(processType);
                }
            }
        }
        notifyDataSetChanged();
    }

    /** Marks a sent notice as ignored (1) or not (0). */
    public void updateSendNotice(int informId, int isIgnore) {
        for (NoteBean bean : sections) {
            if ("1".equals(bean.getCategory()) && bean.sendNotices != null) {
                for (int i = 0; i < bean.sendNotices.size(); i++) {
                    if (bean.sendNotices.get(i).getInformId() == informId) {
                        bean.sendNotices.get(i).setIsIgnore(isIgnore);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /** Marks a received notice as processed. */
    public void updateReceiveNotice(int informId) {
        for (NoteBean bean : sections) {
            if ("0".equals(bean.getCategory()) && bean.receiveNotices != null) {
                for (int i = 0; i < bean.receiveNotices.size(); i++) {
                    if (bean.receiveNotices.get(i).getInformId() == informId) {
                        bean.receiveNotices.get(i).setProcessStatus(1);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice_search_section, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        final NoteBean bean = sections.get(position);
        holder.adapter.setNotesData(bean, keyword, false);
        holder.adapter.setOnItemClickListener(itemClickListener);
        holder.tvMore.setVisibility(bean.getHasMore() ? View.VISIBLE : View.GONE);
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openNoticeSearchMore(v.getContext(), keyword, bean.getCategory());
            }
        });
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final NotSearchAdapter adapter = new NotSearchAdapter();
        RecyclerView rvItems;
        TextView tvMore;

        public ViewHolder(View itemView) {
            super(itemView);
            rvItems = itemView.findViewById(R.id.rv_items);
            tvMore = itemView.findViewById(R.id.tv_more);
            rvItems.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            rvItems.setNestedScrollingEnabled(false);
            rvItems.setAdapter(adapter);
        }
    }
}
