/*
 * Renders a feed item whose reference is a consult resource of item type CONSULT_VIDEO as a large
 * card with an inline video player. On each bind, convert shows the player and hides the static
 * cover, then sets up the video, thumbnail and duration before filling the caption, source line,
 * read count and publish time. The isRecommend flag, fixed at construction, decides what the
 * source line shows.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshResource;
import com.belnevia.solrifen.consult.video.JZCustomVideoPlayer;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class ConsultVideoItemDelegate implements ItemViewDelegate<FreshItem> {
    /**
     * When true, the source line always shows the circle name; when false, it shows the original
     * author and falls back to the circle name when the author is empty.
     */
    private boolean isRecommend;

    public ConsultVideoItemDelegate(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.recycler_view_item_single_big;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        if (item != null) {
            FreshResource freshResource = item.reference;
            // Both checks put the literal first, so a null type yields false rather than an
            // exception.
            if (freshResource != null && "CONSULT".equals(freshResource.resourceType)) {
                if ("CONSULT_VIDEO".equals(freshResource.getConsultItemType())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void convert(final ViewHolder holder, final FreshItem item, int position) {
        if (item != null) {
            FreshResource freshResource = item.reference;
            if (freshResource != null) {
                // The category label appears only for pinned items and is explicitly hidden
                // otherwise, because rows are reused.
                if (item.isTop) {
                    holder.setVisible(R.id.category, true);
                } else {
                    holder.setVisible(R.id.category, false);
                }
                // Visibility is set on every bind, so a recycled row always shows the player and
                // never the cover.
                holder.setVisible(R.id.video_player_list, true);
                holder.setVisible(R.id.cover_single_big, false);
                JZCustomVideoPlayer videoPlayer = holder.getView(R.id.video_player_list);
                // The player is only configured when it and its thumbnail view exist; the caption
                // and the other fields below are still filled in either way.
                if (videoPlayer != null && videoPlayer.thumbImageView != null) {
                    String title = TextUtils.isEmpty(freshResource.getTitle()) ? "" : freshResource.getTitle();
                    videoPlayer.setUp(freshResource.videoAddress, 1, title);
                    // The thumbnail comes from consultImg, turned into a full URL before loading.
                    ImageHelper.loadInto(ImageHelper.toFullUrl(freshResource.consultImg), videoPlayer.thumbImageView);
                    videoPlayer.duration.setText(freshResource.videoDuration + "");
                    videoPlayer.duration.setVisibility(View.VISIBLE);
                    videoPlayer.videoRoot.setBackgroundResource(R.drawable.shape_consult_video_bg);
                }
                holder.setTextAndColor(item.freshId, R.id.content_single_big, freshResource.title + "");
                if (isRecommend) {
                    holder.setText(R.id.time_single_big, item.circleName + "");
                } else {
                    holder.setText(R.id.time_single_big, TextUtils.isEmpty(freshResource.originalAuthor) ? item.circleName : freshResource.originalAuthor);
                }
                // A read count of 0 hides the label; for example, 120 shows "120阅读".
                if (item.readNum == 0) {
                    holder.setVisible(R.id.author_single_big, false);
                } else {
                    holder.setVisible(R.id.author_single_big, true);
                    holder.setText(R.id.author_single_big, item.readNum + "阅读");
                }
                holder.setText(R.id.big_publish_time, item.publishTime);
            }
        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
