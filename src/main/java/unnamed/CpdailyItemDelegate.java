/*
 * Binds a FreshItem carrying a cpdailyList as a block with a nested vertical list of at most five
 * entries and a more button. Each bind builds a new RecommendAdapter and layout manager for the
 * nested list. Tapping an entry with a reference opens its detail page and may bump its read
 * count; the more button opens the app news page.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.adatper.recyclerview.RecommendAdapter;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.widget.CustomRecyclerView;
import com.belnevia.solrifen.widget.DividerDecoration;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class CpdailyItemDelegate implements ItemViewDelegate<FreshItem> {
    private Context context;
    private RecyclerView recyclerView;

    /**
     * recyclerView is kept only to be handed to each RecommendAdapter built in convert.
     */
    public CpdailyItemDelegate(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean isForViewType(FreshItem freshItem, int position) {
        // freshItem must be non-null here; a null or empty cpdailyList declines the item.
        return !CollectionUtils.isEmpty(freshItem.cpdailyList);
    }

    @Override
    public void convert(ViewHolder holder, FreshItem freshItem, int position) {
        CustomRecyclerView recyclerCpdaily = holder.getView(R.id.recycler_tenant);
        // Holders are reused across binds, so the tag marks a view that already has its divider;
        // without it every rebind would stack another decoration.
        if (recyclerCpdaily.getTag(R.id.recycler_tenant) == null) {
            recyclerCpdaily.addItemDecoration(new DividerDecoration());
            recyclerCpdaily.setTag(R.id.recycler_tenant, Boolean.TRUE);
        }
        List<FreshItem> datas = freshItem.cpdailyList;

        // subList is a view of the first five entries, so positions 0 to 4 in the shown list match
        // the full list that the click handler indexes.
        if (freshItem.cpdailyList.size() > 5) {
            datas = freshItem.cpdailyList.subList(0, 5);
        }

        final RecommendAdapter adapter = new RecommendAdapter(context, datas, true, recyclerView);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                FreshItem item = freshItem.cpdailyList.get(position);
                if (item.reference == null) return;
                ConsultRouter.openConsultDetail(context, item.freshId);
                // readNum grows only when putInfoReadBoolean returns true, and notifyItemChanged
                // then redraws just that row.
                if (PrefsStore.putInfoReadBoolean(item.freshId, true)) {
                    item.readNum++;
                    adapter.notifyItemChanged(position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerCpdaily.setLayoutManager(layoutManager);
        // With nested scrolling and the scroll container turned off, scrolling is left to the
        // surrounding list.
        recyclerCpdaily.setNestedScrollingEnabled(false);
        recyclerCpdaily.setScrollContainer(false);
        recyclerCpdaily.setFocusableInTouchMode(false);
        recyclerCpdaily.requestFocus();
        recyclerCpdaily.setAdapter(adapter);

        holder.setOnClickListener(R.id.cpdaily_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openAppNews(context);
            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_cpdaily_item;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
