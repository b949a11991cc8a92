/*
 * Delegate for collected graphic posts with exactly three images; it binds the shared content and
 * loads the three images into their own views.
 */
package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;

import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/** Collected post with exactly three images. */
public class ThreeImageCollectItemDelegate extends CollectItemSupport {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_collect_graphic_item_three;
    }

    @Override
    boolean accepts(FreshItem fresh) {
        // The length check guards bind, which reads urls[0] to urls[2]; any other count would make
        // that index out of range.
        return isGraphic(fresh) && images(fresh).length == 3;
    }

    @Override
    void bind(ViewHolder holder, FreshItem fresh) {
        bindContent(holder, fresh);
        String[] urls = images(fresh);
        // Each url goes through ImageHelper.formatUrl before loading, and urls are matched to
        // views in array order.
        holder.loadImage(ImageHelper.formatUrl(urls[0]), R.id.three_graphic_one);
        holder.loadImage(ImageHelper.formatUrl(urls[1]), R.id.three_graphic_two);
        holder.loadImage(ImageHelper.formatUrl(urls[2]), R.id.three_graphic_three);
    }
}
