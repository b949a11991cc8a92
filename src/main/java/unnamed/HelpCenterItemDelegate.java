/*
 * Item delegate that binds a help-center entry's title into the layout_help_center_item row of a
 * multi-type list adapter. Both interface callbacks forward to public methods, so a subclass can
 * override convertItem or matchesItem to change how rows are bound or matched.
 */
package unnamed;

import com.kf5.sdk.helpcenter.entity.HelpCenterItem;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class HelpCenterItemDelegate implements ItemViewDelegate<HelpCenterItem> {
    @Override
    public void convert(ViewHolder holder, HelpCenterItem helpCenterItem, int position) {
        convertItem(holder, helpCenterItem, position);
    }

    @Override
    public boolean isForViewType(HelpCenterItem item, int position) {
        return matchesItem(item, position);
    }

    public void convertItem(ViewHolder holder, HelpCenterItem item, int position){
        // A null item leaves the holder untouched, so a reused row keeps whatever title it showed
        // before.
        if (null==item){
            return;
        }

        holder.setText(R.id.help_center_title,item.getTitle());
    }

    public boolean matchesItem(HelpCenterItem item, int position){
        // Accepts every item, so this delegate claims all positions unless a subclass overrides
        // it.
        return true;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_help_center_item;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
