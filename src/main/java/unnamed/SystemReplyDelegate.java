package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.user.bean.ReplyBean;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * A notice from the system about my post (e.g. removed, recommended): the notice text and time,
 * and the post at the right. There is no acting user.
 */
public class SystemReplyDelegate extends ReplyItemSupport {

    public SystemReplyDelegate(Context context) {
        super(context);
    }

    @Override
    String[] msgTypes() {
        return new String[]{"SYSTEM"};
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_reply_system_item;
    }

    @Override
    public void convert(ViewHolder holder, ReplyBean item, int position) {
        bindTime(holder, item);
        String text = !TextUtils.isEmpty(item.opContent) ? item.opContent : item.content;
        holder.setText(R.id.reply_content, text == null ? "" : text);
        // The notice text already tells what it is about, so only the post's image shows at the
        // right.
        holder.setVisible(R.id.reply_origin_content, false);
        if (!TextUtils.isEmpty(item.imgUrls) && !isMainDeleted(item)) {
            holder.setVisible(R.id.reply_origin_img, true);
            holder.loadImage(ImageLoader4.toThumbnailUrl(item.imgUrls.split(",")[0]), R.id.reply_origin_img);
            holder.setVisible(R.id.reply_origin_video_icon, item.isSmallVideo() || item.isConsultVideo());
        } else {
            holder.setVisible(R.id.reply_origin_img, false);
            holder.setVisible(R.id.reply_origin_video_icon, false);
        }
        if (TextUtils.isEmpty(item.mainMsgId)) {
            // A notice about no post: nothing to open.
            holder.getConvertView().setOnClickListener(null);
        } else {
            bindOpenOrigin(holder, item);
        }
    }
}
