/*
 * Shows a paged list of followers for either a user or a media account, with a search over those
 * followers on the same screen. The intent's media_id picks the source: when it is empty the user
 * endpoints are called, which page by offset (the current list size); otherwise the media
 * endpoints are called, which page by a page counter. Both fetch 20 rows at a time. For the
 * signed-in user's own followers, the new-follower IDs are fetched first into a set that the main
 * and search adapters share, and opening a follower removes its ID from that set. A title-count
 * request runs alongside the first page and fills fansTotal, which the paging check reads, while
 * focus events from the event bus update the matching row's follow state in place.
 */
package com.belnevia.solrifen.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.ui.view.widget.WaveProgressView;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.adatper.recyclerview.FansAdapter;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.api.MediaApi;
import com.belnevia.solrifen.plus.api.UserApi;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.model.Statistic;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.model.UserSimple;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.bean.event.FocusEvent;
import com.belnevia.solrifen.widget.MultiStyleDividerDecoration;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.EmptyWrapper;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.CollectionUtils;
import unnamed.ConsultRouter;
import unnamed.NetworkRefreshListener;

/**
 * 粉丝
 */
public class FansActivity extends MvpActivity implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener {

    private TitleBar titleBar;
    private RecyclerView fansRecyclerView;
    /**
     * Backing list of the main adapter. Rows are appended page by page and never cleared, so its
     * size doubles as the offset for the next user-fans request.
     */
    private List<UserComplete> fansLists;
    private FansAdapter fansAdapter;
    private ViewStub fansStub;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Whose followers are listed. It is compared with the signed-in user to choose whether new
     * fans are fetched and which wording the empty tip uses.
     */
    private String mUserId;
    /**
     * When empty or absent, all loading and searching go to the user endpoints; otherwise they go
     * to the media endpoints for this ID.
     */
    private String mediaId;
    //存储获取新粉丝的ID集合
    private Set<String> newFansIdSet;
    /**
     * Filled only when the list belongs to the signed-in user. initFansData turns it into
     * newFansIdSet, and in every other case replaces null with an empty list.
     */
    private List<UserSimple> newFansList;


    UserApi userApi = ApiManager.getInstance().create(UserApi.class);
    MediaApi mediaApi = ApiManager.getInstance().create(MediaApi.class);
    private FrameLayout frameLayoutSearch;
    private TextView searchCancel;
    private RecyclerView searchRecyclerView;
    private EditText editTextSearch;
    private ImageView searchClose;
    /**
     * True for a new search, which clears earlier search results. Load-more sets it to false, so a
     * later search request appends instead of replacing.
     */
    private boolean isFresh = true;
    /**
     * Used only by the media endpoints and advanced after each page that arrives, so a request
     * with no response asks for the same page again.
     */
    private int pageNo = 1;//初始页码
    private int searchPageNo = 1;//搜索时页码

    private ViewStub searchFansStub;
    private FansAdapter searchFansAdapter;
    private List<UserComplete> searchFansList;


