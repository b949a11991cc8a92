/*
 * Renders the user's own messages as outgoing text bubbles. Any item not flagged as robot matches,
 * whatever its reply type. Binding runs the shared timestamp check, sets the reply's plain text
 * and adds a long-press copy popup.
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
 * Description: 用户发送消息
 */

public class SendMsgDelegate implements ItemViewDelegate {
    /**
     * Full message list kept by reference for checkTimeShow's comparison with neighbouring items.
     */
    private List<BoyaChatReplyDbItem> datas;

    public SendMsgDelegate(List<BoyaChatReplyDbItem> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.boya_send_text_msg;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isSendMessage((BoyaChatReplyDbItem) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        bindSendMessage(holder, (BoyaChatReplyDbItem) o, position);
    }

    public boolean isSendMessage(BoyaChatReplyDbItem item, int position) {
        // As the only test, this sends every user item here and leaves every robot item to the
        // other delegates.
        return !item.isRobot();
    }

    public void bindSendMessage(final ViewHolder holder, final BoyaChatReplyDbItem dbItem, int position) {
        final BoyaChatReply reply = dbItem.getBoyaChatReply();
        // Items without a reply are skipped before any view is touched.
        if (holder == null || reply == null)
            return;
        BoyaMultiTypeAdapter.checkTimeShow(position, holder, dbItem, datas);
        holder.setText(R.id.tv_send_msg, reply.getPureText());
        holder.setOnLongClickListener(R.id.tv_send_msg, new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The popup copies the text captured when the row was bound, not whatever the row
                // holds at press time.
                CopyPopUtils.showCopyOnlyPopWindow(BaseActivity.getForegroundActivity(), holder.<View>getView(R.id.tv_send_msg), 0, null, reply.getPureText());
                return true;
            }
        });

    }
}
