/*
 * Shows robot replies of type TEXT as incoming text bubbles in the multi-type chat list. The
 * adapter calls isForViewType to choose this delegate and inflates the layout it names. It then
 * calls convert, which casts the item and hands it to bindTextMessage.
 */
package unnamed;

import android.view.View;

import com.module.basis.ui.activity.BaseActivity;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.BoyaChatReply;
import com.belnevia.solrifen.plus.model.BoyaChatReplyDbItem;
import com.belnevia.solrifen.plus.ui.teacher.boya.adapter.BoyaMultiTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 波雅机器人返回文本类型消息
 */

public class ComingTextMsgDelegate implements ItemViewDelegate {
    /**
     * The adapter's full message list, kept by reference so checkTimeShow can compare this item
     * with its neighbours by position.
     */
    private List<BoyaChatReplyDbItem> datas;

    public ComingTextMsgDelegate(List<BoyaChatReplyDbItem> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.boya_coming_text_msg;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isTextMessage((BoyaChatReplyDbItem) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        bindTextMessage(holder, (BoyaChatReplyDbItem) o, position);
    }

    public boolean isTextMessage(BoyaChatReplyDbItem item, int position) {
        BoyaChatReply boyaChatReply = item.getBoyaChatReply();
        // Matches only robot items that carry a reply; the type check ignores case, so "text" also
        // qualifies.
        boolean isTextMsg = item.isRobot() && boyaChatReply != null
                && "TEXT".equalsIgnoreCase(boyaChatReply.getType());
        return isTextMsg;
    }

    public void bindTextMessage(final ViewHolder holder, final BoyaChatReplyDbItem dbItem, int position) {
        BoyaChatReply boyaChatReply = dbItem.getBoyaChatReply();
        // Returns before touching any view when there is no reply, so the recycled row keeps its
        // old content.
        if (holder == null || boyaChatReply == null) return;
        BoyaMultiTypeAdapter.checkTimeShow(position, holder, dbItem, datas);
        final BoyaChatReply reply = boyaChatReply;
        holder.setText(R.id.tv_come_msg, reply.getPureText());
        // A long press opens a copy-only popup over the foreground activity. Returning true
        // consumes the press so no click follows.
        holder.setOnLongClickListener(R.id.tv_come_msg, new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                CopyPopUtils.showCopyOnlyPopWindow(BaseActivity.getForegroundActivity(), holder.<View>getView(R.id.tv_come_msg), 0, null, reply.getPureText());
                return true;
            }
        });
    }
}
