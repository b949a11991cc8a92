/*
 * Renders a topic card: a header with the topic's tag and title, plus a nested horizontal list of
 * up to four of the topic's feed items followed by a "more" entry. convert builds the nested
 * adapter and layout manager, clears the item's first-show flag and tags the row view with the
 * item. A later bind of the same item to the same view therefore skips the rebuild. The header's
 * "more" button records two analytics events and opens the topic detail page by id, poster id and
 * title.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickCardEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickHomeClickEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.consult.adapter.TopicsAdapter;
import com.belnevia.solrifen.user.bean.TopicBean;
import com.belnevia.solrifen.widget.CustomRecyclerView;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TopicsItemDelegate implements ItemViewDelegate<FreshItem> {
    private Context context;
    private RecyclerView recyclerView;

    public TopicsItemDelegate(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_info_topics_item;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        // Any non-null item that carries a TopicBean uses this row; convert does not check item
        // for null itself.
        return item != null && item.getTopicBean() != null;
    }

    @Override
    public void convert(ViewHolder holder, FreshItem item, int position) {

        // The row is built once per item and view. A later bind returns at once only when this view
        // still shows that same item.
        if (!item.isFirstShow() && holder.itemView.getTag() == item) {
            return;
        }
        final TopicBean topicBean = item.getTopicBean();
        if (topicBean == null) {
            return;
        }
        List<FreshItem> list = topicBean.getFreshList();
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // The flag and tag are only set once the topic and its list have passed the checks above,
        // so an item with an empty list is examined again on every bind.
        item.setFirst(false);
        holder.itemView.setTag(item);
        // At most four entries are shown, plus the trailing "more" entry, in a list of their own so
        // that a later build does not add a second one to the topic's. For example, 10 entries
        // produce 5 rows.
        list = new ArrayList<>(list.size() > 4 ? list.subList(0, 4) : list);
        // Trailing "more" entry of the horizontal list
        FreshItem more = new FreshItem();
        more.setMore(true);
        more.setTopicBean(topicBean);
        list.add(more);
        // Each build creates a fresh adapter and layout manager, replacing whatever a recycled
        // view had for a different item.
        final TopicsAdapter adapter = new TopicsAdapter(context, list, topicBean.getTitle());
        CustomRecyclerView recyclerViewChild = holder.getView(R.id.recycler_horizontal);
        LinearLayoutManager mLayoutManagerChild = new LinearLayoutManager(context);
        mLayoutManagerChild.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewChild.setLayoutManager(mLayoutManagerChild);
        // With nested scrolling disabled, the inner horizontal list does not pass scroll gestures
        // on to the outer list as nested scrolls.
        recyclerViewChild.setNestedScrollingEnabled(false);
        recyclerViewChild.setScrollContainer(false);
        recyclerViewChild.setFocusableInTouchMode(false);
        recyclerViewChild.requestFocus();
        recyclerViewChild.setAdapter(adapter);
        holder.setText(R.id.topics_tag_name, "" + topicBean.getTag());
        holder.setText(R.id.topics_title, "" + topicBean.getTitle());
        // The listener captures this bind's topicBean; because a skipped rebind keeps the old
        // listener, it stays matched to the item tagged on the view.
        holder.setOnClickListener(R.id.topics_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card event is labelled with the topic title, while the home event uses the
                // fixed label "卡片".
                ShenCeHelper.track(ShenCeEvent.CLICK_CARD.getActionName(), new ClickCardEventProperty(topicBean.getTitle()).toJsonObject());
                ShenCeHelper.track(ShenCeEvent.CLICK_HOME.getActionName(), new ClickHomeClickEventProperty("卡片").toJsonObject());
                ConsultRouter.openTopicDetail(context, topicBean.getId(), topicBean.getPosterId(), topicBean.getTitle());
            }
        });


    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
