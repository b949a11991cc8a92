/*
 * Drives a search screen that has two modes. Browse mode shows the saved search history and a
 * paged set of hot questions, and result mode fills a container with result sections. User input
 * from the enter key, tag taps, EventBus events or a default query in the arguments all goes
 * through search(), which switches to result mode, asks TeacherSearchPresenter to search and saves
 * the updated history. The presenter answers through the TeacherSearchContract.View methods at the
 * bottom, and showSearchResult only renders while the result container is visible. Cancel returns
 * to browse mode, where pull-to-refresh is turned on to reload the browse data.
 */
package com.belnevia.solrifen.plus.ui.teacher.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.BoyaDataServices;
import com.belnevia.solrifen.plus.model.BoyaGuide;
import com.belnevia.solrifen.plus.model.BoyaGuideService;
import com.belnevia.solrifen.plus.model.BoyaSearchResult;
import com.belnevia.solrifen.plus.model.HotQuestion;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.widget.tagview.TagContainerLayout;
import com.belnevia.solrifen.plus.widget.tagview.TagView;
import com.belnevia.solrifen.user.bean.event.BoyaSearchEvent;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.widget.IconCenterEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.NetworkRefreshListener;
import unnamed.TeacherSearchPresenter;

public class TeacherSearchFragment extends MvpFragment implements TeacherSearchContract.View {

    /**
     * Argument key for the optional query that the screen runs as soon as its view is created.
     */
    public static final String START_SEARCH_KEY = "start_search_key";

