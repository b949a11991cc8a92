/*
 * Shows the user's coin records as a paged list that loads 20 records at a time, using the op
 * timestamp of the last loaded record as the cursor for the next request. onViewCreated sets up
 * the RecyclerView and a refresh layout that only allows load-more, then fetches the first page;
 * each load-more gesture fetches the next one. Every response appends to the shared records list
 * behind the adapter. A page shorter than 20 ends paging and adds a footer, and an empty result
 * replaces the list with an empty view whose message depends on the "score" argument.
 */
package com.belnevia.solrifen.plus.ui.coin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.api.UserApi;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.RecordDetail;
import com.belnevia.solrifen.widget.recyclerview.wrapper.EmptyWrapper;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.NetworkRefreshListener;

public class MyCoinFragment extends MvpFragment{
    @BindView(R.id.coin_rcv)
    RecyclerView coin_rcv;
    @BindView(R.id.coin_refresh)
    TwinklingRefreshLayout coin_refresh;
    /**
     * Created once per fragment instance from the ApiManager singleton and reused for every page
     * request.
     */
    private UserApi userApi = ApiManager.getInstance().create(UserApi.class);
    /**
     * Holds every loaded page in arrival order; MyCoinAdapter is built over this same list, so
     * appending and then notifying refreshes the rows, and the last element supplies the paging
     * cursor.
     */
    private List<RecordDetail> records = new ArrayList<>();
    private MyCoinAdapter mMyCoinAdapter;
    /**
     * Stays null until the first short page arrives, then wraps MyCoinAdapter to carry the footer
     * view.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    public MyCoinFragment(){
    }
    /**
     * The score is read back only in the empty-list branch, where a value above 0 selects one of
     * two messages.
     */
    public MyCoinFragment(int score){
        Bundle bundle = new Bundle();
        bundle.putInt("score", score);
        setArguments(bundle);
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_coin;
    }

    @Override
    public void inject() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        coin_rcv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        coin_rcv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity).color(getResources().getColor(R.color.contact_divider)).sizeResId(R.dimen.contact_divider).marginResId(R.dimen.contact_space, R.dimen.contact_space).build());
        coin_rcv.setNestedScrollingEnabled(false);
        // Pull-down refresh is off and only load-more at the bottom is enabled, so the list can
        // only grow by appending older pages.
        coin_refresh.setEnableRefresh(false);
        coin_refresh.setEnableLoadmore(true);
        coin_refresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                getCoinList();
            }
        });
        // The adapter shares the records list rather than a copy, which is why getCoinList can add
        // to records and call notifyDataSetChanged.
        mMyCoinAdapter = new MyCoinAdapter(records);
        coin_rcv.setAdapter(mMyCoinAdapter);
        getCoinList();
    }

    private void getCoinList(){
        // The cursor is 0 for the first page, otherwise the last record's timestamp; e.g. after 20
        // records whose last opTimestamp is T, the call becomes getRecords(20, T).
        long lastTimestamp = 0l;
        if (records!=null&&!records.isEmpty()){
            lastTimestamp = records.get(records.size()-1).getOpTimestamp();
        }
        ApiManager.getInstance().makeRequest(userApi.getRecords(20, lastTimestamp), new ApiObserver<List<RecordDetail>>() {
            @Override
            public void onNextDo(List<RecordDetail> model) {
                // The ViewBinding unbind sets the bound views to null once the view is torn down,
                // so a response that arrives after that is dropped here.
                if (coin_refresh == null) {
                    return;
                }
                coin_refresh.finishRefreshing();
                // Both indicators are finished because the same handler serves the first load and
                // every load-more.
                coin_refresh.finishLoadmore();
                if (model!=null){
                    records.addAll(model);
                    // A page shorter than the requested 20 marks the end; e.g. pages of 20 then 7
                    // give 27 records, disable load-more and add the footer, and a page of 0 after
                    // a full page does the same.
                    if (!records.isEmpty()&&model.size()<20){
                        coin_refresh.setEnableLoadmore(false);
                        // Guards against adding a second footer if another short page arrives
                        // later.
                        if (mHeaderAndFooterWrapper==null||mHeaderAndFooterWrapper.getFootersCount()==0){
                            if(mHeaderAndFooterWrapper==null){
                                // Wraps whatever adapter is currently on the RecyclerView, which
                                // at this point is MyCoinAdapter.
                                mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(coin_rcv.getAdapter());
                            }
                            View view=LinearLayout.inflate(mActivity, R.layout.no_more_data, null);
                            TextView tv_no_more= (TextView) view.findViewById(R.id.tv_no_more);
                            // Forces the footer text to the full screen width.
                            tv_no_more.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(),LinearLayout.LayoutParams.WRAP_CONTENT));
                            tv_no_more.setText(UIUtils.getString(R.string.visitor_latest_month));
                            LinearLayout bottom_root_ll= (LinearLayout) view.findViewById(R.id.bottom_root_ll);
                            bottom_root_ll.setBackgroundResource(R.color.white);
                            mHeaderAndFooterWrapper.addFootView(view);
                            // The wrapper replaces MyCoinAdapter on the RecyclerView, and records
                            // still feed it through the wrapped adapter.
                            coin_rcv.setAdapter(mHeaderAndFooterWrapper);
                        }
                    }
                }
                // Also reached when model is null and nothing was loaded before; load-more is
                // turned off and the current adapter is wrapped to show the empty layout.
                if (records.isEmpty()){
                    coin_refresh.setEnableLoadmore(false);
                    EmptyWrapper mEmptyWrapper = new EmptyWrapper(coin_rcv.getAdapter());
                    LayoutInflater mInflater = LayoutInflater.from(getActivity());
                    View emptyView = mInflater.inflate(R.layout.my_coin_empty, null, false);
                    // The empty view is stretched to the full screen width before its text is
                    // chosen from the score argument.
                    emptyView.findViewById(R.id.ll_content).setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(),LinearLayout.LayoutParams.WRAP_CONTENT));
                    ((TextView)emptyView.findViewById(R.id.tv_info)).setText(getArguments().getInt("score",0)>0?"仅保留最近30天的记录哦～":"你还没有今币哦~");
                    mEmptyWrapper.setEmptyView(emptyView);
                    coin_rcv.setAdapter(mEmptyWrapper);
                }
                // Notifies whichever adapter is now attached: the plain adapter, the footer
                // wrapper or the empty wrapper.
                coin_rcv.getAdapter().notifyDataSetChanged();
            }
        });
    }
    private void initListeners() {

    }

    private void initData() {

    }
}
