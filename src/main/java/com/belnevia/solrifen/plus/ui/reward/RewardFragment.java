/*
 * Shows a paged list of users who rewarded a given user, loading twenty entries per request when
 * the user triggers load-more. newInstance stores the user id in the fragment arguments, and
 * onViewCreated reads it back. initViews then configures the list and fires the first request.
 * Each response appends to mRewardList, the same list the adapter renders, so the next request's
 * offset equals the count already loaded. A short page ends paging and, for lists above five
 * entries, wraps the adapter to append a no-more-data footer.
 */
package com.belnevia.solrifen.plus.ui.reward;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.api.UserApi;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.RewardUserItem;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.ConsultRouter;
import unnamed.NetworkRefreshListener;
import unnamed.RewardPresenter;

/**
 * Description : 打赏列表
 */
public class RewardFragment extends MvpFragment implements RewardContract.View
{
    /**
     * Argument key shared by newInstance and onViewCreated.
     */
    public static final String USER_ID = "userId";

    @BindView(R.id.rv_reward)
    RecyclerView rv_reward;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;
    
    String mUserId;

    RewardAdapter mRewardAdapter;
    RewardPresenter presenter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    private View mFooter;
    /**
     * Created when the fragment is constructed; only getRewardUserList uses it.
     */
    UserApi userApi = ApiManager.getInstance().create(UserApi.class);
    /**
     * This same instance is handed to RewardAdapter, so appending here changes the adapter's data
     * without replacing it.
     */
    List<RewardUserItem> mRewardList = new ArrayList<>();

    public static RewardFragment newInstance(String userId)
    {
        RewardFragment fragment = new RewardFragment();
        Bundle bundle = new Bundle();
        bundle.putString(USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject()
    {
        presenter = new RewardPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_reward_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to "0" when no value is stored under USER_ID.
        mUserId = getArguments().getString(USER_ID, "0");
        initViews();
    }

    private void initViews()
    {
        rv_reward.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rv_reward.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .color(getResources().getColor(R.color.contact_divider))
                .sizeResId(R.dimen.contact_divider)
                .marginResId(R.dimen.contact_space, R.dimen.contact_space)
                .build());

        // Pull-down refresh is off; only load-more at the bottom triggers further requests.
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableLoadmore(true);

        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            
            @Override
            public void onLoadMore(TwinklingRefreshLayout lay)
            {
                super.onLoadMore(lay);
                getRewardUserList();
            }
        });

        mRewardAdapter = new RewardAdapter(mRewardList);
        rv_reward.setAdapter(mRewardAdapter);
        mRewardAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position)
            {
                // Ignores positions past the end of the loaded list.
                if (position < mRewardList.size())
                {
                    UserComplete user = mRewardList.get(position).getUser();
                    ConsultRouter.open(mActivity, user.getId(), user.getUserRole());
                }
            }
        });

        // First page: the offset is 0 because the list is still empty.
        getRewardUserList();
    }

    private void getRewardUserList()
    {
        // The offset is the number of entries already loaded, so after two full pages of 20 the
        // next call starts at offset 40.
        ApiManager.getInstance().makeRequest(userApi.getRewardUserList(mUserId, 20, mRewardList.size()), new ApiObserver<List<RewardUserItem>>()
        {
            @Override
            public void onNextDo(List<RewardUserItem> rewardUserItemList)
            {
                closeWaveProgress();
                
                // The view binding's unbind nulls twinkRefresh, so a response that arrives after
                // the view is gone returns here, after the progress has been closed.
                if(twinkRefresh == null)
                {
                    return;
                }
                
                // Both calls end whichever loading animation is running.
                twinkRefresh.finishRefreshing();
                twinkRefresh.finishLoadmore();

                mRewardList.addAll(rewardUserItemList);

                //没有更多了集合小于一页
                if (rewardUserItemList.size() < 20)
                {
                    // Fewer than 20 items means no further page, so load-more is switched off. For
                    // example, a reply of 7 after 40 loaded leaves 47 entries and ends paging.
                    twinkRefresh.setEnableLoadmore(false);

                    //超过5条，加脚布局
                    if (mRewardList.size() > 5
                            && (mHeaderAndFooterWrapper == null || mHeaderAndFooterWrapper.getFootersCount() == 0))
                    {
                        // The wrapper is created at most once, around the adapter currently set.
                        // The footer-count check above keeps a second footer from being added.
                        if (mHeaderAndFooterWrapper == null)
                        {
                            mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(rv_reward.getAdapter());
                        }

                        View footer = LinearLayout.inflate(getContext(), R.layout.no_more_data, null);
                        footer.findViewById(R.id.tv_no_more)
                                .setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));

                        mHeaderAndFooterWrapper.addFootView(footer);
                        // Swapping in the wrapper makes the RecyclerView show the footer after the
                        // rows.
                        rv_reward.setAdapter(mHeaderAndFooterWrapper);
                    }
                }

                // Notifies whichever adapter is attached, which is the wrapper once it has
                // replaced mRewardAdapter.
                rv_reward.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean isNeedWaveProgress() {
        // Asks the base fragment for the wave progress indicator that onNextDo closes through
        // closeWaveProgress.
        return true;
    }
}
