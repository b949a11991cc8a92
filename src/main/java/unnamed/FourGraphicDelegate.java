/*
 * Renders GRAPHIC notes with four or more images as a fixed four-tile row with date headers and an
 * image count. isFourGraphicNote both tests the row and stores the split URL array in the
 * imageUrls field. bindFourGraphicNote reads that field, so binding relies on the test having just
 * run for the same item.
 */
package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.Imprint;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class FourGraphicDelegate implements ItemViewDelegate {

    /**
     * Shared between the type check and the binding. It holds the URLs of the last imprint tested,
     * which is not necessarily the one being bound.
     */
    private String[] imageUrls = null;
    public boolean isFourGraphicNote(Imprint imprint, int position) {
        if (imprint == null) {
            return false;
        }
        String imgUrls = imprint.imgUrls;
        if (!TextUtils.isEmpty(imgUrls)) {
            // Example: "a,b,c,d,e" gives five URLs, so the note qualifies and the count label
            // reads 5. "a,b,c" gives three and fails the test.
            if (imgUrls.contains(",")) {
                imageUrls = imgUrls.split(",");
            } else {
                imageUrls = new String[]{imgUrls};
            }
        } else {
            return false;
        }
        // noteType is checked after the split, so imageUrls is overwritten even for non-GRAPHIC
        // notes.
        return "GRAPHIC".equals(imprint.noteType) && imageUrls.length >= 4;
    }

    public void bindFourGraphicNote(ViewHolder viewHolder, final Imprint imprint, int position) {
            // Year and date headers are switched both ways because views in a reused row keep
            // their last state.
            if (imprint.isShowYear){
                viewHolder.setText(R.id.home_page_year,imprint.year);
                viewHolder.setVisible(R.id.page_item_year,true);
            }else {
                viewHolder.setVisible(R.id.page_item_year,false);
            }

            if (imprint.isShowDate){
                viewHolder.setText(R.id.page_day,imprint.day);
                // For today or yesterday the month label is hidden and only the day text shows;
                // otherwise the month is shown with the 月 suffix.
                if (imprint.isShowToday || imprint.isShowYerstoday){
                    viewHolder.setVisible(R.id.page_month,false);
                }else {
                    viewHolder.setVisible(R.id.page_month,true);
                    viewHolder.setText(R.id.page_month,imprint.month + "月");
                }
                viewHolder.setVisible(R.id.page_day,true);
            }else {
                viewHolder.setVisible(R.id.page_day,false);
                viewHolder.setVisible(R.id.page_month,false);
            }
            viewHolder.setVisible(R.id.home_page_top,false);
        viewHolder.setSpannableText(R.id.page_content, imprint.content);

        // Only the first four URLs are shown. Indexes 0 to 3 exist because the check required at
        // least four entries.
        viewHolder.displayImage(ImageHelper.formatUrl(imageUrls[0]), R.id.four_graphic_one);
        viewHolder.displayImage(ImageHelper.formatUrl(imageUrls[1]), R.id.four_graphic_two);
        viewHolder.displayImage(ImageHelper.formatUrl(imageUrls[2]), R.id.four_graphic_three);
        viewHolder.displayImage(ImageHelper.formatUrl(imageUrls[3]), R.id.four_graphic_four);
        // The count uses the full array length; for example, 6 URLs show four tiles and a total of
        // 6.
        viewHolder.setText(R.id.page_info,"共" + imageUrls.length + "张");
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_graphic_item_four;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isFourGraphicNote((Imprint)item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindFourGraphicNote(holder, (Imprint)item, position);
    }
}
