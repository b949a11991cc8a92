/*
 * Declares the search contract. The presenter loads, saves and clears the history, loads hot
 * questions and searches, and the view gets a matching callback. showSearchResult receives the
 * keyword along with the result.
 */
package com.belnevia.solrifen.plus.ui.teacher.search;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.BoyaSearchResult;
import com.belnevia.solrifen.plus.model.HotQuestion;

import java.util.List;

public interface TeacherSearchContract {

    interface View extends IBaseView {

        void showSearchHistory(List<String> tagList);

        void clearSearchHistorySuccess();

        void showPeopleAsk(List<HotQuestion> hotQuestionList);

        void showSearchResult(BoyaSearchResult searchResult, String keyword);
    }

    interface Presenter extends IBasePresenter<View> {

        void getSearchHistory();

        void saveSearchHistory(List<String> data);

        void clearSearchHistory();

        void getPeopleAsk();

        void search(String text);
    }
}

