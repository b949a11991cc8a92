/*
 * Gives both message-notice view callbacks empty bodies, so anonymous subclasses need override
 * only the one they use.
 */
package unnamed;

import com.belnevia.solrifen.plus.model.MsgNoticeState;
import com.belnevia.solrifen.plus.ui.newmsgnotice.NewMsgNoticeContract;

public class NewMsgNoticeEmptyView extends BaseToastView implements NewMsgNoticeContract.View {

    @Override
    public void showMsgNoticeState(MsgNoticeState msgNoticeState) {

    }

    @Override
    public void setMsgNoticeStateSuccess() {

    }

}
