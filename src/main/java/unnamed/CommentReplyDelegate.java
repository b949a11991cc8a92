package unnamed;

import android.content.Context;

import com.belnevia.solrifen.user.bean.ReplyBean;

/** Inbox row of a comment or reply to the user's post: the comment text. */
public class CommentReplyDelegate extends ReplyMsgSupport {

    public CommentReplyDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(ReplyBean item, int position) {
        return typeIs(item, "COMMENT", "REPLY");
    }

    @Override
    CharSequence message(ReplyBean bean) {
        return ContentEscaper.escape(bean.opContent == null ? "" : bean.opContent);
    }
}
