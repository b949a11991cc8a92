/*
 * Supplies a list item type that shows a community card whose type is "banner" as a single rounded
 * image. The adapter asks isForViewType to pick this layout, then convert binds the card; both
 * cast the item to CommunityCard.
 */
package unnamed;

import com.belnevia.solrifen.plus.model.CommunityCard;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import io.rong.imkit.R;

/**
 * 话题列表相关
 */
public class BannerItemDelegate implements ItemViewDelegate {

    @Override
    public int getItemViewLayoutId() {
        return com.belnevia.solrifen.R.layout.layout_topic_card_img_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isBannerCard((CommunityCard) item, position);
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindBanner(holder, (CommunityCard) item, position);
    }

    /**
     * Compares ignoring case, so "BANNER" or "Banner" also match; the position is not used.
     */
    public boolean isBannerCard(CommunityCard communityCard, int position) {
        return "banner".equalsIgnoreCase(communityCard.getType());
    }

    public void bindBanner(ViewHolder holder, CommunityCard communityCard, int position) {
        // The last argument is passed to the holder's rounded-image loader along with the image
        // address.
        holder.loadRoundImage(communityCard.getImage(), R.id.iv_img, 24);
    }
}
