/*
 * Renders a guide element of type "ol" as a container that holds a nested vertical RecyclerView,
 * with one item for each string in the element's content list. bindOl builds a fresh
 * GuideOlItemAdapter on each bind, so a recycled row never keeps the previous element's items.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.BoyaGuide;
import com.belnevia.solrifen.plus.ui.teacher.search.adapter.GuideOlItemAdapter;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 列表代理
 *
 */
public class GuideOlDelegate implements ItemViewDelegate<BoyaGuide.SectionListEntity.ElementListEntity> {
    @Override
    public void convert(ViewHolder holder, BoyaGuide.SectionListEntity.ElementListEntity entity, int position) {
        bindOl(holder, entity, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.guide_item_ol_container;
    }

    @Override
    public boolean isForViewType(BoyaGuide.SectionListEntity.ElementListEntity entity, int position) {
        return isOlEntity(entity, position);
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    public boolean isOlEntity(BoyaGuide.SectionListEntity.ElementListEntity entity, int position) {
        // Case is ignored when matching, and position plays no part.
        return "ol".equalsIgnoreCase(entity.getType());
    }

    public void bindOl(ViewHolder holder, BoyaGuide.SectionListEntity.ElementListEntity entity, int position) {
        // Null content clears the nested adapter, so a recycled row shows no previous items.
        if (holder == null || entity == null) {
            return;
        }
        if (entity.getContent() == null) {
            ((RecyclerView) holder.getView(R.id.rv_result)).setAdapter(null);
            return;
        }
        // The context comes from the row view, so the layout manager is created from the same
        // context that the row belongs to.
        Context context = holder.getConvertView().getContext();
        List<String> olContents = entity.getContent();
        RecyclerView rvOl = holder.getView(R.id.rv_result);
        // The adapter and the layout manager are replaced on every bind, even when the same list
        // is bound again. An empty list gives an empty nested list, not the cleared state used for
        // null content.
        rvOl.setAdapter(new GuideOlItemAdapter(olContents));
        rvOl.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }
}
