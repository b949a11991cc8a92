/*
 * Renders a GRAPHIC-type FreshItem with exactly two image URLs as a row of two images, with the
 * date, text, count and either the pinned-top marker or the year. isForViewType splits imgUrls
 * into the imageUrls field and convert reads indexes 0 and 1 from it. Convert therefore relies on
 * isForViewType having just accepted the same item.
 */
package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 两图条目
 */
public class TwoGraphicItemDelegate implements ItemViewDelegate<FreshItem>{

	/**
	 * Overwritten by each isForViewType call, even one that returns false.
	 */
	private String[] imageUrls = null;

	@Override
	public boolean isForViewType(FreshItem item, int position) {
		if(item == null) {
			return false;
		}
		String imgUrls = item.imgUrls;
		if(TextUtils.isEmpty(imgUrls)) {
			return false;
		}
		// "a,b" yields two parts and matches; "a,b," also yields two, because split drops trailing
		// empty parts.
		if(imgUrls.contains(",")) {
			imageUrls = imgUrls.split(",");
		}else {
			imageUrls = new String[]{imgUrls};
		}

		if("GRAPHIC".equals(item.freshStructType)) {
			if(imageUrls.length == 2) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void convert(ViewHolder holder, FreshItem item, int position) {
		if(item.isShowDate) {
			holder.setText(R.id.page_day, item.day);
			// The month is hidden for today or yesterday items; otherwise it shows item.month plus
			// 月.
			if(item.isShowToday || item.isShowYerstoday) {
				holder.setVisible(R.id.page_month, false);
			}else {
				holder.setVisible(R.id.page_month, true);
				holder.setText(R.id.page_month, item.month+"月");
			}
			holder.setVisible(R.id.page_day, true);
		}else {
			holder.setVisible(R.id.page_day, false);
			holder.setVisible(R.id.page_month, false);
		}
		holder.setAtText(R.id.page_content, item);
		String formatUrl = ImageHelper.formatImageUrl(imageUrls[0]);
		holder.displayImage(formatUrl, R.id.two_graphic_one);
		formatUrl = ImageHelper.formatImageUrl(imageUrls[1]);
		holder.displayImage(formatUrl, R.id.two_graphic_two);
		// Only exactly two URLs reach here, so this always reads 共2张.
		holder.setText(R.id.page_info, "共"+imageUrls.length+"张");

		// Pinned items hide the year; otherwise the year is set and shown according to isShowYear.
		if(item.isHomePageTop) {
			holder.setVisible(R.id.home_page_top, true);
			holder.setVisible(R.id.page_item_year, false);
		}else {
			holder.setVisible(R.id.home_page_top, false);
			if(item.isShowYear) {
				holder.setText(R.id.home_page_year, item.year);
				holder.setVisible(R.id.page_item_year, true);
			}else {
				holder.setVisible(R.id.page_item_year, false);
			}

		}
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
