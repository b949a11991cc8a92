/*
 * Claims graphic posts that have no images but do have a short video URL, and consult videos;
 * binds the shared content, the reference's title and a cover picture.
 */
package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshResource;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/** Collected video: a short video post or a video consult, shown by its cover. */
public class VideoCollectItemDelegate extends CollectItemSupport {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_collect_video_item;
    }

    @Override
    boolean accepts(FreshItem fresh) {
        return (isGraphic(fresh) && images(fresh).length == 0 && !TextUtils.isEmpty(fresh.getSmallVideoUrl()))
                || isConsultVideo(fresh);
    }

    @Override
    void bind(ViewHolder holder, FreshItem fresh) {
        bindContent(holder, fresh);
        FreshResource r = fresh.reference;
        // The cover is the reference's imgUrl, or else the first entry of the comma-separated
        // consultImg, e.g. "a.jpg,b.jpg" gives "a.jpg"; without a reference it is null and the
        // placeholder is shown.
        String cover = r != null ? (!TextUtils.isEmpty(r.imgUrl) ? r.imgUrl : firstOf(r.consultImg)) : null;
        holder.setText(R.id.collect_video_title, r != null && r.title != null ? r.title : "");
        // The title view is hidden whenever there is no reference or its title is empty.
        holder.setVisible(R.id.collect_video_title, r != null && !TextUtils.isEmpty(r.title));
        if (TextUtils.isEmpty(cover)) {
            holder.setImageResource(R.id.collect_video_cover, R.drawable.img_place_holder);
        } else {
            holder.loadImage(ImageHelper.toVideoCoverUrl(cover), R.id.collect_video_cover);
        }
    }

    private static String firstOf(String urls) {
        // A list with no comma splits into the whole string, so a single URL is returned as it is.
        return TextUtils.isEmpty(urls) ? null : urls.split(",")[0];
    }
}
