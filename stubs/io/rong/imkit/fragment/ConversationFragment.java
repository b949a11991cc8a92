// Stand-in for the RongCloud IM kit's ConversationFragment (not served by a registry): the chat
// part of a conversation screen, built in code, working on the in-memory RongIMClient store.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * Shows the stored messages of the conversation its activity's rong://.../conversation/&lt;type&gt;
 * ?targetId=.. URI names, with an input line and a send button that sends a TextMessage through
 * RongIM (stored on this device only). Custom bodies are drawn by the providers registered with
 * RongIM.registerMessageTemplate.
 */
public class ConversationFragment extends Fragment {

    private static final int HISTORY_COUNT = 50;

    private Conversation.ConversationType mType;
    private String mTargetId;
    private LinearLayout mMessages;
    private EditText mInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity() == null ? null : getActivity().getIntent().getData();
        if (uri != null) {
            mTargetId = uri.getQueryParameter("targetId");
            String type = uri.getLastPathSegment();
            if (type != null) {
                try {
                    mType = Conversation.ConversationType.valueOf(type.toUpperCase(Locale.US));
                } catch (IllegalArgumentException e) {
                    mType = null;
                }
            }
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(inflater.getContext());
        mMessages = new LinearLayout(inflater.getContext());
        mMessages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mMessages);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(inflater.getContext());
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        mInput = new EditText(inflater.getContext());
        inputBar.addView(mInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(inflater.getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        inputBar.addView(send);
        root.addView(inputBar);

        loadMessages();
        return root;
    }

    private void loadMessages() {
        if (mType == null || TextUtils.isEmpty(mTargetId)) {
            return;
        }
        // Loads the latest HISTORY_COUNT messages once, when the view is created; unlike the kit's
        // fragment, nothing loads older history or listens for new messages, so rows only grow
        // through sendText.
        RongIMClient.getInstance().getLatestMessages(mType, mTargetId, HISTORY_COUNT,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> list) {
                        mMessages.removeAllViews();
                        for (Message message : list) {
                            addRow(message);
                        }
                    }

                    // Load errors are ignored, so the list stays as it was.
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    private void sendText() {
        String text = mInput.getText().toString().trim();
        if (text.isEmpty() || mType == null || TextUtils.isEmpty(mTargetId)) {
            return;
        }
        Message message = Message.obtain(mTargetId, mType, TextMessage.obtain(text));
        // The row appears only in onSuccess; onAttached and onError are empty, so a failed send
        // shows nothing, where the kit shows the message while it is sent and marks a failure.
        RongIM.getInstance().sendMessage(message, text, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                mInput.setText("");
                addRow(message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private void addRow(Message message) {
        if (mMessages == null || getContext() == null) {
            return;
        }
        MessageContent content = message.getContent();
        final IContainerItemProvider.MessageProvider template = RongContext.getInstance().getMessageTemplate(content.getClass());
        if (template == null) {
            TextView row = new TextView(getContext());
            row.setText(content instanceof TextMessage ? ((TextMessage) content).getContent() : "[消息]");
            mMessages.addView(row);
            return;
        }
        // a custom body: the registered provider draws it inside the row's frame, and takes its taps
        FrameLayout frame = new FrameLayout(getContext());
        final View view = template.newView(getContext(), frame);
        frame.addView(view);
        mMessages.addView(frame);
        final int position = mMessages.getChildCount() - 1;
        final UIMessage uiMessage = UIMessage.obtain(message);
        template.bindView(view, position, uiMessage);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                template.onItemClick(view, position, uiMessage.getContent(), uiMessage);
            }
        });
    }
}
