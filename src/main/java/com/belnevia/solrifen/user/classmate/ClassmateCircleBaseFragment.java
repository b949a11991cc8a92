/*
 * Shared base for classmate-circle feed fragments. It keeps freshItemList in step with EventBus
 * events for follows, deletions, comments, likes and rewards, notifying the wrapper on the main
 * thread. It also builds the per-post action sheet for sharing, collecting, copying, deleting or
 * reporting, and hands the chosen action to the presenter. The presenter's collect and delete
 * results are applied back to the list by position. freshItemList, wrapper and presenter are never
 * assigned here, so a subclass has to set them before events or sheet actions arrive.
 */
package com.belnevia.solrifen.user.classmate;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.util.string.StringUtil;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.LikeUser;
import com.belnevia.solrifen.campus.mvp.model.bean.RewardUser;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.utils.ShareUtils;
import com.belnevia.solrifen.user.bean.ClassmateCircleBean;
import com.belnevia.solrifen.user.bean.ReplyMsgBean;
import com.belnevia.solrifen.user.bean.UserHotListVo;
import com.belnevia.solrifen.user.bean.event.DelFreshEvent;
import com.belnevia.solrifen.user.bean.event.FocusEvent;
import com.belnevia.solrifen.user.bean.event.QuestionCommentEvent;
import com.belnevia.solrifen.user.listener.OnClassmateListener;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ClassmateCirclePresenter;
import unnamed.ClipboardUtils;
import unnamed.CollectionUtils;
import unnamed.MessageDialog;

public abstract class ClassmateCircleBaseFragment extends MvpFragment implements ClassmateCircleContract.View, OnClassmateListener {

    /**
     * Data rows of the feed, in the same order as the wrapper's items after its headers; every
     * handler below changes it in place.
     */
    protected List<FreshItem> freshItemList;

    /**
     * Adapter that puts header views before the data rows, so an adapter position is the header
     * count plus the list index.
     */
    protected HeaderAndFooterWrapper wrapper;

    /**
     * Target of the collect, delete and report requests made from the action sheets.
     */
    protected ClassmateCirclePresenter presenter;

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    /**
     * Marks every post by the user whose follow state changed, since one author can have several
     * posts in the list, and then redraws just those rows. Indices are collected first and shifted
     * by the header count: with one header, a match at list index 2 refreshes adapter position 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocusUpdateEvent(FocusEvent event) {
        if (event != null) {
            String userId = event.userId;
            boolean isFocus = event.isFocused;

            if (!CollectionUtils.isEmpty(freshItemList)) {
                List<Integer> indexList = new ArrayList<>();
                boolean isChange = false;
                for (int i = 0; i < freshItemList.size(); i++) {
                    UserComplete userComplete = freshItemList.get(i).getUser();
                    if (userComplete != null && userComplete.getId().equals(userId)) {
                        freshItemList.get(i).focusUserPublish = isFocus;
                        isChange = true;
                        indexList.add(i);
                    }
                }

                if (isChange) {
                    for (Integer index : indexList) {
                        wrapper.notifyItemChanged(wrapper.getHeadersCount() + index);
                    }
                }
            }

        }
    }

    /**
     * Removes the first post whose id matches and redraws the whole list. Leaving the loop right
     * after remove keeps the for-each iterator from stepping over the changed list; null entries
     * are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delFreshById(final DelFreshEvent event) {
        if (event == null) return;
        if (CollectionUtils.isEmpty(freshItemList)) return;
        for (FreshItem freshItem : freshItemList) {
            if (freshItem == null) continue;
            if (TextUtils.equals(event.freshId, freshItem.freshId)) {
                freshItemList.remove(freshItem);
                wrapper.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Finds the post with the event's id and applies exactly one change, checked in the order
     * comment, like, reward. An event carrying several is therefore handled as a comment event.
     * The list is redrawn even when the chosen helper changed nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshByFreshId(QuestionCommentEvent event) {
        if (CollectionUtils.isEmpty(freshItemList)) return;
        for (FreshItem freshItem : freshItemList) {
            if (freshItem == null) continue;
            if (TextUtils.equals(freshItem.freshId, event.getFreshId())) {
                if (event.getComment() != null) {
                    refreshComment(freshItem, event);
                } else if (event.getLikeUser() != null){
                    refreshPraise(freshItem, event);
                } else if (event.getRewardUser() != null) {
                    refreshReward(freshItem, event);
                }
                wrapper.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Copies the rewarding user's profile into a RewardUser and puts it first; rewards are only
     * ever added here. A null or empty list is replaced by a new one-element list with rewardNum
     * set to 1; otherwise rewardNum goes up by one, for example from 4 to 5.
     */
    private void refreshReward(FreshItem freshItem, QuestionCommentEvent event) {
        List<RewardUser> rewardUsers = freshItem.rewardUsers;
        UserComplete userComplete = event.getRewardUser();
        if (userComplete == null) {
            return;
        }
        RewardUser rewardUser = new RewardUser();
        rewardUser.setId(userComplete.getId());
        rewardUser.setAlias(userComplete.getAlias());
        rewardUser.setName(userComplete.getName());
        rewardUser.setImg(userComplete.getImg());
        rewardUser.setBackgroundImg(userComplete.getBackgroundImg());
        rewardUser.setGender(userComplete.getGender());
        rewardUser.setUserRole(userComplete.getUserRole());
        if (rewardUsers == null || rewardUsers.size() == 0) {
            rewardUsers = new ArrayList<>();
            rewardUsers.add(rewardUser);
            freshItem.rewardUsers = rewardUsers;
            freshItem.rewardNum = rewardUsers.size();
            freshItem.isReward = true;
        } else {
            rewardUsers.add(0, rewardUser);
            freshItem.rewardNum++;
            freshItem.isReward = true;
        }
    }

