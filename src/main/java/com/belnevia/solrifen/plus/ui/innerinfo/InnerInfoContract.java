/*
 * Declares the view and presenter pair for InnerInfo items: the presenter loads one numbered page
 * from the database, and the view receives that page as a list.
 */
package com.belnevia.solrifen.plus.ui.innerinfo;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.InnerInfo;

import java.util.List;

public interface InnerInfoContract {

    interface View extends IBaseView {

        void showInnerInfo(List<InnerInfo> innerInfoList);
    }

    interface Presenter extends IBasePresenter<View> {

        void getInnerInfoFromDB(int page);
    }
}

