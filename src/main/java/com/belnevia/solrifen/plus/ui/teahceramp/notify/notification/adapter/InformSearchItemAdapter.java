/*
 * Lists notices found by a keyword search and highlights the keyword in each row's title and
 * content. Rows come from the list passed to the constructor, which is read directly. The caller
 * owns that list and must notify the adapter after changing it. Call setSendType and setKey before
 * rows are bound, because binding reads both. Sent type 0 titles rows by receiver names; any other
 * value uses the sender name. Highlighted strings are rendered through Html.fromHtml.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.basis.util.time.DateUtil;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.TeacherNotice;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;

import java.util.List;

public class InformSearchItemAdapter extends ItemClickAdapter<InformSearchItemAdapter.ViewHolder> {

  private List<TeacherNotice.InformationEntity> informationEntities;
  /**
   * The default 0 selects the sent-notice title format.
   */
  private int sendType;
  /**
   * Null until setKey is called; it is passed as-is to the highlight helper.
   */
  private String key;
  /**
   * A hex colour without '#', fixed in the constructor and used for every highlight.
   */
  private String color;

  public InformSearchItemAdapter(List<TeacherNotice.InformationEntity> informationEntities) {
    this.informationEntities = informationEntities;
    this.color = "1C6EF7";
  }

  public void setSendType(int sendType) {
    this.sendType = sendType;
  }

  public void setKey(String key) {
    this.key = key;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_notice_search, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onAdapterBindViewHolder(ViewHolder holder, int position) {
    TeacherNotice.InformationEntity sendRecord = informationEntities.get(position);
    String title;

    if (sendType == 0) {
      title = TeacherVersionUtils.highlightKeywordWithColor(key, sendRecord.getReceiverName(), color);
      // With 12 recipients the title reads 发给<highlighted names>等(12人)的通知, meaning "notice sent to
      // <names> and others (12 people)".
      holder.tvTitle.setText(Html.fromHtml("发给" + title + "等(" + sendRecord.getTotalUserCount() + "人)的通知"));
    } else {
      title = TeacherVersionUtils.highlightKeywordWithColor(key, sendRecord.getSenderName(), color);
      holder.tvTitle.setText(Html.fromHtml(title));
    }

    String matchString = TeacherVersionUtils.highlightKeywordWithColor(key, sendRecord.getContent(), color);
    // 与标题的标色结果相同时显示原内容
    if(title != null && title.equalsIgnoreCase(matchString)){
      matchString = sendRecord.getContent();
    }
    holder.tvMatch.setText(Html.fromHtml(matchString));

    // toSimpleTime gives a different time format from the one used in the received-notice list.
    holder.tvTime.setText(DateUtil.toSimpleTime(sendRecord.getSendTimestamp()));
  }

  @Override
  public int getItemCount() {
    // A null list counts as zero rows, so binding never indexes into it.
    return informationEntities == null? 0 : informationEntities.size();
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_match)
    TextView tvMatch;
    @BindView(R.id.tv_time)
    TextView tvTime;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
