/*
 * Base delegate for inbox reply rows. Subclasses supply the message line, while convert binds the
 * acting user, time, unread dot and referenced post, and wires taps to the user's home or to the
 * post. typeIs matches an item's msgType against given type names, ignoring case.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.user.bean.ReplyBean;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * Shared row of the reply messages ("comments and likes" inbox): who did it, what they wrote or
 * did, when, and the post it was about (its image or text) at the right. Tapping opens the post.
 */
abstract class ReplyMsgSupport implements ItemViewDelegate<ReplyBean> {

    protected final Context context;

    ReplyMsgSupport(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_reply_msg_item;
    }

    /** The line under the name: what the user wrote or did. */
    abstract CharSequence message(ReplyBean bean);

    @Override
    public void convert(ViewHolder holder, final ReplyBean bean, int position) {
        // Both branches reset the avatar, name and click handler, so a reused row keeps nothing
        // from its previous item.
        final UserComplete user = bean.opUser;
        if (user != null) {
            holder.loadRoundImage(user.getImg(), R.id.reply_msg_avatar, user.getUserRole(), user.getGender());
            holder.setText(R.id.reply_msg_name, user.getDisplayName());
            holder.setOnClickListener(R.id.reply_msg_avatar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConsultRouter.openUserHome(context, user.getId(), user.getUserRole());
                }
            });
        } else {
            holder.setImageResource(R.id.reply_msg_avatar, R.drawable.default_man);
            holder.setText(R.id.reply_msg_name, "");
            holder.setOnClickListener(R.id.reply_msg_avatar, (View.OnClickListener) null);
            // The avatar is also marked not clickable, so it gives no tap response in a row
            // without a user.
            holder.getView(R.id.reply_msg_avatar).setClickable(false);
        }
        holder.setText(R.id.reply_msg_content, message(bean));
        holder.setText(R.id.reply_msg_time, bean.opTime != null ? bean.opTime : (bean.cTime != null ? bean.cTime : ""));
        holder.setVisible(R.id.reply_msg_new_dot, bean.isNew);

        // Only the first of the comma-separated image urls is shown, as a thumbnail, so
        // "a.jpg,b.jpg" shows a.jpg. A null or empty value falls through to the text view.
        String opImage = TextUtils.isEmpty(bean.imgUrls) ? null : bean.imgUrls.split(",")[0];
        if (opImage != null) {
            holder.setVisible(R.id.reply_msg_op_img, true);
            holder.setVisible(R.id.reply_msg_op_content, false);
            holder.loadImage(ImageHelper.getThumbUrl(opImage), R.id.reply_msg_op_img);
        } else {
            holder.setVisible(R.id.reply_msg_op_img, false);
            holder.setVisible(R.id.reply_msg_op_content, true);
            // Shows the deleted-content text when mainMsgDelType is "1" or isDelete is "true" in
            // any case. Otherwise it shows the escaped post text, with null treated as empty.
            holder.setText(R.id.reply_msg_op_content, "1".equals(bean.mainMsgDelType) || "true".equalsIgnoreCase(bean.isDelete)
                    ? "内容已删除" : ContentEscaper.escape(bean.content == null ? "" : bean.content));
        }
        holder.setOnClickListener(R.id.reply_msg_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main post id wins over the item's own message id, and with neither the tap
                // does nothing.
                String freshId = !TextUtils.isEmpty(bean.mainMsgId) ? bean.mainMsgId : bean.msgId;
                if (TextUtils.isEmpty(freshId)) {
                    return;
                }
                // Consult video posts open their video detail page, and all others open the post's
                // comment page.
                if (bean.isConsultVideo()) {
                    ConsultRouter.openConsultVideoDetail(context, null, freshId);
                } else {
                    ConsultRouter.openFreshComment(context, freshId, null, false);
                }
            }
        });
    }

    /**
     * typeIs(bean, "like") matches a msgType of "LIKE". It returns false for a null bean, a null
     * msgType or no types given.
     */
    static boolean typeIs(ReplyBean bean, String... types) {
        if (bean == null || bean.msgType == null) {
            return false;
        }
        for (String t : types) {
            if (t.equalsIgnoreCase(bean.msgType)) {
                return true;
            }
        }
        return false;
    }
}
