/*
 * Shows the wealth ranking tab. Once its views exist it sets up a vertical list with dividers,
 * attaches a CoinRankListAdapter over mCoinRankListBeans, and requests the ranking from
 * UserApi.treasureList. The response is copied into that same list, which the adapter reads
 * directly, and then the adapter is notified. Refresh and load-more are switched off, so the
 * request runs once each time the view is created. Tapping a row opens that user's home page
 * through ConsultRouter.
 */
package com.belnevia.solrifen.plus.ui.coin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.api.UserApi;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.CoinRankListBean;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.EmptyWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.ConsultRouter;

public class CoinRankListFragment extends MvpFragment {

    @BindView(R.id.coin_rcv)
    RecyclerView coin_rcv;

    @BindView(R.id.coin_refresh)
    TwinklingRefreshLayout coin_refresh;

    private CoinRankListAdapter mCoinRankListAdapter;
    /**
     * Created when the fragment is constructed, before any view exists.
     */
    private UserApi userApi = ApiManager.getInstance().create(UserApi.class);

    /**
     * The single list instance the adapter holds. It is cleared and refilled in place and never
     * reassigned, so the adapter always reads the current data.
     */
    private List<CoinRankListBean> mCoinRankListBeans = new ArrayList<>();

    @Override
    public int getLayoutId() {

        return R.layout.fragment_coin_rank_list;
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
        coin_rcv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .color(getResources().getColor(R.color.contact_divider))
                .sizeResId(R.dimen.contact_divider)
                .marginResId(R.dimen.contact_space, R.dimen.contact_space)
                .build());
        // With nested scrolling off, the list scrolls along with an enclosing scrolling parent
        // instead of on its own.
        coin_rcv.setNestedScrollingEnabled(false);
        coin_refresh.setEnableRefresh(false);
        coin_refresh.setEnableLoadmore(false);
        mCoinRankListAdapter = new CoinRankListAdapter(mCoinRankListBeans);
        coin_rcv.setAdapter(mCoinRankListAdapter);
        mCoinRankListAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Ignores positions outside the current data, so the get call below cannot go out
                // of range.
                if (position < mCoinRankListBeans.size()) {
                    UserComplete user = mCoinRankListBeans.get(position).getUser();
                    ConsultRouter.openUserHome(mActivity, user.getId(), user.getUserRole());
                }
            }
        });

        // The request starts only after the adapter is attached, so the response has somewhere to
        // land.
        getCoinList();

    }

    private void getCoinList() {
        ApiManager.getInstance().makeRequest(userApi.treasureList(), new ApiObserver<List<CoinRankListBean>>() {
            @Override
            public void onNextDo(List<CoinRankListBean> coinRankListBeans) {
                // A null or empty response leaves any earlier rows untouched; only a non-empty
                // result replaces the list.
                if (coinRankListBeans != null && !coinRankListBeans.isEmpty()) {
                    mCoinRankListBeans.clear();
                    mCoinRankListBeans.addAll(coinRankListBeans);
                }
                // If there are still no rows, the current adapter is wrapped in an EmptyWrapper
                // whose empty layout shows instead of a blank list. mCoinRankListAdapter itself is
                // not replaced.
                if (mCoinRankListBeans.isEmpty()) {
                    coin_refresh.setEnableLoadmore(false);
                    EmptyWrapper mDataAdapter = new EmptyWrapper(coin_rcv.getAdapter());
                    mDataAdapter.setEmptyView(R.layout.coin_rank_list_empty);
                    coin_rcv.setAdapter(mDataAdapter);
                }

                // Notifies the inner adapter in every case, because its list may have just been
                // refilled.
                mCoinRankListAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {

    }

    private void initListeners() {

    }

    @Override
    public void inject() {

    }
}
