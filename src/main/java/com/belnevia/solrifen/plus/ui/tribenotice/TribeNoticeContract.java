/*
 * Pairs the view and presenter for a group's notices. Notices are fetched by target id and offset,
 * and a separate request tells the view whether the user manages that target.
 */
package com.belnevia.solrifen.plus.ui.tribenotice;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.TribeNotice;

import java.util.List;

public interface TribeNoticeContract {

    interface View extends IBaseView {

        void showTribeNotice(List<TribeNotice> list);

        void showIsManager(boolean isManager);
    }

    interface Presenter extends IBasePresenter<View> {

        void getTribeNotice(String targetId, int offset);

        void getIsManager(String targetId);
    }
}

