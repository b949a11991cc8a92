/*
 * Renders the "view more" row for items flagged as more. A tap sends card and home click events,
 * then opens the topics-more page using the item's topic bean id and poster id, along with the
 * title given to the constructor.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickCardEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickHomeClickEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.user.bean.TopicBean;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
* 描述：资讯列表查看更多
*/
public class TopicsMoreItemDelegate implements ItemViewDelegate<FreshItem> {

    private Context context;
    /**
     * Caller-given title, used as the card event label and passed to the topics-more page.
     */
    private String title;//统计title

    public TopicsMoreItemDelegate(Context context, String title) {
        this.context = context;
        this.title = title;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_topics_more_item;
    }
    @Override
    public boolean isForViewType(FreshItem item, int position) {
        // Only the item's more flag decides whether this row type is used.
        if(item.isMore()){
            return true;
        }
        return false;
    }
    @Override
    public void convert(ViewHolder holder, FreshItem item, int position) {
        final TopicBean topicBean = item.getTopicBean();
        // Without a topic bean, convert returns early and attaches no click listener in this bind.
        if(topicBean == null) return;
        holder.setOnClickListener(R.id.topics_more, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both events are sent before navigation, card event first and then home event,
                // matching the order in TopicsChildItemDelegate.
                ShenCeHelper.track(ShenCeEvent.CLICK_CARD.getActionName(), new ClickCardEventProperty(title).toJsonObject());
                ShenCeHelper.track(ShenCeEvent.CLICK_HOME.getActionName(), new ClickHomeClickEventProperty("卡片").toJsonObject());
                ConsultRouter.openTopicsMore(context,
                        topicBean.getId(), topicBean.getPosterId(),title);
            }
        });

    }
    @Override
    public boolean isDefault() {
        return false;
    }
}
