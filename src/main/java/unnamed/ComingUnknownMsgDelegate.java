/*
 * Delegate with its own layout for robot replies of an unrecognised type. Its match test returns
 * false for every item, so isForViewType never selects it; binding only runs the shared timestamp
 * check.
 */
package unnamed;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.BoyaChatReplyDbItem;
import com.belnevia.solrifen.plus.ui.teacher.boya.adapter.BoyaMultiTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 波雅机器人返回未知类型消息
 */

public class ComingUnknownMsgDelegate implements ItemViewDelegate {
    /**
     * Message list passed to checkTimeShow so it can decide whether this row shows a time header.
     */
    private List<BoyaChatReplyDbItem> datas;

    public ComingUnknownMsgDelegate(List<BoyaChatReplyDbItem> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.boya_coming_unknown_msg;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // The cast assumes the adapter only passes BoyaChatReplyDbItem; any other item throws
        // ClassCastException.
        return isUnknownMessage((BoyaChatReplyDbItem) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        bindUnknownMessage(holder, (BoyaChatReplyDbItem) o, position);
    }

    public boolean isUnknownMessage(BoyaChatReplyDbItem item, int position) {
        return false;
    }

    public void bindUnknownMessage(ViewHolder holder, BoyaChatReplyDbItem dbItem, int position) {
        BoyaMultiTypeAdapter.checkTimeShow(position, holder, dbItem, datas);
    }
}
