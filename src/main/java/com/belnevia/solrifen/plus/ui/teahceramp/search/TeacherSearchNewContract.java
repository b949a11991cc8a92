/*
 * Connects the teacher search screen to its presenter. The presenter loads, saves as a whole list,
 * or clears search history; fetches popular questions; and runs a keyword search. Results reach
 * the view as headline, personal-data and general search callbacks, each carrying the searched
 * text alongside its data.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.search;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.BoyaSearchResult;
import com.belnevia.solrifen.plus.model.HotQuestion;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.HeadlinePageDatas;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.HomePageCareData;

import java.util.List;

public interface TeacherSearchNewContract {

    interface View extends IBaseView {

        void showSearchHistory(List<String> searchHistory);

        void clearSearchHistorySuccess();

        void showPeopleAsk(List<HotQuestion> peopleAskList);

        void getPeopleAskError(Throwable ex);

        void showHeadLinesResult(HeadlinePageDatas headlinePageDatas, String searchText);

        void showPersonalDataResult(List<HomePageCareData> data, String searchText);

        void showSearchResult(BoyaSearchResult boyaResult, String searchText);
    }

    interface Presenter extends IBasePresenter<View> {

        void getSearchHistory();

        void saveSearchHistory(List<String> list);

        void clearSearchHistory();

        void getPeopleAsk();

        /**
         * A single key here feeds the three result callbacks on the view, which each receive the
         * text back.
         */
        void search(String key);
    }
}

