/*
 * Shows a robot reply of type WANT_KNOWN as a nested list of hot questions, paged five at a time
 * behind a "change others" button. Each bind gives the nested RecyclerView a new adapter over the
 * delegate's own hotQuestions list, which holds the page on screen. showNextPage refills that list
 * in place and reports the changes by ranges so the item animator can animate them. Paging state
 * is kept in the delegate, not the item, so every row it binds shares it.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.BoyaChatReply;
import com.belnevia.solrifen.plus.model.BoyaChatReplyDbItem;
import com.belnevia.solrifen.plus.model.HotQuestion;
import com.belnevia.solrifen.plus.ui.teacher.boya.adapter.BoyaMultiTypeAdapter;
import com.belnevia.solrifen.plus.ui.teacher.boya.adapter.BoyaWantKnowItemAdapter;
import com.belnevia.solrifen.plus.ui.teacher.boya.animator.BoyaItemAnimator;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 波雅机器人返回热门问题类型消息
 */

public class ComingWantKnowMsgDelegate implements ItemViewDelegate {
    private int mShowNum = 5;                   //热门问题每页显示个数
    private int mChangeTimes = 0;               //热门问题总共显示页数
    private int mChangeCurrentTime = -1;        //当前显示的页序号
    /**
     * The nested list of the row bound most recently; showNextPage sends its notifications to this
     * one.
     */
    private RecyclerView resultRecycler;
    private List<BoyaChatReplyDbItem> datas;
    /**
     * Backing list of the nested adapter, cleared and refilled in place so the adapter keeps the
     * same reference.
     */
    private List<HotQuestion> hotQuestions;

    public ComingWantKnowMsgDelegate(List<BoyaChatReplyDbItem> datas) {
        this.datas = datas;
        hotQuestions = new ArrayList<>(mShowNum);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.boya_coming_want_know_msg;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isWantKnowMessage((BoyaChatReplyDbItem) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        bindWantKnowMessage(holder, (BoyaChatReplyDbItem) o, position);
    }

    public boolean isWantKnowMessage(BoyaChatReplyDbItem item, int position) {
        BoyaChatReply boyaChatReply = item.getBoyaChatReply();
        boolean isTextMsg = item.isRobot() && boyaChatReply != null
                && "WANT_KNOWN".equalsIgnoreCase(boyaChatReply.getType());
        return isTextMsg;
    }

    public void bindWantKnowMessage(ViewHolder holder, BoyaChatReplyDbItem dbItem, int position) {
        BoyaChatReply boyaChatReply = dbItem.getBoyaChatReply();
        if (holder == null || boyaChatReply == null)
            return;
        BoyaMultiTypeAdapter.checkTimeShow(position, holder, dbItem, datas);
        resultRecycler = holder.getView(R.id.rv_result);
        // Layout manager, adapter and animator are set again on every bind, because the row view
        // may be recycled.
        resultRecycler.setLayoutManager(new LinearLayoutManager(resultRecycler.getContext(), LinearLayoutManager.VERTICAL, false));
        resultRecycler.setAdapter(new BoyaWantKnowItemAdapter(hotQuestions));
        BoyaItemAnimator itemAnimator = new BoyaItemAnimator();
        itemAnimator.setChangeDuration(200);
        resultRecycler.setItemAnimator(itemAnimator);
        final TextView tvChangeOther = holder.getView(R.id.tv_change_other);
        final List<HotQuestion> questions = boyaChatReply.getHotQuestions();
        // With no question list nothing is loaded, and the new adapter shows whatever hotQuestions
        // still holds.
        if (questions != null) {
            if (questions.size() > mShowNum) {
                // Ceiling of size / mShowNum: 12 questions give 12 % 5 = 2, so 12 / 5 + 1 = 3
                // pages.
                mChangeTimes = questions.size() % mShowNum == 0 ? questions.size() / mShowNum : questions.size() / mShowNum + 1;
                tvChangeOther.setVisibility(View.VISIBLE);
                tvChangeOther.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showNextPage(questions);
                    }
                });
                // Only the first bind loads page one; later binds keep the page hotQuestions
                // already holds.
                if (mChangeCurrentTime == -1) {
                    showNextPage(questions);
                }

            } else {
                // Five or fewer questions fit on one page, so all are shown and the button is
                // hidden.
                tvChangeOther.setVisibility(View.GONE);
                hotQuestions.clear();
                hotQuestions.addAll(questions);
                resultRecycler.getAdapter().notifyDataSetChanged();
            }
        }
    }

    private void showNextPage(List<HotQuestion> hotQuestions) {
        int oldSize = this.hotQuestions.size();
        this.hotQuestions.clear();
        // Increments, then wraps: from -1 with 3 pages this yields 0, 1, 2, then 0 again.
        mChangeCurrentTime = ++mChangeCurrentTime % mChangeTimes;
        int fromIndex = mShowNum * mChangeCurrentTime;
        // For page 2 of 12 questions, fromIndex is 10 and toIndex is min(15, 12) = 12, so the last
        // page holds two items.
        int toIndex = Math.min(fromIndex + mShowNum, hotQuestions.size());
        this.hotQuestions.addAll(hotQuestions.subList(fromIndex, toIndex));
        int newSize = this.hotQuestions.size();
        // Rows present both before and after are reported as changed. Going from 5 to 2 items
        // marks rows 0–1 changed and 3 rows removed from index 2.
        resultRecycler.getAdapter().notifyItemRangeChanged(0, Math.min(oldSize, newSize));
        if (oldSize > newSize) {
            resultRecycler.getAdapter().notifyItemRangeRemoved(newSize, oldSize - newSize);
        } else if (newSize > oldSize) {
            resultRecycler.getAdapter().notifyItemRangeInserted(oldSize, newSize - oldSize);
        }
    }

}
