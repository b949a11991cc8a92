/*
 * Shows any note whose noteType is "SMALL_VIDEO", whatever its imgUrls holds. isForViewType casts
 * the item and calls matchesVideo. convert calls bindVideoItem, which fills the same date headers
 * as the other Imprint delegates and then sets the video content and cover.
 */
package unnamed;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.Imprint;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 视频笔记
 *
*/
public class ImprintVideoDelegate implements ItemViewDelegate {
    @Override
    public void convert(ViewHolder holder, Object o, int position) {

        bindVideoItem(holder, (Imprint) o, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {

        return matchesVideo((Imprint) item, position);
    }

    public boolean matchesVideo(Imprint data, int position) {

        // A null item is rejected. Calling equals on the literal keeps a null noteType from
        // throwing.
        return data != null && ("SMALL_VIDEO").equals(data.noteType);
    }

    public void bindVideoItem(ViewHolder holder, Imprint data, int position) {

        if (data.isShowYear) {
            holder.setText(R.id.home_page_year, data.year);
            holder.setVisible(R.id.page_item_year, true);
        } else {
            holder.setVisible(R.id.page_item_year, false);
        }
        if (data.isShowDate) {
            holder.setText(R.id.page_day, data.day);
            // Today and yesterday items hide the month label; other items show the month followed
            // by "月".
            if (data.isShowToday || data.isShowYerstoday) {
                holder.setVisible(R.id.page_month, false);
            } else {
                holder.setVisible(R.id.page_month, true);
                holder.setText(R.id.page_month, data.month + "月");
            }
            holder.setVisible(R.id.page_day, true);
        } else {
            holder.setVisible(R.id.page_day, false);
            holder.setVisible(R.id.page_month, false);
        }
        holder.setSpannableText(R.id.page_video_content, data.content);
        // The whole imgUrls string is used as the cover URL without splitting on commas, and it
        // goes through formatImageUrl first.
        holder.loadImage(ImageHelper.formatImageUrl(data.imgUrls), R.id.page_video_cover);
        //置顶的判断
        holder.setVisible(R.id.home_page_top, false);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_page_video_item;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
