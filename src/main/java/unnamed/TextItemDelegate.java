/*
 * Renders a text-only post on a timeline page. isForViewType claims items whose freshStructType is
 * "GRAPHIC" and whose imgUrls is empty. convert sets the year header, day and month labels, body
 * text and top marker from flags already set on the item.
 */
package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 纯文本新鲜事Item
 *
 */
public class TextItemDelegate implements ItemViewDelegate<FreshItem> {
	@Override
	public int getItemViewLayoutId() {
		return R.layout.layout_text_item;
	}

	@Override
	public boolean isForViewType(FreshItem item, int position) {
		if (item != null) {
			String imgUrls = item.imgUrls;
			// TextUtils.isEmpty treats null and "" the same way, so a graphic post with no image
			// string counts as text-only.
			return "GRAPHIC".equals(item.freshStructType) && TextUtils.isEmpty(imgUrls);
		}
		return false;
	}

	/**
	 * Unlike isForViewType, convert has no null check, so the item must be non-null.
	 */
	@Override
	public void convert(ViewHolder holder, FreshItem item, int position) {
		if (item.isShowYear) {
			holder.setText(R.id.home_page_year, item.year);
			holder.setVisible(R.id.page_item_year, true);
		}else{
			holder.setVisible(R.id.page_item_year, false);
		}
		// The month label is hidden when the day is shown as today or yesterday. Otherwise month 3
		// displays as "3月".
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

		// The holder builds the body text from the whole item through setAtText.
		holder.setAtText(R.id.page_text_content, item);

		// A pinned item hides the year header even if isShowYear is set, overriding the first year
		// step. For other items the year step is repeated, giving the same result, and the top
		// marker is hidden.
		if (item.isHomePageTop){
			holder.setVisible(R.id.home_page_top, true);
			holder.setVisible(R.id.page_item_year, false);
		}else{
			if (item.isShowYear) {
				holder.setText(R.id.home_page_year, item.year);
				holder.setVisible(R.id.page_item_year, true);
			}else{
				holder.setVisible(R.id.page_item_year, false);
			}
			holder.setVisible(R.id.home_page_top, false);
		}

	}

	@Override
	public boolean isDefault() {
		return false;
	}
}
