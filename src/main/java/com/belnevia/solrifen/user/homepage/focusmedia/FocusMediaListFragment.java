/*
 * Shows the media the user follows as a paged list of 20 items per request, plus a search panel
 * and an empty-state view that are inflated on demand and swapped with the list by visibility.
 * onViewCreated builds the API client, the load-more wrapper and the main list, then requests the
 * follow count for the title and the first page. The main list and search call the same endpoint
 * and share one load-more wrapper, and onLoadMore picks which one to page by checking whether the
 * main list view is visible. Each response is appended to its own backing list and advances its
 * own page counter, so the page fields hold the next page to fetch.
 */
package com.belnevia.solrifen.user.homepage.focusmedia;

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
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.api.MediaApi;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.FocusMedia;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.DividerDecoration;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.EmptyWrapper;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiObserver;
import unnamed.ApiManager;
import unnamed.ConsultRouter;

public class FocusMediaListFragment extends MvpFragment implements View.OnClickListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.fans_stub)
    ViewStub recyclerViewStub;
    @BindView(R.id.search_fans_stub)
    ViewStub searchFansStub;
    @BindView(R.id.empty_focus_stub)
    ViewStub emptyFocusStub;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    /**
     * The inflated main list layout. onLoadMore reads its visibility to choose between main and
     * search paging.
     */
    View viewListStub;
    /**
     * Shared by both lists: every response calls finishRefreshOrLoadMore and passes its item count
     * to updateAutoLoadMoreForCount.
     */
    TwinklingRefreshWrapper wrapper;
    MediaApi mediaApi;
    FrameLayout frameLayoutSearch;
    /**
     * The adapter actually set on recyclerView. It wraps adapter so a footer can be appended,
     * which is why list changes are notified here and not on adapter.
     */
    HeaderAndFooterWrapper headerAndFooterWrapper;
    FocusMediaListAdapter adapter;
    List<FocusMedia> list;
    RecyclerView recyclerView;
    /**
     * Next main-list page to request, starting at 1. It advances only when a response body is
     * non-null.
     */
    int pageNo = 1;
    EditText editSearch;
    ImageView searchClose;
    TextView searchCancel;
    List<FocusMedia> searchList;
    RecyclerView searchRecyclerView;
    FocusMediaListAdapter searchAdapter;
    /**
     * Null until the search panel is first opened. initSearch and the main-list callback test it
     * before touching it.
     */
    View searchView;
    /**
     * Next search page to request. It is reset to 1 on a new search and on cancel.
     */
    int searchPageNo = 1;
    /**
     * Last submitted search text, reused by onLoadMore to fetch further search pages.
     */
    String keyWords;
    /**
     * Stays null until the empty-state stub is inflated, so it also marks that the stub can no
     * longer be inflated.
     */
    ImageView emptyImg;

    public static FocusMediaListFragment newInstance() {
        FocusMediaListFragment fragment = new FocusMediaListFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_focus_media_list;
    }

    @Override
    public void inject() {

    }

    /**
     * Order matters: the API client must exist before any request, and initRecyclerView must
     * create list and the wrappers before getMyMediaList's callback appends to them.
     */
    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mediaApi = ApiManager.getInstance().create(MediaApi.class);
        initRefreshLayout();
        initRecyclerView();
        getMyFocusMediaCount();
        getMyMediaList();
    }

    /**
     * Requests page pageNo with an empty keyword, meaning the unfiltered list, and appends the
     * result. An empty combined list switches to the empty-state view; otherwise the list is shown
     * and the search panel hidden.
     */
    private void getMyMediaList() {
        ApiManager.getInstance()
            .makeRequest(mediaApi.getMyFocusMediaList("", pageNo, 20), new ApiObserver<List<FocusMedia>>() {
                @Override public void onNextDo(List<FocusMedia> focusMediaList) {
                    // Stops the load-more indicator first, so it ends even when the body is null
                    // and the method returns early.
                    wrapper.finishRefreshOrLoadMore(false);
                    if (focusMediaList == null) {
                        return;
                    }
                    wrapper.updateAutoLoadMoreForCount(focusMediaList.size());
                    pageNo++;
                    list.addAll(focusMediaList);
                    headerAndFooterWrapper.notifyDataSetChanged();
                    if (list.size() == 0) {
                        viewListStub.setVisibility(View.GONE);
                        if (searchView != null) {
                            searchView.setVisibility(View.GONE);
                        }
                        // A ViewStub can be inflated only once, so later empty results just make
                        // it visible again. After inflation, setVisibility on the stub is applied
                        // to the inflated view.
                        if (emptyImg == null) {
                            View inflate = emptyFocusStub.inflate();
                            emptyImg = inflate.findViewById(R.id.empty_img);
                            emptyImg.setImageResource(R.drawable.focue_empty);
                            TextView tv = inflate.findViewById(R.id.empty_tip);
                            tv.setText(UIUtils.getString(R.string.no_focus_tip));
                        } else {
                            emptyFocusStub.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewListStub.setVisibility(View.VISIBLE);
                        if (searchView != null) {
                            searchView.setVisibility(View.GONE);
                        }
                        emptyFocusStub.setVisibility(View.GONE);
                        // Last page reached: append the end-of-list footer once
                        if (focusMediaList.size() < 20 && list.size() > 5
                            && headerAndFooterWrapper.getFootersCount() == 0) {
                            // Example: pages of 20 and then 12 leave list at 32, and since 12 < 20
                            // and 32 > 5 the footer is added. A single page of 4 stays at or below
                            // 5 items and gets no footer. The footer count check stops a second
                            // footer on later calls.
                            View footerView = LayoutInflater.from(mActivity)
                                .inflate(R.layout.layout_consult_recycler_footer, null);
                            // Inflating with a null parent drops the layout's own params, so full
                            // width (-1, MATCH_PARENT) and wrap-content height (-2) are set here.
                            footerView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                            headerAndFooterWrapper.addFootView(footerView);
                            headerAndFooterWrapper.notifyDataSetChanged();
                        }
                    }
                }
            });
    }

    /**
     * Follows the same paging pattern as getMyMediaList, but on searchList with the given keyword.
     * An empty result shows an EmptyWrapper placeholder instead of rows.
     */
    private void getSearchMyMediaList(String keyWords) {
        ApiManager.getInstance()
            .makeRequest(mediaApi.getMyFocusMediaList(keyWords, searchPageNo, 20),
                new ApiObserver<List<FocusMedia>>() {
                    @Override public void onNextDo(List<FocusMedia> focusMediaList) {
                        wrapper.finishRefreshOrLoadMore(false);
                        if (focusMediaList == null) {
                            return;
                        }
                        wrapper.updateAutoLoadMoreForCount(focusMediaList.size());
                        searchPageNo++;
                        searchList.addAll(focusMediaList);
                        if (searchList.size() == 0) {
                            // A new EmptyWrapper around searchAdapter is installed on each empty
                            // response and shows the search-empty layout.
                            EmptyWrapper emptyWrapper = new EmptyWrapper<>(searchAdapter);
                            emptyWrapper.setEmptyView(R.layout.item_contact_empty_people_search);
                            searchRecyclerView.setAdapter(emptyWrapper);
                        } else if (searchRecyclerView.getAdapter() != searchAdapter) {
                            searchRecyclerView.setAdapter(searchAdapter);
                        } else {
                            searchAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Pull-to-refresh is turned off and onRefresh does nothing, so load-more is the only gesture
     * that triggers requests.
     */
    private void initRefreshLayout() {
        wrapper = new TwinklingRefreshWrapper(refresh, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override public void onRefresh() {
            }

            @Override public void onLoadMore() {
                // Page whichever list is currently shown
                if (viewListStub.getVisibility() == View.VISIBLE) {
                    getMyMediaList();
                } else {
                    getSearchMyMediaList(keyWords);
                }
            }
        });
        refresh.setEnableRefresh(false);
    }

    /**
     * Inflates the main list stub once, wires the search bar tap and the item click, and installs
     * the header/footer wrapper around an adapter bound to list.
     */
    private void initRecyclerView() {
        viewListStub = recyclerViewStub.inflate();
        frameLayoutSearch = viewListStub.findViewById(R.id.fl_search);
        frameLayoutSearch.setOnClickListener(this);
        recyclerView = viewListStub.findViewById(R.id.rv_list);
        list = new ArrayList<>();
        adapter = new FocusMediaListAdapter(mActivity, list);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores positions outside list, so a click that does not map to a loaded item
                // opens nothing.
                if (position < 0 || position >= list.size()) {
                    return;
                }
                FocusMedia focusMedia = list.get(position);
                ConsultRouter.openMediaHome(mActivity, focusMedia.wid);
            }

            @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerDecoration());
        // With nested scrolling off, this RecyclerView does not dispatch nested scroll events to
        // its parents.
        recyclerView.setNestedScrollingEnabled(false);
        headerAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter);
        recyclerView.setAdapter(headerAndFooterWrapper);
    }

    /**
     * Builds the search panel on the first call only, guarded by searchView being null. Every call
     * then hides the main list, shows the panel and focuses the field with the keyboard up. Hiding
     * the main list also makes onLoadMore page search results.
     */
    private void initSearch() {
        if (searchView == null) {
            searchView = searchFansStub.inflate();
            editSearch = searchView.findViewById(R.id.et_search);
            searchClose = searchView.findViewById(R.id.iv_close);
            searchCancel = searchView.findViewById(R.id.search_cancel);
            searchRecyclerView = searchView.findViewById(R.id.search_list);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            searchRecyclerView.setLayoutManager(linearLayoutManager);
            searchRecyclerView.addItemDecoration(new DividerDecoration());
            searchRecyclerView.setNestedScrollingEnabled(false);
            editSearch.setOnClickListener(this);
            editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    String input = editSearch.getText().toString().trim();
                    // Only a non-empty trimmed query sent with the keyboard's search action starts
                    // a search. Returning false for anything else leaves the event to default
                    // handling.
                    if (!TextUtils.isEmpty(input) && actionId == EditorInfo.IME_ACTION_SEARCH) {
                        keyWords = input;
                        // A new search starts again from page 1 with no rows, as FansActivity's does.
                        searchList.clear();
                        searchPageNo = 1;
                        getSearchMyMediaList(keyWords);
                        UIUtils.hideIME(editSearch);
                        return true;
                    }
                    return false;
                }
            });
            editSearch.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // INVISIBLE keeps the icon's space in the layout, unlike GONE.
                @Override public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())) {
                        searchClose.setVisibility(View.INVISIBLE);
                    } else {
                        searchClose.setVisibility(View.VISIBLE);
                    }
                }
            });
            searchClose.setOnClickListener(this);
            searchCancel.setOnClickListener(this);
            if (searchList == null) {
                searchList = new ArrayList<>();
            }
            // searchAdapter is bound to searchList itself, so clearing or appending to searchList
            // changes what it shows once it is notified or reinstalled.
            searchAdapter = new FocusMediaListAdapter(mActivity, searchList);
            searchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

                @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    if (position < 0 || position >= searchList.size()) {
                        return;
                    }
                    FocusMedia focusMedia = searchList.get(position);
                    ConsultRouter.openMediaHome(mActivity, focusMedia.wid);
                }

                @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            searchRecyclerView.setAdapter(searchAdapter);
        }
        viewListStub.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        editSearch.setFocusable(true);
        editSearch.requestFocus();
        UIUtils.showIME(editSearch);
    }

    /**
     * Fetches the unfiltered follow count for the title. For example, 3 gives the title with "(3)"
     * appended, while 0 or less leaves the plain title.
     */
    private void getMyFocusMediaCount() {
        ApiManager.getInstance()
            .makeRequest(mediaApi.getMyFocusMediaCount(""), new ApiObserver<Integer>() {
                @Override public void onNextDo(Integer count) {
                    if (count > 0) {
                        titleBar.setTitleName("关注的校园号(" + count + ")");
                    } else {
                        titleBar.setTitleName("关注的校园号");
                    }
                }

                @Override public void onError(Throwable throwable) {
                    super.onError(throwable);
                }
            });
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_search:
                initSearch();
                break;
            case R.id.iv_close:
                // Clearing the text also fires afterTextChanged, which hides the close icon.
                editSearch.setText("");
                break;
            case R.id.search_cancel:
                // Cancel resets search state: the page goes back to 1, rows are cleared, and
                // searchAdapter is reinstalled in case an EmptyWrapper was showing. It then
                // returns to the main list, which also points load-more back at the main list.
                searchPageNo = 1;
                UIUtils.hideIME(editSearch);
                editSearch.setText("");
                searchList.clear();
                searchRecyclerView.setAdapter(searchAdapter);
                searchView.setVisibility(View.GONE);
                viewListStub.setVisibility(View.VISIBLE);
                break;
        }
    }

}
