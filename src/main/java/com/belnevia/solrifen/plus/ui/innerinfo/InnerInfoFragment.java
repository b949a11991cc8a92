/*
 * Shows a list of InnerInfo items that InnerInfoPresenter loads from a local database, with
 * earlier pages added by pulling down on the refresh layout. onViewCreated sets up the title and
 * the refresh layout, then asks for page 0. Each result arrives in showInnerInfo, which on the
 * first call builds the adapter and scrolls to the last item. On later calls it puts the batch in
 * front and keeps the view near where it was.
 */
package com.belnevia.solrifen.plus.ui.innerinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.config.SolrifenConstants;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.InnerInfo;
import com.belnevia.solrifen.plus.model.InnerInfoCustom;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.mediainnerinfo.adapter.MediaInnerInfoAdapter;
import com.belnevia.solrifen.plus.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.InnerInfoPresenter;
import unnamed.NetworkRefreshListener;
import unnamed.UrlRouter;

/**
 * 校内动态列表
 */

public class InnerInfoFragment extends MvpFragment implements InnerInfoContract.View {

    @BindView(R.id.rv_inner_info)
    RecyclerView rvInnerInfo;

    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    /**
     * inject also stores this in mBasePresenter, so the base fragment and this class share one
     * presenter.
     */
    InnerInfoPresenter presenter;

    /**
     * 校内动态集合
     */
    List<InnerInfo> mInnerInfoList;

    MediaInnerInfoAdapter innerInfoAdapter;

    /**
     * When true, the next showInnerInfo empties the list before adding the batch, then resets the
     * flag.
     */
    private boolean clearData;

    public static InnerInfoFragment newInstance() {
        return new InnerInfoFragment();
    }

    @Override
    public void inject() {
        presenter = new InnerInfoPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();

        initData();
    }

    private void initViews() {
        titleBar.setTitleName(SolrifenConstants.APP_NAME + "小黑板");
        // Both gestures start off; showInnerInfo turns pull-down on only when a batch of at least
        // 20 items arrives.
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                // The page is the number of items already shown divided by 20; for example, 40
                // items ask for page 2, and so do 45.
                int loadCount = mInnerInfoList.size();
                // 按每页 20 条计算下一页
                presenter.getInnerInfoFromDB(loadCount / 20);
            }
        });
    }

    /**
     * 获取本地数据库动态
     */
    private void initData() {
        // This list must exist before the first showInnerInfo, which appends to it.
        mInnerInfoList = new ArrayList<>(20);

        presenter.getInnerInfoFromDB(0);
    }

    @Override
    public void showInnerInfo(List<InnerInfo> innerInfoList) {
        rvInnerInfo.setVisibility(View.VISIBLE);

        if (clearData) {
            mInnerInfoList.clear();
            clearData = false;
        }
        // The adapter is built only for the first result; later batches change mInnerInfoList and
        // then call notifyDataSetChanged.
        if (innerInfoAdapter == null) {
            mInnerInfoList.addAll(innerInfoList);
            innerInfoAdapter = new MediaInnerInfoAdapter(this, mInnerInfoList);

            innerInfoAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // Only items with a non-empty link URL are routed; a click on any other item
                    // does nothing.
                    InnerInfoCustom innerInfoCustom = mInnerInfoList.get(position).getInnerInfoCustom();
                    if (!TextUtils.isEmpty(innerInfoCustom.getLinkUrl())) {
                        UrlRouter.handleMampUrl(getActivity(), innerInfoCustom.getLinkUrl());
                    }
                }
            });

            rvInnerInfo.setAdapter(innerInfoAdapter);
            rvInnerInfo.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

            //position 从 0 开始，RV 默认显示第一个 item，这里要跳到最后
            rvInnerInfo.scrollToPosition(Math.max(0, mInnerInfoList.size() - 1));
        } else {
            // Earlier items go to the front. Scrolling to the batch size brings the old first item
            // back into view: after a 20-item batch it sits at position 20, and the delayed 100dp
            // scroll then shows part of the new items above it.
            mInnerInfoList.addAll(0, innerInfoList);
            rvInnerInfo.getAdapter().notifyDataSetChanged();
            rvInnerInfo.scrollToPosition(innerInfoList.size());

            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rvInnerInfo.smoothScrollBy(0, -UIUtils.dip2px(100));
                }
            }, 200);

        }

        twinkRefresh.finishRefreshing();
        //判断是否还需要显示下拉刷新
        twinkRefresh.setEnableRefresh(innerInfoList.size() >= 20);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inner_info;
    }

}
