/*
 * Shows the people a user follows, loaded from the followers API twenty at a time, with a header
 * row for followed media accounts when any exist and a search mode that swaps in a second list.
 * executePageLogic builds UserCompleteAdapter inside a HeaderAndFooterWrapper, sets up the refresh
 * layout, then asks for the media count. That reply calls getFocusList whether it succeeds or
 * fails, so any header is added before the first page arrives. Later pages come from load-more on
 * a refresh layout that search also uses, so focusLoadComplete records whether paging has ended
 * and cancelling search restores load-more from it. View stubs for the list, the search panel and
 * the empty state are shown or hidden when switching between the two modes.
 */
package com.belnevia.solrifen.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.fragment.BaseFragment;
import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.api.MediaApi;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.contact.adapter.UserCompleteAdapter;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.EmptyWrapper;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.UrlRouter;
import unnamed.ApiManager;
import unnamed.ConsultRouter;
import unnamed.ToastUtils;

public class FocusActivity extends BaseActivity implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Both values come from the launching intent. userId is passed to each followers request,
     * while focusTotal only shapes the title.
     */
    private String userId;
    private String focusTotal;
    private TextView focusTitle;
    private ImageView back;
    private RecyclerView focusRecyclerView;
    private UserCompleteAdapter focusAdapter;
    /**
     * Wraps focusAdapter so a media header and an end footer can be added. Its positions count
     * header rows first, which is why onItemClick subtracts them.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private TwinklingRefreshWrapper wrapper;
    /**
     * Backs focusAdapter, and its size is the offset sent with the next page request.
     */
    private List<UserComplete> focusLists;
    /**
     * Created once in initSearch. It is cleared before each search and again when search is
     * cancelled.
     */
    private List<UserComplete> searchFocusList;
    private TwinklingRefreshLayout refreshLayout;
    private FrameLayout frameLayoutSearch;
    private ViewStub focusStub;
    private ViewStub searchFocusStub;
    /**
     * Stays null until the empty state is inflated. initSearch and the cancel branch use it to
     * decide which views to hide and restore.
     */
    private ViewStub emptyStub;
    private RecyclerView searchRecyclerView;
    private EditText editTextSearch;
    private UserCompleteAdapter searchFocusAdapter;
    private ImageView searchClose;
    private TextView searchCancel;
    /**
     * Set by the media count reply before the first list request, so the empty check in
     * getFocusList can read it. It stays 0 if the count request fails.
     */
    private int mediaCount;
    /**
     * Becomes true once a page shorter than 20 arrives. Cancelling search re-enables load-more
     * only while this is false.
     */
    private boolean focusLoadComplete;
    private MediaApi mediaApi = ApiManager.getInstance().create(MediaApi.class);


    @Override
    public void init(Bundle savedInstanceState) {
        // Missing extras leave userId and focusTotal null, and a null focusTotal just gives the
        // bare title.
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("userId");
            focusTotal = intent.getStringExtra("focusTotal");
        }
    }

    @Override
    public void initView() {
        focusTitle = findViewById(R.id.focus_title);
        back = findViewById(R.id.iv_back);
        back.setOnClickListener(this);

        // Inflated right away so that fl_search and rv_list exist for the lookups below.
        focusStub = findViewById(R.id.fans_stub);
        focusStub.inflate();

        frameLayoutSearch = findViewById(R.id.fl_search);
        frameLayoutSearch.setOnClickListener(this);
        focusRecyclerView = findViewById(R.id.rv_list);
        focusRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        focusRecyclerView.setLayoutManager(linearLayoutManager);
        // The divider is added only when none is present, so running this again does not stack
        // dividers.
        if (focusRecyclerView.getItemDecorationCount() == 0) {
            focusRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                    .color(getResources().getColor(R.color.contact_divider))
                    .sizeResId(R.dimen.contact_divider)
                    .marginResId(R.dimen.contact_space, R.dimen.contact_space)
                    .build());
        }
        focusRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
    }

    @Override
    public void executePageLogic() {
        // The order matters. initData creates focusLists and mHeaderAndFooterWrapper, which the
        // load-more callback and the media count reply both use, and the count request is what
        // triggers the first getFocusList.
        initData();
        initRefreshLayout();
        getMyFocusMediaCount();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_focus;
    }

    @Override
    public BaseFragment createFragment(int position, boolean isOnCreate) {
        // No fragments are hosted here.
        return null;
    }

    @Override
    public void initWaveProgress() {
        // Binds the loading wave, which stays up until the first list reply; closeWaveProgress
        // hides it.
        waveView = findViewById(R.id.wave_view);
        progressView = findViewById(R.id.wpv);
        progressUtil = new WaveProgressUtil();
        progressUtil.initWaveView(progressView);
    }

    private void closeWaveProgress() {
        waveView.setVisibility(View.GONE);
        progressUtil.setProgress();
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refresh);
        // Only load-more does any work: each pull fetches the next page through getFocusList.
        // Pull-to-refresh is switched off below, so onRefresh stays empty.
        wrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {

            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                getFocusList();
            }
        });

        refreshLayout.setEnableRefresh(false);
    }

    private void initData() {
        focusLists = new ArrayList<>();
        focusAdapter = new UserCompleteAdapter(this, focusLists);
        // The position is used directly as an index into focusLists. An item whose id is empty, or
        // "default" in any letter case, only shows a toast and opens no contact page.
        focusAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (focusLists.size() > 0) {
                    UserComplete userComplete = focusLists.get(position);
                    if ("default".equalsIgnoreCase(userComplete.getId()) || TextUtils.isEmpty(userComplete.getId())) {
                        ToastUtils.show("默认用户");
                    } else {
                        ConsultRouter.openContactInfo(FocusActivity.this, userComplete.getId(), userComplete.getUserRole());
                    }
                }
            }
        });
        focusAdapter.setMyFollow(true);

        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(focusAdapter);
        focusRecyclerView.setAdapter(mHeaderAndFooterWrapper);

        // For example, a focusTotal of "12" puts (12) after the label, while a null or empty value
        // leaves the label alone.
        if (!TextUtils.isEmpty(focusTotal)) {
            focusTitle.setText("关注 (" + focusTotal + ")");
        } else {
            focusTitle.setText("关注");
        }
    }

    private void initSearch() {
        //RecyclerView
        if (searchFocusStub == null) {
            searchFocusStub = findViewById(R.id.search_fans_stub);
            searchFocusStub.inflate();
            //recyclerView
            searchRecyclerView = findViewById(R.id.search_list);
            searchRecyclerView.setNestedScrollingEnabled(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            searchRecyclerView.setLayoutManager(linearLayoutManager);
            if (searchRecyclerView.getItemDecorationCount() == 0) {
                searchRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                        .color(getResources().getColor(R.color.contact_divider))
                        .sizeResId(R.dimen.contact_divider)
                        .marginResId(R.dimen.contact_space, R.dimen.contact_space)
                        .build());
            }
            searchRecyclerView.setNestedScrollingEnabled(false);
            //EditText
            editTextSearch = findViewById(R.id.et_search);
            //设置点击事件
            editTextSearch.setOnClickListener(this);

            // A search runs only when the IME action is Search and the trimmed text is non-empty.
            // Returning false otherwise leaves the action to the editor's default handling.
            editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    String keyWordFans = editTextSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyWordFans) && actionId == EditorInfo.IME_ACTION_SEARCH) {
                        getSearchFocusList(keyWordFans);
                        UIUtils.hideIME(editTextSearch);
                        return true;
                    }
                    return false;
                }
            });

            editTextSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The close icon shows only while there is text. INVISIBLE keeps its layout
                    // space, unlike GONE.
                    if (TextUtils.isEmpty(s.toString())) {
                        searchClose.setVisibility(View.INVISIBLE);
                    } else {
                        searchClose.setVisibility(View.VISIBLE);
                    }
                }
            });
            //Close
            searchClose = findViewById(R.id.iv_close);
            searchClose.setOnClickListener(this);

            searchCancel = findViewById(R.id.search_cancel);
            searchCancel.setOnClickListener(FocusActivity.this);

            //searchFocusList
            if (searchFocusList == null) {
                searchFocusList = new ArrayList<>();
            }

            searchFocusAdapter = new UserCompleteAdapter(this, searchFocusList);
            searchRecyclerView.setAdapter(searchFocusAdapter);
        }
        // While the empty state is shown, the search bar and the empty view are hidden; otherwise
        // the whole list area inflated from focusStub is hidden. The search_cancel branch of
        // onClick reverses exactly this choice.
        if (emptyStub != null) {
            frameLayoutSearch.setVisibility(View.GONE);
            emptyStub.setVisibility(View.GONE);
        } else {
            focusStub.setVisibility(View.GONE);
        }

        searchFocusStub.setVisibility(View.VISIBLE);
        //EditText
        editTextSearch.setFocusable(true);
        editTextSearch.requestFocus();
        UIUtils.showIME(editTextSearch);
    }


    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Wrapper positions count header rows first. With the media header present, position 1
        // maps to index 0, and the header itself (p = -1) is ignored.
        int p = position - mHeaderAndFooterWrapper.getHeadersCount();
        if (p >= 0 && p < focusLists.size()) {
            UserComplete userComplete = focusLists.get(p);
            if (userComplete != null) {
                ConsultRouter.openContactInfo(FocusActivity.this, userComplete.getId(), userComplete.getUserRole());
            }
        }
    }

    private void getSearchFocusList(String key) {
        // Clearing first means the offset sent is always 0, so each search returns only the first
        // 20 matches.
        searchFocusList.clear();
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getFollowers(userId, 20, searchFocusList.size(), key), new ApiObserver<List<UserComplete>>() {
            @Override
            public void onNextDo(List<UserComplete> userComplete) {
                // The load-more animation is ended even when the reply is null.
                wrapper.finishRefreshOrLoadMore(false);
                if (userComplete == null) {
                    return;
                }
                // This turns off load-more on the refresh layout shared with the main list. The
                // cancel branch turns it back on from focusLoadComplete.
                if (userComplete.size() < 20) {
                    refreshLayout.setEnableLoadmore(false);
                }
                // An empty reply with no earlier results swaps in an EmptyWrapper that shows the
                // no-results layout.
                if (userComplete.size() == 0) {
                    if (searchFocusList.size() == 0) {
                        EmptyWrapper emptyWrapper = new EmptyWrapper(searchFocusAdapter);
                        emptyWrapper.setEmptyView(R.layout.item_contact_empty_people_search);
                        searchRecyclerView.setAdapter(emptyWrapper);
                    }
                } else {
                    searchFocusList.addAll(userComplete);
                    // After the empty view has been shown, a later hit puts the plain adapter
                    // back. setAdapter redraws on its own, so a notify is needed only when the
                    // adapter was already attached.
                    if (searchRecyclerView.getAdapter() != searchFocusAdapter) {
                        searchRecyclerView.setAdapter(searchFocusAdapter);
                    } else {
                        searchFocusAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void getFocusList() {
        // The offset is the number already loaded: after two full pages of 20, the next request
        // starts at 40. An empty key lists all followed users.
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getFollowers(userId, 20, focusLists.size(), ""), new ApiObserver<List<UserComplete>>() {
            @Override
            public void onNextDo(List<UserComplete> userComplete) {
                // Each reply hides the loading wave and ends load-more before the data is checked.
                closeWaveProgress();
                wrapper.finishRefreshOrLoadMore(false);
                focusLists.addAll(userComplete);
                // The empty state needs both no people and no media header. With only a header,
                // the list stays visible.
                if (focusLists.size() == 0 && mediaCount == 0) {
                    focusRecyclerView.setVisibility(View.GONE);
                    // Once a ViewStub is inflated it replaces itself in the layout, so this lookup
                    // then finds nothing and the empty layout is inflated at most once.
                    ViewStub stub = findViewById(R.id.empty_focus_stub);
                    if (stub != null) {
                        emptyStub = stub;
                        View inflate = emptyStub.inflate();
                        ImageView img = inflate.findViewById(R.id.empty_img);
                        img.setImageResource(R.drawable.focue_empty);
                        TextView text = inflate.findViewById(R.id.empty_tip);
                        text.setText(UIUtils.getString(R.string.no_focus_tip));
                    }
                } else {
                    focusRecyclerView.setVisibility(View.VISIBLE);
                    // A short page means the end of the data: load-more turns off and completion
                    // is remembered for the cancel path. If more than five people are shown, one
                    // end footer is added, and the footer count check stops a second one. For
                    // example, pages of 20 and 3 give 23 rows and one footer, while a single page
                    // of 4 gets none.
                    if (userComplete.size() < 20) {
                        refreshLayout.setEnableLoadmore(false);
                        focusLoadComplete = true;
                        if (focusLists.size() > 5 && mHeaderAndFooterWrapper.getFootersCount() == 0) {
                            View footerView = LayoutInflater.from(FocusActivity.this).inflate(R.layout.layout_consult_recycler_footer, null);
                            mHeaderAndFooterWrapper.addFootView(footerView);
                        }
                    }
                    // The wrapper is notified rather than focusAdapter, so the header and footer
                    // positions are included.
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                }
            }
        });
    }

    private void getMyFocusMediaCount() {
        ApiManager.getInstance().makeRequest(mediaApi.getMyFocusMediaCount(""), new ApiObserver<Integer>() {
            @Override
            public void onNextDo(Integer count) {
                // The count is stored before getFocusList runs. A header is added only for a
                // positive count; it shows the number and opens the media list when tapped.
                mediaCount = count;
                if (count > 0) {
                    View view = LayoutInflater.from(FocusActivity.this).inflate(R.layout.layout_focus_media_head, null);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳转到媒体号列表
                            UrlRouter.openFocusMediaList(FocusActivity.this);
                        }
                    });
                    TextView pv = view.findViewById(R.id.focus_media_num);
                    pv.setText(count + "");
                    mHeaderAndFooterWrapper.addHeaderView(view);
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                }
                //这里统一再发起请求
                getFocusList();
            }

            @Override
            public void onError(Throwable e) {
                // On failure mediaCount stays 0 and no header is added, so an empty follow list
                // then shows the empty state.
                super.onError(e);
                //即使请求失败还是对主逻辑没影响，正常发起请求即可
                getFocusList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: //退出界面
                UIUtils.hideIME(editTextSearch);
                finish();
                break;
            case R.id.fl_search:
                //点击去RecyclerView的上面，搜索关注的人
                initSearch();
                break;
            case R.id.iv_close:
                // Clearing the text hides the close icon through the watcher, and the current
                // results stay on screen.
                editTextSearch.setText("");
                break;
            case R.id.search_cancel:
                UIUtils.hideIME(editTextSearch);
                //关掉输入法，清空搜索列表，显示原来的列表
                editTextSearch.setText("");
                // Setting the plain adapter again removes any EmptyWrapper left by a search with
                // no results, so the adapter check in getSearchFocusList starts from the plain
                // adapter.
                searchFocusList.clear();
                searchRecyclerView.setAdapter(searchFocusAdapter);
                // Restores load-more for the main list, which a short search reply may have turned
                // off, unless the main list has already reached its end.
                refreshLayout.setEnableLoadmore(!focusLoadComplete);
                if (emptyStub != null) {
                    frameLayoutSearch.setVisibility(View.VISIBLE);
                    emptyStub.setVisibility(View.VISIBLE);
                } else {
                    focusStub.setVisibility(View.VISIBLE);
                }
                searchFocusStub.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

}
