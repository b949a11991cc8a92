/*
 * Screen for writing a leave message on a media id, either as a new top-level message or as a
 * reply to `msgId`/`replyUserId`. A text watcher updates the "n/1000" counter and enables the send
 * action only for non-blank text. Sending disables the action and calls `addMsg`. On success it
 * posts a `LeaveMsgCommentEvent` carrying `msgId` and finishes the activity; on error it
 * re-enables the action. `LeaveMsgFragment` reacts to that event by reloading its list when
 * `msgId` is 0, or by refreshing that message's comments otherwise.
 */
package com.belnevia.solrifen.user.homepage.publish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.LeaveMsgCommentEvent;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.widget.NestLinearLayout;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;

public class PublishMsgFragment extends MvpFragment {

    /**
     * These argument keys are shared by both `newInstance` overloads and `onViewCreated`.
     */
    public static final String MEDIA_ID = "media_id";
    public static final String MSG_ID = "msg_id";
    public static final String REPLY_USER_ID = "reply_user_id";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.publish_content)
    EditText publishContent;
    @BindView(R.id.tv_words_count)
    TextView tvWordsCount;
    @BindView(R.id.text_nest_linear)
    NestLinearLayout textNestLinear;
    @BindView(R.id.nest_scroll_view)
    ScrollView nestScrollView;

    String mediaid;
    /**
     * The default 0 marks a top-level message, while `LeaveMsgFragment` treats `msgId > 0` as a
     * reply.
     */
    long msgId = 0;//回复指定留言时的消息标识，留言详情界面回复是传递，主留言回复时不传递
    /**
     * With the one-argument `newInstance`, `onViewCreated` overwrites this with null, because
     * `Bundle.getString` returns null for a missing key.
     */
    String replyUserId = "";// 回复指定留言时的用户标识，留言详情界面回复是传递，主留言回复时不传递

    /**
     * Omits `MSG_ID`, so `getLong` yields 0 and the message is sent as top-level.
     */
    public static PublishMsgFragment newInstance(String mediaid) {
        PublishMsgFragment fragment = new PublishMsgFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MEDIA_ID, mediaid);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PublishMsgFragment newInstance(String mediaid, long msgId, String replyUserId) {
        PublishMsgFragment fragment = new PublishMsgFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MEDIA_ID, mediaid);
        bundle.putLong(MSG_ID, msgId);
        bundle.putString(REPLY_USER_ID, replyUserId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_publish_leave_msg;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            mediaid = getArguments().getString(MEDIA_ID);
            msgId = getArguments().getLong(MSG_ID);
            replyUserId = getArguments().getString(REPLY_USER_ID);
        }
        initListener();
    }

    private void initListener() {
        publishContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Counts every character, including spaces. For example, "hi " shows 3/1000. The
                // 1000 is only displayed here; nothing in this method limits the length.
                tvWordsCount.setText(Html.fromHtml("<font color=#52C7CA>" + content.length() + "</font>/1000"));
                enableSendBtn();
            }
        });

        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before the request so repeated taps cannot send duplicates. It is
                // re-enabled only in `onError`.
                titleBar.setRightActionEnable(false);
                hideKeyboard();
                // Sends the untrimmed text, although the enable check below trims it.
                ApiManager.getInstance().makeRequest(BasePresenter.mBaseMediaApi.addMsg(mediaid, publishContent.getText().toString(), msgId, replyUserId), new ApiObserver<Object>() {
                    @Override
                    public void onNextDo(Object obj) {
                        LeaveMsgCommentEvent event = new LeaveMsgCommentEvent();
                        event.msgId = msgId;
                        EventBus.getDefault().post(event);
                        // Finishes only after the event is posted, so the list screen hears about
                        // the new message.
                        mActivity.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        titleBar.setRightActionEnable(true);
                    }
                });
            }
        });
    }

    private void enableSendBtn() {
        // Trimming keeps whitespace-only input from enabling the send action.
        if (!TextUtils.isEmpty(publishContent.getText().toString().trim())) {
            titleBar.setRightTextColor(UIUtils.getColor(R.color.photo_wall_save));
            titleBar.setRightClick(true);
        } else {
            titleBar.setRightTextColor(UIUtils.getColor(R.color.publish_send_grey));
            titleBar.setRightClick(false);
        }
    }
}
