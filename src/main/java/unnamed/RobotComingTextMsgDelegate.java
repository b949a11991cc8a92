/*
 * Renders incoming robot chat messages whose code is 10000 or 10001 as rows in a multi-type
 * RecyclerView, using the robot_coming_text_msg layout. isForViewType decides whether an item
 * belongs here, and convert binds it. Binding lets RobotAdapter.checkTimeShow decide time display
 * from the shared session list, sets the message text, and adds a long press that opens a copy
 * popup.
 */
package unnamed;

import android.view.View;

import com.module.basis.ui.activity.BaseActivity;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.RobotSession;
import com.belnevia.solrifen.plus.ui.irobot.adapter.RobotAdapter;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 文本消息
 */
public class RobotComingTextMsgDelegate implements ItemViewDelegate {

    /**
     * The list the adapter shows; checkTimeShow reads it together with position, so it has to
     * match the adapter's data.
     */
    private List<RobotSession> datas;

    public RobotComingTextMsgDelegate(List<RobotSession> datas) {
        this.datas = datas;
    }

    public boolean isTextMessage(RobotSession item, int position) {
        // Both conditions must hold. A robot item with any other code, or any user item, is not
        // matched by this delegate.
        return item.isRobot()
                && ((item.getCode() == 10001)
                || (item.getCode() == 10000));
    }

    public void bindComingText(final ViewHolder holder, final RobotSession session, int position) {
        // A null holder or session leaves the row unbound instead of throwing.
        if (holder == null || session == null) {
            return;
        }
        RobotAdapter.checkTimeShow(position, holder, session, this.datas);
        holder.setText(R.id.tv_come_msg, session.getResult());
        holder.setOnLongClickListener(R.id.tv_come_msg, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CopyPopUtils.showCopyOnlyPopWindow(BaseActivity.getForegroundActivity(), holder.getView(R.id.tv_come_msg), 0, null, session.getResult());
                // Returning true consumes the long press, so no further long-click handling runs
                // for it.
                return true;
            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.robot_coming_text_msg;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // The cast assumes every adapter item is a RobotSession; any other type throws
        // ClassCastException.
        return isTextMessage((RobotSession) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        bindComingText(holder, (RobotSession) object, position);
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
