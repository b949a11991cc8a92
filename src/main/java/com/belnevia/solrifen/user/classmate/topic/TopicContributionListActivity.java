/*
 * Shows the contribution ranking of one talk as a single-column list, loaded through a presenter
 * that answers with getContributionSuccess or getContributionError. onCreate reads the owner id,
 * builds the adapter and presenter, shows a wave progress view, wires the list and
 * pull-to-refresh, then requests data for the talkId intent extra. Both callbacks hide the
 * progress view and end any refresh. Success replaces the whole list and turns load-more off, so
 * later fetches come only from pull-to-refresh.
 */
package com.belnevia.solrifen.user.classmate.topic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.ui.view.widget.WaveProgressView;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.bean.ContributionBean;
import com.belnevia.solrifen.widget.DividerDecoration;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConsultRouter;
import unnamed.TopicContributionListPresenter;
import unnamed.NetworkRefreshListener;

/**
 * talk详情的贡献榜单列表
 */

public class TopicContributionListActivity extends MvpActivity implements TopicContributionListContract.View {
    /**
     * Intent extra key for the owner id passed to the adapter; the talk id is read under the
     * literal key "talkId" instead.
     */
    public static final String TOPIC_OWNER_ID = "topic_owner_id";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_user)
    RecyclerView rvUser;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout refreshLayout;

    /*话题贡献列表*/
    private List<ContributionBean> contributionList;
    private ContributionListAdapter contributionListAdapter;
    private TopicContributionListPresenter presenter;
    /**
     * talkId is set in getData and reused by pull-to-refresh; topic_owner_id is set in initData.
     */
    private String talkId,topic_owner_id;

    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;


    /**
     * The order matters: initData creates the adapter that initWave gives a click listener and
     * initViews installs, and getData needs the presenter built in initData.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_contributions_list);
        ButterKnife.bind(this);

        initData();
        initWave();
        initViews();
        getData();
    }

    /**
     * Makes no request when the talkId extra is missing or empty, leaving the list empty as built.
     */
    private void getData() {
        talkId = getIntent().getStringExtra("talkId");
        if (!TextUtils.isEmpty(talkId)) {
            presenter.getContributionList(talkId);
        }
    }

    private void initData() {
        contributionList = new ArrayList<>();
        topic_owner_id = getIntent().getStringExtra(TOPIC_OWNER_ID);
        contributionListAdapter = new ContributionListAdapter(this, contributionList,topic_owner_id);
        presenter = new TopicContributionListPresenter(this);
    }

    private void initWave() {
        // The wave overlay is made visible here and stays up until a presenter callback calls
        // closeWaveProgress.
        waveView = findViewById(R.id.wave_view);
        progressView = (WaveProgressView)findViewById(R.id.wpv);
        progressUtil = new WaveProgressUtil();
        progressUtil.initWaveView(progressView);
        waveView.setVisibility(View.VISIBLE);

        contributionListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes contributionList directly, since the adapter is set on the
                // RecyclerView with no wrapper; a tap opens a consult with the creator's id and an
                // empty third argument.
                ContributionBean contributionBean = contributionList.get(position);
                if (contributionBean != null) {
                    ConsultRouter.openConsult(TopicContributionListActivity.this, contributionBean.getCreateUser().getId(), "");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    private void closeWaveProgress() {
        waveView.setVisibility(View.GONE);
        progressUtil.setProgress();
    }

    private void initViews() {

        // A span count of 1 gives one item per row.
        rvUser.setLayoutManager(new GridLayoutManager(this, 1));
        rvUser.setNestedScrollingEnabled(false);
        rvUser.setScrollContainer(false);
        rvUser.setAdapter(contributionListAdapter);
        rvUser.addItemDecoration(new DividerDecoration());


        refreshLayout.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Repeats the same request; the success callback clears the list first, so
                // refreshed rows replace the old ones rather than append.
                super.onRefresh(refreshLayout);
                if(!TextUtils.isEmpty(talkId)){
                    presenter.getContributionList(talkId);
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
            }
        });
    }

    /*贡献列表钩子*/
    @Override
    public void getContributionSuccess(List<ContributionBean> contributionBeans) {
        closeWaveProgress();
        // Clearing before addAll makes each response replace the list, e.g. a refresh returning 3
        // entries after 5 leaves exactly 3.
        contributionList.clear();
        contributionList.addAll(contributionBeans);
        // An empty result swaps the list for the ll_empty placeholder; any non-empty result swaps
        // back.
        if (contributionList.size() == 0) {
            ll_empty.setVisibility(View.VISIBLE);
            rvUser.setVisibility(View.GONE);
        }else {
            rvUser.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
        }
        contributionListAdapter.notifyDataSetChanged();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setAutoLoadMore(false);
    }

    @Override
    public void getContributionError(String msg) {
        // On failure the list and its empty/non-empty state stay as they were; only the progress
        // view and refresh indicators are cleared before the message is toasted.
        closeWaveProgress();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