    /**
     * Adds or removes the current user's like. With no existing likes, only a like is applied; an
     * unlike on an empty list changes nothing, isLike included. On a non-empty list, a like
     * prepends and raises likeNum, for example from 2 to 3, and isLike then follows the event.
     */
    private void refreshPraise(FreshItem freshItem, QuestionCommentEvent event) {
        List<LikeUser> likeUsers = freshItem.likeUsers;
        UserComplete userComplete = event.getLikeUser();
        if (userComplete == null) {
            return;
        }
        LikeUser likeUser = new LikeUser();
        likeUser.id = userComplete.getId();
        likeUser.name = userComplete.getName();
        likeUser.alias = userComplete.getAlias();
        likeUser.img = userComplete.getImg();
        likeUser.backgroundImg = userComplete.getBackgroundImg();
        likeUser.gender = userComplete.getGender();
        likeUser.userRole = userComplete.getUserRole();
        if (likeUsers == null || likeUsers.size() == 0) {
            if (event.isLike()) {
                likeUsers = new ArrayList<>();
                likeUsers.add(likeUser);
                freshItem.likeUsers = likeUsers;
                freshItem.likeNum = likeUsers.size();
                freshItem.isLike = true;
            }
        } else {
            if (event.isLike()) {
                likeUsers.add(0, likeUser);
                freshItem.likeNum++;
            } else {
                // 取消点赞时只检查列表第一条是否为当前用户
                LikeUser firstUser = likeUsers.get(0);
                // The removal and decrement happen only when that first entry's id matches, so
                // likeNum moves together with the list.
                if (firstUser != null && TextUtils.equals(firstUser.id, userComplete.getId())) {
                    likeUsers.remove(firstUser);
                    freshItem.likeNum--;
                }
            }
            freshItem.isLike = event.isLike();
        }
    }

    /**
     * Applies a comment add or delete from the event. The caller passes only events whose comment
     * is non-null, which the getComment().getId() calls rely on. When the post is asked today, a
     * delete skips comments that are themselves asked today, and an add either replaces a first
     * entry with the same id or prepends, leaving commentNum unchanged. Otherwise adds append and
     * raise commentNum, and deletes lower it.
     */
    private void refreshComment(FreshItem freshItem, QuestionCommentEvent event) {
        List<Comment> comments = freshItem.comments;
        if (comments == null || comments.size() == 0) {
            // A delete on an empty list has nothing to remove, so only an add starts a new list,
            // with commentNum set to 1.
            if (!event.isDel()) {
                comments = new ArrayList<>();
                comments.add(event.getComment());
                freshItem.comments = comments;
                freshItem.commentNum = comments.size();
            }
        } else {
            if (event.isDel()) {
                if (freshItem.isAskedToday()) {
                    for (Comment comment : comments) {
                        if (comment == null) continue;
                        if (TextUtils.equals(comment.getId(), event.getComment().getId())
                                && !comment.isAskedToday()) {
                            // The removal inside the for-each is followed at once by break, so the
                            // iterator never advances past the change.
                            comments.remove(comment);
                            freshItem.commentNum--;
                            break;
                        }
                    }
                } else {
                    for (Comment comment : comments) {
                        if (comment == null) continue;
                        if (TextUtils.equals(comment.getId(), event.getComment().getId())) {
                            comments.remove(comment);
                            freshItem.commentNum--;
                            break;
                        }
                    }
                }
            } else {
                if (freshItem.isAskedToday()) {
                    // 如果评论列表第一条为新抛出的问题，跳过添加评论
                    Comment tempCom = comments.get(0);
                    if (tempCom != null && !tempCom.isAskedToday()) {
                        if (TextUtils.equals(tempCom.getId(), event.getComment().getId())) {
                            comments.remove(tempCom);
                            comments.add(0, event.getComment());
                        } else {
                            comments.add(0, event.getComment());
                        }
                    }
                } else {
                    comments.add(event.getComment());
                    freshItem.commentNum++;
                }
            }
        }
    }

    @Override
    public void showClassmateCircleData(ClassmateCircleBean classmateCircle) {

    }

    @Override
    public void showFreshList(List<FreshItem> freshItems) {

    }

    @Override
    public void showYesterdayHotList(UserHotListVo hotListVo) {

    }

    @Override
    public void showHotList(UserHotListVo hotListVo) {

    }

