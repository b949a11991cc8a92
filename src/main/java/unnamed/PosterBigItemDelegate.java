/*
 * Shows a poster card whose show type is "1" as a big image card with a title and a mark. A tap
 * first records two analytics events, then stops if the auth check intercepts it. Otherwise it
 * marks the card's link as read, opens the link, and re-applies the title through setTextAndColor,
 * keyed by the same open URL as the first bind.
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

public class PosterBigItemDelegate implements ItemViewDelegate<FreshItem> {
    private Context context;

    public PosterBigItemDelegate(Context context) {
        this.context = context;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_poster_big_item;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        // The show type is compared as the string "1"; TextUtils.equals also handles a null type
        // without throwing.
        if (item != null && item.getPosterCard() != null && TextUtils.equals(item.getPosterCard().getShowType(), "1")) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(final ViewHolder holder, FreshItem item, int position) {
        if (item == null) return;
        final PosterCard data = item.getPosterCard();
        if (data == null) return;

        holder.setTextAndColor(data.getOpenUrl(),R.id.big_poster_title, data.getTitle());
        holder.setText(R.id.big_poster_mark, data.getMark());
        // An empty image path is passed as "" rather than expanded by toFullUrl.
        if (TextUtils.isEmpty(data.getImg())) {
            holder.loadConsultImage("", R.id.big_poster_img);
        } else {
            holder.loadConsultImage(ImageHelper.toFullUrl(data.getImg()), R.id.big_poster_img);
        }
        holder.setOnClickListener(R.id.poster_big_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both events are recorded before the auth check, so they are logged even when the
                // tap goes no further.
                ShenCeHelper.track(ShenCeEvent.CLICK_HOME.getActionName(), new ClickHomeClickEventProperty("卡片").toJsonObject());
                ShenCeHelper.track(ShenCeEvent.CLICK_CARD.getActionName(), new ClickCardEventProperty("资讯大图").toJsonObject());
                if (LoginV6Helper.checkAuthOnTopActivity()) {
                    return;
                }
                // Mark as read, open the link and refresh the title color
                PrefsStore.putInfoReadBoolean(data.getOpenUrl(), true);
                UrlRouter.openLinkWithTitle(context, data.getOpenUrl(), "", "首页卡片位");
                holder.setTextAndColor(data.getOpenUrl(),R.id.big_poster_title, data.getTitle());
            }
        });
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
