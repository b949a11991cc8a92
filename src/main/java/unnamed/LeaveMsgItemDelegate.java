/*
 * Binds one message in a leave-message list: the commenter's avatar, name and branch, expandable
 * content, time, nested child replies and a reply button. Clicks route to the user's home page,
 * the message detail or a comment dialog. Long clicks open a copy popup that also offers delete to
 * managers and to the authors involved. Delete is confirmed through showDeleteDialog, which sends
 * the request and, on success, posts a LeaveMsgCommentEvent. The mediaId and isManager fields are
 * shared by every bound row, and the handlers read them when they run, not when the row is bound.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSimple;
import com.belnevia.solrifen.plus.model.LeaveComment;
import com.belnevia.solrifen.plus.model.LeaveMsg;
import com.belnevia.solrifen.plus.model.LeaveMsgCommentEvent;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.spannable.ExpandTextView;
import com.belnevia.solrifen.spannable.LeaveMsgListView;
import com.belnevia.solrifen.user.listener.OnPopDelCommentListener;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LeaveMsgItemDelegate implements ItemViewDelegate<LeaveMsg> {

    /**
     * Read inside click handlers, so calling setManager after binding changes what rows that are
     * already on screen allow.
     */
    private boolean isManager;
    private Context context;
    /**
     * Shared across all rows and overwritten by each child-reply click or long click with the
     * current login info.
     */
    private LoginUserInfo userInfo;
    /**
     * Passed into every LeaveComment built by this delegate to identify the media the message
     * belongs to.
     */
    private String mediaId;

    @Override
    public void convert(ViewHolder holder, LeaveMsg leaveMsg, int position) {
        convertItem(holder, leaveMsg, position);
    }

    @Override
    public boolean isForViewType(LeaveMsg leaveMsg, int position) {
        // matchesItem always returns true, so this delegate claims every LeaveMsg.
        return matchesItem(leaveMsg, position);
    }

    public LeaveMsgItemDelegate(Context context, String mediaId){
        this.context = context;
        this.mediaId = mediaId;
        // The login info is read here, and read again when a child reply is clicked or long
        // clicked, since the user may have logged in after this delegate was created.
        userInfo = SystemManager.getInstance().getLoginUserInfo();
    }

    public void setManager(boolean isManager){
        this.isManager = isManager;
    }

    public void convertItem(ViewHolder holder, final LeaveMsg leaveMsg, int position) {
        // With a null commenter the whole block is skipped, leaving a recycled holder's avatar,
        // texts, listeners and replies from its earlier binding; only the "view all" line below is
        // still updated.
        UserSimple userSimple = leaveMsg.commenter;
        if (userSimple != null) {
            holder.loadRoundImage(userSimple.avatar, R.id.user_head_icon, "", "");
            holder.setOnClickListener(R.id.user_head_icon, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the home page for the message's userId, not for any id held in
                    // userSimple.
                    ConsultRouter.openUserHome(context, leaveMsg.userId);
                }
            });
            holder.setText(R.id.user_name, userSimple.alias);
            holder.setOnClickListener(R.id.user_name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConsultRouter.openUserHome(context, leaveMsg.userId);
                }
            });
            holder.setText(R.id.user_colleage, userSimple.branchName);

            // Kept final so the long-click popup can be anchored to this content view.
            final ExpandTextView contentView = (ExpandTextView)holder.getView(R.id.user_head_content);
            holder.setExpandAtText(R.id.user_head_content, leaveMsg.content);
            holder.setOnClickListener(R.id.user_head_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginV6Helper.checkAuthOnTopActivity()) return;
                    UrlRouter.openLeaveMsgDetail(context, leaveMsg.id, isManager);
                }


            });

            holder.setOnLongClickListener(R.id.user_head_content, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Mode 0 with no parent and no delete listener gives a copy-only popup;
                    // returning true consumes the long click so the detail click does not also
                    // fire.
                    CopyPopUtils.showCopyPopWindow(context,contentView,0,null,leaveMsg.content, null);
                    return true;
                }
            });

            holder.setText(R.id.user_time, leaveMsg.createTimeStr);


            // Captured so the click handler indexes the same list that was passed to setDatas.
            final List<LeaveMsg> comments = leaveMsg.getChildComments();

            // Triangle and bubble background appear only when there is at least one child reply.
            if (CollectionUtils.isEmpty(comments)) {
                holder.setVisible(R.id.triangle, false);
                holder.setVisible(R.id.circle_bg, false);
            } else {
                holder.setVisible(R.id.triangle, true);
                holder.setVisible(R.id.circle_bg, true);
                LeaveMsgListView mMyListview = (LeaveMsgListView) holder.getView(R.id.comment_list);
                mMyListview.setDatas(comments);
                mMyListview.setOnItemClickListener(new LeaveMsgListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (LoginV6Helper.checkAuthOnTopActivity()) return;

                        // The position comes from the list view; a null entry is ignored.
                        LeaveMsg childMsg = comments.get(position);
                        if (childMsg == null) return;
                        userInfo = SystemManager.getInstance().getLoginUserInfo();
                        // Clicking your own reply does nothing, so users are not offered a reply
                        // to themselves.
                        if (userInfo != null && TextUtils.equals(childMsg.userId, userInfo.id)) return;

                        /**
                         * 留言点击回复
                         * mediaId ；媒体id
                         */
                        LeaveComment leaveComment = new LeaveComment(mediaId, leaveMsg.id, childMsg.userId);
                        UrlRouter.openCommentDialog(context, leaveComment);
                    }
                });

                mMyListview.setOnItemLongClickListener(new LeaveMsgListView.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(int position, View view, LeaveMsgListView parent) {
                        if (LoginV6Helper.checkAuthOnTopActivity()) return;

                        // Reads the childComments field directly at click time, so the result
                        // depends on that list's current contents.
                        List<LeaveMsg> leaveMsgs = leaveMsg.childComments;
                        if (CollectionUtils.isEmpty(leaveMsgs)) return;
                        final LeaveMsg reply = leaveMsgs.get(position);
                        if (reply == null) return;
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        // The reply content is escaped before it is offered for copying.
                        spannableStringBuilder.append(ContentEscaper.escape(reply.content));
                        String userId="";
                        // userId stays at its initial value when no user is logged in.
                        userInfo = SystemManager.getInstance().getLoginUserInfo();
                        if (userInfo!=null){
                            userId = userInfo.id;
                        }
                        // Delete is offered to managers, to the reply's author and to the user
                        // whose id is in the reply's commenter. Everyone else gets the same popup
                        // without a delete callback.
                        if (isManager || TextUtils.equals(userId,reply.userId)||TextUtils.equals(userId,reply.commenter.userId)){
                            CopyPopUtils.showCopyPopWindow(context, view, 1, parent, spannableStringBuilder.toString(), new OnPopDelCommentListener() {
                                @Override
                                public void onDel() {
                                    // Passes the reply itself together with the parent's id, which
                                    // showDeleteDialog puts into the success event.
                                    showDeleteDialog(reply,leaveMsg.id);
                                }
                            });
                        }else{
                            CopyPopUtils.showCopyPopWindow(context, view, 1, parent, spannableStringBuilder.toString(), null);
                        }
                    }
                });
            }
            holder.setOnClickListener(R.id.user_done, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (LoginV6Helper.checkAuthOnTopActivity()) return;

                    /**
                     * 留言点击回复
                     * mediaId ；媒体id
                     */
                    LeaveComment leaveComment = new LeaveComment(mediaId, leaveMsg.id, "");
                    // An empty target user id makes this a reply to the message itself, not to one
                    // of its child replies.
                    UrlRouter.openCommentDialog(context, leaveComment);
                }
            });
        }
        // Runs whether or not a commenter is present; a count of 6 shows the link with "(6)",
        // while 5 or fewer hides it.
        if (leaveMsg.childCommentCount >= 6) {
            holder.setVisible(R.id.find_all_comment, true);
            holder.setText(R.id.find_all_comment, "查看全部回复(" + leaveMsg.childCommentCount + ")");
        } else {
            holder.setVisible(R.id.find_all_comment, false);
        }
    }

    /**
     * 显示删除评论Dialog
     */
    private void showDeleteDialog(final LeaveMsg leaveMsg, final long msgId) {
        final Dialog dlgTab = DialogUtils.createFullscreenDialog(
                context, R.layout.layout_confirm_dialog);
        // If the dialog cannot be created, the delete is dropped without any message to the user.
        if (dlgTab == null) {
            return;
        }
        TextView confirmMsg = (TextView) dlgTab.findViewById(R.id.confirm_message);
        confirmMsg.getPaint().setFakeBoldText(true);
        TextView confirmCancel = (TextView) dlgTab.findViewById(R.id.confirm_cancel);
        TextView confirmGo = (TextView) dlgTab.findViewById(R.id.confirm_go);
        confirmGo.getPaint().setFakeBoldText(true);
        confirmCancel.setText(UIUtils.getString(R.string.maker_cancel));
        confirmGo.setText(UIUtils.getString(R.string.maker_sure));
        confirmMsg.setText(UIUtils.getString(R.string.classmate_del_this_comment));

        confirmCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlgTab.dismiss();
            }
        });

        confirmGo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request is sent, so the outcome is reported
                // only by the event or the failure toast.
                dlgTab.dismiss();
                // The request deletes by the reply's own id, while the event carries the parent
                // msgId so subscribers know which message's replies changed. On error the base
                // handling runs first and then a toast is shown.
                ApiManager.getInstance().makeRequest(BasePresenter.mBaseMediaApi.delLeaveMsg(leaveMsg.id), new ApiObserver<Object>() {
                    @Override
                    public void onNextDo(Object o) {
                        LeaveMsgCommentEvent leaveMsgCommentEvent = new LeaveMsgCommentEvent();
                        leaveMsgCommentEvent.msgId = msgId;
                        EventBus.getDefault().post(leaveMsgCommentEvent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.show("删除失败");
                    }
                });
            }
        });

        dlgTab.show();
    }


    public boolean matchesItem(LeaveMsg item, int position) {
        return true;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_leave_msg_item;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
