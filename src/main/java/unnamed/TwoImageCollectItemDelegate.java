/*
 * Claims collected graphic posts that carry exactly two images, and binds the shared content plus
 * both pictures into the two-image layout.
 */
package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;

import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/** Collected post with exactly two images. */
public class TwoImageCollectItemDelegate extends CollectItemSupport {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_collect_graphic_item_two;
    }

    @Override
    boolean accepts(FreshItem fresh) {
        return isGraphic(fresh) && images(fresh).length == 2;
    }

    @Override
    void bind(ViewHolder holder, FreshItem fresh) {
        bindContent(holder, fresh);
        // Once accepts has chosen this delegate the array has two entries, so indexes 0 and 1
        // exist; each URL passes through ImageHelper.formatUrl before loading.
        String[] urls = images(fresh);
        holder.loadImage(ImageHelper.formatUrl(urls[0]), R.id.two_graphic_one);
        holder.loadImage(ImageHelper.formatUrl(urls[1]), R.id.two_graphic_two);
    }
}