    @BindView(R.id.et_search)
    IconCenterEditText etSearch;
    @BindView(R.id.tv_clear_all)
    TextView tvClearAll;
    @BindView(R.id.tag_search_history)
    TagContainerLayout tagSearchHistory;
    @BindView(R.id.tag_people_ask)
    TagContainerLayout tagPeopleAsk;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.ll_history_search)
    LinearLayout llHistorySearch;
    @BindView(R.id.ll_people_ask)
    LinearLayout llPeopleAsk;
    @BindView(R.id.ll_search_result)
    LinearLayout llSearchResult;
    @BindView(R.id.tv_change_other)
    TextView tvChangeOther;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    TeacherSearchPresenter presenter;
    List<HotQuestion> mPeopleAskList;

    /**
     * Set only when the screen opens with a non-empty default query. While it is true,
     * showSearchHistory keeps the history panel hidden so it does not show over the results.
     * Cancel clears it and loads the browse data that the default path skipped.
     */
    boolean hasDefaultSearch = false; // 是否有默认的搜索
    /**
     * Number of hot-question pages, the ceiling of the list size over mShowNum; 12 questions with
     * 5 per page gives 3.
     */
    int mChangeTimes = 0;
    /**
     * Index of the page currently shown, cycling from 0 to mChangeTimes - 1.
     */
    int mChangeCurrentTime = 0;
    int mShowNum = 5;//换一换每次显示Tag的个数

    /**
     * Stores the query under START_SEARCH_KEY; a null or empty query means no search runs at
     * start.
     */
    public static TeacherSearchFragment newInstance(String defaultSearch) {
        TeacherSearchFragment fragment = new TeacherSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(START_SEARCH_KEY, defaultSearch);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        presenter = new TeacherSearchPresenter(this);
        this.mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_search;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBoyaSearchEvent(BoyaSearchEvent event) {
        if (!TextUtils.isEmpty(event.getText())) {
            search(event.getText());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();

        // With a default query, only app groups and history are requested before the search runs
        // and the hot questions are not loaded, which is why cancel later calls initData.
        if (getArguments() != null) {
            String defaultSearch = getArguments().getString(START_SEARCH_KEY);
            if (!TextUtils.isEmpty(defaultSearch)) {
                TeacherVersionUtils.requestAppGroupByCategory(presenter, false);
                hasDefaultSearch = true;
                presenter.getSearchHistory();
                search(defaultSearch);
            } else {
                initData();
            }
        } else {
            initData();
        }
    }

    private void initViews() {
        // Refresh starts off; hideSearchView turns it on for browse mode and showSearchResult
        // turns it off again.
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableOverScroll(false);
        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull reloads the hot questions and history, and showPeopleAsk ends the refresh
                // animation.
                initData();
            }
        });
    }

    private void initListeners() {
        etSearch.setOnEditTextListener(new IconCenterEditText.OnEditTextListener() {
            @Override
            public void onEnterKeyAction(View view) {
                // An empty box searches the hint instead, which showPeopleAsk sets to the first
                // hot question's keyword; if both are empty nothing happens.
                String searchWord = etSearch.getText().toString();
                if (!TextUtils.isEmpty(searchWord)) {
                    search(searchWord);
                } else {
                    String hint = etSearch.getHint().toString();
                    if (!TextUtils.isEmpty(hint)) {
                        search(hint);
                    }
                }
            }

            @Override
            public void onHasFocusAction(View view) {
                // Focusing the box alone switches to result mode, with an empty result container.
                showSearchView();
            }

            @Override
            public void onLostFocusAction(View view) {

            }
        });

        tvClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History is cleared only after the dialog is confirmed, and the panel is hidden
                // later in clearSearchHistorySuccess.
                DialogUtils.createTeacherConfirmDialog(getActivity(),
                        "清空搜索历史？",
                        "确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.clearSearchHistory();
                            }
                        }).show();
            }
        });

        tvSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                hideSearchView();
                // Cancelling after a default search reloads the browse data once, since that path
                // never requested the hot questions.
                if (hasDefaultSearch) {
                    hasDefaultSearch = false;
                    initData();
                }
            }
        });

        TagView.OnTagClickListener onTagClickListener = new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                search(text);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        };

        tagSearchHistory.setOnTagClickListener(onTagClickListener);
        tagPeopleAsk.setOnTagClickListener(onTagClickListener);

        tvChangeOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard keeps setPeopleAsk away from an empty list, where mChangeTimes would
                // be 0 and the modulo would throw ArithmeticException.
                if (null != mPeopleAskList && mPeopleAskList.size() > 0) {
                    setPeopleAsk();
                }
            }
        });

    }

    private void setPeopleAsk() {
        // Advances to the next page and wraps: with mChangeTimes 3 the index goes 0, 1, 2, then
        // back to 0. Starting from -1, as showPeopleAsk sets it, the first call shows page 0.
        mChangeCurrentTime = ++mChangeCurrentTime % mChangeTimes;
        int startIndex = mShowNum * mChangeCurrentTime; //包含
        // The end is clipped to the list size, so the last page may be short: 12 questions give
        // the ranges [0,5), [5,10) and [10,12).
        int endIndex = Math.min(mShowNum + startIndex, mPeopleAskList.size()); //不包含
        tagPeopleAsk.setHotTags(mPeopleAskList.subList(startIndex, endIndex));
    }

    private void search(String searchWord) {
        if (TextUtils.isEmpty(searchWord)) {
            return;
        }

        // The word is copied into the box so tag taps and events also show what was searched.
        etSearch.setText(searchWord);
        etSearch.setSelection(etSearch.length()); //光标放在文字末尾
        // Result mode must be shown before the request goes out, because showSearchResult drops
        // any response that arrives while the result container is hidden.
        showSearchView();
        presenter.search(searchWord);
        updateSearchHistory(searchWord);
        initWaveProgress();
    }

    private void updateSearchHistory(String searchWord) {
        // Moves the word to the front without duplicates: history [b, a] plus a becomes [a, b].
        List<String> tags = tagSearchHistory.getTags();
        if (tags.contains(searchWord)) {
            tags.remove(searchWord);
        }
        tags.add(0, searchWord);

        // Caps the history at ten entries, so an eleventh entry drops the oldest one from the end.
        if (tags.size() > 10) {
            tags = tags.subList(0, 10);
        }

        tagSearchHistory.setTags(tags);
        // The capped list is both shown and saved through the presenter.
        presenter.saveSearchHistory(tags);
    }

    private void hideSearchView() {
        // Hiding the container also makes showSearchResult ignore a response that is still in
        // flight.
        llSearchResult.removeAllViews();
        etSearch.setText("");
        etSearch.clearFocus();
        closeWaveProgress();
        twinkRefresh.setEnableRefresh(true);

        tvSearchCancel.setVisibility(View.GONE);
        // Each browse panel comes back only if its tag container still holds tags.
        llHistorySearch.setVisibility(tagSearchHistory.getTags().isEmpty()?View.GONE:View.VISIBLE);
        llPeopleAsk.setVisibility(tagPeopleAsk.getTags().isEmpty()?View.GONE:View.VISIBLE);
        llSearchResult.setVisibility(View.GONE);
    }

    private void showSearchView() {
        tvSearchCancel.setVisibility(View.VISIBLE);
        llHistorySearch.setVisibility(View.GONE);
        llPeopleAsk.setVisibility(View.GONE);
        llSearchResult.setVisibility(View.VISIBLE);
        // Old results are removed so a new search starts from an empty container.
        llSearchResult.removeAllViews();
    }

    @Override
    public boolean isNeedWaveProgress() {
        return true;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    private void initData() {
        // App groups and hot questions are requested now. The history load and the hiding of the
        // cancel button run 200 ms later on the UI thread, posted through llContent.
        TeacherVersionUtils.requestAppGroupByCategory(presenter, false);
        presenter.getPeopleAsk();
        llContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvSearchCancel.setVisibility(View.GONE);
                presenter.getSearchHistory();
            }
        },200l);
    }

    @Override
    public void showSearchHistory(List<String> tagList) {
        // A null or empty list hides the panel and empties the tags.
        if (tagList == null || tagList.isEmpty()) {
            llHistorySearch.setVisibility(View.GONE);
            tagSearchHistory.setTags();
        } else {
            // While a default search is on screen, the tags are filled but the panel stays hidden
            // until cancel.
            if (!hasDefaultSearch) {
                llHistorySearch.setVisibility(View.VISIBLE);
            }
            tagSearchHistory.setTags(tagList);
        }
    }

    @Override
    public void showPeopleAsk(List<HotQuestion> hotQuestionList) {
        // Ends the loading indicator and any pull-to-refresh, whether or not the list has items.
        closeWaveProgress();
        twinkRefresh.finishRefreshing();
        if (hotQuestionList == null || hotQuestionList.isEmpty()) {
            llPeopleAsk.setVisibility(View.GONE);
        } else {
            llPeopleAsk.setVisibility(View.VISIBLE);
            // The same list is reused across loads and refilled with the new questions.
            if (null == mPeopleAskList) {
                mPeopleAskList = new ArrayList<HotQuestion>(25);
            } else {
                mPeopleAskList.clear();
            }
            mPeopleAskList.addAll(hotQuestionList);
            // Ceiling division: 10 questions give 2 pages and 11 give 3.
            mChangeTimes = mPeopleAskList.size() % mShowNum == 0 ? (mPeopleAskList.size() / mShowNum) : (mPeopleAskList.size() / mShowNum + 1);
            // Set to -1 so the increment in setPeopleAsk lands on page 0.
            mChangeCurrentTime = -1;
            setPeopleAsk();
            if(mPeopleAskList.size() > 0) {
                // The first question's keyword becomes the hint that an enter key on an empty box
                // searches.
                etSearch.setHint(mPeopleAskList.get(0).getKeyword());
            }
        }
    }

    @Override
    public void clearSearchHistorySuccess() {
        llHistorySearch.setVisibility(View.GONE);
        tagSearchHistory.setTags();
    }

    @Override
    public void showSearchResult(BoyaSearchResult searchResult, String keyword) {
        // Responses that arrive after the user cancelled are discarded.
        if (llSearchResult.getVisibility() != View.VISIBLE) {
            return;
        }
        closeWaveProgress();
        twinkRefresh.setEnableRefresh(false);
        llHistorySearch.setVisibility(View.GONE);
        llPeopleAsk.setVisibility(View.GONE);
        llSearchResult.setVisibility(View.VISIBLE);
        llSearchResult.removeAllViews();

        boolean hasResult = false;
        //search-appservices
        ArrayList<AppService> filterAppServices = presenter.searchAppServices(keyword);
        if (!filterAppServices.isEmpty()) {
            hasResult = true;
            new ViewHolderService(getActivity(), llSearchResult, filterAppServices, keyword);
        }

        //guideService
        BoyaGuideService guideService = searchResult.getGuideService();
        if (guideService != null) {
            List<String> serviceIds = guideService.getServiceIds();
            if (serviceIds != null && !serviceIds.isEmpty()) {
                // The presenter works out the recommended services from the guide's service ids
                // and the local matches, and a non-empty result adds its own section.
                ArrayList<AppService> missingAppServices = presenter.findMissingAppServices(serviceIds, filterAppServices);
                if (!missingAppServices.isEmpty()) {
                    hasResult = true;
                    new ViewHolderRecommendService(getActivity(), llSearchResult, missingAppServices);
                }
            }
        }

        //guides
        List<BoyaGuide> guides = searchResult.getGuides();
        if (guides != null && !guides.isEmpty()) {
            for (int i = 0; i < guides.size(); i++) {
                hasResult = true;
                BoyaGuide boyaGuide = guides.get(i);
                // Each guide gets its own section and is passed its position in the list.
                new ViewHolderGuide(getActivity(), llSearchResult, boyaGuide, keyword, i);
            }
        }

        // dataServices.classSchedule
        BoyaDataServices dataServices = searchResult.getDataServices();
        if (dataServices != null) {
            BoyaDataServices.ClassScheduleEntity classScheduleEntity = dataServices.getClassSchedule();
            if (classScheduleEntity != null) {
                hasResult = true;
                new ViewHolderClass(getActivity(), llSearchResult, classScheduleEntity);
            }
        }

        if (!hasResult) {
            // Added only when no section above was added, and it is passed the keyword.
            new ViewHolderEmpty(getActivity(), llSearchResult, keyword);
        }
    }
}
