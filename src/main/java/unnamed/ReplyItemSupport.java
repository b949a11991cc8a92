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
 * Shared parts of the rows of the reply (message) list: which msgType a row takes, the acting
 * user's header, the new mark and the original post shown at the right of the row. A tap on the
 * row opens the original post.
 */
abstract class ReplyItemSupport implements ItemViewDelegate<ReplyBean> {

    protected final Context context;

    ReplyItemSupport(Context context) {
        this.context = context;
    }

    /** The msgType values this row takes. */
    abstract String[] msgTypes();

    @Override
    public boolean isForViewType(ReplyBean item, int position) {
        if (item == null || TextUtils.isEmpty(item.msgType)) {
            return false;
        }
        for (String type : msgTypes()) {
            if (type.equalsIgnoreCase(item.msgType)) {
                return true;
            }
        }
        return false;
    }

    /** The time of the action, else the time of the message. */
    static String timeOf(ReplyBean item) {
        return !TextUtils.isEmpty(item.opTime) ? item.opTime : item.cTime;
    }

    /** isDelete, msgDelType and mainMsgDelType are strings: "YES"/"true" or a deletion type. */
    static boolean isYes(String value) {
        return "YES".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value);
    }

    /** The action (comment, mention) was deleted. */
    static boolean isOpDeleted(ReplyBean item) {
        return isYes(item.isDelete) || !TextUtils.isEmpty(item.msgDelType);
    }

    /** The original post was deleted. */
    static boolean isMainDeleted(ReplyBean item) {
        return !TextUtils.isEmpty(item.mainMsgDelType);
    }

    /** Avatar and name of the acting user; both open the user's home page. */
    void bindUser(ViewHolder holder, ReplyBean item) {
        final UserComplete user = item.opUser;
        if (user == null) {
            holder.setImageResource(R.id.reply_user_icon, R.drawable.default_man);
            holder.setText(R.id.reply_user_name, "");
            holder.setOnClickListener(R.id.reply_user_icon, null);
            holder.setOnClickListener(R.id.reply_user_name, null);
            return;
        }
        holder.loadRoundImage(user.getImg(), R.id.reply_user_icon, user.getUserRole(), user.getGender());
        holder.setText(R.id.reply_user_name, user.getDisplayName());
        View.OnClickListener openUser = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultRouter.openUserHome(context, user.getUserId(), user.getUserRole());
            }
        };
        holder.setOnClickListener(R.id.reply_user_icon, openUser);
        holder.setOnClickListener(R.id.reply_user_name, openUser);
    }

    /** Time and the mark of an unread message. */
    static void bindTime(ViewHolder holder, ReplyBean item) {
        holder.setText(R.id.reply_time, timeOf(item));
        holder.setVisible(R.id.reply_new_mark, item.isNew);
    }

    /**
     * The original post at the right: its first image (with a play icon for videos), else its
     * text, else a note that it was deleted.
     */
    static void bindOrigin(ViewHolder holder, ReplyBean item) {
        if (isMainDeleted(item)) {
            holder.setVisible(R.id.reply_origin_img, false);
            holder.setVisible(R.id.reply_origin_video_icon, false);
            holder.setVisible(R.id.reply_origin_content, true);
            holder.setText(R.id.reply_origin_content, "原内容已删除");
            return;
        }
        if (!TextUtils.isEmpty(item.imgUrls)) {
            holder.setVisible(R.id.reply_origin_content, false);
            holder.setVisible(R.id.reply_origin_img, true);
            holder.loadImage(ImageLoader4.toThumbnailUrl(item.imgUrls.split(",")[0]), R.id.reply_origin_img);
            holder.setVisible(R.id.reply_origin_video_icon, item.isSmallVideo() || item.isConsultVideo());
        } else {
            holder.setVisible(R.id.reply_origin_img, false);
            holder.setVisible(R.id.reply_origin_video_icon, false);
            holder.setVisible(R.id.reply_origin_content, true);
            holder.setSpannableText(R.id.reply_origin_content, item.content == null ? "" : item.content);
        }
    }

    /** A tap opens the original post: a consult video, a consult, or a fresh. */
    void bindOpenOrigin(ViewHolder holder, final ReplyBean item) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrigin(item);
            }
        });
    }

    void openOrigin(ReplyBean item) {
        if (isMainDeleted(item)) {
            ToastUtils.showToast("原内容已删除");
            return;
        }
        String id = !TextUtils.isEmpty(item.mainMsgId) ? item.mainMsgId : item.msgId;
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (item.isConsultVideo()) {
            ConsultRouter.openConsultVideoDetail(context, null, id);
        } else {
            ConsultRouter.openFreshDetail(context, id);
        }
    }
}
