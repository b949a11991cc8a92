/*
 * Binds a FreshItem carrying a tenantList as a block with a nested vertical list of at most five
 * entries and a more button. Every bind builds a new RecommendAdapter and layout manager for the
 * nested list. Tapping an entry that has a reference opens its detail page and may bump its read
 * count; the more button opens the school news page with argument 1.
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

public class TenantItemDelegate implements ItemViewDelegate<FreshItem> {
    private Context context;
    private RecyclerView recyclerView;

    /**
     * recyclerView is stored only so that each RecommendAdapter made in convert receives it.
     */
    public TenantItemDelegate(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean isForViewType(FreshItem freshItem, int position) {
        // freshItem must be non-null here; a null or empty tenantList makes this delegate decline
        // the item.
        return !CollectionUtils.isEmpty(freshItem.tenantList);
    }

    @Override
    public void convert(ViewHolder holder, FreshItem freshItem, int position) {
        CustomRecyclerView recyclerTenant = holder.getView(R.id.recycler_tenant);
        // Reused holders reach convert many times, so the tag records that this view already has
        // its divider and stops a new decoration on each rebind.
        if (recyclerTenant.getTag(R.id.recycler_tenant) == null) {
            recyclerTenant.addItemDecoration(new DividerDecoration());
            recyclerTenant.setTag(R.id.recycler_tenant, Boolean.TRUE);
        }
        List<FreshItem> tenantList = freshItem.tenantList;
        // For a list of 8 entries only indices 0 to 4 are shown; subList is a view, so those
        // indices also address tenantList in the click handler.
        if (freshItem.tenantList.size() > 5) {
            tenantList = freshItem.tenantList.subList(0, 5);
        }

        final RecommendAdapter adapter = new RecommendAdapter(context, tenantList, true, recyclerView);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                FreshItem item = freshItem.tenantList.get(position);
                if (item.reference == null) return;
                ConsultRouter.openConsultDetail(context, item.freshId);
                // The read count goes up only when putInfoReadBoolean returns true; only that row
                // is then redrawn.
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
        recyclerTenant.setLayoutManager(layoutManager);
        // Turning off nested scrolling and the scroll container leaves scrolling to the
        // surrounding list.
        recyclerTenant.setNestedScrollingEnabled(false);
        recyclerTenant.setScrollContainer(false);
        recyclerTenant.setFocusableInTouchMode(false);
        recyclerTenant.requestFocus();
        recyclerTenant.setAdapter(adapter);

        holder.setOnClickListener(R.id.tenant_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openSchoolNews(context, 1);
            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_tenant_item;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
