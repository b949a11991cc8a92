/*
 * Contract for a headline search screen, which receives a page of headline data with a message.
 * The presenter adds nothing to the base one.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.search;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.HeadlinePageDatas;

public interface HeadLineSearchMoreContract {

    interface View extends IBaseView {

        void showHeadLinesResult(HeadlinePageDatas headlineBean, String message);
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

