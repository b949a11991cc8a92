package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.user.bean.ReplyBean;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * Someone mentioned (@) me in a post or comment: the text that mentions me, the original post at
 * the right.
 */
public class MentionReplyDelegate extends ReplyItemSupport {

    public MentionReplyDelegate(Context context) {
        super(context);
    }

    @Override
    String[] msgTypes() {
        return new String[]{"AT", "MENTION"};
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_reply_mention_item;
    }

    @Override
    public void convert(ViewHolder holder, ReplyBean item, int position) {
        bindUser(holder, item);
        bindTime(holder, item);
        if (isOpDeleted(item)) {
            holder.setText(R.id.reply_content, "该内容已删除");
        } else {
            String text = !TextUtils.isEmpty(item.opContent) ? item.opContent : item.content;
            holder.setSpannableText(R.id.reply_content, "提到了你：" + (text == null ? "" : text));
        }
        bindOrigin(holder, item);
        bindOpenOrigin(holder, item);
    }
}
