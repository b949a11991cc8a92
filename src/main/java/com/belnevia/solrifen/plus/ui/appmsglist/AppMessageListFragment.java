/*
 * Shows the messages of one app in a pull-to-refresh list, where each pull fetches the next page
 * and places it above the current rows. The fragment must be built through newInstance, because
 * initView and initData read the title and app id from its arguments. Each page reaches
 * showMessage from the presenter, which stores it, advances currentPage and asks the presenter to
 * refresh message status. The presenter answers through updateStatusFinished, which redraws the
 * adapter.
 */
package com.belnevia.solrifen.plus.ui.appmsglist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.AppMessage;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.appmsglist.adapter.AppMessageAdapter;
import com.belnevia.solrifen.plus.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.AppMessageListPresenter;
import unnamed.NetworkRefreshListener;

public class AppMessageListFragment extends MvpFragment implements AppMessageListContract.View {

    public static final String TITLE_NAME = "titleName";
    public static final String APP_ID = "appId";
    @BindView(R.id.lv_app_msg)
    ListView lvAppMsg;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    String appId;
    AppMessageListPresenter presenter;

    String titleName;

    private List<AppMessage> appMessageList;

    private AppMessageAdapter appMessageAdapter;

    /**
     * Index of the next page to request. It starts at 0 and rises by one on each showMessage call,
     * even when the page is empty.
     */
    private int currentPage;

    public static AppMessageListFragment newInstance(String titleName, String appId) {
        AppMessageListFragment fragment = new AppMessageListFragment();
        Bundle args = new Bundle();
        args.putString(TITLE_NAME, titleName);
        args.putString(APP_ID, appId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_app_message_list;
    }

    @Override
    public void inject() {
        presenter = new AppMessageListPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because it sets titleName, which initData passes to the adapter.
        initView();
        initData();
    }

    private void initView() {
        titleName = getArguments().getString(TITLE_NAME, "应用消息");
        titleBar.setTitleName(titleName);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                presenter.getMessage(appId, currentPage);
            }
        });
    }

    private void initData() {
        appId = getArguments().getString(APP_ID);
        appMessageList = new ArrayList<>();
        appMessageAdapter = new AppMessageAdapter(getActivity());
        lvAppMsg.setAdapter(appMessageAdapter);
        appMessageAdapter.setTitleName(titleName);
        presenter.getMessage(appId, currentPage);
    }

    @Override
    public void showMessage(List<AppMessage> result) {
        Logger.logDebug(TAG, new Gson().toJson(result));
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();

        // Inserting at index 0 puts each new page above the rows already shown; the adapter
        // receives the same list object every time.
        appMessageList.addAll(0, result);
        appMessageAdapter.setListInfo(appMessageList);
        // On the first page the list jumps to its last row, or to row 0 if the page is empty. On
        // later pages it jumps to row result.size(), which is the first row that was already
        // shown. After 200 ms it scrolls up 100 dp over 500 ms so that some new rows come into
        // view.
        if (currentPage == 0) {
            lvAppMsg.setSelection(Math.max(0, result.size() - 1));
        } else {
            lvAppMsg.setSelection(result.size());
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lvAppMsg.smoothScrollBy(-UIUtils.dip2px(100.0F), 500);
                }
            }, 200L);
        }
        currentPage++;
        // A page with fewer than 10 items turns pulling off: a page of 7 ends paging, while a page
        // of 10 keeps it on.
        refreshLayout.setEnableRefresh(result.size() < 10 ? false : true);
        presenter.refreshMessageListStatus(result);
    }

    @Override
    public void updateStatusFinished() {
        appMessageAdapter.notifyDataSetChanged();
    }

    /**
     * Linear search that compares id with each message id as text. It returns the first match or
     * null, and id must not be null.
     */
    public AppMessage getAppMessage(String id) {
        for (AppMessage o : appMessageList) {
            if (id.equals(String.valueOf(o.getMsgId()))) return o;
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the adapter has recorded a clicked message, status is refreshed for the whole list
        // each time the fragment resumes.
        if (!TextUtils.isEmpty(appMessageAdapter.getClickedMsgId())) {
            presenter.refreshMessageListStatus(appMessageList);
        }
    }
}
