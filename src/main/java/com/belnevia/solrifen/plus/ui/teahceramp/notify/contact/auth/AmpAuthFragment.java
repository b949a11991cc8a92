/*
 * Shows the list of authorization requests and past authorizations, and lets the user grant or
 * refuse a pending request. Startup runs inject, then onViewCreated, which builds the views, wires
 * the listeners and loads data through the presenter. The contract callbacks drive the screen.
 * queryAuthSuccess rebuilds the list, its two section labels and its empty view.
 * onProcessAuthSuccess reloads the list and shows a toast for the chosen operation. The adapter
 * passes each row's user and position to the fragment through view tags when its operate button is
 * tapped.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.auth;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.AuthEvent;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.AuthUser;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryAuthNoticeData;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;
import com.belnevia.solrifen.plus.widget.OnBarClickListener;
import com.belnevia.solrifen.plus.widget.recycler.LabItemDecoration;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.AmpAuthPresenter;
import unnamed.ApmToast;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

/**
 * 授权信息管理中心
 */

public class AmpAuthFragment extends MvpFragment implements AmpAuthContract.View {

    /**
     * Inflated the first time the list comes back empty, then kept and reused for later empty
     * results.
     */
    View emptyView;
    @BindView(R.id.id_apm_title_bar)
    ApmTitleBar titleBar;
    @BindView(R.id.id_auth_refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.id_auth_recycler)
    RecyclerView recyclerView;
    /**
     * Wraps the row adapter so an empty view can replace the rows; it is the adapter set on the
     * RecyclerView.
     */
    HeaderAndFooterWrapper wrapperAdapter;
    /**
     * Draws the section labels at the row positions handed to setKeys in queryAuthSuccess.
     */
    LabItemDecoration labItemDecoration;
    AmpAuthPresenter presenter;
    AuthAdapter adapter;
    /**
     * Set once a grant or refusal succeeds and never reset, so every later pause posts the refresh
     * event.
     */
    boolean _need_fresh;

    public static AmpAuthFragment newInstance() {
        return new AmpAuthFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_auth;
    }

    @Override
    public boolean isNeedFixStatusBar() {
        return true;
    }

    /**
     * The host activity must be a ContainerActivity, or the cast throws ClassCastException. The
     * presenter is also stored in the base class field mBasePresenter.
     */
    @Override
    public void inject() {
        ((ContainerActivity)getActivity()).fixStatusBar();
        presenter = new AmpAuthPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters here: initListeners attaches a listener to the adapter that initViews
        // creates, and initData should only load once the views can show the result.
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        initData();
    }

