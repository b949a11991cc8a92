/*
 * Pull-to-refresh and load-more handler that ends the gesture at once with the
 * network_is_unavailable toast from ToastUtils when offline. Otherwise it closes the header or
 * footer after 4000 ms without loading anything itself.
 */
package unnamed;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;

public class NetworkRefreshListener extends RefreshListenerAdapter {
    @Override
    public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
        if (!NetWorkUtil.isNetWorkAvailable()) {
            refreshLayout.finishRefreshing();
            ToastUtils.showToast(refreshLayout, UIUtils.getString(R.string.network_is_unavailable));
            return;
        }
        // The delayed close ends the indicator 4000 ms after the gesture even if no data arrived.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefreshing();
            }
        }, 4000);
    }

    @Override
    public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
        // Load-more follows the same steps but closes the footer with finishLoadmore.
        if (!NetWorkUtil.isNetWorkAvailable()) {
            refreshLayout.finishLoadmore();
            ToastUtils.showToast(refreshLayout, UIUtils.getString(R.string.network_is_unavailable));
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
