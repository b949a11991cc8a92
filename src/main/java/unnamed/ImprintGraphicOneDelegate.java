/*
 * Shows a "GRAPHIC" note that has exactly one image URL in a multi-type list. matchesGraphicOne
 * splits data.imgUrls on commas and keeps the result in the imageUrls field. bindGraphicOneItem
 * then reads imageUrls[0] from that field and does not split again, so it depends on the match
 * having run for the same item just before. The year header, day and month labels and the pinned
 * marker are handled the same way as in the other Imprint delegates.
 */
package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.Imprint;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 单图笔记
 *
*/
public class ImprintGraphicOneDelegate implements ItemViewDelegate {
    /**
     * Written by matchesGraphicOne whenever imgUrls is non-empty, even when the item is then
     * rejected, and read by bindGraphicOneItem.
     */
    private String[] imageUrls = null;

    @Override
    public void convert(ViewHolder holder, Object o, int position) {

        bindGraphicOneItem(holder, (Imprint) o, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {

        return matchesGraphicOne((Imprint) item, position);
    }

    public boolean matchesGraphicOne(Imprint data, int position) {
        if (data == null) {
            return false;
        }
        String imgUrls = data.imgUrls;
        if (TextUtils.isEmpty(imgUrls)) {
            return false;
        } else {
            // String.split drops trailing empty strings: "a.jpg," gives one entry and matches,
            // while "a.jpg,b.jpg" gives two and is rejected.
            if (imgUrls.contains(",")) {
                imageUrls = imgUrls.split(",");
            } else {
                imageUrls = new String[1];
                imageUrls[0] = imgUrls;
            }
        }
        // Calling equals on the literal makes a null noteType simply fail the check.
        if (("GRAPHIC").equals(data.noteType) && imageUrls.length == 1) {
            return true;
        }
        return false;
    }

    public void bindGraphicOneItem(ViewHolder holder, Imprint data, int position) {

        if (data.isShowYear) {
            holder.setText(R.id.home_page_year, data.year);
            holder.setVisible(R.id.page_item_year, true);
        } else {
            holder.setVisible(R.id.page_item_year, false);
        }
        if (data.isShowDate) {
            holder.setText(R.id.page_day, data.day);
            // On today or yesterday only the day label is shown. Otherwise the month is shown with
            // the "月" suffix, so month 5 reads "5月".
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
        holder.setSpannableText(R.id.page_content, data.content);
        // The single URL goes through ImageHelper.formatImageUrl before it is displayed.
        holder.displayImage(ImageHelper.formatImageUrl(imageUrls[0]), R.id.one_graphic_one);
        // The short-video icon appears only when smallVideoUrl is non-null and non-empty.
        if (TextUtils.isEmpty(data.smallVideoUrl)) {
            holder.setVisible(R.id.short_video_icon, false);
        } else {
            holder.setVisible(R.id.short_video_icon, true);
        }
        //置顶的判断
        holder.setVisible(R.id.home_page_top, false);

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_graphic_item_one;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
