/*
 * Binds "REFER" feed items whose reference resource has type "VIDEO": the shared part from
 * BaseItemDelegate plus a video cover. isForViewType checks both the struct type and the
 * reference. convert loads the cover URL that ImageHelper.toVideoCoverUrl derives from the
 * resource's imgUrl, then hides the live mark.
 */
package unnamed;

import android.app.Activity;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshResource;
import com.belnevia.solrifen.user.listener.OnClassmateListener;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 视频代理
 */
public class VideoItemDelegate extends BaseItemDelegate implements ItemViewDelegate<FreshItem> {
    public VideoItemDelegate(Activity context, OnClassmateListener listener) {
        super(context, listener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.video_item_delegate;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        // A REFER item with a null reference or any other resource type is rejected.
        if (null != item && "REFER".equals(item.freshStructType)) {
            FreshResource freshResource = item.reference;
            if (null != freshResource && "VIDEO".equals(freshResource.resourceType)) {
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
    public void convert(ViewHolder holder, FreshItem item, int position) {
        if (null != item) {
            bindItem(holder, item, position);
            FreshResource freshResource = item.reference;
            if (null != freshResource) {
                holder.loadImage(ImageHelper.toVideoCoverUrl(freshResource.imgUrl), R.id.video_cover);
                // The live mark is hidden only when a reference exists; without one, the cover and
                // the mark are not touched.
                holder.setVisible(R.id.layout_live_mark, false);
            }
        }
    }

}