    //初始化视图组件
    private void initViews() {
        adapter = new AuthAdapter();
        // Row data goes to the inner adapter, while the RecyclerView gets the wrapper so it can
        // show the empty view.
        wrapperAdapter = new HeaderAndFooterWrapper<>(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        labItemDecoration = new LabItemDecoration.Builder(getContext()).setLabTopDivProperty2(
                UIUtils.dip2px(14),
                Color.parseColor("#F0F2F5"),
                0,
                0
        ).setLabProperty2(
                UIUtils.dip2px(42), Color.WHITE,
                UIUtils.dip2px(15), 0,
                14, Color.parseColor("#737D8C"),
                false
        ).setLabBottomDivProperty2(
                UIUtils.dip2px(0.5f), Color.parseColor("#F0F2F5"), UIUtils.dip2px(15), 0
        ).build();

        recyclerView.addItemDecoration(labItemDecoration);
        recyclerView.setAdapter(wrapperAdapter);
    }

    //初始化各类监听器
    private void initListeners() {
        // Pull-to-refresh reloads the whole list. onLoadMore loads nothing extra, because the
        // presenter call returns every notice at once.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                presenter.loadAuthNotices();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
            }
        });


        titleBar.setOnBarClickListener(new OnBarClickListener() {
            @Override
            public void onBarLeftClick() {
                getActivity().finish();
            }

            @Override
            public void onBarRightClick() {

            }
        });


        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Only the operate button is handled; its tags were set by AuthAdapter when the
                // row was bound.
                switch (view.getId()) {
                    case R.id.id_ct_auth_operate:
                        final AuthUser item = (AuthUser) view.getTag(R.id.id_cache_data);
                        // This is the adapter position captured at bind time, passed on to the
                        // presenter with the decision.
                        final Integer dataPos = (Integer) view.getTag(R.id.id_cache_pos);
                        DialogUtils.
                                createFourTextDialog(
                                        getActivity(),
                                        item.getUserName(),
                                        "请求你的授权",
                                        "不同意",
                                        "同意",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Operation type 5 is the refusal;
                                                // onProcessAuthSuccess shows the refused toast for
                                                // it.
                                                presenter.processApplyAuth(String.valueOf(item.getUserWid()), dataPos, 5);
                                            }
                                        },
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Operation type 2 is the grant;
                                                // onProcessAuthSuccess shows the granted toast for
                                                // it.
                                                presenter.processApplyAuth(String.valueOf(item.getUserWid()), dataPos, 2);
                                            }
                                        }).show();
                        break;
                }
            }
        });
    }

    //初始化页面数据
    private void initData() {
        presenter.loadAuthNotices();
    }

    @Override
    public void queryAuthSuccess(QueryAuthNoticeData data) {
        // Both refresh indicators are stopped whichever gesture triggered the load.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        // The keys and rows are cleared before the response is read. Without this, a null or empty
        // result would leave stale rows and labels on screen.
        labItemDecoration.setKeys(new HashMap<Integer, String>());
        adapter.setData(new ArrayList<AuthUser>(), false);
        if (data != null) {
            List<AuthUser> datas = data.getDatas();
            if (datas != null && !datas.isEmpty()) {
                Map<Integer, String> keys = new HashMap<>();
                String waiting = "待我验证", historyAuth = "历史授权";
                // The loop marks the first row needing my decision as "待我验证" and the first history
                // row as "历史授权", then stops. Example: rows [pending, pending, history, history]
                // give keys {0: 待我验证, 2: 历史授权}, and the loop breaks at i = 2.
                for (int i = 0; i < datas.size(); i++) {
                    AuthUser user = datas.get(i);
                    if (user.needOperateAuth() && !keys.containsValue(waiting)) {
                        keys.put(i, waiting);
                    } else if (user.historyOperateAuth() && !keys.containsValue(historyAuth)) {
                        keys.put(i, historyAuth);
                    }
                    // Two keys means both labels are placed, so the rest of the list need not be
                    // scanned.
                    if (keys.size() >= 2) break;
                }
                labItemDecoration.setKeys(keys);
                // append is false, so this replaces the old rows. A null or empty response skips
                // this and leaves the list and keys cleared.
                adapter.setData(datas, false);//实施数据更新
            }
        }

        // getData returns the adapter's live list, so this sees the rows just set.
        if (adapter.getData().isEmpty()) {
            if (emptyView == null) {
                emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_auth_none, null);
                // Sized to the full screen so the empty layout fills the list area.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), UIUtils.getScreenHeight());
                emptyView.setLayoutParams(params);
            }
            wrapperAdapter.setEmptyView(emptyView);
        } else {
            // Clearing the empty view lets the wrapper show the rows again after an earlier empty
            // result.
            wrapperAdapter.setEmptyView(null);
        }

        //整体更新数据
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onProcessAuthSuccess(int authDataPos, int operateType) {
        // The list is reloaded rather than edited at authDataPos, so the row moves to its new
        // section with fresh status.
        presenter.loadAuthNotices();
        if (operateType == 2) {
            ApmToast.showForegroundToast("已授权给Ta");
        } else if (operateType == 5) {
            ApmToast.showForegroundToast("已拒绝Ta的授权");
        }
        _need_fresh = true;
    }

    @Override
    public void queryAuthError() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (_need_fresh) {
            // Posting on pause tells other screens that authorization data changed while this one
            // was shown.
            EventBus.getDefault().post(new AuthEvent(2));
        }
    }
}
