/*
 * Shows a pull-to-refresh feed of fresh items for one circle, with a label that opens a sheet for
 * switching circles. init builds the list holder. Its page loader fetches items for the current
 * freshId and pages by the timeValue of the last item received. On page 1 it also puts locally
 * published items in front. initViewConfig adds the list to its container and loads the circle
 * list on a background thread. When that list arrives, the sheet dialog is built on the main
 * thread, and picking an entry sets freshId and refreshes the list.
 */
package com.belnevia.solrifen.campus.android.holder.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.pullrefresh.BaseViewHolder;
import com.module.basis.ui.pullrefresh.LinerListHolder;
import com.module.basis.ui.view.widget.IosStyleSheetDialog;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.android.fragment.FreshDetailFragment;
import com.belnevia.solrifen.campus.manager.PublishFreshManager;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.Circle;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.HomeDisplay;
import com.belnevia.solrifen.campus.mvp.model.net.BizProtocol;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;

public class NewHolder extends BaseViewHolder {
    /** 推荐列表 */
    private LinerListHolder mRecommendList;
    private RelativeLayout mRlListContainer;

    private TextView mTvCircleName;
    private IosStyleSheetDialog mSheetDialog;

    /**
     * Circles from the home circle list, assigned on a background thread; kept in the same order
     * as the sheet entries, so a sheet position indexes straight into this list.
     */
    private List<Circle> mSelectItemList;

    /**
     * Id of the circle being shown; empty until the first page load sets the tenant default or the
     * user picks a circle from the sheet.
     */
    private String freshId;

    /**
     * Id of the circle whose dataSrcType is "ALL", or null if there is none; when freshId equals
     * it, page 1 merges every locally published item whatever its circle.
     */
    private String mAllCategory;

    @Override
    public void init() {
        mRecommendList = new LinerListHolder<FreshItem>() {

            private BizProtocol mBizProtocol;

            // Paging cursor: the timeValue of the last item of the previous page, reset to 0 on
            // page 1 so the first request starts from the top.
            private long mTimeValue;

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
                    // Fallback circle built from the tenant id, e.g. tenant "t1" gives
                    // "t1_defaultCircle".
                    freshId = SystemManager.getInstance().getTenantId() + "_defaultCircle";
                }

                if (indexPage == 1) {
                    mTimeValue = 0;
                }

                // 获取新鲜事列表
                List<FreshItem> list = mBizProtocol.getSingleFreshList(freshId, mTimeValue);

                // 最后一个条目
                if (list != null && list.size() != 0) {
                    // A null or empty page leaves the cursor unchanged, so the next request reuses
                    // the same cursor.
                    mTimeValue = list.get(list.size() - 1).timeValue;
                }

                // 检查已发布的新鲜事
                List<FreshItem> freshItemsList = PublishFreshManager.getInstance().checkPublishFresh();

                // Locally published items are merged only into page 1. Each add(0) goes in front
                // of the earlier ones, so the last item of freshItemsList ends up at the top.
                // Unless the current circle is the "ALL" circle, only items whose circleId matches
                // the current circle are kept; otherwise every item is added.
                if (list != null && !ListUtils.isEmpty(freshItemsList) && indexPage == 1) {
                    for (FreshItem freshItem : freshItemsList) {
                        if (TextUtils.isEmpty(mAllCategory) || !freshId.equals(mAllCategory)) {
                            if (freshId.equals(freshItem.circleId)) {
                                list.add(0, freshItem);
                            }
                        } else {
                            list.add(0, freshItem);
                        }
                    }
                }

                return list;
            }

            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Any failure while opening the detail, such as a position outside the data,
                    // is caught and logged only in debug mode.
                    FreshDetailFragment.open(getData().get(position));
                } catch (Exception e) {
                    if (LogUtil.DEBUG_MODE) {
                        LogUtil.i(e.getMessage(), e);
                    }
                }
            }

            @Override
            protected int getSpacing() {
                // A tenth of the 10-dip size, so items are spaced about one dip apart.
                return UIUtils.getDip10() / 10;
            }

            @Override
            protected View getPullCustomView() {
                return UIUtils.inflate(R.layout.custom_pull_finish_view);
            }
        };
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_home_new;
    }

    @Override
    public void initViewConfig() {
        mRlListContainer = (RelativeLayout) findViewById(R.id.rl_list_container);
        // Needs init to have run first, since mRecommendList is created there.
        mRlListContainer.addView(mRecommendList.getRootView());

        mTvCircleName = (TextView) findViewById(R.id.tv_circle_name);
        mTvCircleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSheetDialog != null) {
                    mSheetDialog.show();
                }
            }
        });

        initConfig();
    }

    /**
     * 加载配置
     */
    private void initConfig() {
        // The network call and JSON parsing run on the long pool; building the dialog is posted
        // back to the main thread.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                BizProtocol bizProtocol = new BizProtocol();
                String json = bizProtocol.getHomeCircleList(false);

                HomeDisplay homeDisplay = JSON.toJavaObject(JSON.parseObject(json), HomeDisplay.class);
                mSelectItemList = homeDisplay.circles;

                // With no circles no dialog is built, so clicking the label stays a no-op.
                if (mSelectItemList == null || mSelectItemList.size() == 0) {
                    return;
                }

                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        initDialog();
                    }
                });
            }
        });
    }

    private void initDialog() {
        List<String> items = new ArrayList<>(mSelectItemList.size());
        for (Circle circle : mSelectItemList) {
            // The ALL circle shows its plain name; every other circle gets the "只看" prefix.
            items.add("ALL".equalsIgnoreCase(circle.dataSrcType) ? circle.name : "只看" + circle.name);

            // If several circles are of type ALL, the last one in the list wins.
            if ("ALL".equalsIgnoreCase(circle.dataSrcType)) {
                mAllCategory = circle.id;
            }
        }

        mSheetDialog = new IosStyleSheetDialog(items, "筛选动态", new IosStyleSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int appPos) {
                if (ListUtils.isEmpty(mSelectItemList)) {
                    return;
                }
                // appPos lines up with mSelectItemList because the sheet items were built in the
                // same order.
                freshId = mSelectItemList.get(appPos).id;

                mRecommendList.autoRefreshList();
            }
        });
    }

    @Override
    public void refreshView() {

    }

    /**
     * mRecommendList is only set by init, so calls made before init are ignored.
     */
    public void autoRefreshList() {
        if (mRecommendList != null) {
            mRecommendList.autoRefreshList();
        }
    }

}
