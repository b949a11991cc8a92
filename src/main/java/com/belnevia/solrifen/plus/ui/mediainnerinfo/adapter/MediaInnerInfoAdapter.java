/*
 * Turns each message in the list shared with the fragment into a row with time, title, optional
 * HTML summary, image, "watch more" label and attachment links. Binding a row that is still unread
 * sends that item's read URL in the background. Attachment rows are rebuilt on every bind, and
 * each one starts a download when tapped, using the fragment's activity.
 */
package com.belnevia.solrifen.plus.ui.mediainnerinfo.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.basis.util.time.DateUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.application.MyApplication;
import com.belnevia.solrifen.plus.model.InnerInfo;
import com.belnevia.solrifen.plus.model.InnerInfoCustom;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.Date;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import unnamed.GlideRequests;
import unnamed.CommonUtils;
import unnamed.ApiManager;

public class MediaInnerInfoAdapter extends ItemClickAdapter<MediaInnerInfoAdapter.ViewHolder> {

    /**
     * This is the fragment's own list, not a copy. The fragment adds items to it and then calls
     * notifyDataSetChanged.
     */
    private List<InnerInfo> innerInfoList;
    private Fragment fragment;

    public MediaInnerInfoAdapter(Fragment fragment, List<InnerInfo> innerInfoList) {
        this.fragment = fragment;
        this.innerInfoList = innerInfoList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.innerinfo_meida_msg, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        InnerInfo innerInfo = innerInfoList.get(position);
        // The read flag is not changed here, so each bind of an item still marked unread sends the
        // request again.
        if (!innerInfo.isRead()) {
            ApiManager.getInstance().requestDynamicUrlSilently(innerInfo.getReadUrl());
        }
        InnerInfoCustom innerInfoCustom = innerInfo.getInnerInfoCustom();

        // The "watch more" label appears only for message type 1 with a non-empty link. The
        // fragment's click handler, by contrast, opens any non-empty link whatever the type.
        if (innerInfo.getMsgType() == 1 && !TextUtils.isEmpty(innerInfoCustom.getLinkUrl())) {
            holder.tvWatchMore.setVisibility(View.VISIBLE);
        } else {
            holder.tvWatchMore.setVisibility(View.GONE);
        }
        // The time value is passed to Date as milliseconds since the epoch.
        holder.tvTime.setText(DateUtil.formatAppTime(new Date(innerInfo.getTimeValue())));
        holder.tvTitle.setText(innerInfoCustom.getTitle());

        if (!TextUtils.isEmpty(innerInfoCustom.getSummary())) {
            holder.tvSummary.setVisibility(View.VISIBLE);
            holder.tvSummary.setHtml(innerInfoCustom.getSummary());
            // The summary view is made non-focusable and non-clickable so it does not take focus
            // or clicks for itself.
            holder.tvSummary.setFocusable(false);
            holder.tvSummary.setClickable(false);
            holder.tvSummary.setLongClickable(false);
            CommonUtils.replaceUrlSpans(holder.tvSummary);
        } else {
            holder.tvSummary.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(innerInfoCustom.getImg())) {
            holder.ivImg.setVisibility(View.VISIBLE);
            GlideRequests.withContext(MyApplication.getApplication()).load(innerInfoCustom.getImg()).placeholder(R.drawable.my_resume_bg).error(R.drawable.my_job_bg).into(holder.ivImg);
        } else {
            holder.ivImg.setVisibility(View.GONE);
        }

        // Holders are recycled, so rows left from the previous item are removed first. Without
        // this, attachment rows would pile up across binds.
        holder.llAttachment.removeAllViews();
        if (innerInfoCustom.getAttachments() != null && !innerInfoCustom.getAttachments().isEmpty()) {
            holder.llAttachment.setVisibility(View.VISIBLE);
            // With attachments the container has no bottom padding. Without them it gets 20 dp of
            // bottom padding.
            holder.llContainer.setPadding(0, 0, 0, 0);
            for (final String s : innerInfoCustom.getAttachments()) {
                LinearLayout attachmentView = (LinearLayout) View.inflate(fragment.getContext(), R.layout.innerinfo_media_attachment, null);
                // setFileIcon sets the type icon. The string it returns is shown as the name and
                // is passed with the raw attachment value to downloadAttachment.
                final String path = CommonUtils.setFileIcon(s, (ImageView) attachmentView.findViewById(R.id.iv_file_type));
                ((TextView) attachmentView.findViewById(R.id.tv_name)).setText(path);
                attachmentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.downloadAttachment(fragment.getActivity(), s, path);
                    }
                });
                holder.llAttachment.addView(attachmentView);
            }
        } else {
            holder.llAttachment.setVisibility(View.GONE);
            holder.llContainer.setPadding(0, 0, 0, UIUtils.dip2px(20));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return innerInfoList == null ? 0 : innerInfoList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_summary)
        HtmlTextView tvSummary;
        @BindView(R.id.tv_watch_more)
        TextView tvWatchMore;
        @BindView(R.id.ll_attachment)
        LinearLayout llAttachment;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
