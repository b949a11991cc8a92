package unnamed;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * Shared parts of the rows of a user's home page timeline: the year and date headers, the pinned
 * mark and the post text, as the text row shows them.
 */
abstract class HomePageItemSupport implements ItemViewDelegate<FreshItem> {

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        return item != null && accepts(item);
    }

    abstract boolean accepts(FreshItem item);

    abstract void bind(ViewHolder holder, FreshItem item);

    @Override
    public void convert(ViewHolder holder, FreshItem item, int position) {
        if (item.isShowDate) {
            holder.setText(R.id.page_day, item.day);
            if (item.isShowToday || item.isShowYerstoday) {
                holder.setVisible(R.id.page_month, false);
            } else {
                holder.setVisible(R.id.page_month, true);
                holder.setText(R.id.page_month, item.month + "月");
            }
            holder.setVisible(R.id.page_day, true);
        } else {
            holder.setVisible(R.id.page_day, false);
            holder.setVisible(R.id.page_month, false);
        }
        holder.setAtText(R.id.page_text_content, item);
        // A pinned post shows the pinned mark instead of the year header.
        if (item.isHomePageTop) {
            holder.setVisible(R.id.home_page_top, true);
            holder.setVisible(R.id.page_item_year, false);
        } else {
            if (item.isShowYear) {
                holder.setText(R.id.home_page_year, item.year);
                holder.setVisible(R.id.page_item_year, true);
            } else {
                holder.setVisible(R.id.page_item_year, false);
            }
            holder.setVisible(R.id.home_page_top, false);
        }
        bind(holder, item);
    }
}
