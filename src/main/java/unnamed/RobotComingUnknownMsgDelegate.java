/*
 * Renders robot replies in a multi-type RecyclerView using the robot_coming_unknown_msg layout.
 * isForViewType matches an item on isRobot() alone, and convert binds it. Binding runs
 * RobotAdapter.checkTimeShow against the shared session list, shows the result text or an empty
 * string, and attaches a long press that opens a copy-only popup.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.module.basis.ui.activity.BaseActivity;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.RobotSession;
import com.belnevia.solrifen.plus.ui.irobot.adapter.RobotAdapter;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 小U不知道啥意思
 */
public class RobotComingUnknownMsgDelegate implements ItemViewDelegate {

    /**
     * The same list the adapter displays; it is package-private, unlike the other delegates'
     * fields, and is read by checkTimeShow together with position.
     */
    List<RobotSession> datas;

    public RobotComingUnknownMsgDelegate(List<RobotSession> datas) {
        this.datas = datas;
    }

    public boolean isUnknownMessage(RobotSession item, int position) {
        // This matches every robot item whatever its code, so it also matches the items
        // RobotComingTextMsgDelegate claims; which delegate wins depends on how the adapter
        // chooses among them.
        return item.isRobot();
    }

    public void bindUnknownMessage(final ViewHolder holder, final RobotSession session, int position) {

        // A null holder or session returns early and leaves the row untouched.
        if (holder == null || session == null) {
            return;
        }

        RobotAdapter.checkTimeShow(position, holder, session, this.datas);

        // A null or empty result clears the text view so a recycled holder shows no stale text.
        if (!TextUtils.isEmpty(session.getResult())) {
            holder.setText(R.id.tv_come_msg, session.getResult());
        } else {
            holder.setText(R.id.tv_come_msg, "");
        }
        holder.setOnLongClickListener(R.id.tv_come_msg, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The popup copies getResult() directly, so it receives null or an empty string
                // even where the row shows blank text.
                CopyPopUtils.showCopyOnlyPopWindow(BaseActivity.getForegroundActivity(), holder.getView(R.id.tv_come_msg), 0, null, session.getResult());
                return true;
            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.robot_coming_unknown_msg;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // The cast assumes every adapter item is a RobotSession.
        return isUnknownMessage((RobotSession) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        bindUnknownMessage(holder, (RobotSession) object, position);
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
