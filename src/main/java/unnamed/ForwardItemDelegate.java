/*
 * Home page row for a post that refers to another fresh post, using the same acceptance test as
 * the collection row. It fills a link card with the referenced title, or the summary if there is
 * none. It shows the first image, or the default link drawable when no image URL is set.
 */
package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshResource;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/** Home page row of a post forwarding another post: the comment and the forwarded post as a card. */
public class ForwardItemDelegate extends HomePageItemSupport {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_home_page_link_item;
    }

    @Override
    boolean accepts(FreshItem item) {
        return "REFER".equals(item.freshStructType) && item.reference != null
                && "FRESH".equals(item.reference.resourceType);
    }

    @Override
    void bind(ViewHolder holder, FreshItem item) {
        FreshResource r = item.reference;
        String title = !TextUtils.isEmpty(r.title) ? r.title : r.summary;
        holder.setText(R.id.page_link_title, TextUtils.isEmpty(title) ? "" : title);
        String img = !TextUtils.isEmpty(r.imgUrl) ? r.imgUrl : r.consultImg;
        if (TextUtils.isEmpty(img)) {
            holder.setImageResource(R.id.page_link_icon, R.drawable.default_link);
        } else {
            // Only the part before the first comma is passed to ImageHelper.toIconUrl.
            holder.loadImage(ImageHelper.toIconUrl(img.split(",")[0]), R.id.page_link_icon);
        }
    }
}
