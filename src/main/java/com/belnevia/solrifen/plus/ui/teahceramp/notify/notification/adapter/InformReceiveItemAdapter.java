/*
 * Shows the list of received teacher notices, one row per InformationEntity, and styles each row
 * by whether it has been processed. Callers feed rows through setDataList, which replaces or
 * appends to the single dataList. getItemCount and onAdapterBindViewHolder both read that list,
 * and getData hands out the same list. Binding a row fills the sender, a short name badge, the
 * content on one line, an attachment icon and the send time, then picks a blue or grey colour set.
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

import unnamed.CommonUtils;

public class InformReceiveItemAdapter extends ItemClickAdapter<InformReceiveItemAdapter.ViewHolder> {

  /**
   * Never null: it is created once and only cleared or appended to, so the list returned by
   * getData keeps tracking the adapter's rows.
   */
  private List<TeacherNotice.InformationEntity> dataList = new ArrayList<>();

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the row to the parent itself.
    ViewHolder viewHolder = new ViewHolder(
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_teacher_notice_receive, parent, false)
    );
    return viewHolder;
  }

  @Override
  public void onAdapterBindViewHolder(ViewHolder holder, int position) {
    TeacherNotice.InformationEntity information = dataList.get(position);

    String name = information.getSenderName();
    holder.tvTitle.setText(name);
    // The badge shows CommonUtils.getTailString(name, 2), while tvTitle shows the full sender
    // name.
    holder.tvName.setText(CommonUtils.getTailString(name, 2));

    // Null or empty content becomes "". Otherwise newlines become spaces, so "a\nb" shows as "a
    // b".
    holder.tvDesc.setText(TextUtils.isEmpty(information.getContent()) ? "" : information.getContent().replace("\n", " "));

    // 有附件
    if(information.getAttachments() != null && information.getAttachments().size() > 0) {
      holder.ivAttach.setVisibility(View.VISIBLE);
    }else {
      // Both branches set visibility because rows are recycled. Without GONE, a row with no
      // attachments could keep the icon from an earlier row.
      holder.ivAttach.setVisibility(View.GONE);
    }

    holder.tvTime.setText(DateUtil.getAmpTaskTimeFormat(information.getSendTimestamp()));

    // Only ProcessStatus 1 gets the grey style; any other value, including 0, gets blue and dark
    // colours. Each branch sets all five widgets so a recycled row never keeps the other state's
    // look.
    if(information.getProcessStatus() != 1){
      holder.tvName.setBackgroundResource(R.drawable.shap_strok_4593ff_corner_30dp);
      holder.tvName.setTextColor(holder.itemView.getResources().getColor(R.color.color_4593FF));
      holder.tvTitle.setTextColor(holder.itemView.getResources().getColor(R.color.color_28303D));
      holder.tvDesc.setTextColor(holder.itemView.getResources().getColor(R.color.color_56606F));
      holder.tvTime.setTextColor(holder.itemView.getResources().getColor(R.color.color_737D8C));
      holder.ivAttach.setImageResource(R.drawable.ic_attach_normal);
    }else {
      holder.tvName.setBackgroundResource(R.drawable.shap_strok_a5b0bf_corner_20dp);
      holder.tvName.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));
      holder.tvTitle.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));
      holder.tvDesc.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));
      holder.tvTime.setTextColor(holder.itemView.getResources().getColor(R.color.color_A5B0BF));
      holder.ivAttach.setImageResource(R.drawable.icon_attach_gray);
    }

  }

  @Override
  public int getItemCount() {
    return dataList.size();
  }

  /**
   * isMore true appends after the current rows; false replaces them. With 10 rows, passing 5 with
   * isMore true gives 15, and with false gives 5. Null data with isMore false empties the list.
   * Every call refreshes the whole list.
   */
  public void setDataList(List<TeacherNotice.InformationEntity> data, boolean isMore) {

    if (!isMore) {
      dataList.clear();
    }

    if (data != null) {
      dataList.addAll(data);
    }

    notifyDataSetChanged();
  }

  /**
   * Returns the live list, not a copy. Edits made through it show only after the adapter is
   * notified.
   */
  public List<TeacherNotice.InformationEntity> getData() {
    return dataList;
  }

  /**
   * Holds the row's five widgets, which ButterKnife.bind fills by id in the constructor.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.id_receive_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.id_receive_attach)
    ImageView ivAttach;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
