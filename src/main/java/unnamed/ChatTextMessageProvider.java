/*
 * Renders RongIM text messages as chat bubbles and builds their conversation-list summaries.
 * newView inflates the layout and stores a TextViewHolder as the view tag, and bindView reads that
 * tag back. bindView picks the bubble and colour by message direction, sets the text either at
 * once or after a short delay for long texts, and installs a link handler. That handler asks the
 * RongIM conversation listeners first and falls back to UrlRouter for http links.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnevia.solrifen.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class)
public class ChatTextMessageProvider extends TextMessageItemProvider {

    /**
     * pendingText holds the deferred text setter, if any, so a stale one can tell it has been
     * replaced.
     */
    static class TextViewHolder {
        AutoLinkTextView message;
        Runnable pendingText;

        private TextViewHolder() {}
    }


    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_text_message, null);

        TextViewHolder holder = new TextViewHolder();
        holder.message = (AutoLinkTextView) view.findViewById(android.R.id.text1);

        // bindView depends on this tag, so views must come from newView.
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(Context context, TextMessage textMessage) {
        if (textMessage == null)
            return null;

        String content = textMessage.getContent();

        if (content != null) {
            // A summary keeps at most 100 characters; a 250-character message yields its first
            // 100, with emoji codes converted by AndroidEmoji.ensure.
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }


            return new SpannableString(AndroidEmoji.ensure(content));

        } else {
            return null;
        }

    }

    @Override
    public void bindView(final View view, int i, TextMessage textMessage, final UIMessage message) {
        final TextViewHolder holder = (TextViewHolder) view.getTag();

        // Sent messages get the right-hand bubble with white text, and all others the left-hand
        // bubble with dark grey text.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            holder.message.setTextColor(Color.WHITE);
        } else {
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            holder.message.setTextColor(Color.rgb(38, 38, 38));
        }

        final AutoLinkTextView textView = holder.message;
        // Clearing this first means a runnable posted for an earlier message on this recycled view
        // finds it is no longer current and does nothing.
        holder.pendingText = null;

        if (message.getTextMessageContent() != null) {
            int len = message.getTextMessageContent().length();
            // Long texts are set a little later so the list can lay out first
            if (view.getHandler() != null && len > 500) {
                holder.pendingText = new Runnable() {
                    @Override
                    public void run() {
                        // Skips the update if the view was rebound after this runnable was posted.
                        if (holder.pendingText != this) {
                            return;
                        }
                        holder.pendingText = null;
                        textView.setText(message.getTextMessageContent());
                    }
                };
                view.getHandler().postDelayed(holder.pendingText, 50);
            } else {
                textView.setText(message.getTextMessageContent());
            }
        }


        holder.message.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {

            @Override
            public boolean onLinkClick(String link) {

                boolean result = false;

                RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                RongIM.ConversationClickListener clickListener = RongContext.getInstance().getConversationClickListener();

                // The behaviour listener takes precedence; the click listener is asked only when
                // there is no behaviour listener.
                if (listener != null) {

                    result = listener.onMessageLinkClick(view.getContext(), link);
                } else if (clickListener != null) {
                    result = clickListener.onMessageLinkClick(view.getContext(), link, message.getMessage());
                }

                // Once a listener reports the link as handled nothing more happens; otherwise the
                // fallback below runs.
                if ((listener != null || clickListener != null)&&result==true) {

                } else {
                    String url = link.toLowerCase();
                    // The link is lowercased so "HTTP" also matches, and the "http" prefix already
                    // covers https. Other schemes keep the listeners' result, or false if there
                    // were none.
                    if (url.startsWith("http") || url.startsWith("https")) {
                        UrlRouter.handleMampUrl(view.getContext(), link);
                        result = true;
                    }
                }

                return result;
            }
        }));


    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        // The summary variant without a Context gives no summary.
        return null;
    }

    /**
     * Clicks on the message item are ignored.
     */
    @Override
    public void onItemClick(View view, int i, TextMessage textMessage, UIMessage message) {

    }
}