    /**
     * Set only when the first load comes back empty. After that, opening and closing search check
     * it to choose between toggling the search bar with the empty view, or toggling the fans stub.
     */
    private ViewStub emptyStub;
    /**
     * Stays 0 until the count request returns a positive number; notifyDataFansList reads it to
     * stop paging.
     */
    private long fansTotal;
    /**
     * Records that paging reached the end, so that closing search can restore the load-more switch
     * to match.
     */
    private boolean fansLoadComplete;
    /**
     * Created lazily around fansAdapter when the footer is first added; from then on it replaces
     * fansAdapter as the list's adapter.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        // The order matters: initLogicData installs the adapter on the fansRecyclerView that
        // initUI finds, and its callbacks hide the wave views that initWave sets up, so both must
        // run first.
        getIntentData();
        initUI();
        initWave();
        initLogicData();
    }

    private void initUI() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        fansStub = (ViewStub) findViewById(R.id.fans_stub);
        // Inflated before the lookups below so that views coming from the stub's layout can be
        // found by ID.
        fansStub.inflate();

        frameLayoutSearch = (FrameLayout) findViewById(R.id.fl_search);
        frameLayoutSearch.setOnClickListener(this);

        fansRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        // A grid with a single span lays the rows out as one column.
        fansRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        fansRecyclerView.addItemDecoration(new MultiStyleDividerDecoration());
        fansRecyclerView.setNestedScrollingEnabled(false);
    }


    private void getIntentData() {
        Intent intent = getIntent();
        if (null != intent) {
            mUserId = intent.getStringExtra("userId");
            mediaId = intent.getStringExtra("media_id");
        }
    }

    private void initLogicData() {
        // The count request runs in parallel with the first page, so fansTotal may still be 0 when
        // that page arrives.
        getTitleName();
        //注意：这里传进来的userId，有可能是我自己，也可能是别人，得进行判断
        if (mUserId != null && mUserId.equals(SystemManager.getInstance().getUserId())) {
            // For the user's own list, the new-fan IDs must be known before initFansData builds
            // the adapter around them, so the adapter setup and the first page wait for this
            // response.
            ApiManager.getInstance().makeRequest(userApi.getNewFans(), new ApiObserver<List<UserSimple>>() {
                @Override
                public void onNextDo(List<UserSimple> userSimples) {
                    newFansList = new ArrayList<>();
                    newFansList.addAll(userSimples);
                    initFansData();
                    if (TextUtils.isEmpty(mediaId)) {
                        getFansList();
                    } else {
                        getMediaFanList();
                    }
                }
            });
        } else {
            initFansData();
            if (TextUtils.isEmpty(mediaId)) {
                getFansList();
            } else {
                getMediaFanList();
            }
        }

    }

    private void initWave() {
        // Shown at start as the first-load animation and hidden by closeWaveProgress once a page
        // of fans arrives.
        waveView = findViewById(R.id.wave_view);
        progressView = (WaveProgressView) findViewById(R.id.wpv);
        progressUtil = new WaveProgressUtil();
        progressUtil.initWaveView(progressView);

        //设置进入首次启动动画
        waveView.setVisibility(View.VISIBLE);
    }

    private void closeWaveProgress() {
        waveView.setVisibility(View.GONE);
        progressUtil.setProgress();
    }

    private void getTitleName() {
        if (TextUtils.isEmpty(mediaId)) {
            Map<String, String> map = new HashMap<>();
            map.put("userId", mUserId);
            ApiManager.getInstance().makeRequest(userApi.getStatistic(map), new ApiObserver<Statistic>() {
                @Override
                public void onNextDo(Statistic statistic) {
                    // A count of 0 shows the bare title and leaves fansTotal at 0.
                    if (statistic.getFans() > 0) {
                        titleBar.setTitleName("粉丝 (" + statistic.getFans() + ")");
                        fansTotal = statistic.getFans();
                    } else {
                        titleBar.setTitleName("粉丝");
                    }
                }
            });
        } else {
            // Same rule for media accounts, with the count taken directly from the response.
            ApiManager.getInstance().makeRequest(mediaApi.getMediaFansCount(mediaId), new ApiObserver<Long>() {
                @Override
                public void onNextDo(Long fanCount) {
                    if (fanCount > 0) {
                        titleBar.setTitleName("粉丝 (" + fanCount + ")");
                        fansTotal = fanCount;
                    } else {
                        titleBar.setTitleName("粉丝");
                    }

                }
            });
        }

    }

    private void initFansData() {
        // Creates a new list on each call; the only caller is initLogicData, which runs once per
        // screen.
        fansLists = new ArrayList<>();
        if (newFansList == null) {
            newFansList = new ArrayList<>();
        }
        if (newFansIdSet == null) {
            newFansIdSet = new HashSet<>();
        }
        // Null entries are skipped, and duplicate IDs collapse into one entry in the set.
        if (!CollectionUtils.isEmpty(newFansList)) {
            for (UserSimple userSimple : newFansList) {
                if (userSimple == null) {
                    continue;
                }
                newFansIdSet.add(userSimple.getId());
            }
        }
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        // Pull-down refresh is turned off; only load-more at the bottom triggers further requests.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new NetworkRefreshListener() {

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Marks later search requests as appending (see isFresh).
                isFresh = false;
                // Load-more follows mediaId to the same source that served the first page.
                if (TextUtils.isEmpty(mediaId)) {
                    getFansList();
                } else {
                    getMediaFanList();
                }
            }

        });

        // Both adapters receive the same set instance, so an ID removed from either list drops its
        // new-follower mark in both.
        fansAdapter = new FansAdapter(this, fansLists, newFansIdSet);
        fansAdapter.setOnItemClickListener(this);
        fansRecyclerView.setAdapter(fansAdapter);

    }

    private void getFansList() {
        // The offset is the number of rows already held; for example, after two pages of 20 the
        // next request asks from offset 40, with an empty keyword.
        ApiManager.getInstance().makeRequest(
                userApi.getFans(mUserId, 20, fansLists.size(), ""),
                new ApiObserver<List<UserComplete>>() {
                    @Override
                    public void onNextDo(List<UserComplete> userCompletes) {
                        notifyDataFansList(userCompletes);
                    }
                });
    }

    private void notifyDataFansList(List<UserComplete> userCompletes) {
        //成功之后，隐藏进度条
        closeWaveProgress();
        refreshLayout.finishRefreshing();
        fansLists.addAll(userCompletes);
        fansRecyclerView.setVisibility(View.VISIBLE);
        // Paging stops when the loaded count reaches the known total, or when a page comes back
        // shorter than 20. For example, with a total of 45 the pages hold 20, 20 and 5, and the
        // third page meets both conditions. fansTotal stays 0 until a positive count arrives, and
        // until then only the short-page condition applies.
        if ((fansTotal > 0 && fansLists.size() >= fansTotal) || userCompletes.size() < 20) {
            refreshLayout.setEnableLoadmore(false);
            fansLoadComplete = true;
            //如果第一个页面数据小于6条，则不显示footer
            if (fansLists.size() > 5 && (mHeaderAndFooterWrapper == null || mHeaderAndFooterWrapper.getFootersCount() == 0)) {
                if (mHeaderAndFooterWrapper == null) {
                    mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(fansAdapter);
                }
                View footerView = LayoutInflater.from(this).inflate(R.layout.layout_consult_recycler_footer, null);
                mHeaderAndFooterWrapper.addFootView(footerView);
                // After this swap getAdapter() returns the wrapper, which is why the refresh below
                // and the item click go through getAdapter() rather than fansAdapter.
                fansRecyclerView.setAdapter(mHeaderAndFooterWrapper);
            }
        }

        fansRecyclerView.getAdapter().notifyDataSetChanged();
        // Rows are never removed, so this holds only when the first load returns nothing. The list
        // is then replaced by the empty stub.
        if (fansLists.size() == 0) {
            fansRecyclerView.setVisibility(View.GONE);
            emptyStub = (ViewStub) findViewById(R.id.empty_fans_stub);
            emptyStub.inflate();
            ((ImageView) findViewById(R.id.empty_img)).setImageResource(R.drawable.fans_empty);
            TextView tv = (TextView) findViewById(R.id.empty_tip);
            // With no userId the tip keeps the text from its layout.
            if (!TextUtils.isEmpty(mUserId)) {
                if (mUserId.equals(SystemManager.getInstance().getUserId())) {
                    tv.setText(UIUtils.getString(R.string.no_fans_tip));
                } else {
                    tv.setText(UIUtils.getString(R.string.he_no_fans_tip));
                }
            }
        }

    }

    private void getSearchFansList(String userName) {
        // A new search clears old results, so the offset below starts at 0; when appending, the
        // offset is the count already shown.
        if (isFresh) {
            searchFansList.clear();
        }
        ApiManager.getInstance().makeRequest(
                userApi.getFans(mUserId, 20, searchFansList.size(), userName),
                new ApiObserver<List<UserComplete>>() {
                    @Override
                    public void onNextDo(List<UserComplete> userCompletes) {
                        notifySerchFansList(userCompletes);
                    }
                });
    }

    private void notifySerchFansList(List<UserComplete> userCompletes) {
        // Stops the load indicator even when the response is null.
        refreshLayout.finishRefreshing();
        if (userCompletes == null) {
            return;
        }

        // A page shorter than 20 is taken as the last page of results; cancelling the search later
        // restores the main list's own setting.
        if (userCompletes.size() < 20) {
            refreshLayout.setEnableLoadmore(false);
        }

        if (userCompletes.size() == 0) {
            //无搜索结果
            if (searchFansList.size() == 0) {

                EmptyWrapper emptyWrapper = new EmptyWrapper(searchFansAdapter);
                emptyWrapper.setEmptyView(R.layout.item_contact_empty_people_search);
                searchRecyclerView.setAdapter(emptyWrapper);
            }
        } else {
            searchFansList.addAll(userCompletes);
            // Puts the plain adapter back after an empty-result wrapper was shown; otherwise it
            // only refreshes the plain adapter.
            if (searchRecyclerView.getAdapter() != searchFansAdapter) {
                searchRecyclerView.setAdapter(searchFansAdapter);
            } else {
                searchFansAdapter.notifyDataSetChanged();
            }
        }
    }

    //媒体粉丝 搜索
    private void getMediaSearchFanList(String keyWorld) {
        if (isFresh) {
            searchFansList.clear();
            // A new media search starts again from page 1.
            searchPageNo = 1;
        }
        ApiManager.getInstance().makeRequest(mediaApi.getMediaFans(mediaId, keyWorld, searchPageNo, 20),
                new ApiObserver<List<UserComplete>>() {
                    @Override
                    public void onNextDo(List<UserComplete> userCompletes) {
                        // Advanced before the results are shown, so the next load-more asks for
                        // the following page.
                        searchPageNo++;
                        notifySerchFansList(userCompletes);
                    }
                });
    }

    //媒体粉丝
    private void getMediaFanList() {
        // Same media endpoint as the search, with an empty keyword and the main list's own page
        // counter.
        ApiManager.getInstance().makeRequest(mediaApi.getMediaFans(mediaId, "", pageNo, 20), new ApiObserver<List<UserComplete>>() {
            @Override
            public void onNextDo(List<UserComplete> userCompletes) {
                pageNo++;
                notifyDataFansList(userCompletes);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Hides the keyboard before leaving, so it does not stay open over the previous
                // screen.
                UIUtils.hideIME(editTextSearch);
                finish();
                break;
            case R.id.fl_search:
                initSearch();
                break;
            case R.id.iv_close:
                // Clearing the text hides the close icon through the text watcher; results stay
                // until the next search or cancel.
                editTextSearch.setText("");
                break;
            case R.id.search_cancel:
                UIUtils.hideIME(editTextSearch);
                editTextSearch.setText("");
                // Clears earlier results so that reopening search starts from an empty list.
                searchFansList.clear();
                searchRecyclerView.setAdapter(searchFansAdapter);
                // A short search page turned load-more off; the fans list gets its own state back.
                if (refreshLayout != null) {
                    refreshLayout.setEnableLoadmore(!fansLoadComplete);
                }

                // Reverses what initSearch hid: the empty case brings back the search bar and the
                // empty view, otherwise the fans stub.
                if (emptyStub != null) {
                    frameLayoutSearch.setVisibility(View.VISIBLE);
                    emptyStub.setVisibility(View.VISIBLE);
                } else {
                    fansStub.setVisibility(View.VISIBLE);
                }

                searchFansStub.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void initSearch() {
        // The search views are built once, on first open; later calls only switch visibility and
        // focus.
        if (searchFansStub == null) {
            searchFansStub = (ViewStub) findViewById(R.id.search_fans_stub);
            searchFansStub.inflate();

            searchRecyclerView = (RecyclerView) findViewById(R.id.search_list);
            searchRecyclerView.setLayoutManager(new LinearLayoutManager(FansActivity.this));
            searchRecyclerView.addItemDecoration(new MultiStyleDividerDecoration());
            searchRecyclerView.setNestedScrollingEnabled(false);

            editTextSearch = (EditText) findViewById(R.id.et_search);
            editTextSearch.setOnClickListener(this);
            editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Every editor action marks a fresh search, including one that the check below
                    // ignores.
                    isFresh = true;
                    String searchKey = editTextSearch.getText().toString().trim();
                    // Only the keyboard's search action with a non-blank, trimmed key starts a
                    // request. Returning false leaves every other action to the default handling.
                    if (!TextUtils.isEmpty(searchKey) && actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (TextUtils.isEmpty(mediaId)) {
                            //调用搜索接口
                            getSearchFansList(searchKey);
                        } else {
                            getMediaSearchFanList(searchKey);
                        }

                        UIUtils.hideIME(editTextSearch);
                        return true;
                    }
                    return false;
                }
            });

            // The watcher uses searchClose, which is assigned a few lines below, before any typing
            // can fire the watcher.
            editTextSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())) {
                        searchClose.setVisibility(View.INVISIBLE);
                    } else {
                        searchClose.setVisibility(View.VISIBLE);
                    }
                }
            });

            searchClose = (ImageView) findViewById(R.id.iv_close);
            searchClose.setOnClickListener(this);

            searchCancel = (TextView) findViewById(R.id.search_cancel);
            searchCancel.setOnClickListener(this);
            // The block runs once, so this list and its adapter last as long as the screen.
            if (searchFansList == null) {
                searchFansList = new ArrayList<>();
            }
            searchFansAdapter = new FansAdapter(this, searchFansList, newFansIdSet);
            searchFansAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The position indexes searchFansList directly, because the plain adapter or
                    // its empty wrapper shows that list.
                    UserComplete userComplete = searchFansList.get(position);
                    if (userComplete != null) {
                        // Removing the ID clears the new-follower mark, so the row is redrawn
                        // before the profile opens.
                        if (newFansIdSet.contains(userComplete.getId())) {
                            newFansIdSet.remove(userComplete.getId());
                            searchFansAdapter.notifyItemChanged(position);
                        }
                        ConsultRouter.openUserInfo(FansActivity.this, userComplete.getId(), "");
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

            searchRecyclerView.setAdapter(searchFansAdapter);

        }
        // Hides whatever the main screen is showing, mirroring the restore done in onClick for
        // search_cancel.
        if (emptyStub != null) {
            frameLayoutSearch.setVisibility(View.GONE);
            emptyStub.setVisibility(View.GONE);
        } else {
            fansStub.setVisibility(View.GONE);
        }
        searchFansStub.setVisibility(View.VISIBLE);
        // 获取焦点 并弹起软键盘
        editTextSearch.setFocusable(true);
        editTextSearch.requestFocus();
        UIUtils.showIME(editTextSearch);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes fansLists directly. The redraw goes through getAdapter() so that it
        // reaches the footer wrapper once that is installed.
        UserComplete userComplete = fansLists.get(position);
        if (userComplete != null) {
            if (newFansIdSet.contains(userComplete.getId())) {
                newFansIdSet.remove(userComplete.getId());
                fansRecyclerView.getAdapter().notifyItemChanged(position);
            }
            ConsultRouter.openUserInfo(FansActivity.this, userComplete.getId(), "");
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocusUpdateEvent(FocusEvent focusEvent) {
        if (focusEvent == null) {
            return;
        }
        String focusId = focusEvent.userId;
        boolean isFocus = focusEvent.isFocused;
        // Nothing to update before the first page has arrived.
        if (CollectionUtils.isEmpty(fansLists)) {
            return;
        }

        int index = -1;

        // Only the first row whose ID matches is updated and redrawn, null rows are skipped, and
        // search results are left unchanged.
        for (int i = 0; i < fansLists.size(); i++) {
            UserComplete userComplete = fansLists.get(i);
            if (userComplete == null) {
                continue;
            }
            if (userComplete.getId().equals(focusId)) {
                userComplete.setFocused(isFocus);
                index = i;
                break;
            }
        }

        if (index < 0) {
            return;
        }
        fansRecyclerView.getAdapter().notifyItemChanged(index);
    }


    @Override
    public boolean isNeedEventBus() {
        // Answers true; onFocusUpdateEvent above is the @Subscribe handler that depends on this
        // screen receiving events.
        return true;
    }
}
