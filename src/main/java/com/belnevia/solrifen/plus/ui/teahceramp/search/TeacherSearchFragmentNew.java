/*
 * Drives a search screen with two modes. The idle mode shows search history tags and a paged list
 * of popular questions. The results mode is filled by a chain of presenter callbacks. search()
 * switches to results, resets the three has-data flags, puts the term at the front of the history,
 * and starts either presenter.search or presenter.getHomePageData, depending on whether
 * TeacherVersionUtils.getAmpRobotUrl() is empty. Each result callback appends its sections and
 * sends the next request. The chain ends in showHeadLinesResult, whose showEmpty call shows a
 * placeholder only when no callback set a flag.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.BoyaDataServices;
import com.belnevia.solrifen.plus.model.BoyaGuide;
import com.belnevia.solrifen.plus.model.BoyaGuideService;
import com.belnevia.solrifen.plus.model.BoyaSearchResult;
import com.belnevia.solrifen.plus.model.HotQuestion;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.search.adapter.PeopleAskAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.HeadlinePageDatas;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.HomePageCareData;
import com.belnevia.solrifen.plus.widget.tagview.TagContainerLayout;
import com.belnevia.solrifen.plus.widget.tagview.TagView;
import com.belnevia.solrifen.user.bean.event.BoyaSearchEvent;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.widget.IconCenterEditText;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApmToast;
import unnamed.NetworkRefreshListener;
import unnamed.TeacherSearchNewPresenter;

public class TeacherSearchFragmentNew extends MvpFragment implements TeacherSearchNewContract.View {

    /**
     * Argument key for the term set by newInstance. When it is non-empty, onViewCreated runs that
     * search at once instead of loading the idle view.
     */
    public static final String START_SEARCH_KEY = "start_search_key";

    @BindView(R.id.id_back)
    ImageView iv_back;
    @BindView(R.id.et_search)
    IconCenterEditText etSearch;
    @BindView(R.id.tv_clear_all)
    TextView tvClearAll;
    @BindView(R.id.tag_search_history)
    TagContainerLayout tagSearchHistory;
    @BindView(R.id.id_rv_ask)
    RecyclerView rv_people_ask;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    @BindView(R.id.ll_history_search)
    LinearLayout llHistorySearch;
    @BindView(R.id.ll_people_ask)
    LinearLayout llPeopleAsk;
    @BindView(R.id.ll_search_result)
    LinearLayout llSearchResult;
    @BindView(R.id.ll_headline_result)
    LinearLayout ll_headline_result;
    @BindView(R.id.tv_change_other)
    TextView tvChangeOther;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    PeopleAskAdapter peopleAskAdapter;
    /**
     * The same instance is also stored in mBasePresenter by inject, so this class and the base
     * fragment share one presenter.
     */
    TeacherSearchNewPresenter presenter;

    /**
     * Copy of the last non-empty popular question list. setPeopleAsk shows it mShowNum items at a
     * time.
     */
    List<HotQuestion> mPeopleAskList;
    /**
     * Set when the fragment starts with a launch term. A later history load then fills the tags
     * but keeps the history panel hidden behind the results.
     */
    boolean hasDefaultSearch = false;

    /**
     * mChangeTimes is the page count and mChangeCurrentTime is the page shown. showPeopleAsk
     * resets the page to -1, so the first setPeopleAsk call lands on page 0.
     */
    int mChangeTimes = 0;
    int mChangeCurrentTime = 0;
    /**
     * Number of popular questions per page.
     */
    int mShowNum = 5;

    public static TeacherSearchFragmentNew newInstance(String startSearchKey) {
        TeacherSearchFragmentNew fragment = new TeacherSearchFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putString(START_SEARCH_KEY, startSearchKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        ((ContainerActivity) getActivity()).fixStatusBar();
        presenter = new TeacherSearchNewPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void initWaveProgress() {
        super.initWaveProgress();
        if (progressView != null) {
            progressView.setWaveColor("#601C6EF7");
        }
    }

    @Override
    public boolean isNeedEventBus() {
        // Opts in to EventBus delivery, which onBoyaSearchEvent relies on.
        return true;
    }

    @Override
    public boolean isNeedWaveProgress() {
        return true;
    }

    /**
     * 收到搜索事件后按其关键字进行搜索
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBoyaSearchEvent(BoyaSearchEvent event) {
        // Null or empty text is ignored. The subscription runs on the main thread because search()
        // writes to views.
        if (!TextUtils.isEmpty(event.getText())) {
            search(event.getText());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_search_new;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views and listeners must exist before any search, since search() writes to etSearch and
        // the tag layout.
        initViews();
        initListeners();

        // With no launch term, the idle view loads through initData. With a term, only the history
        // is fetched, and the results view replaces the idle panels.
        if (getArguments() != null) {
            String searchKey = getArguments().getString(START_SEARCH_KEY);
            if (!TextUtils.isEmpty(searchKey)) {
                // The service cache is refreshed (without touching recent use) so that search()
                // can match app services by name.
                TeacherVersionUtils.requestAppGroupByCategory(presenter, false);
                hasDefaultSearch = true;

                presenter.getSearchHistory();

                //加载结果
                search(searchKey);

            } else {
                initData();
            }
        } else {
            initData();
        }

    }

    private void initViews() {
        // Pull-to-refresh starts off and is turned on only by hideSearchView, so it works only in
        // the idle view. A refresh reloads that view through initData.
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableOverScroll(false);

        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout twinklingRefreshLayout) {
                super.onRefresh(twinklingRefreshLayout);
                initData();
            }
        });

        peopleAskAdapter = new PeopleAskAdapter();
        rv_people_ask.setAdapter(peopleAskAdapter);
        rv_people_ask.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Separates question items with white 10dp gaps.
        rv_people_ask.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .color(getResources().getColor(R.color.color_FFFFFF))
                .size(UIUtils.dip2px(10.0F))
                .build());

        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(etSearch);
            }
        }, 100L);
    }

    private void initListeners() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard and resets the panels before closing the host activity.
                hideKeyboard();
                hideSearchView();
                getActivity().finish();
            }
        });

        etSearch.setOnEditTextListener(new IconCenterEditText.OnEditTextListener() {
            @Override
            public void onEnterKeyAction(View v) {
                // If the box is empty, the hint is searched instead. showPeopleAsk sets the hint
                // to the first popular question's keyword.
                String search = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(search)) {
                    search(search);
                } else {
                    search(etSearch.getHint().toString());
                }
            }

            @Override
            public void onHasFocusAction(View v) {

            }

            @Override
            public void onLostFocusAction(View v) {

            }
        });

        etSearch.setOnClearTextListener(new IconCenterEditText.OnClearTextListener() {
            @Override
            public void onClearText() {
                // Clearing the text returns to the idle panels.
                hideSearchView();
            }
        });

        tvClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the listener passed last clears the history. The panel is hidden
                // afterwards, in clearSearchHistorySuccess.
                DialogUtils.createTitleConfirmDialog(getActivity(),
                        "\u786e\u8ba4\u8981\u6e05\u7a7a\u641c\u7d22\u5386\u53f2\u5417\uff1f",
                        "\u4e0d\u6e05\u7a7a", "\u6e05\u7a7a", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.clearSearchHistory();
                    }
                }).show();
            }
        });

        TagView.OnTagClickListener listener = new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Re-running a history tag also moves it to the front of the history through
                // updateSearchHistory.
                search(text);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        };

        tagSearchHistory.setNeedAnim(false);
        tagSearchHistory.setOnTagClickListener(listener);

        peopleAskAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The keyword is read from the item view's tag under id_cache_data. An empty or
                // missing keyword is ignored.
                String tag = (String) view.getTag(R.id.id_cache_data);
                if (!TextUtils.isEmpty(tag)) {
                    search(tag);
                }
            }
        });

        tvChangeOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages only after a non-empty list has loaded. That also keeps mChangeTimes above
                // zero for the modulo in setPeopleAsk.
                if (mPeopleAskList != null && mPeopleAskList.size() > 0) {
                    setPeopleAsk();
                }
            }
        });
    }

    /**
     * Moves to the next page and wraps around. With 12 questions and 3 pages, successive calls
     * show items 0–4, 5–9, 10–11, then 0–4 again, because 3 % 3 = 0. endIndex is capped at the
     * list size so the last page can be short.
     */
    private void setPeopleAsk() {
        mChangeCurrentTime++;
        mChangeCurrentTime = mChangeCurrentTime % mChangeTimes;
        int startIndex = mChangeCurrentTime * mShowNum;
        int endIndex = Math.min(startIndex + mShowNum, mPeopleAskList.size());
        peopleAskAdapter.setHotTags(mPeopleAskList.subList(startIndex, endIndex));
    }

    private void search(String text) {
        // The flags and both result containers are cleared before the request goes out. This way
        // each search starts from an empty results view, and showEmpty judges only this search's
        // callbacks.
        hideKeyboard();
        etSearch.setText(text);
        // Puts the cursor at the end of the new text.
        etSearch.setSelection(etSearch.length());
        showSearchView();

        hasNewsData = false;
        hasData = false;
        hasPersonalData = false;

        llSearchResult.removeAllViews();
        ll_headline_result.removeAllViews();

        // Without a robot URL, presenter.search and showSearchResult are skipped and the chain
        // starts at the home page request.
        if (TextUtils.isEmpty(TeacherVersionUtils.getAmpRobotUrl())) {
            presenter.getHomePageData(text);
        } else {
            presenter.search(text);
        }

        //更新历史搜索
        updateSearchHistory(text);
        initWaveProgress();
    }

    /**
     * Moves the term to the front, dropping an equal earlier entry, and keeps at most 10 entries.
     * For example, history [a, b, c] searched with b gives [b, a, c], and an 11th distinct term
     * pushes out the oldest. The list is shown and handed to the presenter to save.
     */
    private void updateSearchHistory(String now) {
        List<String> tags = tagSearchHistory.getTags();
        if (tags.contains(now)) {
            tags.remove(now);
        }

        tags.add(0, now);
        if (tags.size() > 10) {
            tags = tags.subList(0, 10);
        }

        tagSearchHistory.setTags(tags);
        presenter.saveSearchHistory(tags);
    }

    /**
     * Returns to the idle view. Each idle panel is shown only if it has content, and refresh is
     * enabled again.
     */
    private void hideSearchView() {
        llSearchResult.removeAllViews();
        closeWaveProgress();
        twinkRefresh.setEnableRefresh(true);
        llHistorySearch.setVisibility(tagSearchHistory.getTags().isEmpty() ? View.GONE : View.VISIBLE);
        llPeopleAsk.setVisibility(peopleAskAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        llSearchResult.setVisibility(View.GONE);
        ll_headline_result.setVisibility(View.GONE);
    }

    private void showSearchView() {
        // Hides the idle panels. The headline container is left for showHeadLinesResult to show or
        // hide.
        llHistorySearch.setVisibility(View.GONE);
        llPeopleAsk.setVisibility(View.GONE);
        llSearchResult.setVisibility(View.VISIBLE);
        llSearchResult.removeAllViews();
    }

    /**
     * Refreshes the service cache and loads popular questions only when a robot URL is set.
     * History is fetched 200 ms later through a post on llContent.
     */
    private void initData() {
        TeacherVersionUtils.requestAppGroupByCategory(presenter, false);

        if (TextUtils.isEmpty(TeacherVersionUtils.getAmpRobotUrl())) {
            llPeopleAsk.setVisibility(View.GONE);
        } else {
            presenter.getPeopleAsk();
        }

        llContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getSearchHistory();
            }
        }, 200);
    }

    @Override
    public void showSearchHistory(List<String> searchHistory) {
        // A null or empty list hides the panel and empties the tags through the no-argument
        // setTags.
        closeWaveProgress();
        if (searchHistory != null && !searchHistory.isEmpty()) {
            if (!hasDefaultSearch) {
                llHistorySearch.setVisibility(View.VISIBLE);
            }
            tagSearchHistory.setTags(searchHistory);
        } else {
            llHistorySearch.setVisibility(View.GONE);
            tagSearchHistory.setTags();
        }
    }

    @Override
    public void showPeopleAsk(List<HotQuestion> peopleAskList) {
        // Also ends a pull-to-refresh started from the idle view.
        closeWaveProgress();
        twinkRefresh.finishRefreshing();
        if (peopleAskList != null && !peopleAskList.isEmpty()) {
            llPeopleAsk.setVisibility(View.VISIBLE);

            if (mPeopleAskList == null) {
                mPeopleAskList = new ArrayList<>(25);
            } else {
                mPeopleAskList.clear();
            }

            mPeopleAskList.addAll(peopleAskList);


            // Page count rounded up. For example, 12 questions at 5 per page give 12 / 5 + 1 = 3
            // pages, while 10 give exactly 2.
            mChangeTimes = peopleAskList.size() % mShowNum == 0 ? peopleAskList.size() / mShowNum : peopleAskList.size() / mShowNum + 1;
            mChangeCurrentTime = -1;
            setPeopleAsk();

            //hint为第一个热点的关键词
            if (mPeopleAskList.size() > 0) {
                etSearch.setHint(mPeopleAskList.get(0).getKeyword());
            }

            // The change button shows only when there is more than one page.
            if (mPeopleAskList.size() > mShowNum) {
                tvChangeOther.setVisibility(View.VISIBLE);
            } else {
                tvChangeOther.setVisibility(View.GONE);
            }
        } else {
            // A null or empty list hides the panel but keeps the earlier list and hint.
            llPeopleAsk.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearSearchHistorySuccess() {
        llHistorySearch.setVisibility(View.GONE);
        tagSearchHistory.setTags();
        ApmToast.showForegroundToast(getResources().getString(R.string.str_clear_search_history));
    }

    @Override
    public void getPeopleAskError(Throwable ex) {
        // Same cleanup as a successful load, except that the panel is hidden.
        closeWaveProgress();
        twinkRefresh.finishRefreshing();
        llPeopleAsk.setVisibility(View.GONE);
    }

    @Override
    public void showSearchResult(BoyaSearchResult boyaResult, String searchText) {
        // Sections are appended to llSearchResult in the numbered order below, so the screen order
        // follows it. Refresh stays off while results are shown.
        closeWaveProgress();
        twinkRefresh.setEnableRefresh(false);

        llHistorySearch.setVisibility(View.GONE);
        llPeopleAsk.setVisibility(View.GONE);
        llSearchResult.setVisibility(View.VISIBLE);

        // 1. 搜索结果 - 有数据
        ArrayList<AppService> searchServices = presenter.findServicesByName(searchText);
        if (!searchServices.isEmpty()) {
            hasData = true;
            new ViewHolderService(getActivity(), llSearchResult, searchServices, searchText);
        }

        // 2. 相关应用
        BoyaGuideService guideService = boyaResult.getGuideService();
        if (guideService != null) {
            List<String> serviceIds = guideService.getServiceIds();
            if (serviceIds != null && !serviceIds.isEmpty()) {
                // The ids are passed together with the name matches. A related section is added
                // only if the presenter returns a non-empty list.
                ArrayList<AppService> relatedServices = presenter.getMissingServices(serviceIds, searchServices);
                if (!relatedServices.isEmpty()) {
                    hasData = true;
                    new ViewHolderRecommendService(getActivity(), llSearchResult, relatedServices);
                }
            }
        }

        // 3. 搜索结果 - 电子向导数据源
        List<BoyaGuide> guides = boyaResult.getGuides();
        if (guides != null && !guides.isEmpty()) {
            // Each guide gets its own section along with its index i.
            for (int i = 0; i < guides.size(); i++) {
                BoyaGuide guide = guides.get(i);
                hasData = true;
                new ViewHolderGuide(getActivity(), llSearchResult, guide, searchText, i);
            }
        }

        // 4.搜索结果 - 课表
        BoyaDataServices boyaDataServices = boyaResult.getDataServices();
        if (boyaDataServices != null && boyaDataServices.getClassSchedule() != null) {
            BoyaDataServices.ClassScheduleEntity classSchedules = boyaDataServices.getClassSchedule();
            hasData = true;
            new ViewHolderClass(getActivity(), llSearchResult, classSchedules);
        }

        // 5. 调用搜索页接口
        presenter.getHomePageData(etSearch.getText().toString());
    }

    @Override
    public void showHeadLinesResult(HeadlinePageDatas headlinePageDatas, String searchText) {
        // Last link of the chain. If headlinePageDatas is null, the headline container is left
        // unchanged, and showEmpty still runs.
        closeWaveProgress();

        // 6. 搜索结果 - 校园新闻
        if (headlinePageDatas != null) {
            if (headlinePageDatas.getRows() != null && !headlinePageDatas.getRows().isEmpty()) {
                ll_headline_result.setVisibility(View.VISIBLE);
                hasNewsData = true;
                new ViewHolderSchoolNews(getActivity(), ll_headline_result, headlinePageDatas.getRows(), searchText);
            } else {
                ll_headline_result.setVisibility(View.GONE);
            }
        }
        showEmpty(searchText);
    }

    /**
     * Reset by search() and set by each callback that adds a section. Only showEmpty reads them.
     */
    boolean hasData = false;
    boolean hasNewsData = false;
    boolean hasPersonalData = false;

    private void showEmpty(String searchText) {
        closeWaveProgress();
        // When the chain ends with no section added, llSearchResult is replaced by a single
        // empty-state view and the headline container is hidden.
        if (hasData || hasNewsData || hasPersonalData) {
            return;
        }

        llSearchResult.removeAllViews();
        new ViewHolderEmpty(getActivity(), llSearchResult, searchText);
        ll_headline_result.setVisibility(View.GONE);
    }

    @Override
    public void showPersonalDataResult(List<HomePageCareData> data, String searchText) {
        // Adds the personal data section after the earlier ones. Headlines are then requested with
        // the current box text whether or not any data was found.
        closeWaveProgress();

        // 7. 搜索结果 - 我的信息
        if (data != null && !data.isEmpty()) {
            hasPersonalData = true;
            new ViewHolderPersonalData(getActivity(), llSearchResult, data);
        }
        presenter.searchHeadlines(etSearch.getText().toString());
    }


}