    @Override
    public void showFreshReply(ReplyMsgBean commentBean) {

    }

    /**
     * Only action 100 opens the post's action sheet; every other action is ignored here.
     */
    @Override
    public void onUIAction(final int action,final int position) {
        if (action == 100) {
            showSheetDialog(position);
        }
    }

    private void showSheetDialog(final int position) {
        // The position is the row's index in the data (the delegate's, after the wrapper's headers,
        // such as the hot list, were taken off).
        final int itemPosition = position;
        // Guards against a position outside the current list, for example after a deletion shrank
        // it. The login check is needed because the delete/report choice compares the post's
        // author with the logged-in user's id.
        if (itemPosition < 0 || itemPosition >= freshItemList.size()) return;
        final FreshItem freshItem = freshItemList.get(itemPosition);
        if (freshItem == null) return;
        LoginUserInfo mLoginUserInfo = SystemManager.getInstance().getLoginUserInfo();
        if (mLoginUserInfo == null) return;
        ActionSheetDialog dialog = new ActionSheetDialog(mActivity).builder();
        dialog.setTitle("动态操作");
        dialog.addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                ShareUtils.shareFreshItem(mActivity, freshItem, false);
            }
        });
        // The collect item offers the opposite of the post's current isCollect state and sends
        // UNDO or DO. showCollect later sets the flag from that same value.
        if (freshItem.isCollect) {
            dialog.addSheetItem("取消收藏", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

                @Override
                public void onClick(int which) {
                    presenter.getCollect(itemPosition, freshItem.freshId, "UNDO", freshItem);
                }
            });
        } else {
            dialog.addSheetItem("收藏", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    presenter.getCollect(itemPosition, freshItem.freshId, "DO", freshItem);
                }
            });
        }
        // Copying is offered only when the post has text.
        if (StringUtil.isNotEmpty(freshItem.content)) {
            dialog.addSheetItem("复制动态文字", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

                @Override
                public void onClick(int which) {
                    ClipboardUtils.copyText(mActivity, freshItem.content);
                    Toast.makeText(mActivity, "复制成功", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // The author gets delete and everyone else gets report; a post with no user is treated as
        // someone else's.
        UserComplete userComplete = freshItem.user;
        if (userComplete != null && mLoginUserInfo.id.equals(userComplete.getId())) {
            dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {

                @Override
                public void onClick(int which) {
                    editAlertDialog(itemPosition, freshItem.freshId);
                }
            });
        } else {
            dialog.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    initReport(freshItem.freshId);
                }
            });
        }
        dialog.show();
    }

    /**
     * Nothing reaches the presenter unless the positive button is pressed; the negative handler is
     * empty. The position and id captured here are the ones showDelFresh later receives back.
     */
    private void editAlertDialog(final int position, final String freshId) {
        MessageDialog dialog = new MessageDialog(mActivity);
        dialog.setup();
        dialog.setMessage("删除此条动态？");
        dialog.setPositiveButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.delFresh(position, freshId);
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Each reason item sends the post id with that item's own label as the report reason. These
     * items pass a null color, and this sheet is shown through setSheetItems and then showDialog
     * rather than show.
     */
    private void initReport(final String freshId) {
        ActionSheetDialog dialog = new ActionSheetDialog(getContext()).builder();
        dialog.setTitle("举报原因");
        dialog.addSheetItem("色情低俗", null, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                presenter.reportFresh(freshId, "色情低俗");
            }
        });
        dialog.addSheetItem("政治敏感", null, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                presenter.reportFresh(freshId, "政治敏感");
            }
        });
        dialog.addSheetItem("违法", null, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                presenter.reportFresh(freshId, "违法");
            }
        });
        dialog.addSheetItem("广告", null, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                presenter.reportFresh(freshId, "广告");
            }
        });
        dialog.addSheetItem("病毒木马", null, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                presenter.reportFresh(freshId, "病毒木马");
            }
        });
        dialog.addSheetItem("其他", null, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                presenter.reportFresh(freshId, "其他");
            }
        });
        dialog.setSheetItems();
        dialog.showDialog();
    }

    /**
     * Applies a collect result by list position, and any value other than DO counts as a cancel.
     * Only the flag changes, and no row is redrawn. The check position > size - 1 equals position
     * >= size, so on an empty list every position returns early.
     */
    @Override
    public void showCollect(int position, String collectOrCancel) {
        if (position < 0 || position > freshItemList.size() - 1) return;
        FreshItem freshItem = freshItemList.get(position);
        if (freshItem == null) return;
        if ("DO".equals(collectOrCancel)) {
            freshItem.isCollect = true;
            alertSuccess("收藏成功");
        } else {
            freshItem.isCollect = false;
            alertSuccess("取消收藏成功");
        }
    }

    /**
     * Removes by the position carried with the delete request, not by id, and then redraws the
     * whole list; out-of-range positions are ignored.
     */
    @Override
    public void showDelFresh(int position) {
        if (position < 0 || position > freshItemList.size() - 1) return;
        freshItemList.remove(position);
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void showReportFresh() {
        alertSuccess("举报成功");
    }
}
