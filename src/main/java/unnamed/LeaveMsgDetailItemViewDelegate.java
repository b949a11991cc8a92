/*
 * Renders a top-level comment row in a leave-message detail list: isForViewType claims items whose
 * commenter is set and commentee is null, and bindItem fills in the avatar, name, time and
 * expandable content. Tapping the avatar or name opens the commenter's home page. A long press
 * opens a copy popup, with a delete option when the viewer qualifies. Confirming the delete dialog
 * sends a delete request for this comment, and on success posts a LeaveMsgCommentEvent carrying
 * the parent message id.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSimple;
import com.belnevia.solrifen.plus.model.LeaveMsg;
import com.belnevia.solrifen.plus.model.LeaveMsgCommentEvent;
import com.belnevia.solrifen.spannable.ExpandTextViewForFreshCommentItem;
import com.belnevia.solrifen.user.listener.OnPopDelCommentListener;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * @Describe 留言详情评论Item
 */

public class LeaveMsgDetailItemViewDelegate implements ItemViewDelegate{
    /**
     * Set from outside through setManager; when true, every comment row offers delete no matter
     * who wrote it.
     */
    private boolean isManager;
    private Activity context;
    /**
     * Read once in the constructor, not on each bind, and used only for the long-press permission
     * check.
     */
    private LoginUserInfo userInfo;
    /**
     * Id of the parent message this detail list belongs to; it goes into the event after a delete,
     * while the deleted comment's own id goes into the request.
     */
    private long msgId;

    public LeaveMsgDetailItemViewDelegate(Activity context, long msgId) {
        this.context = context;
        this.userInfo = SystemManager.getInstance().getLoginUserInfo();
        this.msgId = msgId;
    }

    public void setManager(boolean manager) {
        isManager = manager;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_leave_msg_detail_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Every adapter item must be a LeaveMsg; any other type makes this cast throw
        // ClassCastException.
        return isCommentOnlyMsg((LeaveMsg) item,position);
    }

    /**
     * Example: commenter A with commentee null gives true; commenter A with commentee B gives
     * false and is left to the reply delegate; a null bean or null commenter gives false, so
     * neither delegate of the pair claims it.
     */
    public boolean isCommentOnlyMsg(LeaveMsg bean,int position){
        if (bean != null) {

            UserSimple commenter = bean.commenter;
            UserSimple commentee = bean.commentee;

            if (commenter != null  && commentee == null) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindItem(holder, (LeaveMsg) item, position);
    }

    @Override
    public boolean isDefault() {
        // Not the fallback delegate, so items failing isCommentOnlyMsg are not bound here.
        return false;
    }

    /**
     * Binds views only when the commenter is present; with a null commenter no view in the row is
     * touched.
     */
    public void bindItem(ViewHolder holder, final LeaveMsg leaveMsg, int position){
        UserSimple commenter = leaveMsg.commenter;
        if (commenter!=null){
            holder.loadRoundImage(commenter.avatar, R.id.comment_user_icon, commenter.getUserRole(),"");
            holder.setOnClickListener(R.id.comment_user_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConsultRouter.openUserHome(context,commenter.getId(), commenter.getUserRole());
                }
            });

            // Shows the fixed label "我" when the logged-in user wrote the comment, otherwise the
            // commenter's display name.
            String userName = TextUtils.equals(SystemManager.getInstance().getUserId(), commenter.getId())?"我":commenter.getDisplayName();
            holder.setText(R.id.comment_user_name,userName);
            holder.setOnClickListener(R.id.comment_user_name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConsultRouter.openUserHome(context,commenter.getId(), commenter.getUserRole());
                }
            });
            // The time string is shown exactly as stored on the message, with no formatting here.
            holder.setText(R.id.comment_time,leaveMsg.createTimeStr);

            ExpandTextViewForFreshCommentItem expandTextViewForFreshCommentItem = (ExpandTextViewForFreshCommentItem) holder.getView(R.id.comment_content);
            // Escaped content is first unescaped into a spannable and then converted for display.
            expandTextViewForFreshCommentItem.setText(ContentEscaper.toDisplayText(ContentEscaper.unescapeSpannable(new SpannableString(leaveMsg.content))), false);

            LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.linear_leave_msg_detail_item);
            linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The copy text is rebuilt from the raw content as plain unescaped text,
                    // separately from the spannable shown in the row.
                    SpannableStringBuilder content = new SpannableStringBuilder();
                    content.append(ContentEscaper.unescapeText(leaveMsg.content));

                    String uId = "";
                    if (userInfo != null) {
                        uId = userInfo.id;
                    }

                    // Only managers, the message owner or the commenter may delete
                    if (isManager || TextUtils.equals(uId, leaveMsg.userId) || TextUtils.equals(uId, leaveMsg.commenter.userId)) {
                        CopyPopUtils.showCopyPopWindow(context, linearLayout, 1, null, content.toString(),
                                new OnPopDelCommentListener() {
                                    @Override
                                    public void onDel() {
                                        showDeleteDialog(leaveMsg);
                                    }
                                });
                    } else {
                        CopyPopUtils.showCopyPopWindow(context, linearLayout, 1, null, content.toString(),
                                null);
                    }

                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

        }
    }

    private void showDeleteDialog(LeaveMsg leaveMsg) {
        Dialog dialog = DialogUtils.createFullscreenDialog(context, R.layout.layout_confirm_dialog);
        // If no dialog could be created, nothing is shown and no delete is possible from this
        // press.
        if (dialog != null) {
            TextView tvTitle = (TextView) dialog.findViewById(R.id.confirm_message);
            tvTitle.getPaint().setFakeBoldText(true);
            TextView tvCancel = (TextView) dialog.findViewById(R.id.confirm_cancel);
            TextView tvSure = (TextView) dialog.findViewById(R.id.confirm_go);
            tvSure.getPaint().setFakeBoldText(true);

            tvCancel.setText(UIUtils.getString(R.string.maker_cancel));
            tvSure.setText(UIUtils.getString(R.string.maker_sure));
            tvTitle.setText(UIUtils.getString(R.string.classmate_del_this_comment));
            tvCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            tvSure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog closes before the request starts, so it is gone whatever the
                    // outcome.
                    dialog.dismiss();
                    ApiManager.getInstance().makeRequest(BasePresenter.mBaseMediaApi.delLeaveMsg(leaveMsg.id), new ApiObserver<Object>() {
                        @Override
                        public void onNextDo(Object o) {
                           // The event holds the parent msgId from the constructor, not the
                           // deleted comment's id.
                           LeaveMsgCommentEvent event = new LeaveMsgCommentEvent();
                           event.msgId = msgId;
                           EventBus.getDefault().post(event);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // The base error handling runs first, then the user sees a failure
                            // toast and the row stays as it is.
                            super.onError(throwable);
                            ToastUtils.showToast("删除失败");
                        }
                    });
                }
            });

            dialog.show();
        }
    }
}
