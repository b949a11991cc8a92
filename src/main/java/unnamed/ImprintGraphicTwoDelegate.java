/*
 * Shows a "GRAPHIC" note whose imgUrls splits into exactly two entries. matchesGraphicTwo stores
 * the split result in the imageUrls field. bindGraphicTwoItem reads entries 0 and 1 from that
 * field, so the match must have run for the same item just before binding. The date headers and
 * the pinned marker follow the same pattern as the other Imprint delegates.
 */
package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.Imprint;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 双图笔记
 *
*/
public class ImprintGraphicTwoDelegate implements ItemViewDelegate {
    /**
     * Set by matchesGraphicTwo for any item with non-empty imgUrls, including items it rejects,
     * and read by bindGraphicTwoItem.
     */
    private String[] imageUrls = null;

    @Override
    public void convert(ViewHolder holder, Object o, int position) {

        bindGraphicTwoItem(holder, (Imprint) o, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {

        return matchesGraphicTwo((Imprint) item, position);
    }

    public boolean matchesGraphicTwo(Imprint data, int position) {
        if (data == null) {
            return false;
        }
        String imgUrls = data.imgUrls;
        if (TextUtils.isEmpty(imgUrls)) {
            return false;
        } else {
            // A string with no comma becomes a one-element array; "a,b" splits into two entries
            // and matches this delegate.
            if (imgUrls.contains(",")) {
                imageUrls = imgUrls.split(",");
            } else {
                imageUrls = new String[1];
                imageUrls[0] = imgUrls;
            }
        }
        // Requiring exactly two entries makes indices 0 and 1 valid during binding.
        if (("GRAPHIC").equals(data.noteType) && imageUrls.length == 2) {
            return true;
        }
        return false;
    }

    public void bindGraphicTwoItem(ViewHolder holder, Imprint data, int position) {

        if (data.isShowYear) {
            holder.setText(R.id.home_page_year, data.year);
            holder.setVisible(R.id.page_item_year, true);
        } else {
            holder.setVisible(R.id.page_item_year, false);
        }
        if (data.isShowDate) {
            holder.setText(R.id.page_day, data.day);
            // On today or yesterday the month label is hidden; otherwise it shows the month plus
            // "月".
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
        // Both URLs go through ImageHelper.formatImageUrl before they are displayed.
        holder.displayImage(ImageHelper.formatImageUrl(imageUrls[0]), R.id.two_graphic_one);
        holder.displayImage(ImageHelper.formatImageUrl(imageUrls[1]), R.id.two_graphic_two);
        // Because only two-image notes match, the label reads "共2张".
        holder.setText(R.id.page_info, "共" + imageUrls.length + "张");
        //置顶的判断
        holder.setVisible(R.id.home_page_top, false);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_graphic_item_two;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
