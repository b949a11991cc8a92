/*
 * Declares the guide detail MVP pair: the view asks the presenter for a question's answer, and the
 * presenter returns the search result through showQuestionAnswer.
 */
package com.belnevia.solrifen.plus.ui.teacher.search.guidedetail;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.BoyaSearchResult;

public interface GuideDetailContract {

    interface Presenter extends IBasePresenter<View> {
        void getQuestionAnswer(String question);
    }

    interface View extends IBaseView {
        void showQuestionAnswer(BoyaSearchResult searchResult);
    }
}
