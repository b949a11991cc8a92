/*
 * Renders community cards whose type is "title", compared without case, as an icon next to a title
 * text. convert forwards to bindCard.
 */
package unnamed;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.CommunityCard;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class TopicCardTextDelegate implements ItemViewDelegate<CommunityCard> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_topic_card_text_item;
    }

    @Override
    public boolean isForViewType(CommunityCard item, int position) {
        return isTitleCard(item, position);
    }

    public boolean isTitleCard(CommunityCard article, int position) {
        // Calling equalsIgnoreCase on the literal keeps a null type from throwing. Such cards
        // simply do not match.
        return "title".equalsIgnoreCase(article.getType());
    }

    @Override
    public void convert(ViewHolder viewHolder, CommunityCard item, int position) {
        bindCard(viewHolder, item, position);
    }


    public void bindCard(ViewHolder holder, CommunityCard cardBean, int position) {
        holder.loadImage(cardBean.getIcon(), R.id.ci_icon);
        holder.setText(R.id.tv_title, cardBean.getTitle());
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
