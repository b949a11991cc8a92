/*
 * Reads and writes the message notification settings of the logged-in user through the user API
 * and reports back to the bound view. A read delivers the settings object to showMsgNoticeState. A
 * write signals only success, and its failures are shown via alertApiErrorMsg.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.model.MsgNoticeState;
import com.belnevia.solrifen.plus.ui.newmsgnotice.NewMsgNoticeContract;

public class NewMsgNoticePresenter extends BasePresenter<NewMsgNoticeContract.View>
        implements NewMsgNoticeContract.Presenter {

    public NewMsgNoticePresenter(@NonNull NewMsgNoticeContract.View baseView) {
        this.mBaseView = baseView;
    }

    @Override
    public void getMsgNoticeState() {
        // Takes the id from the login info held by SystemManager, so a user must be logged in
        // before this is called.
        makeRequest(mBaseUserApi.getMsgNoticeState(SystemManager.getInstance().getLoginUserInfo().id),
                new ApiObserver<MsgNoticeState>() {
                    @Override
                    public void onNextDo(MsgNoticeState data) {
                        if (mBaseView != null) {
                            mBaseView.showMsgNoticeState(data);
                        }
                    }
                });
    }

    @Override
    public void setMsgNoticeState(MsgNoticeState msgNoticeState) {
        makeRequest(mBaseUserApi.setMsgNoticeState(msgNoticeState),
                new ApiObserver<Object>() {
                    @Override
                    public void onNextDo(Object data) {
                        if (mBaseView != null) {
                            mBaseView.setMsgNoticeStateSuccess();
                        }
                    }

                    // Only the write reports errors to the view; the read relies on the base
                    // observer's error handling.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mBaseView != null) {
                            alertApiErrorMsg(mBaseView, t);
                        }
                    }
                });

    }
}
