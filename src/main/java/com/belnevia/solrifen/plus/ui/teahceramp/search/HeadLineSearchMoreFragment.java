/*
 * Shows paged search results for headlines matching a keyword from the fragment arguments, in a
 * pull-to-refresh list. A refresh resets to page 1 and asks the presenter for 15 rows, and one
 * refresh also runs when the view is created. Each load-more asks for the page held in pageNum.
 * The presenter answers through showHeadLinesResult, which replaces or appends rows and advances
 * pageNum only after a full page. It also toggles load-more and a "no more data" footer. Tapping a
 * row opens that row's link with its title.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.home.adapter.TeacherNewsAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.HeadlineBean;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.HeadlinePageDatas;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import unnamed.HeadlineSearchMorePresenter;
import unnamed.NetworkRefreshListener;
import unnamed.UrlRouter;

public class HeadLineSearchMoreFragment extends MvpFragment implements HeadLineSearchMoreContract.View {


    /**
     * Search keyword read from the arguments; it stays null when the fragment was created without
     * arguments.
     */
    private String keyWord;
    HeadlineSearchMorePresenter presenter;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout twinkRefresh;
    /**
     * Next page to request, counting from 1; refresh() sets it to 1 and showHeadLinesResult raises
     * it only when a result page is full.
     */
    private int pageNum;
    /**
     * Backing list shared by the adapter, the row click handler and showHeadLinesResult; a clicked
     * position indexes straight into it.
     */
    ArrayList<HeadlineBean> dataList = new ArrayList<>();
    TeacherNewsAdapter adapter;
    /**
     * Wraps adapter to add the empty view and the optional footer; all change notifications go
     * through this wrapper.
     */
    private HeaderAndFooterWrapper wrapperAdapter;
    /**
     * Argument key written by newInstance and read back in onViewCreated.
     */
    public static String KEYWORD = "keyWord";


    public static HeadLineSearchMoreFragment newInstance(String keyWord) {
        HeadLineSearchMoreFragment fragment = new HeadLineSearchMoreFragment();
        Bundle args = new Bundle();
        args.putString(KEYWORD, keyWord);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_amp_headline_search_more;
    }

    @Override
    public void inject() {
        // The presenter is also stored in mBasePresenter, the base fragment's field.
        presenter = new HeadlineSearchMorePresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            keyWord = getArguments().getString(KEYWORD);
        }
        // keyWord must be read before initData sends the first request, and initViews must build
        // the adapter and refresh listener first, since the result handler uses wrapperAdapter and
        // twinkRefresh.
        initViews();
        initData();
        initListeners();
    }


    private void initViews() {
        // Fixed title text, independent of the keyword.
        title.setText("校园头条");

        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Asks for the page in pageNum, which showHeadLinesResult already advanced after
                // the last full page, so no increment happens here.
                presenter.searchHeadlines(keyWord, pageNum + "", "15");
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvList.setNestedScrollingEnabled(false);
        rvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .color(mActivity.getResources().getColor(R.color.grey_lv5))
                .sizeResId(R.dimen.item_margin_05)
                .build());
        adapter = new TeacherNewsAdapter(dataList);
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the clicked row's link URL together with its headline title.
                UrlRouter.openLinkForPage(getActivity(), dataList.get(position).getLinkUrl(), dataList.get(position).getHeadlineTitle());
            }
        });
        wrapperAdapter = new HeaderAndFooterWrapper<>(adapter);

        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_task_empty, null);
        TextView tvInfo = (TextView) emptyView.findViewById(R.id.tv_info);
        // Full-size layout parameters make the empty view fill the list area when the wrapper
        // shows it.
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wrapperAdapter.setEmptyView(emptyView);

        rvList.setAdapter(wrapperAdapter);
    }

    private void refresh() {
        // Resetting to 1 makes showHeadLinesResult clear the old rows and footer before adding the
        // new ones.
        pageNum = 1;
        presenter.searchHeadlines(keyWord, pageNum + "", "15");
    }

    private void initData() {
        refresh();
    }

    /**
     * Builds the "no more data" footer, its text as wide as the screen, on a white background.
     */
    private void addFootView() {
        View view = LinearLayout.inflate(getActivity(), R.layout.no_more_data, null);
        TextView listview_foot_more = (TextView) view
                .findViewById(R.id.tv_no_more);
        listview_foot_more.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout bottom_root_ll = (LinearLayout) view.findViewById(R.id.bottom_root_ll);
        bottom_root_ll.setBackgroundResource(R.color.white);
        wrapperAdapter.addFootView(view);
    }


    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        getActivity().finish();
    }

    private void initListeners() {
    }

    @Override
    public void showHeadLinesResult(HeadlinePageDatas headlineBean, String message) {
        twinkRefresh.finishRefreshing();
        twinkRefresh.finishLoadmore();
        // Only a page-1 result replaces the list; later pages append to it.
        if (pageNum == 1) {
            dataList.clear();
            wrapperAdapter.removeFootView(0);
        }

        dataList.addAll(headlineBean.getRows());
        // A full page of 15 rows means more may follow
        if (headlineBean.getRows().size() >= 15) {
            pageNum++;
            twinkRefresh.setEnableLoadmore(true);
            twinkRefresh.setAutoLoadMore(true);
        } else {
            twinkRefresh.setEnableLoadmore(false);
            twinkRefresh.setAutoLoadMore(false);
            // Example: pages of 15 then 8 rows give 23 rows, so one footer is added, and the count
            // check stops a second one. A refresh that returns 3 rows removes the footer instead.
            if (dataList.size() > 5 && wrapperAdapter.getFootersCount() == 0) {
                addFootView();
            } else if (dataList.size() <= 5) {
                wrapperAdapter.removeFootView(0);
            }
        }
        // The whole list is rebound through the wrapper after every result, whether rows were
        // replaced or appended.
        wrapperAdapter.notifyDataSetChanged();
    }
}
