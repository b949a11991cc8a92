/*
 * Renders talk rows from the fourth position onward as plain ranked entries. It is the counterpart
 * of TopicRankItemDelegate, which takes positions 0 to 2. Each row gets badges from its tags, a
 * 1-based rank number, and a name colored by type.
 */
package unnamed;

import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.user.bean.TalkBean;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class TopicCommonItemDelegate implements ItemViewDelegate<TalkBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_topic_common_item;
    }

    @Override
    public boolean isForViewType(TalkBean item, int position) {
        return isBeyondTopThree(item, position);
    }

    public boolean isBeyondTopThree(TalkBean talkBean, int position) {
        // Only the position decides; the item itself is not inspected.
        return position >= 3;
    }

    @Override
    public void convert(ViewHolder viewHolder, TalkBean item, int position) {
        bindView(viewHolder, item, position);
    }

    public void bindView(ViewHolder holder, TalkBean talk, int position) {
        // With null tags, both badges are hidden.
        if (talk.tags != null) {
            holder.setVisible(R.id.tv_new, talk.tags.toLowerCase().contains("new"));
            holder.setVisible(R.id.tv_hot, talk.tags.toLowerCase().contains("hot"));
        } else {
            holder.setVisible(R.id.tv_new, false);
            holder.setVisible(R.id.tv_hot, false);
        }
        // Positions are 0-based, so position 3 shows "4".
        holder.setText(R.id.rank_num, String.valueOf(position + 1));
        holder.setText(R.id.topic_name, talk.name);
        // A "SUPER" type in any letter case gets the first color, while null or any other type
        // gets the second.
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
