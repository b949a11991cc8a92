/*
 * Fallback row: it claims every FreshItem, reports itself as the default, binds nothing, and only
 * inflates the default home-page layout.
 */
package unnamed;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 默认、兜底
 *
 */
public class EmptyDefaultItemDelegate implements ItemViewDelegate<FreshItem> {

	@Override
	public boolean isForViewType(FreshItem item, int position) {
		// Returning true here means this delegate matches any item, even null.
		return true;
	}

	@Override
	public void convert(ViewHolder holder, FreshItem item, int position) {

	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.layout_home_page_default;
	}

	@Override
	public boolean isDefault() {
		return true;
	}
}
