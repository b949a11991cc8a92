/*
 * Renders a GRAPHIC-type FreshItem with four or more image URLs as a row showing the first four
 * images, the date and year header, the text and the total image count. isForViewType splits
 * imgUrls into the imageUrls field and convert reads that same field. Convert therefore depends on
 * isForViewType having just run for the same item; testing another item in between replaces the
 * array.
 */
package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 四图条目
 */
public class FourGraphicItemDelegate implements ItemViewDelegate<FreshItem>{

	/**
	 * Holds the split URLs of the last item tested, even when that test returned false.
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
		// "a,b,c,d,e" splits into five parts; String.split drops trailing empty parts, so
		// "a,b,c,d," gives four.
		if(imgUrls.contains(",")) {
			imageUrls = imgUrls.split(",");
		}else {
			imageUrls = new String[]{imgUrls};
		}

		if("GRAPHIC".equals(item.freshStructType)) {
			// The check is >= rather than ==, so six URLs still match and only the first four are
			// shown.
			if(imageUrls.length >= 4) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void convert(ViewHolder holder, FreshItem item, int position) {
		// The year state set here is overwritten below by the isHomePageTop branch, which decides
		// what finally shows.
		if(item.isShowYear) {
			holder.setText(R.id.home_page_year, item.year);
			holder.setVisible(R.id.page_item_year, true);
		}else {
			holder.setVisible(R.id.page_item_year, false);
		}
		if(item.isShowDate) {
			holder.setText(R.id.page_day, item.day);
			// The month is hidden for items flagged today or yesterday; otherwise it is item.month
			// followed by the 月 suffix.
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
		holder.displayImage(formatUrl, R.id.four_graphic_one);
		formatUrl = ImageHelper.formatImageUrl(imageUrls[1]);
		holder.displayImage(formatUrl, R.id.four_graphic_two);
		formatUrl = ImageHelper.formatImageUrl(imageUrls[2]);
		holder.displayImage(formatUrl, R.id.four_graphic_three);
		formatUrl = ImageHelper.formatImageUrl(imageUrls[3]);
		holder.displayImage(formatUrl,  R.id.four_graphic_four);
		// The count covers every split part, not only the four shown: six URLs display 共6张.
		holder.setText(R.id.page_info, "共"+imageUrls.length+"张");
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
		return R.layout.layout_graphic_item_four;
	}

	@Override
	public boolean isDefault() {
		return false;
	}
}
