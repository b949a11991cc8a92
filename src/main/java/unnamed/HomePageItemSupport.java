package unnamed;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * The date column and year header every row of a user's home page feed shows, as the graphic and
 * text rows bind them: day and month (the month hidden for today and yesterday), and the year
 * header, which a pinned post replaces by the pinned mark.
 */
final class HomePageItemSupport {

    private HomePageItemSupport() {
    }

    static void bindDate(ViewHolder holder, FreshItem item) {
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
    }

    static void bindYearAndTop(ViewHolder holder, FreshItem item) {
        if (item.isHomePageTop) {
            holder.setVisible(R.id.page_item_year, false);
            holder.setVisible(R.id.home_page_top, true);
        } else {
            if (item.isShowYear) {
                holder.setText(R.id.home_page_year, item.year);
                holder.setVisible(R.id.page_item_year, true);
            } else {
                holder.setVisible(R.id.page_item_year, false);
            }
            holder.setVisible(R.id.home_page_top, false);
        }
    }
}
