/*
 * Renders a GRAPHIC-type FreshItem with exactly one image URL. isForViewType splits imgUrls into
 * the imageUrls field and convert reads element 0 from it, so both calls must run for the same
 * item in that order. The row also shows the date, the text, a short-video icon, and either the
 * pinned-top marker or the year.
 */
package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 单图条目
 */
public class OneGraphicItemDelegate implements ItemViewDelegate<FreshItem>{

	/**
	 * Shared between isForViewType and convert, and overwritten by every test, including failed
	 * ones.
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
		// A comma-free string becomes one element; "a," also yields one part, because split drops
		// trailing empty parts.
		if(imgUrls.contains(",")) {
			imageUrls = imgUrls.split(",");
		}else {
			imageUrls = new String[]{imgUrls};
		}

		if("GRAPHIC".equals(item.freshStructType)) {
			if(imageUrls.length == 1) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void convert(ViewHolder holder, FreshItem item, int position) {
		if(item.isShowDate) {
			holder.setText(R.id.page_day, item.day);
			// The month is hidden for today or yesterday items; otherwise it is item.month plus 月.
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

		holder.displayImage(formatUrl, R.id.one_graphic_one);
		// Both branches set the icon, so it tracks only whether getSmallVideoUrl is empty for this
		// item.
		if(TextUtils.isEmpty(item.getSmallVideoUrl())) {
			holder.setVisible(R.id.short_video_icon, false);
		}else {
			holder.setVisible(R.id.short_video_icon, true);
		}
		//是否还需要年份
		if(item.isHomePageTop) {
			holder.setVisible(R.id.page_item_year, false);
			holder.setVisible(R.id.home_page_top, true);
		}else {
			if(item.isShowYear) {
				holder.setText(R.id.home_page_year, item.year);
				holder.setVisible(R.id.page_item_year, true);
			}else {
				holder.setVisible(R.id.page_item_year, false);
			}
			holder.setVisible(R.id.home_page_top, false);
		}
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
