/*
 * Layout and binding for guide elements whose type no other delegate handles: the row shows a
 * fixed label followed by the raw type string. The matching method returns false for every item,
 * and isDefault is false.
 */
package unnamed;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.BoyaGuide;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class GuideUnknownDelegate implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.guide_item_unknown;
    }

    /**
     * Returns false for any input, so isForViewType never selects an item through this delegate.
     */
    public boolean matchesUnknownType(BoyaGuide.SectionListEntity.ElementListEntity item, int position) {
        return false;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return matchesUnknownType((BoyaGuide.SectionListEntity.ElementListEntity) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object item,  int position) {
        bindUnknown(holder, (BoyaGuide.SectionListEntity.ElementListEntity) item, position);
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    /**
     * 指南类型
     * */
    public void bindUnknown(ViewHolder holder, BoyaGuide.SectionListEntity.ElementListEntity elementList, int position) {
        // A null holder or element leaves the row unbound.
        if (holder == null || elementList == null) {
            return;
        }
        // A type of "map" would show the label followed by "map".
        holder.setText(R.id.tv_text, "无法识别的类型:" + elementList.getType());
    }
}
