package unnamed;

import android.content.Context;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.user.bean.ReplyBean;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * Someone liked my post or comment: the liker, a like line, the original post at the right.
 */
public class LikeReplyDelegate extends ReplyItemSupport {

    public LikeReplyDelegate(Context context) {
        super(context);
    }

    @Override
    String[] msgTypes() {
        return new String[]{"LIKE"};
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_reply_like_item;
    }

    @Override
    public void convert(ViewHolder holder, ReplyBean item, int position) {
        bindUser(holder, item);
        bindTime(holder, item);
        holder.setText(R.id.reply_content, "赞了你");
        bindOrigin(holder, item);
        bindOpenOrigin(holder, item);
    }
}
