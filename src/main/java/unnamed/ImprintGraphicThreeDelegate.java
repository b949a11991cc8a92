/*
 * Shows a "GRAPHIC" note whose imgUrls splits into exactly three entries. matchesGraphicThree
 * splits on commas into the imageUrls field. bindGraphicThreeItem indexes entries 0 to 2 of that
 * field, so it depends on the match having just run for the same item. The date headers and the
 * pinned marker follow the same pattern as the other Imprint delegates.
 */
package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.Imprint;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 三图笔记
 *
*/
public class ImprintGraphicThreeDelegate implements ItemViewDelegate {
    /**
     * Overwritten by every match call with non-empty imgUrls, whether or not the item is accepted;
     * binding reads it afterwards.
     */
    private String[] imageUrls = null;

    @Override
    public void convert(ViewHolder holder, Object o, int position) {

        bindGraphicThreeItem(holder, (Imprint) o, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {

        return matchesGraphicThree((Imprint) item, position);
    }

    public boolean matchesGraphicThree(Imprint data, int position) {
        if (data == null) {
            return false;
        }
        String imgUrls = data.imgUrls;
        if (TextUtils.isEmpty(imgUrls)) {
            return false;
        } else {
            // For example, "a,b,c" splits into three entries and matches, while "a,b,c,d" gives
            // four and is rejected.
            if (imgUrls.contains(",")) {
                imageUrls = imgUrls.split(",");
            } else {
                imageUrls = new String[1];
                imageUrls[0] = imgUrls;
            }
        }
        // Only exactly three entries qualify, so the indices 0 to 2 used during binding exist for
        // matched items.
        if (("GRAPHIC").equals(data.noteType) && imageUrls.length == 3) {
            return true;
        }
        return false;
    }

    public void bindGraphicThreeItem(ViewHolder holder, Imprint data, int position) {

        if (data.isShowYear) {
            holder.setText(R.id.home_page_year, data.year);
            holder.setVisible(R.id.page_item_year, true);
        } else {
            holder.setVisible(R.id.page_item_year, false);
        }
        if (data.isShowDate) {
            holder.setText(R.id.page_day, data.day);
            // A today or yesterday item hides the month label; any other item shows the month
            // followed by "月".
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
        // Each of the three URLs goes through ImageHelper.formatImageUrl before it is shown in its
        // own image slot.
        holder.displayImage(ImageHelper.formatImageUrl(imageUrls[0]), R.id.three_graphic_one);
        holder.displayImage(ImageHelper.formatImageUrl(imageUrls[1]), R.id.three_graphic_two);
        holder.displayImage(ImageHelper.formatImageUrl(imageUrls[2]), R.id.three_graphic_three);
        // Because only three-image notes match, the count label reads "共3张".
        holder.setText(R.id.page_info, "共" + imageUrls.length + "张");
        //置顶的判断
        holder.setVisible(R.id.home_page_top, false);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_graphic_item_three;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
