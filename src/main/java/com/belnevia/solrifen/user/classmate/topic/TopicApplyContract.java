/*
 * Pairs a presenter that submits a topic application from a string parameter map with a view that
 * shows either success or an error message.
 */
package com.belnevia.solrifen.user.classmate.topic;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

import java.util.Map;

public interface TopicApplyContract {
    interface Presenter extends IBasePresenter<View>{
        void applyTopic(Map<String,String> params);
    }

    interface View extends IBaseView {
        void showApplyScuess();

        void showApplyError(String msg);
    }

}
