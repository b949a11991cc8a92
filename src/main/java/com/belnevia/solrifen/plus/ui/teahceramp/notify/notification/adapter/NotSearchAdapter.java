/*
 * Shows one of four kinds of search result in a RecyclerView, picked by the category string:
 * received notices, sent notices, contacts or groups. setNotesData stores the category and keyword
 * and copies result lists into the adapter's own NoteBean; getItemCount and getItemViewType both
 * read only the list and row type that category selects, so all rows share one type.
 * onCreateViewHolder inflates the matching layout and onAdapterBindViewHolder fills it,
 * highlighting the keyword and tagging the row with its item and the category. updateReceiveNotice
 * and updateSendNotice change one stored notice and refresh only its row.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.basis.util.time.DateUtil;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.Group;
import com.belnevia.solrifen.plus.model.NoteBean;
import com.belnevia.solrifen.plus.model.TeacherNotice;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.ContentEscaper;

public class NotSearchAdapter extends ItemClickAdapter<NotSearchAdapter.ViewHolder> {

    /**
     * The adapter's own store. setNotesData copies incoming elements into these lists, so the
     * caller's list objects are never kept here.
     */
    NoteBean _noteBean = new NoteBean();
    String category = ""; //搜索的类别 0 接收的通知 1 发送的通知 2 联系人 3 通信群组
    /**
     * Used both for highlighting and for plain contains() matching of attachment and member names;
     * an empty keyword matches any non-empty name.
     */
    String keyWord = ""; // 搜索关键字

    /**
     * viewType comes from getItemViewType, which maps category "1", "2" and "3" to the send,
     * contact and group rows; each holder's constructor binds its views immediately.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                View sendView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_send_item, null);
                viewHolder = new SendHolder(sendView);
                break;
            case 2:
                View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_contact_item, null);
                viewHolder = new ContactHolder(contactView);
                break;
            case 3:
                View groupView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_group_item, null);
                viewHolder = new GroupHolder(groupView);
                break;
            // Type 0, the received-notice row, also covers any other value, matching
            // getItemViewType's default of 0.
            default:
                View receiveView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_receive_item, null);
                viewHolder = new ReceiveHolder(receiveView);
                break;
        }
        return viewHolder;
    }


    /**
     * Fills one row from the list chosen by the current category, using position as a direct index
     * into that list. Every branch resets colours, icons and visibility it may change, so a
     * recycled row never keeps the previous row's look.
     */
    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        if (holder == null || _noteBean == null) {
            return;
        }
        // If the holder is not the class a case expects, that case fills nothing, but the category
        // tag at the end is still set.
        switch (getItemViewType(position)) {
            case 1:
                if (holder instanceof SendHolder) {
                    SendHolder sendHolder = (SendHolder) holder;
                    // position indexes the send list directly, so it must be the list getItemCount
                    // measured, which holds while category is "1".
                    TeacherNotice.InformationEntity notice = _noteBean.sendNotices.get(position);
                    if (notice != null) {

                        //如果只发送一个人，显示实际人名,不然显示人名和人数
                        StringBuffer noticeName = new StringBuffer();
                        // With receiver name X and 3 recipients the title is "发给X的通知等(3人)". For 12
                        // recipients the tail length passed below is that of "的通知等(12人)", 9; with
                        // one recipient it is 3.
                        noticeName.append(String.format("发给%s的通知", notice.getReceiverName()) + (notice.getTotalUserCount() > 1 ? "等(" + notice.getTotalUserCount() + "人)" : ""));
                        // 2 is the length of the leading "发给". The tail is the length of "的通知等(N人)" for
                        // the actual count, or 3 for "的通知".
                        sendHolder.seTitle.setText(ContentEscaper.highlightKeywordRange(noticeName.toString(), keyWord, 2, notice.getTotalUserCount() > 1 ? ("的通知等(" + notice.getTotalUserCount() + "人)").length() : 3, Color.parseColor("#4593FF")));
                        sendHolder.seTime.setText(DateUtil.getAmpTaskTimeFormat(notice.getSendTimestamp()));

                        // Checked before the ignore flag, so a fully confirmed notice shows the
                        // all-read look even when ignored. Zero confirmed out of zero total also
                        // counts as fully confirmed.
                        if (notice.getConfirmUserCount() == notice.getTotalUserCount()) {
                            //全部已读
                            sendHolder.seTitle.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));
                            sendHolder.seContent.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));

                            sendHolder.seAttachInfo.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));
                            sendHolder.seTime.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));
                            sendHolder.seAttachFlag.setImageResource(R.drawable.icon_attach_gray);

                            // Only this branch shows the all-read icon; the other two hide it
                            // again for recycled rows.
                            sendHolder.all.setVisibility(View.VISIBLE);
                        } else if (notice.getIsIgnore() == 1) {
                            //已忽略显示
                            sendHolder.seTitle.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));
                            sendHolder.seContent.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));

                            sendHolder.seAttachInfo.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));
                            sendHolder.seTime.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));
                            sendHolder.seAttachFlag.setImageResource(R.drawable.icon_attach_gray);

                            sendHolder.all.setVisibility(View.INVISIBLE);
                        } else {

                            // Colours for a notice that is neither fully confirmed nor ignored.
                            sendHolder.seTitle.setTextColor(holder.itemView.getResources().getColor(R.color.color_56606F));
                            sendHolder.seContent.setTextColor(holder.itemView.getResources().getColor(R.color.color_28303D));

                            sendHolder.seAttachInfo.setTextColor(holder.itemView.getResources().getColor(R.color.color_737D8C));
                            sendHolder.seTime.setTextColor(holder.itemView.getResources().getColor(R.color.color_737D8C));
                            sendHolder.seAttachFlag.setImageResource(R.drawable.ic_attach_normal);

                            sendHolder.all.setVisibility(View.INVISIBLE);
                        }

                        // Line breaks become spaces before highlighting; null or empty content
                        // becomes an empty string.
                        String content = !TextUtils.isEmpty(notice.getContent()) ? notice.getContent().replace("\n", " ") : "";
                        sendHolder.seContent.setText(ContentEscaper.highlightKeyword(content, keyWord, Color.parseColor("#4593FF")));

                        // The attachment icon depends only on whether any attachment exists, not
                        // on the keyword.
                        if (notice.getAttachments() != null && notice.getAttachments().size() > 0) {
                            sendHolder.seAttachFlag.setVisibility(View.VISIBLE);
                        } else {
                            sendHolder.seAttachFlag.setVisibility(View.GONE);
                        }

                        String attach = "";
                        // Hidden first, so a recycled row shows attachment info only when this
                        // notice has a matching file name.
                        sendHolder.seAttachInfo.setVisibility(View.GONE);

                        if (notice.getAttachments() != null && notice.getAttachments() != null && !notice.getAttachments().isEmpty()) {
                            for (TeacherNotice.InformationEntity.AttachmentEntity attachmentEntity : notice.getAttachments()) {
                                // The first attachment whose non-empty file name contains the
                                // keyword wins; with an empty keyword that is just the first named
                                // attachment.
                                if (!TextUtils.isEmpty(attachmentEntity.getFileName()) && attachmentEntity.getFileName().contains(keyWord)) {
                                    attach = "包含附件：" + attachmentEntity.getFileName();
                                    break;
                                }
                            }

                            if (!TextUtils.isEmpty(attach)) {
                                sendHolder.seAttachInfo.setVisibility(View.VISIBLE);
                                // The prefix "包含附件：" is 5 characters, hence 5 as the leading
                                // length; nothing follows the file name, hence 0.
                                sendHolder.seAttachInfo.setText(ContentEscaper.highlightKeywordRange(attach, keyWord, 5, 0, Color.parseColor("#4593FF")));
                            }
                        }
                    }
                    //set cache data,tag is inform
                    holder.itemView.setTag(R.id.id_cache_data, notice);
                }
                break;
            case 2:
                if (holder instanceof ContactHolder) {
                    ContactHolder contactHolder = (ContactHolder) holder;
                    // Indexed directly by position like the other cases, so category must still be
                    // "2".
                    Contact contact = _noteBean.contacts.get(position);
                    if (contact != null) {
                        // The short label gets getTailString of the user name with 2; the name is
                        // highlighted but the department line is not.
                        contactHolder.ctShort.setText(CommonUtils.getTailString(contact.getUserName(), 2));
                        contactHolder.ctName.setText(ContentEscaper.highlightKeyword(contact.getUserName(), keyWord, Color.parseColor("#4593FF")));
                        contactHolder.ctDesc.setText(contact.getDeptName());

                        // Made invisible first, keeping its space in the row. The first matching
                        // state below wins, in the order needApply, otherNeedApply, otherApplied,
                        // agreedApply; if none match the label stays invisible.
                        contactHolder.ctAuth.setVisibility(View.INVISIBLE);
                        if (contact.needApply()) {
                            contactHolder.ctAuth.setVisibility(View.VISIBLE);
                            contactHolder.ctAuth.setText(R.string.str_unauthorized);
                            // The first two states share ic_unauthorized_tip and the last two
                            // share ic_auth_get; only the string differs.
                            contactHolder.ctAuth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unauthorized_tip, 0, 0, 0);
                        } else if (contact.otherNeedApply()) {
                            contactHolder.ctAuth.setVisibility(View.VISIBLE);
                            contactHolder.ctAuth.setText(R.string.str_other_need_apply);
                            contactHolder.ctAuth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unauthorized_tip, 0, 0, 0);
                        } else if (contact.otherApplied()) {
                            contactHolder.ctAuth.setVisibility(View.VISIBLE);
                            contactHolder.ctAuth.setText(R.string.str_other_applied);
                            contactHolder.ctAuth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_auth_get, 0, 0, 0);
                        } else if (contact.agreedApply()) {
                            contactHolder.ctAuth.setVisibility(View.VISIBLE);
                            contactHolder.ctAuth.setText(R.string.str_agreed_apply);
                            contactHolder.ctAuth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_auth_get, 0, 0, 0);
                        }
                    }
                    //set cache data
                    holder.itemView.setTag(R.id.id_cache_data, contact);
                }
                break;
            case 3:
                if (holder instanceof GroupHolder) {
                    GroupHolder groupHolder = (GroupHolder) holder;
                    Group group = _noteBean.groups.get(position);
                    if (group != null) {
                        groupHolder.gpName.setText(ContentEscaper.highlightKeyword(group.getGroupName(), keyWord, Color.parseColor("#4593FF")));
                        // Member names are searched like attachment names: the first non-empty
                        // name containing the keyword is shown.
                        List<String> groups = group.getIncludeName();
                        String contains = "";

                        if (groups != null && !groups.isEmpty()) {
                            for (String name : groups) {
                                if (!TextUtils.isEmpty(name) && name.contains(keyWord)) {
                                    contains = "包含：" + name;
                                    break;
                                }
                            }
                        }

                        if (!TextUtils.isEmpty(contains)) {
                            groupHolder.gpContain.setVisibility(View.VISIBLE);
                            // "包含：" is 3 characters, so 3 is the leading length and 0 the trailing
                            // one.
                            groupHolder.gpContain.setText(ContentEscaper.highlightKeywordRange(contains, keyWord, 3, 0, Color.parseColor("#4593FF")));
                        } else {
                            // Also hidden when getIncludeName is null or empty.
                            groupHolder.gpContain.setVisibility(View.GONE);
                        }
                    }
                    //set cache data
                    holder.itemView.setTag(R.id.id_cache_data, group);
                }
                break;
            default:
                // Reached for category "0" and for any unknown category, reading from the received
                // list.
                if (holder instanceof ReceiveHolder) {
                    ReceiveHolder receiveHolder = (ReceiveHolder) holder;
                    TeacherNotice.InformationEntity notice = _noteBean.receiveNotices.get(position);
                    if (notice != null) {

                        String senderName = notice.getSenderName();

                        receiveHolder.reShort.setText(CommonUtils.getTailString(senderName, 2));

                        receiveHolder.reName.setText(ContentEscaper.highlightKeyword(senderName, keyWord, Color.parseColor("#4593FF")));
                        receiveHolder.reTime.setText(DateUtil.getAmpTaskTimeFormat(notice.getSendTimestamp()));

                        // Any processStatus other than 1 gets the blue outline and darker text; 1,
                        // which updateReceiveNotice sets, turns the row grey with a different
                        // outline drawable.
                        if (notice.getProcessStatus() != 1) {
                            receiveHolder.reShort.setBackgroundResource(R.drawable.shap_strok_4593ff_corner_30dp);
                            receiveHolder.reShort.setTextColor(holder.itemView.getResources().getColor(R.color.color_4593FF));

                            receiveHolder.reName.setTextColor(holder.itemView.getResources().getColor(R.color.color_28303D));
                            receiveHolder.reTime.setTextColor(holder.itemView.getResources().getColor(R.color.color_56606F));
                            receiveHolder.reContent.setTextColor(holder.itemView.getResources().getColor(R.color.color_737D8C));
                            receiveHolder.reAttachInfo.setTextColor(holder.itemView.getResources().getColor(R.color.color_737D8C));
                            receiveHolder.reAttach.setImageResource(R.drawable.ic_attach_normal);
                        } else {
                            receiveHolder.reShort.setBackgroundResource(R.drawable.shap_strok_a5b0bf_corner_20dp);
                            receiveHolder.reShort.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));

                            receiveHolder.reName.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));
                            receiveHolder.reTime.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));
                            receiveHolder.reContent.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));
                            receiveHolder.reAttachInfo.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));
                            receiveHolder.reAttach.setImageResource(R.drawable.icon_attach_gray);
                        }

                        String content = !TextUtils.isEmpty(notice.getContent()) ? notice.getContent().replace("\n", " ") : "";
                        receiveHolder.reContent.setText(ContentEscaper.highlightKeyword(content, keyWord, Color.parseColor("#4593FF")));


                        if (notice.getAttachments() != null && notice.getAttachments().size() > 0) {
                            receiveHolder.reAttach.setVisibility(View.VISIBLE);
                        } else {
                            receiveHolder.reAttach.setVisibility(View.GONE);
                        }

                        String attach = "";
                        // Same reset-then-search as the send row: shown only for a matching file
                        // name, with the same lengths of 5 and 0.
                        receiveHolder.reAttachInfo.setVisibility(View.GONE);

                        if (notice.getAttachments() != null && notice.getAttachments() != null && !notice.getAttachments().isEmpty()) {
                            for (TeacherNotice.InformationEntity.AttachmentEntity attachmentEntity : notice.getAttachments()) {
                                if (!TextUtils.isEmpty(attachmentEntity.getFileName()) && attachmentEntity.getFileName().contains(keyWord)) {
                                    attach = "包含附件：" + attachmentEntity.getFileName();
                                    break;
                                }
                            }

                            if (!TextUtils.isEmpty(attach)) {
                                receiveHolder.reAttachInfo.setVisibility(View.VISIBLE);
                                receiveHolder.reAttachInfo.setText(ContentEscaper.highlightKeywordRange(attach, keyWord, 5, 0, Color.parseColor("#4593FF")));
                            }
                        }
                    }
                    //set cache data,tag is inform
                    holder.itemView.setTag(R.id.id_cache_data, notice);
                }
                break;
        }

        // Set for every row, even when the item was null or the holder class did not match, so the
        // row always records which list its cached item came from.
        holder.itemView.setTag(R.id.id_cache_category, category);
    }

    /**
     * Counts only the list chosen by category; the initial empty category or any unknown value
     * gives 0 rows.
     */
    @Override
    public int getItemCount() {
        int itemCount = 0;
        switch (category) {
            case "0":
                itemCount = _noteBean.receiveNotices.size();
                break;
            case "1":
                itemCount = _noteBean.sendNotices.size();
                break;
            case "2":
                itemCount = _noteBean.contacts.size();
                break;
            case "3":
                itemCount = _noteBean.groups.size();
                break;
        }
        return itemCount;
    }

    /**
     * Ignores position: every row gets the category as a number from 0 to 3, and an unknown
     * category maps to 0.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        switch (category) {
            case "0":
                viewType = 0;
                break;
            case "1":
                viewType = 1;
                break;
            case "2":
                viewType = 2;
                break;
            case "3":
                viewType = 3;
                break;
        }

        return viewType;
    }

    /**
     * Takes the category from the incoming bean even when appending, so appending a page whose
     * category is "1" after results for "0" switches the whole adapter to sent notices. keyWord is
     * replaced each call and affects all rows on the refresh that follows.
     */
    public void setNotesData(NoteBean noteBean, String keyWord, boolean isAppend) {
        this.category = noteBean.getCategory();
        this.keyWord = keyWord;
        // Without append all four lists are emptied, not only the current category's, so earlier
        // results of another category cannot linger.
        if (!isAppend) {
            _noteBean.receiveNotices.clear();
            _noteBean.sendNotices.clear();
            _noteBean.contacts.clear();
            _noteBean.groups.clear();
        }
        // Null lists in the incoming bean are skipped; their stored lists stay as they are.
        if (noteBean != null) {
            if (noteBean.receiveNotices != null) {
                _noteBean.receiveNotices.addAll(noteBean.receiveNotices);
            }
            if (noteBean.sendNotices != null) {
                _noteBean.sendNotices.addAll(noteBean.sendNotices);
            }
            if (noteBean.contacts != null) {
                _noteBean.contacts.addAll(noteBean.contacts);
            }
            if (noteBean.groups != null) {
                _noteBean.groups.addAll(noteBean.groups);
            }
        }
        // Both replace and append end in a full refresh.
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list object, not a copy; changing it changes the stored data
     * without any notify call.
     */
    public List<Group> getGroup() {
        return _noteBean.groups;
    }

    /**
     * position must lie within the contact list; the null check only guards the list itself.
     */
    public Contact getContact(int position) {
        if (_noteBean.contacts != null) {
            return _noteBean.contacts.get(position);
        }
        return null;
    }

    /**
     * Acts only while received notices are shown. For example informId 42 at index 3 sets that
     * notice's processStatus to 1 and refreshes row 3, which rebinding then draws grey.
     */
    public void updateReceiveNotice(int informId) {
        if (TextUtils.equals(category, "0")) {
            // stays at the list size when no notice matches
            int changedPosition = _noteBean.receiveNotices.size();
            for (int i = 0; i < _noteBean.receiveNotices.size(); i++) {
                TeacherNotice.InformationEntity notice = _noteBean.receiveNotices.get(i);
                if (notice.getInformId() == informId) {
                    notice.setProcessStatus(1);
                    changedPosition = i;
                    break;
                }
            }
            notifyItemChanged(changedPosition); //只更新对应informId的信息
        }
    }

    /**
     * The same lookup for sent notices under category "1". The stored isIgnore decides the grey
     * ignored look on rebind, unless the notice is already fully confirmed.
     */
    public void updateSendNotice(int informId, int isIgnore) {
        if (TextUtils.equals(category, "1")) {
            // stays at the list size when no notice matches
            int changedPosition = _noteBean.sendNotices.size();
            for (int i = 0; i < _noteBean.sendNotices.size(); i++) {
                TeacherNotice.InformationEntity notice = _noteBean.sendNotices.get(i);
                if (notice.getInformId() == informId) {
                    notice.setIsIgnore(isIgnore);
                    changedPosition = i;
                    break;
                }
            }
            notifyItemChanged(changedPosition); //只更新对应informId的信息
        }
    }

    public static abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row for a received notice; its six fields are filled by its binding class and nulled by that
     * class's unbind.
     */
    public static class ReceiveHolder extends ViewHolder {
        @BindView(R.id.id_re_short)
        TextView reShort;
        @BindView(R.id.id_re_name)
        TextView reName;
        @BindView(R.id.id_re_time)
        TextView reTime;
        @BindView(R.id.id_re_content)
        TextView reContent;
        @BindView(R.id.id_re_attach_info)
        TextView reAttachInfo;
        @BindView(R.id.id_re_attach)
        ImageView reAttach;

        public ReceiveHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for a sent notice, filled and cleared the same way.
     */
    public static class SendHolder extends ViewHolder {
        @BindView(R.id.id_se_title)
        TextView seTitle;
        @BindView(R.id.id_se_time)
        TextView seTime;
        @BindView(R.id.id_se_content)
        TextView seContent;
        @BindView(R.id.id_se_attach_info)
        TextView seAttachInfo;
        @BindView(R.id.id_se_attach)
        ImageView seAttachFlag;
        @BindView(R.id.id_msg_all)
        ImageView all;

        public SendHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for a contact result; ctAuth is the label whose state onAdapterBindViewHolder chooses.
     */
    public static class ContactHolder extends ViewHolder {
        @BindView(R.id.id_ct_short)
        TextView ctShort;
        @BindView(R.id.id_ct_name)
        TextView ctName;
        @BindView(R.id.id_ct_authorization)
        TextView ctAuth;
        @BindView(R.id.id_ct_content)
        TextView ctDesc;

        public ContactHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for a group result; gpContain shows the first matching member name or is hidden.
     */
    public static class GroupHolder extends ViewHolder {
        @BindView(R.id.id_gp_name)
        TextView gpName;
        @BindView(R.id.id_gp_contain)
        TextView gpContain;

        public GroupHolder(View itemView) {
            super(itemView);
        }
    }
}
