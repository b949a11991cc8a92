/*
 * Shows a robot chat reply of type MAYBE as a "what did you want to know" card. The heading quotes
 * the reply's pure text, and a horizontal list of suggested questions follows, led by a
 * fixed-width header view. isForViewType selects the delegate by type, and convert binds through
 * bindMaybeMessage.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.BoyaChatReply;
import com.belnevia.solrifen.plus.model.BoyaChatReplyDbItem;
import com.belnevia.solrifen.plus.ui.teacher.boya.adapter.BoyaMaybeItemAdapter;
import com.belnevia.solrifen.plus.ui.teacher.boya.adapter.BoyaMultiTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.List;

public class BoyaMaybeMsgDelegate implements ItemViewDelegate {

    /**
     * The chat item list the adapter displays; it is only handed to checkTimeShow.
     */
    private List<BoyaChatReplyDbItem> datas;

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindMaybeMessage(holder, (BoyaChatReplyDbItem) item, position);
    }

    @Override
    public boolean isForViewType(Object data, int position) {
        return isMaybeMessage((BoyaChatReplyDbItem) data, position);
    }

    public BoyaMaybeMsgDelegate(List<BoyaChatReplyDbItem> datas) {
        this.datas = datas;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.boya_coming_maybe_msg;
    }

    /**
     * 有你想知道消息
     */
    public boolean isMaybeMessage(BoyaChatReplyDbItem item, int position) {

        BoyaChatReply boyaChatReply = item.getBoyaChatReply();

        if (item.isRobot() && boyaChatReply != null) {
            // The type match ignores case, and a null type returns false.
            if ("MAYBE".equalsIgnoreCase(boyaChatReply.getType()))
                return true;
        }

        return false;
    }

    public void bindMaybeMessage(ViewHolder holder, BoyaChatReplyDbItem item, int position) {
        BoyaChatReply boyaChatReply = item.getBoyaChatReply();
        if (holder == null || boyaChatReply == null) {
            return;
        }

        BoyaMultiTypeAdapter.checkTimeShow(position, holder, item, datas);
        Context context = holder.getConvertView().getContext();
        // TeacherBoyaPresenter.getChatReply sets the pure text of MAYBE replies to the user's
        // search text, so the heading quotes the user's own query.
        holder.setText(R.id.tv_msg, String.format("你想了解关于“%s”的什么信息？", boyaChatReply.getPureText()));

        RecyclerView rvResult = holder.getView(R.id.rv_result);
        rvResult.setLayoutManager(new LinearLayoutManager(rvResult.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The divider is added only once per RecyclerView so recycled views do not gain extra
        // spacing on each bind.
        if (rvResult.getItemDecorationCount() == 0) {
            rvResult.addItemDecoration(
                    new VerticalDividerItemDecoration.Builder(context)
                            .color(context.getResources().getColor(com.kf5.sdk.R.color.trans))
                            .sizeResId(R.dimen.item_margin_10).build());
        }
        // A new wrapped adapter and header are built on each bind, so the header is never added
        // twice to the same wrapper.
        HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper<>(new BoyaMaybeItemAdapter(boyaChatReply.getMaybeAsks()));
        View headerView = LinearLayout.inflate(context, R.layout.boya_maybe_item_header, null);
        // The header is 50 dp wide, converted to pixels by UIUtils.dip2px, and as tall as its
        // content.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(UIUtils.dip2px(50), ViewGroup.LayoutParams.WRAP_CONTENT));
        wrapper.addHeaderView(headerView);
        rvResult.setAdapter(wrapper);
    }

}
