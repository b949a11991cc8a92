/*
 * Renders guide elements of type "text" by putting their content string into tv_text.
 * isForViewType selects elements whose type is "text", ignoring case, and convert casts the item
 * and binds it.
 */
package unnamed;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.BoyaGuide;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class GuideTextDelegate implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.guide_item_text;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Items that are not ElementListEntity throw ClassCastException here.
        return matchesTextEntity((BoyaGuide.SectionListEntity.ElementListEntity) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object item,  int position) {
        bindText(holder, (BoyaGuide.SectionListEntity.ElementListEntity) item, position);
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    /**
     * Position is ignored, and "TEXT" matches as well.
     */
    public boolean matchesTextEntity(BoyaGuide.SectionListEntity.ElementListEntity item, int position) {
        return "text".equalsIgnoreCase(item.getType());
    }
    /**
     * 指南类型
     */
    public void bindText(ViewHolder holder, BoyaGuide.SectionListEntity.ElementListEntity elementList, int position) {
        // A null holder or element leaves the row unbound.
        if (holder == null || elementList == null) {
            return;
        }
        holder.setText(R.id.tv_text, elementList.getContentStr());
    }
}
