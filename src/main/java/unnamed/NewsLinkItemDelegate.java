/*
 * Shows a feed item that refers to a news resource as an image-and-title link card. isForViewType
 * selects only "REFER" items whose reference is of type "NEWS"; convert fills the shared header
 * through the base class's bindItem, then the link icon and title, and sets a click handler that
 * opens the link through the router.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshResource;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.user.listener.OnClassmateListener;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 图文链接代理
 */
public class NewsLinkItemDelegate extends BaseItemDelegate implements ItemViewDelegate<FreshItem> {
    public NewsLinkItemDelegate(Activity context, OnClassmateListener listener) {
        super(context, listener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.link_item_delegate;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        // Both the item and its reference are checked for null, so an item without a reference
        // falls through to another delegate.
        if (null != item && "REFER".equals(item.freshStructType)) {
            FreshResource freshResource = item.reference;
            if (null != freshResource && "NEWS".equals(freshResource.resourceType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, final FreshItem item, int position) {
        if (null != item) {
            // Binds the common parts before the link card, so the header is filled even when the
            // reference is null.
            bindItem(holder, item, position);
            FreshResource freshResource = item.reference;
            /**
             * 显示图文链接
             */
            if (null != freshResource) {
                if (!TextUtils.isEmpty(freshResource.imgUrl)) {
                    // The image address is converted by the helper before loading; an empty
                    // address shows the bundled default link icon instead.
                    holder.loadImage(ImageHelper.toIconUrl(freshResource.imgUrl), R.id.link_icon);
                } else {
                    holder.setImageResource(R.id.link_icon, R.drawable.default_link);
                }
                holder.setText(R.id.link_content, freshResource.title);
                holder.setOnClickListener(R.id.linear_link, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the helper returns true, the tap does nothing more.
                        if (LoginV6Helper.checkAuthOnTopActivity()) {
                            return;
                        }
                        if (null != item) {
                            // Reads the reference again at tap time from the captured item rather
                            // than using the one read during binding.
                            FreshResource freshResource = item.reference;
                            if (null != freshResource) {
                                // The local address wins over the source address; if both are
                                // empty the tap opens nothing.
                                if (!TextUtils.isEmpty(freshResource.localUrl)) {
                                    UrlRouter.openLink(context, freshResource.localUrl, true, "同学圈");
                                } else if (!TextUtils.isEmpty(freshResource.srcUrl)) {
                                    UrlRouter.openLink(context, freshResource.srcUrl, true, "同学圈");
                                }
                            }
                        }
                    }
                });
            }
        }
    }
}
