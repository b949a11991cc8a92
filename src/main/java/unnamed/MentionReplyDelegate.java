/*
 * Inbox row delegate for mention replies: it takes the items that typeIs accepts for AT or
 * MENTION.
 */
package unnamed;

import android.content.Context;

import com.belnevia.solrifen.user.bean.ReplyBean;

/** Inbox row of a post or comment that mentions the user. */
public class MentionReplyDelegate extends ReplyMsgSupport {

    public MentionReplyDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(ReplyBean item, int position) {
        return typeIs(item, "AT", "MENTION");
    }

    @Override
    CharSequence message(ReplyBean bean) {
        // Null or empty content shows a fixed text; other content is shown after
        // ContentEscaper.escape.
        return bean.opContent == null || bean.opContent.isEmpty() ? "提到了你" : ContentEscaper.escape(bean.opContent);
    }
}
