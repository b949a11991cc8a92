/*
 * Feeds a ListView-style widget with rows built from a list of AppMessage beans. setListInfo swaps
 * in the data and triggers a redraw. getView then recycles or inflates a row, fills in time, day,
 * title and HTML content, and picks one of two styles depending on whether the message has a type
 * description. Tapping a row that carries a mobile URL records the id of an unhandled typed
 * message in clickedMsgId and routes the URL. Callers can then read that id back.
 */
package com.belnevia.solrifen.plus.ui.appmsglist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.transition.Transition;
import com.module.basis.util.time.DateUtil;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.AppMessage;

import java.util.Date;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.ImageTarget;
import unnamed.UrlRouter;

public class AppMessageAdapter extends BaseAdapter {
    private Context context;
    private List<AppMessage> list;
    private String titleName;
    /**
     * Id of the last tapped unhandled typed message, or null after a tap on any other message with
     * a URL. Taps on rows without a URL leave it unchanged.
     */
    private String clickedMsgId;

    public AppMessageAdapter(Context context) {
        this.context = context;
    }

    public String getClickedMsgId() {
        return clickedMsgId;
    }

    public void setListInfo(List<AppMessage> list) {
        // Keeps the caller's list reference, so later outside changes to it show after the next
        // redraw.
        this.list = list;
        notifyDataSetChanged();
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public List<AppMessage> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // A list that was never set counts as empty, so no rows are requested before setListInfo.
        return list == null ? 0 : list.size();
    }

    @Override
    public AppMessage getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder as the tag, which avoids re-inflating and
        // re-binding views.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.app_message_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AppMessage appMessage = list.get(position);
        // The send time is treated as seconds and scaled to milliseconds. For example,
        // 1,500,000,000 becomes 1,500,000,000,000. The long literal keeps the product from
        // overflowing if the getter returns an int.
        holder.tvTime.setText(DateUtil.formatAppTime(new Date(appMessage.getSendTime() * 1000L)));
        holder.tvDay.setText(DateUtil.toFriendlyTimeYMD(new Date(appMessage.getSendTime() * 1000L)));
        holder.tvTitle.setText(appMessage.getSubjectThenDesc());


        holder.tvContent.setHtml(appMessage.getContent());
        // Disabling focus and clicks on the HTML view stops it from taking taps meant for the
        // card's listener.
        holder.tvContent.setFocusable(false);
        holder.tvContent.setClickable(false);
        holder.tvContent.setLongClickable(false);


        // Whitespace-only URLs count as empty: "  " trims to "", which gives true.
        boolean isEmptyUrl = TextUtils.isEmpty(appMessage.getMobileUrl()) || TextUtils.isEmpty(appMessage.getMobileUrl().trim());
        holder.ivShow.setVisibility(isEmptyUrl ? View.GONE : View.VISIBLE);
        // A new listener is attached on each bind, so it always captures this position's message,
        // even on a recycled row.
        holder.messageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEmptyUrl) {
                    if (!appMessage.isIsHandled() && !TextUtils.isEmpty(appMessage.getMsgTypeDesc())) {
                        clickedMsgId = String.valueOf(appMessage.getMsgId());
                    } else {
                        clickedMsgId = null;
                    }
                    UrlRouter.handleMampUrl(context, appMessage.getMobileUrl());
                }
            }
        });
        // Typed messages get the compact white title. Every property set here is also reset in the
        // else branch, because rows are reused across both kinds.
        if (!TextUtils.isEmpty(appMessage.getMsgTypeDesc())) {
            holder.tvTitle.setTextSize(15);
            holder.tvTitle.setTextColor(Color.parseColor("#FFFFFF"));
            if (!TextUtils.isEmpty(appMessage.getIsHandledDesc())) {
                // A handled-status text replaces the arrow icon, whatever the URL.
                holder.tvShow.setText(Html.fromHtml(appMessage.getIsHandledDesc()));
                holder.tvShow.setVisibility(View.VISIBLE);
                holder.ivShow.setVisibility(View.GONE);
            } else {
                holder.tvShow.setVisibility(View.GONE);
                holder.ivShow.setVisibility(isEmptyUrl ? View.GONE : View.VISIBLE);
            }
            // Cleared first so a recycled row does not keep the previous message's colour when
            // this one has none or it fails to parse.
            holder.tvTitle.setBackgroundDrawable(null);
            if (!TextUtils.isEmpty(appMessage.getMsgTypeColor())) {
                try {
                    // The stored colour has no leading '#'. A value that cannot be parsed is
                    // caught and logged, and the title is left without a background.
                    int color = Color.parseColor("#" + appMessage.getMsgTypeColor());
                    holder.tvTitle.setBackgroundDrawable(CommonUtils.getGradientDrawable(color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Icon cleared before the asynchronous load, so a stale icon does not linger while the
            // new one loads or if none is given.
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            if (!TextUtils.isEmpty(appMessage.getMsgTypeIcon())) {
                // The icon arrives later through the target callback, which sets it as the title's
                // left compound drawable.
                ImageLoader.with(context)
                        .load(appMessage.getMsgTypeIcon())
                        .into(new ImageTarget() {
                            @Override
                            public void onResourceReady(Object resource, Transition transition) {
                                applyIcon((Drawable) resource, transition);
                            }

                            public void applyIcon(Drawable resource, Transition<? super Drawable> transition) {
                                holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                            }
                        });
            }
        } else {
            // Untyped messages use the larger black title with no background, icon or status text.
            holder.tvTitle.setTextSize(18);
            holder.tvTitle.setTextColor(Color.parseColor("#000000"));
            holder.tvTitle.setBackgroundDrawable(null);
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.tvShow.setVisibility(View.GONE);
            holder.ivShow.setVisibility(isEmptyUrl ? View.GONE : View.VISIBLE);
        }
        return convertView;
    }

    /**
     * ButterKnife.bind fills these fields through the generated binding class. Each annotated id
     * must exist in the row layout.
     */
    static class ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_show)
        ImageView ivShow;
        @BindView(R.id.tv_show)
        TextView tvShow;
        @BindView(R.id.tv_day)
        TextView tvDay;
        @BindView(R.id.tv_content)
        HtmlTextView tvContent;
        @BindView(R.id.message_item)
        CardView messageItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
