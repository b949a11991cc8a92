/*
 * Lets a maker list screen ask its presenter for a page of home makers and receive that page as a
 * list of Maker items.
 */
package com.belnevia.solrifen.plus.ui.todaytao.makerlist;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.Maker;

import java.util.List;

public interface MakerListContract {

    interface View extends IBaseView {

        void showHomeMakerList(List<Maker> makerList);
    }

    interface Presenter extends IBasePresenter<View> {

        void getHomeMakerList(int page);
    }
}

