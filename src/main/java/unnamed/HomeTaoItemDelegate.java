/*
 * Binds a home-feed card for FreshItem entries that carry a HomeTaoBean: a bold title, a
 * horizontal list of at most five entries, and a "more" area that opens the bean's H5 URL.
 * isForViewType claims items only when their bean is non-null, and convert fills the layout named
 * by getItemViewLayoutId. The item's first-show flag and the view's tag work together so that
 * rebinding the same item to the same view skips rebuilding the list and its listener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickCardEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickHomeClickEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.user.bean.HomeTaoBean;
import com.belnevia.solrifen.user.hometao.HomeTaoAdapter;
import com.belnevia.solrifen.widget.CustomRecyclerView;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class HomeTaoItemDelegate implements ItemViewDelegate<FreshItem> {

    private Context context;

    public HomeTaoItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        // A null item or a missing bean leaves the item to other delegates.
        return item != null && item.getHomeTaoBean() != null;
    }

    @Override
    public void convert(ViewHolder holder, FreshItem item, int position) {
        // The card is built once per item and view. After setFirst(false) below, a later bind
        // returns here only when this view still shows that same item.
        if (!item.isFirstShow() && holder.itemView.getTag() == item) return;

        TextView textView = (TextView) holder.getView(R.id.second_hand_title);
        // Bold is set on the paint, not through a typeface, and is skipped if getView returns
        // null.
        if (textView != null) textView.getPaint().setFakeBoldText(true);

        final HomeTaoBean itemRecommendBean = item.getHomeTaoBean();
        // Returns before any text is set if the bean has gone missing since isForViewType ran.
        if (itemRecommendBean == null) return;

        // TextUtils.isEmpty is true for null and for "", so either case shows the string resource
        // instead of the bean's name.
        if (TextUtils.isEmpty(itemRecommendBean.getTaoName())) {
            holder.setText(R.id.second_hand_title, UIUtils.getString(R.string.buy_today));
        } else {
            holder.setText(R.id.second_hand_title, itemRecommendBean.getTaoName());
        }

        List data = itemRecommendBean.getList();

        // Returning here comes before setFirst(false) and setTag, so an empty list is never marked
        // as built and the next bind tries again.
        if (CollectionUtils.isEmpty(data)) return;

        // Both steps are needed for the skip check at the top; with the tag alone the first-show
        // flag would still force a rebuild.
        item.setFirst(false);
        holder.itemView.setTag(item);

        // subList is a view over the bean's own list; 8 entries become indices 0 to 4.
        if (data.size() > 5) {
            data = data.subList(0, 5);
        }
        // Uses the trimmed size: 1 entry hides "more", 2 to 5 show it, and 8 trimmed to 5 also
        // shows it.
        if (data.size() <= 1) {
            holder.setVisible(R.id.second_hand_more, false);
        } else {
            holder.setVisible(R.id.second_hand_more, true);
        }

        HomeTaoAdapter secondHandAdapter = new HomeTaoAdapter(context, data, itemRecommendBean.getH5OpenUrl());
        CustomRecyclerView secondHandRv = (CustomRecyclerView)holder.getView(R.id.recycler_second_hand);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        secondHandRv.setLayoutManager(layoutManager);
        // Nested scrolling, scroll-container behaviour and touch focus are turned off for the
        // inner list; requestFocus is then called on it.
        secondHandRv.setNestedScrollingEnabled(false);
        secondHandRv.setScrollContainer(false);
        secondHandRv.setFocusableInTouchMode(false);
        secondHandRv.requestFocus();
        secondHandRv.setAdapter(secondHandAdapter);
        // Both tracking events fire before the login check, so they are recorded even when
        // checkAuthOnTopActivity returns true and the click stops. An empty H5 URL shows a toast
        // instead of opening the page.
        holder.setOnClickListener(R.id.rl_second_hand_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShenCeHelper.track(ShenCeEvent.CLICK_HOME.getActionName(),new ClickHomeClickEventProperty("卡片").toJsonObject());
                ShenCeHelper.track(ShenCeEvent.CLICK_CARD.getActionName(),new ClickCardEventProperty("今日淘").toJsonObject());
                if (LoginV6Helper.checkAuthOnTopActivity()) return;
                if (TextUtils.isEmpty(itemRecommendBean.getH5OpenUrl())) {
                    ToastUtils.show("地址为空");
                    return;
                }
                BrowsePageActivity.open("", itemRecommendBean.getH5OpenUrl());
            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_tao_item;
    }

    @Override
    public boolean isDefault() {
        // Returning false keeps this delegate from being chosen as the fallback view type.
        return false;
    }

}
