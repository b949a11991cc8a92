package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.user.bean.ReplyBean;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * Someone commented on my post or replied to my comment: the comment (text, else "[图片]" for an
 * image-only comment) under the commenter, the original post at the right.
 */
public class CommentReplyDelegate extends ReplyItemSupport {

    public CommentReplyDelegate(Context context) {
        super(context);
    }

    @Override
    String[] msgTypes() {
        return new String[]{"COMMENT", "REPLY"};
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_reply_comment_item;
    }

    @Override
    public void convert(ViewHolder holder, ReplyBean item, int position) {
        bindUser(holder, item);
        bindTime(holder, item);
        if (isOpDeleted(item)) {
            holder.setText(R.id.reply_content, "该评论已删除");
        } else if (!TextUtils.isEmpty(item.opContent)) {
            holder.setSpannableText(R.id.reply_content, item.opContent);
        } else if (!TextUtils.isEmpty(item.opImgUrls)) {
            holder.setText(R.id.reply_content, "[图片]");
        } else {
            holder.setText(R.id.reply_content, "");
        }
        bindOrigin(holder, item);
        bindOpenOrigin(holder, item);
    }
}
