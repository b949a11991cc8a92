/*
 * Binds feed items of struct type "CUSTOM". These show the shared part from BaseItemDelegate plus
 * a link card built from item.customRes. The card takes one of two shapes, a plain title frame or
 * a title-plus-price row, chosen by whether linkFreshId is set and whether linkPrice() yields
 * text. The click handler reads customRes again when clicked and routes either to a linked feed
 * entry or to a link URL.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.user.listener.OnClassmateListener;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class CustomItemDelegate extends BaseItemDelegate implements ItemViewDelegate<FreshItem> {


    public CustomItemDelegate(Activity activity, OnClassmateListener listener) {
        super(activity, listener);
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        return item != null && "CUSTOM".equals(item.freshStructType);
    }

    @Override
    public void convert(ViewHolder holder, final FreshItem item, int position) {
        if (item != null) {
            // Shared fields are bound first; when customRes is null, only that shared part is
            // bound.
            bindItem(holder, item, position);
            FreshCustomRes customRes = item.customRes;
            if (customRes != null) {
                TextView link_content = holder.getView(R.id.link_content);
                // An empty linkFreshId means the card points at a link URL rather than another
                // feed entry.
                if (TextUtils.isEmpty(customRes.linkFreshId)) {
                    // When there is no image, the card falls back to the default link icon.
                    if (TextUtils.isEmpty(customRes.img)) {
                        holder.setImageResource(R.id.link_icon, R.drawable.default_link);
                    } else {
                        holder.loadImage(ImageLoader.formatImageUrl(customRes.img),
                                R.id.link_icon);
                    }
                    String price = customRes.linkPrice();
                    // Both containers are toggled on each bind because holders are reused. For
                    // example, a price of "9.9" shows linear_tao_list with the title and price and
                    // hides the plain frame, while an empty price shows the frame with the title
                    // only.
                    if (TextUtils.isEmpty(price)) {
                        holder.setVisible(R.id.frame_consult_list, true);
                        holder.setVisible(R.id.linear_tao_list, false);
                        link_content.setText(customRes.title);
                    } else {
                        holder.setVisible(R.id.frame_consult_list, false);
                        holder.setVisible(R.id.linear_tao_list, true);
                        holder.setText(R.id.tao_title_list, customRes.title);
                        holder.setText(R.id.tao_share_price_list, price);
                    }
                } else {
                    // The placeholder is set first, so a reused holder never keeps an earlier icon
                    // when img is empty.
                    holder.setImageResource(R.id.link_icon, R.drawable.share_no_img);
                    if (!TextUtils.isEmpty(customRes.img)) {
                        holder.loadImage(ImageLoader.formatImageUrl(customRes.img),
                                R.id.link_icon);
                    }
                    // Linked feed entries always use the plain title frame, even when a price
                    // exists.
                    holder.setVisible(R.id.frame_consult_list, true);
                    holder.setVisible(R.id.linear_tao_list, false);
                    link_content.setText(customRes.title);
                }
                if (customRes.hasVideo()) {
                    holder.setVisible(R.id.custom_consult_video_mark, true);
                } else {
                    holder.setVisible(R.id.custom_consult_video_mark, false);
                }
                holder.setOnClickListener(R.id.linear_link, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!LoginV6Helper.checkAuthOnTopActivity()) {
                            if (item != null) {
                                FreshCustomRes customRes = item.customRes;
                                if (customRes != null) {
                                    // linkFreshId takes precedence over linkUrl; when neither is
                                    // set, the click does nothing.
                                    if (!TextUtils.isEmpty(customRes.linkFreshId))
                                        ConsultRouter.openFresh(context, customRes.linkUrl, customRes.linkFreshId);
                                    else if (!TextUtils.isEmpty(customRes.linkUrl))
                                        UrlRouter.openLink(context, customRes.linkUrl, true, "同学圈");
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.link_item_delegate;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
