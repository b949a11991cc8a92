/*
 * Binds one AppMessage to a message card. initViewConfig looks up the card's views once, and
 * refreshView fills them from data on each bind. Every view and the click listener is set again on
 * each call, so a reused holder shows nothing from the message it showed before.
 */
package com.belnevia.solrifen.campus.holder.im;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.basis.ui.pullrefresh.BaseViewHolder;
import com.module.basis.util.time.DateUtil;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.mvp.model.bean.AppMessage;

import java.util.Date;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import unnamed.UrlRouter;

/**
 * One message of a light app's message list: day, time, subject, HTML body, and an arrow when the
 * message links to a page, which a tap then opens.
 */
public class AppInfoMessageItem extends BaseViewHolder<AppMessage> {
    private TextView mTvTime;
    private TextView mTvDay;
    private TextView mTvTitle;
    private HtmlTextView mTvContent;
    private ImageView mIvShow;
    private TextView mTvShow;
    private View mMessageItem;

    @Override
    protected int getViewLayout() {
        return R.layout.app_message_item;
    }

    @Override
    protected void initViewConfig() {
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvDay = (TextView) findViewById(R.id.tv_day);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (HtmlTextView) findViewById(R.id.tv_content);
        mIvShow = (ImageView) findViewById(R.id.iv_show);
        mTvShow = (TextView) findViewById(R.id.tv_show);
        mMessageItem = findViewById(R.id.message_item);
    }

    @Override
    public void refreshView() {
        // With no message bound, the views keep whatever they last showed.
        if (data == null) {
            return;
        }
        // sendTime is in seconds.
        Date sendTime = new Date(data.getSendTime() * 1000L);
        // The time and the day labels are both formatted from the same Date, so they always agree.
        mTvTime.setText(DateUtil.formatAppTime(sendTime));
        mTvDay.setText(DateUtil.toFriendlyTimeYMD(sendTime));
        mTvTitle.setText(data.getSubjectThenDesc());
        mTvContent.setHtml(data.getContent());
        // The body takes no taps, so they reach the card.
        mTvContent.setFocusable(false);
        mTvContent.setClickable(false);
        // The show text is hidden on every bind, and nothing here makes it visible again.
        mTvShow.setVisibility(View.GONE);

        final String url = data.getMobileUrl();
        // A URL of only spaces counts as no URL: for example, "  " trims to "", so the card gets
        // no arrow and no click action.
        final boolean hasUrl = !TextUtils.isEmpty(url) && !TextUtils.isEmpty(url.trim());
        mIvShow.setVisibility(hasUrl ? View.VISIBLE : View.GONE);
        // Passing null when there is no URL removes a listener left over from an earlier message
        // bound to this same holder.
        mMessageItem.setOnClickListener(hasUrl ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message's mobile URL, captured for this bind, is handed to the app's URL
                // router with the tapped view's context.
                UrlRouter.handleMampUrl(v.getContext(), url);
            }
        } : null);
    }
}
