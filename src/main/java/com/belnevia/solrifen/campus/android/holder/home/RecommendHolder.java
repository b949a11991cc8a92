/*
 * A pull-to-refresh list of fresh items for the tenant's recommend circle, with two fixed header
 * entries ahead of the items: an app info list at position 0 and a notice at position 1. Each page
 * is fetched with the timeValue of the previous page's last item. Page 1 resets that cursor and
 * asks the notice holder to show the notice for the circle. When a load returns nothing and the
 * list holds no data yet, the empty holder is refreshed on the main thread.
 */
package com.belnevia.solrifen.campus.android.holder.home;

import android.text.TextUtils;
import android.view.View;

import com.module.basis.ui.pullrefresh.BaseViewHolder;
import com.module.basis.ui.pullrefresh.LinerListHolder;
import com.module.basis.ui.pullrefresh.OtherViewItem;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.android.fragment.FreshDetailFragment;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.net.BizProtocol;

import java.util.ArrayList;
import java.util.List;

public class RecommendHolder extends LinerListHolder {

    private BizProtocol mBizProtocol;

    /**
     * Paging cursor: the timeValue of the last item loaded, reset to 0 on page 1.
     */
    private long mTimeValue;

    private List<OtherViewItem> mOtherViewItems;

    /**
     * Created in getOtherItemList, so it stays null until the header entries are built.
     */
    private HomeNoticeHolder mHomeNoticeHolder;

    /**
     * Circle id to load; set to the tenant's recommend circle on the first load.
     */
    private String freshId;

    private EmptyHolder mEmptyHolder;

    @Override
    protected BaseViewHolder<FreshItem> getListItemHolder() {
        return new FreshHolder();
    }

    @Override
    protected List doLoadMoreTask(int indexPage) {
        if (mBizProtocol == null) {
            mBizProtocol = new BizProtocol();
        }

        if (TextUtils.isEmpty(freshId)) {
            // E.g. tenant "t1" gives "t1_recommendCircle".
            freshId = SystemManager.getInstance().getTenantId() + "_recommendCircle";
        }

        if (indexPage == 1) {
            mTimeValue = 0;

            // Null until getOtherItemList has built the headers, hence the check.
            if (mHomeNoticeHolder != null) {
                mHomeNoticeHolder.showNotice(freshId);
            }
        }

        // 获取新鲜事列表
        List<FreshItem> list = mBizProtocol.getSingleFreshList(freshId, mTimeValue);

        // 最后一个条目
        if (list != null && list.size() != 0) {
            mTimeValue = list.get(list.size() - 1).timeValue;
        }

        // The empty layout is shown only when this page is empty and no earlier data is present,
        // so an empty later page leaves the list as it is.
        if ((list == null || list.size() == 0) && (data == null || data.size() == 0)) {
            // 显示“空布局”
            if (mEmptyHolder != null) {
                // Posted so the view update runs on the main thread whatever thread runs the
                // loader.
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mEmptyHolder.refreshView();
                    }
                });
            }
        }

        return list;
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            FreshDetailFragment.open((FreshItem) getData().get(position));
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
        }
    }

    @Override
    protected int getSpacing() {
        return UIUtils.getDip10() / 10;
    }

    @Override
    protected View getPullCustomView() {
        return UIUtils.inflate(R.layout.custom_pull_finish_view);
    }

    @Override
    protected List<OtherViewItem> getOtherItemList() {
        // Built once and cached, so later calls return the same header holders and
        // mHomeNoticeHolder stays the one shown.
        if (mOtherViewItems == null) {
            mOtherViewItems = new ArrayList<>(2);

            OtherViewItem appInfoOtherViewItem = new OtherViewItem();
            appInfoOtherViewItem.position = 0;
            appInfoOtherViewItem.itemType = 1;
            appInfoOtherViewItem.itemHolder = new HomeAppInfoListHolder();

            mOtherViewItems.add(appInfoOtherViewItem);

            OtherViewItem noticeOtherViewItem = new OtherViewItem();
            noticeOtherViewItem.position = 1;
            noticeOtherViewItem.itemType = 2;

            mHomeNoticeHolder = new HomeNoticeHolder();
            noticeOtherViewItem.itemHolder = mHomeNoticeHolder;

            mOtherViewItems.add(noticeOtherViewItem);

        }

        return mOtherViewItems;
    }


}
