/*
 * Binds a news item whose poster card has show type "0" to the small-image row, filling the title,
 * mark and image from the card. A tap sends home and card click events, stops if the login check
 * returns true, and otherwise stores a read flag for the card's URL and opens that URL. The title
 * is written through setTextAndColor, keyed by the open URL, both at bind time and again after the
 * flag is stored.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickCardEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickHomeClickEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.user.bean.PosterCard;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 描述：资讯列表小图信息
 */
public class PosterSmallItemDelegate implements ItemViewDelegate<FreshItem> {

    /**
     * Context used to open the link when the row is tapped.
     */
    private Context context;

    public PosterSmallItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_poster_small_item;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        // Show type is compared as the string "0"; TextUtils.equals returns false for a null show
        // type, so such cards do not match.
        return item != null && item.getPosterCard() != null && TextUtils.equals(item.getPosterCard().getShowType(), "0");
    }

    @Override
    public void convert(final ViewHolder holder, FreshItem item, int position) {
        if (item == null) return;
        final PosterCard posterCard = item.getPosterCard();
        if (posterCard == null) return;
        holder.setTextAndColor(posterCard.getOpenUrl(), R.id.small_poster_title, posterCard.getTitle());
        holder.setText(R.id.small_poster_mark, posterCard.getMark());
        // An empty image path is passed through unformatted, and only non-empty paths go through
        // ImageHelper.formatImageUrl.
        if (TextUtils.isEmpty(posterCard.getImg())) {
            holder.loadConsultImage("", R.id.small_poster_img);
        } else {
            holder.loadConsultImage(ImageHelper.formatImageUrl(posterCard.getImg()), R.id.small_poster_img);
        }
        holder.setOnClickListener(R.id.poster_small_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShenCeHelper.track(ShenCeEvent.CLICK_HOME.getActionName(), new ClickHomeClickEventProperty("卡片").toJsonObject());
                ShenCeHelper.track(ShenCeEvent.CLICK_CARD.getActionName(), new ClickCardEventProperty("资讯小图").toJsonObject());
                // Both events are tracked before the login check, so they are sent even when the
                // check returns true and the link is not opened.
                if (LoginV6Helper.checkAuthOnTopActivity()) return;
                // The read flag is stored before navigation and before the title is redrawn by the
                // same setTextAndColor call used at bind time.
                PrefsStore.putInfoReadBoolean(posterCard.getOpenUrl(), true);
                UrlRouter.openLinkWithTitle(context, posterCard.getOpenUrl(), "", "首页卡片位");
                holder.setTextAndColor(posterCard.getOpenUrl(), R.id.small_poster_title, posterCard.getTitle());
            }
        });
    }

    @Override
    public boolean isDefault() {
        return false;
    }


}
