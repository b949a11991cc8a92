package unnamed;

import android.content.Context;

import com.belnevia.solrifen.user.bean.ReplyBean;

/** Inbox row of a like of the user's post. */
public class LikeReplyDelegate extends ReplyMsgSupport {

    public LikeReplyDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(ReplyBean item, int position) {
        return typeIs(item, "LIKE", "PRAISE");
    }

    @Override
    CharSequence message(ReplyBean bean) {
        return "赞了你";
    }
}
