/*
 * Shows the notices a teacher has sent as RecyclerView rows. Each row has a title naming the
 * receivers, a one-line content preview, an attachment marker, a confirmed-over-total counter and
 * a send time. Data arrives through setDataList, which replaces or appends to one shared list, and
 * binding reads from that list by position. Row styling comes from three states: everyone
 * confirmed, ignored, or still pending.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.adapter;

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
import com.belnevia.solrifen.plus.model.TeacherNotice;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InformSendItemAdapter extends ItemClickAdapter<InformSendItemAdapter.ViewHolder> {

    /**
     * Backing list for every row; it is never replaced, only changed in place, so callers of
     * getData see later updates.
     */
    private List<TeacherNotice.InformationEntity> dataList; // 数据

    public InformSendItemAdapter() {
        super();
        dataList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated against the parent for layout params but not attached (false), leaving
        // attachment to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_notice_send, parent, false));
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        TeacherNotice.InformationEntity data = dataList.get(position);
        // The count suffix appears only for more than one receiver. Receiver name X with a total
        // of 3 gives 发给X等(3人)的通知, while a total of 1 or 0 gives 发给X的通知.
        holder.tvTitle.setText(String.format("发给%s的通知", data.getReceiverName() + (data.getTotalUserCount() > 1 ? "等(" + data.getTotalUserCount() + "人)" : "")));
        // Newlines become spaces so the preview reads as one line; null or empty content shows an
        // empty string.
        holder.tvDesc.setText(!TextUtils.isEmpty(data.getContent()) ? data.getContent().replace("\n", " ") : "");
        if (data.getAttachments() != null && data.getAttachments().size() > 0) {
            holder.ivAttach.setVisibility(View.VISIBLE);
        } else {
            holder.ivAttach.setVisibility(View.GONE);
        }

        holder.tvConfirm.setText(String.valueOf(data.getConfirmUserCount()));
        // Paired with the confirm count above to read as confirmed/total, e.g. counts 5 and 12
        // show as 5 then /12.
        holder.tvTotal.setText(String.format(Locale.CHINA, "/%d", data.getTotalUserCount()));
        holder.tvTime.setText(DateUtil.getAmpTaskTimeFormat(data.getSendTimestamp()));

        // The all-confirmed state wins over the ignore flag because it is tested first, and it
        // also matches when both counts are 0. Every branch sets the same colors, icon and
        // visibilities, since a recycled holder would otherwise keep the previous row's look.
        if (data.getConfirmUserCount() == data.getTotalUserCount()) {
            holder.tvTitle.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));
            holder.tvDesc.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));
            holder.tvStatus.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));
            holder.tvConfirm.setTextColor(holder.itemView.getResources().getColor(R.color.color_4593FF));
            holder.tvTotal.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));
            holder.tvTime.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));
            holder.ivAttach.setImageResource(R.drawable.icon_attach_gray);
            // When everyone has confirmed, the all icon takes the place of the status and counter
            // views.
            holder.all.setVisibility(View.VISIBLE);
            holder.tvStatus.setVisibility(View.GONE);
            holder.tvConfirm.setVisibility(View.GONE);
            holder.tvTotal.setVisibility(View.GONE);
        } else if (data.getIsIgnore() == 1) {
            holder.tvTitle.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));
            holder.tvDesc.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));
            holder.tvStatus.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));
            holder.tvConfirm.setTextColor(holder.itemView.getResources().getColor(R.color.color_4593FF));
            holder.tvTotal.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));
            holder.tvTime.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));
            holder.ivAttach.setImageResource(R.drawable.icon_attach_gray);
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so rows that are
            // not fully confirmed line up with those that are.
            holder.all.setVisibility(View.INVISIBLE);
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvConfirm.setVisibility(View.VISIBLE);
            holder.tvTotal.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setTextColor(holder.itemView.getResources().getColor(R.color.color_56606F));
            holder.tvDesc.setTextColor(holder.itemView.getResources().getColor(R.color.color_28303D));
            holder.tvStatus.setTextColor(holder.itemView.getResources().getColor(R.color.color_737D8C));
            holder.tvConfirm.setTextColor(holder.itemView.getResources().getColor(R.color.color_4593FF));
            holder.tvTotal.setTextColor(holder.itemView.getResources().getColor(R.color.color_737D8C));
            holder.tvTime.setTextColor(holder.itemView.getResources().getColor(R.color.color_737D8C));
            holder.ivAttach.setImageResource(R.drawable.ic_attach_normal);
            holder.all.setVisibility(View.INVISIBLE);
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvConfirm.setVisibility(View.VISIBLE);
            holder.tvTotal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 设置数据
     */
    public void setDataList(List<TeacherNotice.InformationEntity> dataList, boolean more) {
        // With more false the list is replaced, otherwise the new page is appended; a null list
        // with more false just empties it. The whole list is redrawn either way.
        if (!more) this.dataList.clear();
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public List<TeacherNotice.InformationEntity> getData() {
        // Returns the live backing list, not a copy; changing it needs a notify call for the rows
        // to follow.
        return dataList;
    }

    /**
     * Holds one row's views; ButterKnife fills the annotated fields from itemView in the
     * constructor, so they are set before any data is bound.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_desc)
        TextView tvDesc;

        @BindView(R.id.iv_attachment)
        ImageView ivAttach;

        @BindView(R.id.tv_status)
        TextView tvStatus;

        @BindView(R.id.tv_send_confirm)
        TextView tvConfirm;

        @BindView(R.id.tv_send_total)
        TextView tvTotal;

        @BindView(R.id.tv_time)
        TextView tvTime;

        @BindView(R.id.id_msg_all)
        ImageView all;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
