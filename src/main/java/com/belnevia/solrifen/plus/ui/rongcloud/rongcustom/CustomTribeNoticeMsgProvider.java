/*
 * Shows a custom RongCloud message that carries a tribe notice as a chat bubble, summarizes it in
 * the conversation list, and opens its detail page on tap. newView inflates the row and stores a
 * ViewHolderTribeNoticeMsg as the view's tag, and bindView reads that tag back, so a view must
 * come from newView before it is bound. Each overridden callback casts the content to
 * CustomTribeNoticeMsg and hands it to a public helper.
 */
package com.belnevia.solrifen.plus.ui.rongcloud.rongcustom;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.TribeNoticeDetail.TribeNoticeDetailFragment;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.ImageLoader;
import unnamed.ImageUtils;

@ProviderTag(messageContent = CustomTribeNoticeMsg.class)
public class CustomTribeNoticeMsgProvider extends IContainerItemProvider.MessageProvider {

    /**
     * Holds only the most recently inflated row, since each newView call overwrites it.
     */
    private View view;

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        bindTribeNoticeView(v, position, (CustomTribeNoticeMsg) content, message);
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return buildSummary((CustomTribeNoticeMsg) data);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        openNoticeDetail(view, position, (CustomTribeNoticeMsg) content, message);
    }

    public void bindTribeNoticeView(View v, int position, CustomTribeNoticeMsg mData, UIMessage mMessage) {
        // A view with no holder tag was not built by newView, so nothing is bound.
        ViewHolderTribeNoticeMsg holder = (ViewHolderTribeNoticeMsg) v.getTag();
        if (holder == null)
            return;

        // Sent messages get the right-hand bubble background and received ones get the left-hand
        // one.
        if (mMessage.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的

            holder.linearItem.setBackgroundResource(R.drawable.im_talk_pop_tribe_r);
        } else {

            holder.linearItem.setBackgroundResource(R.drawable.im_talk_pop_tribe_l);
        }


        // The cast expects linear_item's parent to be a FrameLayout. With no params, the title,
        // the content and the read report are all skipped.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.linearItem.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        // The bubble takes three quarters of the screen width minus a 40dp margin. On a 1080px
        // screen where dip2px(40F) gives 120, the width is (1080 - 120) * 3 / 4 = 720px.
        params.width = (UIUtils.getScreenWidth() - UIUtils.dip2px(40F)) * 3 / 4;
        holder.linearItem.setLayoutParams(params);

        // Title and content are run through Uri.decode before display, so percent-encoded text
        // shows as plain characters.
        holder.tvTitle.setText(Uri.decode(mData.getTitle()));

        holder.tvContent.setText(Uri.decode(mData.getContent()));


        ImageLoader.with(holder.tvContent)
                .load(ImageUtils.getBackground(holder.tvContent.getContext()))
                .show();

        // A read report for this notice id is sent every time the row is bound, including rebinds.
        // The response is ignored.
        ApiManager.getInstance()
                .makeRequest(BasePresenter.mRongImApi.reportTribeNoticeRead(mData.getNoticeId()),
                        new ApiObserver<Object>() {
                            @Override
                            public void onNextDo(Object o) {

                            }
                        });
    }

    public Spannable buildSummary(CustomTribeNoticeMsg mData) {
        // Every notice gets the same fixed label in the conversation list, and the message data is
        // not read.
        return new SpannableString("[群公告]");
    }

    public void openNoticeDetail(View view, int position, CustomTribeNoticeMsg mData, UIMessage mMessage) {

        // The tribe notice object goes under the "tribe_detail" extra to the detail fragment
        // hosted by ContainerActivity.
        view.getContext().startActivity(ContainerActivity.getIntent(view.getContext(),
                TribeNoticeDetailFragment.class).putExtra("tribe_detail", mData.getTribeNotice()));
    }


    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        view = LayoutInflater.from(context).inflate(R.layout.custom_tribe_notice_msg, null);
        ViewHolderTribeNoticeMsg holderTribeNoticeMsg = new ViewHolderTribeNoticeMsg(view);
        view.setTag(holderTribeNoticeMsg);
        return view;
    }


    static class ViewHolderTribeNoticeMsg {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.linear_item)
        LinearLayout linearItem;

        ViewHolderTribeNoticeMsg(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
