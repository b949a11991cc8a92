/*
 * Matches robot replies whose type is WELCOME_BACK, compared ignoring case, and supplies their
 * layout; convert casts the item and passes it to bindWelcomeBackMessage.
 */
package unnamed;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.BoyaChatReply;
import com.belnevia.solrifen.plus.model.BoyaChatReplyDbItem;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 波雅机器人返回欢迎回来类型消息
 */

public class ComingWelcomeBackMsgDelegate implements ItemViewDelegate {
    private List<BoyaChatReplyDbItem> datas;

    public ComingWelcomeBackMsgDelegate(List<BoyaChatReplyDbItem> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.boya_coming_welcome_back_msg;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // The cast assumes every item the adapter passes is a BoyaChatReplyDbItem, otherwise a
        // ClassCastException is thrown.
        return isWelcomeBackMessage((BoyaChatReplyDbItem) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        bindWelcomeBackMessage(holder, (BoyaChatReplyDbItem) o, position);
    }

    public boolean isWelcomeBackMessage(BoyaChatReplyDbItem item, int position) {
        BoyaChatReply boyaChatReply = item.getBoyaChatReply();
        // The robot flag and the null check on the reply are tested first, so getType is only
        // called on an existing reply.
        boolean isTextMsg = item.isRobot() && boyaChatReply != null
                && "WELCOME_BACK".equalsIgnoreCase(boyaChatReply.getType());
        return isTextMsg;
    }

    public void bindWelcomeBackMessage(ViewHolder holder, BoyaChatReplyDbItem dbItem, int position) {
    }
}
