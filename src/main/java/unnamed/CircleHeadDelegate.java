/*
 * Builds the feed's header row: for a FreshItem carrying a topCircle, it fills a horizontal nested
 * RecyclerView with that item's circles. convert prepares the list once per item, guarded by the
 * item's first-show flag. It also tags the entries so CircleMediaDelegate and CircleCommonDelegate
 * can tell them apart inside the nested adapter.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.Circle;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.TopCircle;
import com.belnevia.solrifen.user.classmate.adapter.CircleAdapter;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class CircleHeadDelegate implements ItemViewDelegate<FreshItem> {
    private Context context;

    public CircleHeadDelegate(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        return item != null && item.topCircle != null;
    }

    @Override
    public void convert(ViewHolder holder, FreshItem item, int position) {
        // Once the flag is cleared below, later binds of the same item return at once, and the
        // nested list stays as it was set up.
        if (!item.isFirstShow()) return;
        TopCircle topCircle = item.topCircle;
        if (topCircle != null) {
            List<Circle> datas = topCircle.circles;
            // An empty or null list returns before the flag is cleared, so the next bind tries
            // again.
            if (CollectionUtils.isEmpty(datas)) return;
            item.setFirst(false);
            // 首项为媒体入口，其余均为普通圈子
            if (!TextUtils.equals(datas.get(0).getItemType(), "media")) {
                // The check above keeps the insertion to one, because afterwards index 0 is
                // already "media". Example: [A, B] becomes [media, A(common), B(common)], and the
                // change is made in topCircle.circles itself.
                Circle mediaCircle = new Circle();
                mediaCircle.setItemType("media");
                for (Circle circle : datas) {
                    if (circle != null) {
                        circle.setItemType("common");
                    }
                }
                datas.add(0, mediaCircle);
            }
            RecyclerView mCircleRecyclerView = holder.getView(R.id.circle_recycler);
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(context);
            horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mCircleRecyclerView.setLayoutManager(horizontalLayoutManager);
            mCircleRecyclerView.setFocusableInTouchMode(false);
            mCircleRecyclerView.requestFocus();
            // Nested scrolling is disabled on the inner horizontal list.
            mCircleRecyclerView.setNestedScrollingEnabled(false);
            mCircleRecyclerView.setScrollContainer(false);
            mCircleRecyclerView.setAdapter(new CircleAdapter(context, datas));
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.classmate_circle_head;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
