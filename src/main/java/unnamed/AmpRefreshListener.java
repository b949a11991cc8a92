/*
 * Network-gated handler for a TwinklingRefreshLayout's pull-to-refresh and load-more gestures.
 * With no network it ends the gesture at once and shows the amp_network_is_unavailable toast.
 * Otherwise it lets the indicator run and ends it 4000 ms later, and it fetches nothing itself.
 */
package unnamed;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;

public class AmpRefreshListener extends RefreshListenerAdapter {
    @Override
    public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
        // The gesture is finished before returning so the header does not keep spinning, because
        // this branch skips the delayed close.
        if (!NetWorkUtil.isNetWorkAvailable()) {
            refreshLayout.finishRefreshing();
            ApmToast.showToastInGroupChecked(refreshLayout, UIUtils.getString(R.string
                    .amp_network_is_unavailable));
            return;
        }
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefreshing();
            }
        }, 4000);
    }

    @Override
    public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
        // Same flow as onRefresh, but the footer is closed with finishLoadmore.
        if (!NetWorkUtil.isNetWorkAvailable()) {
            refreshLayout.finishLoadmore();
            ApmToast.showToastInGroupChecked(refreshLayout, UIUtils.getString(R.string
                    .amp_network_is_unavailable));
            return;
        }
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishLoadmore();
            }
        }, 4000);
    }


}
