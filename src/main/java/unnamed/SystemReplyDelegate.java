/*
 * Delegate that accepts every reply item and shows its opContent when that is non-empty, otherwise
 * its content.
 */
package unnamed;

import android.content.Context;

import com.belnevia.solrifen.user.bean.ReplyBean;

/** Inbox row of any other message (system notices): its text. */
public class SystemReplyDelegate extends ReplyMsgSupport {

    public SystemReplyDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(ReplyBean item, int position) {
        // Returns true for any item and position, so this delegate claims every row.
        return true;
    }

    @Override
    CharSequence message(ReplyBean bean) {
        String text = bean.opContent != null && !bean.opContent.isEmpty() ? bean.opContent : bean.content;
        // A null content gives an empty string, so the row never receives null.
        return text == null ? "" : text;
    }

    @Override
    public boolean isDefault() {
        return true;
    }
}
