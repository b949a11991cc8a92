/*
 * Shows the settings screen for one private chat partner: a profile header, a pin-to-top switch,
 * clearing the chat history, and adding or removing the partner from the blacklist. onCreate wires
 * the click handlers, then getData reads the target id and starts three independent async loads:
 * the friend check followed by the profile request, the pinned state, and the blacklist status.
 * The results land in shared fields (isFriend, userInfo, isTop, blacklistStatus) that the click
 * handlers read later, so a tap that comes before a load finishes sees the starting null or false
 * value. Blacklist changes go to the server first; only on success are they copied into the IM
 * client and broadcast as a DoBlackListEvent, which this screen also handles by reading the status
 * again.
 */
package com.belnevia.solrifen.campus.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.basis.util.string.StringUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.api.ExpandApi;
import com.belnevia.solrifen.plus.api.UserApi;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.user.bean.event.DoBlackListEvent;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.UrlRouter;
import unnamed.ContactHelper;
import unnamed.ApiManager;
import unnamed.ConsultRouter;
import unnamed.ImageHelper;
import unnamed.MessageDialog;

/**
 * 联系人设置界面
 */
public class ContactSettingActivity extends MvpActivity implements OnClickListener {

    @BindView(R.id.user_info)
    RelativeLayout relativeUserInfo;
    @BindView(R.id.user_head_icon)
    ImageView userHeadIcon;
    @BindView(R.id.tv_alias)
    TextView tvAlias;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_academe)
    TextView tvAcademe;
    @BindView(R.id.goto_btn)
    ImageView gotoBtn;

    @BindView(R.id.chatting_top_switch)
    ImageView chattingTopSwitch;
    @BindView(R.id.clear_msg_record)
    RelativeLayout clearMsgRecord;
    @BindView(R.id.blacklist_manage_btn)
    RelativeLayout blacklistManageBtn;
    @BindView(R.id.tv_blacklist_manage)
    TextView tvBlacklistManage;
    @BindView(R.id.contact_v)
    ImageView contactV;

    /**
     * Intent extra keys shared by getContactSettingActivityIntent and getData; a caller that
     * builds the Intent by hand must use these same keys.
     */
    public static final String TARGET_ID = "target_id";
    public static final String CONVERSION_TYPE = "conversion_type";
    private Conversation.ConversationType mConversationType;
    private String fromConversationId;
    /**
     * Last known pinned state. It is false until getState reports, and it is flipped only after
     * setConversationToTop succeeds, so it always mirrors the last confirmed server answer.
     */
    private boolean isTop;
    private MessageDialog clearChattingRecordAlertDialog;
    private UserInfo mUserInfo;
    private MessageDialog addBlackAlertDialog;
    /**
     * Raw result string of the friend check. Only the exact value "yes" counts as a friend, and
     * the field stays null when the request fails, which the screen treats as not a friend.
     */
    private String isFriend;
    /**
     * Profile returned by the user API, separate from mUserInfo, which is the IM client's cached
     * entry. The header click does nothing until this is set.
     */
    private UserComplete userInfo;
    /**
     * Builds the launch Intent. The conversation type is stored as a Serializable extra, which is
     * how getData reads it back.
     */
    public static Intent getContactSettingActivityIntent(Context context, String strTargetId, Conversation.ConversationType conversationType) {
        Intent intent = new Intent(context, ContactSettingActivity.class);
        intent.putExtra(TARGET_ID, strTargetId);
        intent.putExtra(CONVERSION_TYPE, conversationType);
        return intent;
    }

    /**
     * Null until getBlackStatus succeeds. While it is null, blacklistManage matches neither
     * branch, so taps on the blacklist row are ignored.
     */
    private RongIMClient.BlacklistStatus blacklistStatus;
    private UserApi userApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_contact_setting);
        ButterKnife.bind(this);

        // Listeners are attached before any data loads, so every handler must cope with its fields
        // still being null.
        initUI();
        getData();
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }
    /**
     * Creates userApi before any request is made, because getTodayCampusUserInfo uses it from the
     * friend-check callback. A missing or empty target id leaves mUserInfo null.
     */
    private void getData() {
        userApi = ApiManager.getInstance().create(UserApi.class);
        if (getIntent() != null) {
            fromConversationId = getIntent().getStringExtra(TARGET_ID);
            mConversationType = (Conversation.ConversationType) getIntent().getSerializableExtra(CONVERSION_TYPE);
        }
        if (!TextUtils.isEmpty(fromConversationId)) {
            mUserInfo = RongUserInfoManager.getInstance().getUserInfo(fromConversationId);
        }
        // With no cached IM user for the id, no request is sent at all: the header stays empty and
        // every action that checks mUserInfo does nothing.
        if (mUserInfo == null) {
            return;
        }
        // The three loads are not ordered against each other. Only the profile request waits,
        // because it is chained from the friend check.
        isExpandFriend(mUserInfo.getUserId());
        getState(fromConversationId);
        getBlackStatus();
    }

    private void initUI() {
        relativeUserInfo.setOnClickListener(this);
        blacklistManageBtn.setOnClickListener(this);
        chattingTopSwitch.setOnClickListener(this);
        clearMsgRecord.setOnClickListener(this);
    }

    /**
     * Both the success and the error callback continue to getTodayCampusUserInfo. The profile
     * always loads, and isFriend is already settled when the profile is rendered.
     */
    public void isExpandFriend(String userOneId) {
        String userId = SystemManager.getInstance().getUserId();
        ExpandApi mExpandApi = ApiManager.getInstance().create(ExpandApi.class);
        ApiManager.getInstance().makeRequest(mExpandApi.isFriend(userId, userOneId), new ApiObserver<String>() {
            @Override
            public void onNextDo(final String result) {
                isFriend = result;
                getTodayCampusUserInfo();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getTodayCampusUserInfo();
            }
        });
    }

    /**
     * Requests the profile by the IM user id and chooses which header views to show based on
     * isFriend and the returned user role.
     */
    private void getTodayCampusUserInfo() {
        if (mUserInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put("userId", mUserInfo.getUserId());
            ApiManager.getInstance().makeRequest(userApi.getUserSimpleInfo(map), new ApiObserver<UserComplete>() {
                @Override
                public void onNextDo(UserComplete userComplete) {

                    if (userComplete != null) {
                        userInfo = userComplete;
                        // 头像
                        ImageHelper.loadAvatar(userComplete.getImg(), userHeadIcon, userComplete.getUserRole());
                        // 别名
                        tvAlias.setText(userComplete.getDisplayName());
                        String userRole = userComplete.getUserRole();
                        // Friend branch: the name and department lines are hidden, and the
                        // contactV badge appears only for roles other than TEACHER and STUDENT.
                        // For example, role "MEDIA" shows it and role "STUDENT" hides it.
                        if (TextUtils.equals("yes", isFriend)) {
                            tvName.setVisibility(View.GONE);
                            tvAcademe.setVisibility(View.GONE);
                            if (TextUtils.equals(userRole, "TEACHER") || TextUtils.equals(userRole, "STUDENT")) {
                                contactV.setVisibility(View.GONE);
                            } else {
                                contactV.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // The real name is written into tvName only when a display name exists
                            // and differs from it. The view is hidden in both branches.
                            if (userComplete.getDisplayName() != null && !userComplete.getDisplayName().equals(userComplete.getName())) {
                                tvName.setText(userComplete.getName());
                                tvName.setVisibility(View.GONE);
                            } else {
                                tvName.setVisibility(View.GONE);
                            }
                            if (TextUtils.equals("TEACHER", userComplete.getUserRole())) {
                                contactV.setVisibility(View.GONE);
                                if (StringUtil.isNotEmpty(userComplete.getDepart())) {
                                    tvAcademe.setVisibility(View.GONE);
                                    tvAcademe.setText(userComplete.getDepart());
                                } else {
                                    tvAcademe.setVisibility(View.GONE);
                                }
                            } else if (TextUtils.equals("STUDENT", userComplete.getUserRole())) {
                                contactV.setVisibility(View.GONE);
                                if (StringUtil.isNotEmpty(userComplete.getGrade())) {
                                    // A four-character grade keeps its last two characters. For
                                    // example, "1234" becomes "34", and the line text is then
                                    // built as "34" plus a space plus the academy. The shortened
                                    // value is also written back into userComplete.
                                    if (userComplete.getGrade().length() == 4) {
                                        userComplete.setGrade(userComplete.getGrade().substring(2));
                                    }
                                    tvAcademe.setVisibility(View.GONE);
                                    tvAcademe.setText(userComplete.getGrade() + " " + userComplete.getAcademy());
                                } else if (StringUtil.isNotEmpty(userComplete.getAcademy())) {
                                    tvAcademe.setVisibility(View.GONE);
                                    tvAcademe.setText(userComplete.getAcademy());
                                } else {
                                    tvAcademe.setVisibility(View.GONE);
                                }
                            } else {
                                contactV.setVisibility(View.VISIBLE);
                                if(StringUtil.isNotEmpty(userComplete.getSignature())){
                                    tvAcademe.setVisibility(View.GONE);
                                    tvAcademe.setText(userComplete.getSignature());
                                }else{
                                    tvAcademe.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Always queries the PRIVATE conversation type for targetId. A null conversation means nothing
     * is pinned yet, so the off image is shown. On error the switch keeps its layout image and
     * isTop stays false.
     */
    private void getState(String targetId) {
        if (targetId == null || RongIM.getInstance() == null) {
            return;
        }

        RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation == null) {
                    //默认为不置顶
                    chattingTopSwitch.setImageResource(R.drawable.off_switch);
                    return;
                }

                isTop = conversation.isTop();
                if (conversation.isTop()) {
                    chattingTopSwitch.setImageResource(R.drawable.on_switch);
                } else {
                    chattingTopSwitch.setImageResource(R.drawable.off_switch);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }


    /**
     * Each case reads state loaded earlier. Until the loads finish, the header and blacklist taps
     * do nothing, and the pin switch acts on isTop's default of false.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_info: {
                if (userInfo != null) {
                    String userId = userInfo.getId();
                    // Friends open the expand home page with type 2. Non-friends open a consult
                    // page only when a user is logged in: the plain page for the current user's
                    // own id, and the "MEDIA" variant for anyone else.
                    if (TextUtils.equals("yes", isFriend)) {
                        UrlRouter.openExpandHomeWithType(this, userId, 2);
                    }else{
                        if(SystemManager.getInstance().getLoginUserInfo() != null){
                            if(ContactHelper.isCurrentUser(userId)){
                                ConsultRouter.openConsult(this,userId);
                            }else{
                                ConsultRouter.openConsultWithType(this, userId, "MEDIA");
                            }

                        }
                    }
                }
            }
            break;
            case R.id.chatting_top_switch:
                if (mUserInfo == null) {
                    return;
                }

                // Sends the opposite of the current state and flips isTop only in onSuccess. For
                // example, with isTop false the request asks for true, and on success isTop
                // becomes true and the on image is shown. A failure changes nothing.
                RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, mUserInfo.getUserId(), !isTop, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isSuccess) {
                        isTop = !isTop;
                        if (isTop) {
                            chattingTopSwitch.setImageResource(R.drawable.on_switch);
                        } else {
                            chattingTopSwitch.setImageResource(R.drawable.off_switch);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });

                break;

            case R.id.clear_msg_record:

                clearMsgRecord();
                break;

            case R.id.blacklist_manage_btn:
                blacklistManage();
                break;
            default:

        }
    }

    /**
     * 清空聊天记录
     */
    private void clearMsgRecord() {
        // The dialog is built once on first use and reused on later taps. Its listeners read
        // mUserInfo when they run, not when the dialog is built.
        if (clearChattingRecordAlertDialog == null) {
            clearChattingRecordAlertDialog = new MessageDialog(this);
            clearChattingRecordAlertDialog.init();
            clearChattingRecordAlertDialog.setTitleText("清空聊天记录？");
            clearChattingRecordAlertDialog.setPositiveButton("清空", new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (RongIM.getInstance() == null) {
                        return;
                    }
                    if (mUserInfo == null) {
                        return;
                    }
                    // Clears the local messages; the toast is shown only when the local clear
                    // succeeds.
                    RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, mUserInfo.getUserId(), new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            Toast.makeText(ContactSettingActivity.this, "聊天记录已清空", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                    //清空服务端消息
                    RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, mUserInfo.getUserId(), System.currentTimeMillis(), null);
                }
            });
            clearChattingRecordAlertDialog.setNegativeButton("取消", new OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // The dialog cannot be dismissed by tapping outside it, so it closes only through its
            // two buttons.
            clearChattingRecordAlertDialog.setOutsideCancelable(false);
        }
        clearChattingRecordAlertDialog.show();
    }


    //对方是否在自己的黑名单中
    private void getBlackStatus() {

        if (mUserInfo == null) {
            return;
        }

        // Reads the partner's status from the IM client, not from the server, and stores it for
        // blacklistManage. Any status other than the two handled ones updates the field but leaves
        // the label unchanged.
        RongIM.getInstance().getBlacklistStatus(mUserInfo.getUserId(), new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                ContactSettingActivity.this.blacklistStatus = blacklistStatus;
                if (blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
                    tvBlacklistManage.setText("移出黑名单");
                    tvBlacklistManage.setTextColor(UIUtils.getColor(R.color.course_try));
                } else if (blacklistStatus == RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST) {
                    tvBlacklistManage.setText("加入黑名单");
                    tvBlacklistManage.setTextColor(UIUtils.getColor(R.color.consult_love));
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Runs on the main thread because it touches views. It also receives the events this screen
     * posts itself, so each local add or remove triggers another status read from the IM client.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doBlackList(DoBlackListEvent event) {
        getBlackStatus();
    }

    /**
     * Removing happens immediately, while adding first goes through the confirmation dialog. Which
     * path runs depends on the last stored status.
     */
    private void blacklistManage() {
        if (blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
            removeBlack();
        } else if (blacklistStatus == RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST) {
            if (mUserInfo == null) {
                return;
            }
            addBlackWarningDialog(mUserInfo.getName());
        }
    }

    /**
     * 移出黑名单
     */
    private void removeBlack() {
        if (mUserInfo == null) {
            return;
        }
        // The server call takes a list of user ids plus the shield type "USER", even for a single
        // partner.
        List<String> removes = new ArrayList<>();
        removes.add(mUserInfo.getUserId());

        Map<String, Object> params = new HashMap<>();
        params.put("userIds", removes);
        params.put("shieldType", "USER");
        // The server is updated first. The IM client's blacklist, the label and the stored status
        // change only after the server reports success, so a failed call leaves everything as it
        // was.
        ApiManager.getInstance().makeRequest(BasePresenter.mRongImApi.removeBlackList(params), new ApiObserver<Object>() {
            @Override
            public void onNextDo(final Object result) {
                blacklistStatus = RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST;
                tvBlacklistManage.setText("加入黑名单");
                tvBlacklistManage.setTextColor(UIUtils.getColor(R.color.consult_love));
                Toast.makeText(ContactSettingActivity.this, "已移出黑名单", Toast.LENGTH_SHORT).show();
                RongIM.getInstance().removeFromBlacklist(mUserInfo.getUserId(), null);
                // The event code tells subscribers which change happened: 2 is posted after a
                // removal, 1 after an add.
                EventBus.getDefault().post(new DoBlackListEvent(2));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Toast.makeText(ContactSettingActivity.this, "移出黑名单失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Mirror of removeBlack using addBlackList: same parameters and the same order of server
     * first, then IM client, then event.
     */
    private void addBlack() {
        if (mUserInfo == null) {
            return;
        }
        List<String> addList = new ArrayList<>();
        addList.add(mUserInfo.getUserId());

        Map<String, Object> params = new HashMap<>();
        params.put("userIds", addList);
        params.put("shieldType", "USER");
        ApiManager.getInstance().makeRequest(BasePresenter.mRongImApi.addBlackList(params), new ApiObserver<Object>() {
            @Override
            public void onNextDo(final Object result) {
                blacklistStatus = RongIMClient.BlacklistStatus.IN_BLACK_LIST;
                tvBlacklistManage.setText("移出黑名单");
                tvBlacklistManage.setTextColor(UIUtils.getColor(R.color.course_try));
                Toast.makeText(ContactSettingActivity.this, "已加入黑名单", Toast.LENGTH_SHORT).show();
                // the IM keeps the block too, as the user page's block does (OperateActivity)
                RongIM.getInstance().addToBlacklist(mUserInfo.getUserId(), null);
                EventBus.getDefault().post(new DoBlackListEvent(1));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Toast.makeText(ContactSettingActivity.this, "加入黑名单失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The title is built with the name passed on the first call only. Later calls reuse the cached
     * dialog, which is safe here because mUserInfo does not change for the life of the screen.
     */
    private void addBlackWarningDialog(String userName) {
        if (addBlackAlertDialog == null) {
            addBlackAlertDialog = new MessageDialog(this);
            addBlackAlertDialog.init();
            addBlackAlertDialog.setTitleText("确认将\"" + userName + "\"加入黑名单吗?");
            addBlackAlertDialog.setMessageText("加入后将无法再接收到该用户所发出的任何消息,您可以在设置中将其移出黑名单");
            addBlackAlertDialog.setPositiveButton("加入", new OnClickListener() {
                @Override
                public void onClick(View view) {
                    addBlack();
                }
            });
            addBlackAlertDialog.setNegativeButton("取消", new OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            addBlackAlertDialog.setOutsideCancelable(false);
        }
        addBlackAlertDialog.show();
    }

    public interface onHideListener {
        void onHide();
    }
}
