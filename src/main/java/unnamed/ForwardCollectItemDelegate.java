/*
 * Collection row for a post that refers to another fresh post. It accepts only REFER items whose
 * reference has resource type FRESH. It shows the optional comment with mention formatting and
 * fills a card with the referenced post's title and first image.
 */
package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshResource;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/** Collected post that forwards another post: the comment and the forwarded post as a card. */
public class ForwardCollectItemDelegate extends CollectItemSupport {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_collect_link_item;
    }

    @Override
    boolean accepts(FreshItem fresh) {
        // The null check on reference comes before resourceType is read, so bind can use
        // fresh.reference without checking it again.
        return "REFER".equals(fresh.freshStructType) && fresh.reference != null
                && "FRESH".equals(fresh.reference.resourceType);
    }

    @Override
    void bind(ViewHolder holder, FreshItem fresh) {
        if (TextUtils.isEmpty(fresh.content)) {
            holder.setVisible(R.id.collect_link_text_content, false);
        } else {
            holder.setVisible(R.id.collect_link_text_content, true);
            holder.setAtText(R.id.collect_link_text_content, fresh);
        }
        FreshResource r = fresh.reference;
        // The title falls back to the summary, and to an empty string when both are empty.
        String title = !TextUtils.isEmpty(r.title) ? r.title : r.summary;
        holder.setText(R.id.collect_link_title, TextUtils.isEmpty(title) ? "" : title);
        String img = !TextUtils.isEmpty(r.imgUrl) ? r.imgUrl : r.consultImg;
        if (TextUtils.isEmpty(img)) {
            holder.setImageResource(R.id.collect_link_img, R.drawable.default_link);
        } else {
            // imgUrl may hold several URLs separated by commas, and only the first is loaded;
            // "a.jpg,b.jpg" loads the icon URL of "a.jpg".
            holder.loadImage(ImageHelper.toIconUrl(img.split(",")[0]), R.id.collect_link_img);
        }
    }
}
