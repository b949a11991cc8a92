/*
 * Fallback row for feed items: it accepts every item and reports isDefault as true. convert binds
 * the shared fields from BaseItemDelegate, then hides four views found in the default layout.
 */
package unnamed;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 默认显示的条目
 */
public class DefaultItemDelegate extends BaseItemDelegate implements ItemViewDelegate<FreshItem> {

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        // Accepts every item and position, null included.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, FreshItem item, int position) {
        if (item != null) {
            bindItem(holder, item, position);
            holder.setVisible(R.id.relative_class_mate_more, false);
            holder.setVisible(R.id.user_done, false);
            holder.setVisible(R.id.triangle, false);
            holder.setVisible(R.id.circle_bg, false);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.default_item_delegate;
    }

    @Override
    public boolean isDefault() {
        return true;
    }
}
