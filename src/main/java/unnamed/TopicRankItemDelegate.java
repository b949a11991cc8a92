/*
 * Renders the first three talk rows, positions 0 to 2, as top-ranked entries. Each row gets badges
 * from its tags, a distinct rank image per position, and a name colored by type.
 * TopicCommonItemDelegate covers positions from 3 on, so the two split one list by position.
 */
package unnamed;

import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.user.bean.TalkBean;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class TopicRankItemDelegate implements ItemViewDelegate<TalkBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_topic_rank_item;
    }

    @Override
    public boolean isForViewType(TalkBean item, int position) {
        return isTopThree(item, position);
    }

    public boolean isTopThree(TalkBean talkBean, int position) {
        // Only the position decides; the item is not inspected.
        return position < 3;
    }

    @Override
    public void convert(ViewHolder viewHolder, TalkBean item, int position) {
        bindView(viewHolder, item, position);
    }

    public void bindView(ViewHolder holder, TalkBean talk, int position) {
        // With null tags, both badges are hidden.
        if (talk.tags != null) {
            // A tags value such as "hot" shows only the hot badge.
            holder.setVisible(R.id.tv_new, talk.tags.toLowerCase().contains("new"));
            holder.setVisible(R.id.tv_hot, talk.tags.toLowerCase().contains("hot"));
        } else {
            holder.setVisible(R.id.tv_new, false);
            holder.setVisible(R.id.tv_hot, false);
        }
        // Only positions 0, 1 and 2 set an image. isTopThree limits this delegate to those
        // positions when the adapter selects by isForViewType.
        if (position == 0) {
            holder.setBackgroundRes(R.id.rank_img, R.drawable.coin_rank_list_order_first);
        } else if (position == 1) {
            holder.setBackgroundRes(R.id.rank_img, R.drawable.coin_rank_list_order_second);
        } else if (position == 2) {
            holder.setBackgroundRes(R.id.rank_img, R.drawable.coin_rank_list_order_third);
        }
        holder.setText(R.id.topic_name, talk.name);
        // The check ignores case, so "super" also gets the first color.
        if ("SUPER".equalsIgnoreCase(talk.type)) {
            ((TextView) holder.getView(R.id.topic_name)).setTextColor(0xFFFFBF2C);
        } else {
            ((TextView) holder.getView(R.id.topic_name)).setTextColor(0xFF333333);
        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
