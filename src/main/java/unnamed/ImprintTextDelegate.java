/*
 * Shows a "GRAPHIC" note that has no image URLs as a text-only row. matchesText accepts exactly
 * the case the one-, two- and three-image delegates reject, which is empty imgUrls. Unlike those
 * delegates it keeps no state between matching and binding. Binding fills the date headers and
 * puts the content in page_text_content.
 */
package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.Imprint;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 文本笔记
 *
*/
public class ImprintTextDelegate implements ItemViewDelegate {
    @Override
    public void convert(ViewHolder holder, Object o, int position) {

        bindTextItem(holder, (Imprint) o, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {

        return matchesText((Imprint) item, position);
    }

    public boolean matchesText(Imprint data, int position) {
        if (data == null) {
            return false;
        }
        String imgUrls = data.imgUrls;
        // TextUtils.isEmpty is true for both null and "", so either value selects this text
        // layout.
        if (("GRAPHIC").equals(data.noteType) && TextUtils.isEmpty(imgUrls)) {
            return true;
        }
        return false;
    }

    public void bindTextItem(ViewHolder holder, Imprint data, int position) {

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
        // The content goes to a text-layout view id that differs from the page_content id the
        // image layouts use.
        holder.setSpannableText(R.id.page_text_content, data.content);
        //置顶的判断
        holder.setVisible(R.id.home_page_top, false);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_text_item;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
