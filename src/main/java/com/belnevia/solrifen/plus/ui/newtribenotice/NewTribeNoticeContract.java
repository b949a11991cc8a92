/*
 * Pairs the group-notice editor with its presenter: publishTribeNotice takes a tribe id, title and
 * text; NewTribeNoticeFragment uses the publishSuccess string as the notice id.
 */
package com.belnevia.solrifen.plus.ui.newtribenotice;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

public interface NewTribeNoticeContract {

    interface View extends IBaseView {

        void publishSuccess(String data);

        void publishError();
    }

    interface Presenter extends IBasePresenter<View> {

        void publishTribeNotice(String tribeId, String title, String text);
    }
}

