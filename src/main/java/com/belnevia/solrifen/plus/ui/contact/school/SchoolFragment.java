/*
 * Shows a paged list of FocusMedia entries for the current tenant, with a search panel that is
 * inflated on demand from a ViewStub. The main list and the search results are both fetched
 * through the same presenter call, getMediaList(tenantId, keyword, page, 20). The answer comes
 * back through showMediaList, whose boolean sends it to setData or setSearchData. Each list keeps
 * its own page counter, which advances only when a non-null response arrives, and load-more stays
 * on only while full pages of 20 keep coming. initSearch must run before setSearchData or onClick,
 * because it creates the search views, list and wrapper those paths use.
 */
package com.belnevia.solrifen.plus.ui.contact.school;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.FocusMedia;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.utils.LoginCommonHelper;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.homepage.focusmedia.FocusMediaListAdapter;
import com.belnevia.solrifen.widget.DividerDecoration;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.ConfigUtils;
import unnamed.NetworkRefreshListener;
import unnamed.SchoolPresenter;
import unnamed.ConsultRouter;

public class SchoolFragment extends MvpFragment implements View.OnClickListener, SchoolContract.View {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_user)
    RecyclerView rvUser;

    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    /**
     * This search-panel view and the other search fields below stay null until initSearch inflates
     * the stub for the first time.
     */
    TwinklingRefreshLayout searchRefreshLayout;

    FocusMediaListAdapter adapter;
    FocusMediaListAdapter searchAdapter;

    RecyclerView searchRecyclerView;
    EditText etSearch;

    TextView searchCancel;

    ImageView ivClose;
    ViewStub searchStub;

    HeaderAndFooterWrapper searchWrapper;

    HeaderAndFooterWrapper mEmptyWrapper;

    SchoolPresenter presenter;

    String keyWords;

    View searchEmptyView;

    List<FocusMedia> list;

    List<FocusMedia> searchList;

    /**
     * Next page to request for the main list; it starts at 1 and setData increments it after each
     * non-null response.
     */
    int pageNo = 1;

    /**
     * Next page to request for search results; a new query or a cancel resets it to 1, which makes
     * setSearchData clear the old results.
     */
    int searchPageNo = 1;

    public SchoolFragment() {
    }

    public static SchoolFragment newInstance() {
        SchoolFragment fragment = new SchoolFragment();
        // The arguments bundle is empty, so no values are passed in.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_school;
    }

    @Override
    public boolean isNeedWaveProgress() {
        return true;
    }

    @Override
    public void inject() {
        // Creates the presenter with this fragment as its view and also stores it in the
        // base-class field mBasePresenter.
        presenter = new SchoolPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are configured first, then initData builds the main list and sends the first
        // request.
        initViews();
        initData();
    }

    private void initViews() {
        // When isTeacherAmp3Enable is true the right action is hidden; otherwise tapping it opens
        // a browse page whose address is the applySchoolDomain config value with the session token
        // appended directly.
        if (SystemManager.getInstance().isTeacherAmp3Enable()) {
            titleBar.setRightActionShow(false);
        } else {
            titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
                @Override
                public void onClick(View v) {
                    String applySchoolDomain = ConfigUtils.getConfigValue(UIUtils.getContext(), "applySchoolDomain");
                    BrowsePageActivity.open("申请校园号", applySchoolDomain + LoginCommonHelper.getSessionToken());
                }
            });
        }

        // Pull-to-refresh is off; only load-more is used, and it requests page pageNo with an
        // empty keyword.
        twinkRefresh.setEnableRefresh(false);

        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                presenter.getMediaList(SystemManager.getInstance().getTenantId(), "", pageNo, 20);
            }
        });
    }

    private void initSearch() {
        // The stub is inflated only on the first call; later calls skip to the visibility changes
        // below and reuse the same views, list and adapter.
        if (searchStub == null) {
            searchStub = (ViewStub) mBaseRootView.findViewById(R.id.search_stub);
            View stubView = searchStub.inflate();
            searchRefreshLayout = stubView.findViewById(R.id.twink_refresh_stub);
            searchRefreshLayout.setEnableRefresh(false);
            searchRefreshLayout.setOnRefreshListener(new NetworkRefreshListener() {
                @Override
                public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                    super.onRefresh(refreshLayout);
                }

                @Override
                public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                    super.onLoadMore(refreshLayout);
                    // Search load-more repeats the current keyWords with the next searchPageNo.
                    presenter.getMediaList(SystemManager.getInstance().getTenantId(), keyWords, searchPageNo, 20);
                }
            });
            searchRecyclerView = stubView.findViewById(R.id.rv_user_stub);
            searchRecyclerView.setNestedScrollingEnabled(false);
            etSearch = stubView.findViewById(R.id.et_search);
            etSearch.setOnClickListener(this);
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    String text = etSearch.getText().toString().trim();
                    // A query starts only for the search action with non-blank trimmed text;
                    // returning false in every other case leaves the event to default handling.
                    if (!TextUtils.isEmpty(text) && actionId == EditorInfo.IME_ACTION_SEARCH) {
                        keyWords = text;
                        // Resetting to page 1 makes setSearchData replace the old results instead
                        // of appending to them.
                        searchPageNo = 1;
                        presenter.getMediaList(SystemManager.getInstance().getTenantId(), keyWords, searchPageNo, 20);
                        UIUtils.hideIME(etSearch);
                        return true;
                    }
                    return false;
                }
            });
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    // The clear icon shows only while the field holds text, so clearing it through
                    // iv_close also hides the icon.
                    if (TextUtils.isEmpty(editable.toString())) {
                        ivClose.setVisibility(View.INVISIBLE);
                    } else {
                        ivClose.setVisibility(View.VISIBLE);
                    }
                }
            });
            searchEmptyView = stubView.findViewById(R.id.empty_view);
            ivClose = (ImageView) stubView.findViewById(R.id.iv_close);
            searchCancel = (TextView) stubView.findViewById(R.id.search_cancel);
            ivClose.setOnClickListener(this);
            searchCancel.setOnClickListener(this);

            searchList = new ArrayList<>(20);
            searchAdapter = new FocusMediaListAdapter(mActivity, searchList);
            searchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Adapter positions include the wrapper's headers, so the header count is
                    // subtracted; positions that fall outside searchList are ignored.
                    int index = position - searchWrapper.getHeadersCount();
                    if (index >= 0 && index < searchList.size()) {
                        FocusMedia user = searchList.get(index);
                        ConsultRouter.openMediaPage(mActivity, user.wid);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            searchWrapper = new HeaderAndFooterWrapper(searchAdapter);
            searchRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            searchRecyclerView.addItemDecoration(new DividerDecoration());
            searchRecyclerView.setAdapter(searchWrapper);
        }
        // Shows the search panel and hides the main list; each time, the results list is made
        // visible and the empty view hidden until results arrive.
        searchStub.setVisibility(View.VISIBLE);
        searchRefreshLayout.setVisibility(View.VISIBLE);
        searchRecyclerView.setVisibility(View.VISIBLE);
        searchEmptyView.setVisibility(View.GONE);
        twinkRefresh.setVisibility(View.GONE);
        etSearch.setFocusable(true);
        etSearch.requestFocus();
        // Focus and the soft keyboard go to the search field so the user can type at once.
        UIUtils.showIME(etSearch);

    }

    private void initData() {

        list = new ArrayList<>(20);
        adapter = new FocusMediaListAdapter(mActivity, list);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The search row added below is header 0, so adapter position 1 maps to list index
                // 0, and the bounds check drops taps on the header and the footer.
                int index = position - mEmptyWrapper.getHeadersCount();
                if (index >= 0 && index < list.size()) {
                    FocusMedia user = list.get(index);
                    ConsultRouter.openMediaPage(mActivity, user.wid);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mEmptyWrapper = new HeaderAndFooterWrapper(adapter);

        // A screen-wide row 40dp high, used as the list header; tapping it opens the search panel.
        View searchView = LayoutInflater.from(getContext()).inflate(R.layout.view_contact_search, null);
        searchView.setLayoutParams(new ViewGroup.LayoutParams(UIUtils.getScreenWidth(), UIUtils.dip2px(40.0F)));
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initSearch();
            }
        });
        mEmptyWrapper.addHeaderView(searchView);
        rvUser.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvUser.addItemDecoration(new DividerDecoration());
        rvUser.setAdapter(mEmptyWrapper);
        // First request for the main list: empty keyword, page 1, page size 20.
        presenter.getMediaList(SystemManager.getInstance().getTenantId(), "", pageNo, 20);
    }

    @Override
    public void showCampusMedia(List<UserComplete> users) {

    }

    @Override
    public void showMediaList(List<FocusMedia> users, boolean type) {
        // true sends the results to the search panel, false to the main list.
        if (type) {
            setSearchData(users);
        } else {
            setData(users);
        }
    }

    private void setData(List<FocusMedia> users) {
        // The progress and the load-more spinner stop before the null check, so a null response
        // still ends the loading state.
        closeWaveProgress();
        twinkRefresh.finishLoadmore();
        if (users == null) {
            return;
        }
        // Example: a first response of 20 items sets pageNo to 2 and keeps load-more on; a
        // following response of 7 sets pageNo to 3, holds 27 items, turns load-more off and adds
        // the footer.
        pageNo++;
        list.addAll(users);
        twinkRefresh.setEnableLoadmore(users.size() >= 20);
        // The no-more-data footer is added only when none exists and the list is not empty, so
        // repeated short pages don't stack footers and an empty list shows none.
        if (list.size() > 0 && users.size() < 20 && mEmptyWrapper.getFootersCount() == 0) {
            View view = LinearLayout.inflate(getContext(), R.layout.no_more_data, null);
            TextView noMoreData = view.findViewById(R.id.tv_no_more);
            noMoreData.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
            mEmptyWrapper.addFootView(view);
        }
        mEmptyWrapper.notifyDataSetChanged();
    }


    private void setSearchData(List<FocusMedia> users) {
        // The spinner stops before the null check, so a null response still ends loading.
        searchRefreshLayout.finishLoadmore();
        if (users == null) {
            return;
        }
        // For a new query the previous results and the footer at index 0 are dropped before the
        // new page is added.
        if (searchPageNo == 1) {
            searchList.clear();
            if (searchWrapper.footIsAdded(0)) {
                searchWrapper.removeFootView(0);
            }
        }
        searchPageNo++;
        searchList.addAll(users);

        // When the query has no results at all, the list is swapped for the empty view.
        if (CollectionUtils.isEmpty(searchList)) {
            searchRecyclerView.setVisibility(View.GONE);
            searchEmptyView.setVisibility(View.VISIBLE);
        } else {
            searchRecyclerView.setVisibility(View.VISIBLE);
            searchEmptyView.setVisibility(View.GONE);
        }
        // As in the main list, a page shorter than 20 is treated as the last page.
        searchRefreshLayout.setEnableLoadmore(users.size() < 20 ? false : true);
        if (searchList.size() > 0 && users.size() < 20 && searchWrapper.getFootersCount() == 0) {
            View view = LinearLayout.inflate(getContext(), R.layout.no_more_data, null);
            TextView noMoreData = view.findViewById(R.id.tv_no_more);
            noMoreData.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
            // The footer goes in at index 0, the slot that is checked and removed above when a new
            // query starts.
            searchWrapper.addFooterView(view, 0);
        }
        searchWrapper.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // iv_close only clears the text; search_cancel also resets paging and results and returns
        // to the main list.
        switch (v.getId()) {
            case R.id.iv_close:
                etSearch.setText("");
                break;
            case R.id.search_cancel:
                searchPageNo = 1;
                UIUtils.hideIME(etSearch);
                etSearch.setText("");
                searchList.clear();
                // Setting the same wrapper again makes the RecyclerView rebind against the
                // now-empty searchList.
                searchRecyclerView.setAdapter(searchWrapper);
                searchStub.setVisibility(View.GONE);
                twinkRefresh.setVisibility(View.VISIBLE);
                break;
        }
    }
}
