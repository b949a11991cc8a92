/*
 * Pairs a message-notice settings view and presenter: getMsgNoticeState has showMsgNoticeState as
 * its counterpart, and setMsgNoticeState sends a MsgNoticeState with setMsgNoticeStateSuccess as
 * its counterpart.
 */
package com.belnevia.solrifen.plus.ui.newmsgnotice;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.MsgNoticeState;

public interface NewMsgNoticeContract {

    interface View extends IBaseView {

        void showMsgNoticeState(MsgNoticeState state);

        void setMsgNoticeStateSuccess();
    }

    interface Presenter extends IBasePresenter<View> {

        void getMsgNoticeState();

        void setMsgNoticeState(MsgNoticeState msgNoticeState);
    }
}

