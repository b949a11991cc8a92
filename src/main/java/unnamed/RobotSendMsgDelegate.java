/*
 * Renders the user's own chat messages, meaning every session that is not from the robot, with the
 * robot_send_text_msg layout. isForViewType selects the items and convert binds them. Binding runs
 * RobotAdapter.checkTimeShow against the shared list, sets the text, loads the logged-in user's
 * avatar when login info exists, and attaches a long press that opens a copy popup.
 */
package unnamed;

import android.view.View;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.ui.activity.BaseActivity;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.model.RobotSession;
import com.belnevia.solrifen.plus.ui.irobot.adapter.RobotAdapter;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 我发出去的消息
 */
public class RobotSendMsgDelegate implements ItemViewDelegate {

    /**
     * The adapter's session list; checkTimeShow reads it with position, so it must match what the
     * adapter displays.
     */
    private List<RobotSession> datas;
    /**
     * Fetched once from SystemManager when the delegate is built; every row uses this same object
     * for its avatar.
     */
    private LoginUserInfo loginUserInfo;

    public RobotSendMsgDelegate(List<RobotSession> datas) {
        this.datas = datas;
        loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
    }

    public boolean isSendMessage(RobotSession item, int position) {
        // Any non-robot item counts as sent by the user, so its avatar comes from the local login
        // info rather than from the session.
        return !item.isRobot();
    }

    public void bindSendMessage(final ViewHolder holder, final RobotSession session, int position) {

        // A null holder or session leaves the row unbound.
        if (holder == null || session == null) {
            return;
        }

        RobotAdapter.checkTimeShow(position, holder, session, this.datas);
        holder.setText(R.id.tv_send_msg, session.getResult());
        // When no login info was available at construction, no avatar image is loaded for the row.
        if (loginUserInfo != null) {
            holder.loadImage(loginUserInfo.img, R.id.iv_avatar);
        }

        holder.setOnLongClickListener(R.id.tv_send_msg, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CopyPopUtils.showCopyOnlyPopWindow(BaseActivity.getForegroundActivity(), holder.getView(R.id.tv_send_msg), 0, null, session.getResult());
                // Returning true consumes the long press once the popup is shown.
                return true;
            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.robot_send_text_msg;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // The cast assumes every adapter item is a RobotSession; any other type throws
        // ClassCastException.
        return isSendMessage((RobotSession) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        bindSendMessage(holder, (RobotSession) object, position);
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
