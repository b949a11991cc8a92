/*
 * Shows a paged list of related users for the user id passed in the fragment arguments.
 * onViewCreated reads that id, initData builds the API client, the backing list, the adapter and
 * its header/footer wrapper, and initRefreshLayout then wires load-more and sends the first
 * request. Each request uses the current list size as its offset and asks for 20 items. Results
 * are appended to the list the adapter reads, and a short page adds an end-of-list footer.
 * Pull-to-refresh is switched off, so new items come only from load-more, and tapping a row opens
 * that user's expand home.
 */
package com.belnevia.solrifen.plus.ui.expand.relation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.api.ExpandApi;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.ExpandUser;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.DividerDecoration;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.CollectionUtils;
import unnamed.UrlRouter;

public class ExpandRelationFragment extends MvpFragment {

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;

    TwinklingRefreshWrapper refreshWrapper;

    String userId;

    ExpandApi expandApi;

    List<ExpandUser> list;
    ExpandRelationAdapter adapter;
    HeaderAndFooterWrapper headerAndFooterWrapper;

    /**
     * The id is stored under "user_id", which onViewCreated reads back. A fragment created without
     * these arguments keeps userId null.
     */
    public static ExpandRelationFragment newInstance(String userId) {
        ExpandRelationFragment fragment = new ExpandRelationFragment();
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void inject() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_relation;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(this.getArguments() != null){
            userId = this.getArguments().getString("user_id");
        }

        // initData must run first because initRefreshLayout sends a request at once, and that
        // request reads expandApi and list.size().
        initData();
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        // onRefresh is left empty because pull-to-refresh is disabled just below. Only onLoadMore
        // fetches data.
        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                getExpandMoreRelationList();
            }
        });
        refreshLayout.setEnableRefresh(false);
        // This is the first page. The list is still empty, so the offset is 0.
        getExpandMoreRelationList();
    }

    private void initData() {
        expandApi = ApiManager.getInstance().create(ExpandApi.class);
        list = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        DividerDecoration decoration = new DividerDecoration();
        recyclerView.addItemDecoration(decoration);

        adapter = new ExpandRelationAdapter(mActivity, list);
        // The RecyclerView is given this wrapper rather than the adapter so that a footer can be
        // appended later. Changes are therefore notified on the wrapper.
        headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Taps whose position falls outside the backing list are ignored.
                if(list == null || position < 0 || position >= list.size()){
                    return;
                }

                ExpandUser item = list.get(position);
                if(item == null){
                    return;
                }
                // The tapped user's id is passed on with the fixed type 2.
                UrlRouter.openExpandHomeWithType(mActivity, item.getUserId(), 2);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        recyclerView.setAdapter(headerAndFooterWrapper);
    }

    private void getExpandMoreRelationList(){
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // The offset is the number of items already loaded. For example, after two full pages the
        // list holds 40, so the next request asks for items 40 to 59.
        params.put("offset", list.size());
        params.put("limit", 20);

        ApiManager.getInstance().makeRequest(expandApi.getMoreRelationList(params), new ApiObserver<List<ExpandUser>>() {
            @Override
            public void onNextDo(List<ExpandUser> result) {
                // The load-more indicator is stopped before the empty check, so an empty page also
                // ends the spinner.
                refreshWrapper.finishRefreshOrLoadMore(false);
                if (CollectionUtils.isEmpty(result)) {
                    return;
                }

                // The received page size is reported to the refresh wrapper before the items are
                // appended.
                refreshWrapper.updateLoadMoreForCount(result.size());

                list.addAll(result);
                // Fewer items than a page: show the end-of-list footer
                if(result.size() < 20){
                    // For example, a page of 13 items adds the footer, while a page of exactly 20
                    // does not. If the page after that is empty, the method returns above and no
                    // footer is added.
                    LayoutInflater inflater = LayoutInflater.from(mActivity);
                    View footerView = inflater.inflate(R.layout.layout_consult_recycler_footer, null);

                    RelativeLayout recommendTextLayout = (RelativeLayout) footerView.findViewById(R.id.bottom_tv_rl);
                    // The footer is inflated without a parent, so its bar gets explicit layout
                    // params with full screen width and wrapped height.
                    recommendTextLayout.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));

                    headerAndFooterWrapper.addFootView(footerView);
                }
                // The wrapper is notified because it, not the inner adapter, is attached to the
                // RecyclerView.
                headerAndFooterWrapper.notifyDataSetChanged();
            }
        });
    }

}
