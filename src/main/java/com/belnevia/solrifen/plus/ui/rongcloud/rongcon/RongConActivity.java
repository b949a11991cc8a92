/*
 * Opens a chat screen whose target and conversation type come from the launching intent's data
 * URI, then sets up the title bar for private, group or chat-room conversations. Group
 * conversations also show a pending group notice in a popup. They page through the member list,
 * 100 at a time, into tribeUserVoList. When paging stops, the members are converted off the main
 * thread and registered with RongIM as the group member provider, together with an everyone entry.
 * The title bar's right action opens group info or contact settings depending on the type. A
 * QuitEvent from the event bus closes the screen.
 */
package com.belnevia.solrifen.plus.ui.rongcloud.rongcon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.im.ContactSettingActivity;
import com.belnevia.solrifen.campus.im.IMHelper;
import com.belnevia.solrifen.campus.im.tribe.TribeInfoActivity;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.model.TribeNotice;
import com.belnevia.solrifen.plus.model.TribeUserVo;
import com.belnevia.solrifen.plus.ui.TribeNoticeDetail.TribeNoticeDetailFragment;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.utils.SoftKeyboardHideUtil;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.widget.CustomPopWindow;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AliasDisplayToggle;
import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.CollectionUtils;
import unnamed.QuitEvent;
import unnamed.RongCloudUtils;
import unnamed.TextStyler;
import unnamed.ThemeColors;

/**
 * Description: 聊天会话
 */
public class RongConActivity extends MvpActivity {

    /**
     * Conversation target id taken from the URI's targetId parameter; used for titles, the right
     * action and the group requests.
     */
    String mTargetId;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    /**
     * Members loaded so far. It is created only for group conversations, and its size is the next
     * page offset.
     */
    List<TribeUserVo> tribeUserVoList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rong_con);
        ButterKnife.bind(this);
        SoftKeyboardHideUtil.attach(this);

        Intent intent = getIntent();

        mTargetId = intent.getData().getQueryParameter("targetId");
        // The last path segment, upper-cased, must spell a ConversationType constant: a segment
        // "group" becomes GROUP, and any other value makes valueOf throw.
        final Conversation.ConversationType conversationType = Conversation.ConversationType.valueOf(intent.getData()
                .getLastPathSegment()
                .toUpperCase(Locale.getDefault()));

        // Private chat: the title comes from the URI when present, otherwise from the cached user
        // info.
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            //检查消息提醒状态
            IMHelper.checkMsgNoticeState(mTargetId);

            //获取会话标题
            String title = intent.getData().getQueryParameter("title");
            // A literal "null" title is treated like a missing one.
            if (TextUtils.isEmpty(title) || "null".equals(title)) {
                UserInfo userInfo = RongUserInfoManager.getInstance()
                        .getUserInfo(mTargetId);
                // With no cached info and no title, the title is left unset here; refreshUserInfo
                // below is also handed the title bar.
                if (userInfo != null) {
                    titleBar.setTitleName(userInfo.getName());
                }
            } else {
                titleBar.setTitleName(title);
            }

            //刷新被聊会话对象
            RongCloudUtils.refreshUserInfo(mTargetId, titleBar);

            // Refreshes the cache entry for the id returned by SystemManager rather than
            // mTargetId.
            RongCloudUtils.refreshUserInfoCache(SystemManager.getInstance().getUserId());
        } else if (conversationType == Conversation.ConversationType.GROUP) {
            // Must exist before getMemberList below, which reads its size as the page offset.
            tribeUserVoList = new ArrayList<>();
            //群聊
            Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(mTargetId);

            // A cached group name is used directly; otherwise refreshGroupInfo is given the title
            // bar.
            if (groupInfo != null) {
                titleBar.setTitleName(groupInfo.getName());
            } else {
                //刷新群信息
                RongCloudUtils.refreshGroupInfo(mTargetId, titleBar);
            }

            titleBar.setRightActionIcon(R.drawable.icon_titlebar_tribe);

            //群公告
            getTribeNotice(this, mTargetId);

            //获取群成员
            getMemberList(mTargetId);
        } else if (conversationType == Conversation.ConversationType.CHATROOM) {
            //聊天室
            String chatName = "#" + intent.getData().getQueryParameter("title") + "#聊天室";

            // A title "music" gives "#music#聊天室".
            titleBar.setTitleName(chatName);
            // Chat rooms hide the right action, whose listener below handles only the group and
            // private types.
            titleBar.setRightActionShow(false);
        }

        //titleBar右边点击事件，进入个人的会话信息界面或者群的会话信息界面
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the final conversationType captured in onCreate; any other type does
                // nothing on click.
                if (conversationType == Conversation.ConversationType.GROUP) {
                    Intent intent = new Intent(RongConActivity.this, TribeInfoActivity.class);
                    intent.putExtra("tribe_id", mTargetId);
                    startActivity(intent);

                } else if (conversationType == Conversation.ConversationType.PRIVATE) {
                    Intent intent = ContactSettingActivity.getContactSettingActivityIntent(RongConActivity.this, mTargetId,
                            conversationType);
                    RongConActivity.this.startActivity(intent);
                }
            }
        });
    }


    /**
     * Fetches the group's popup notice. When one exists, it shows the notice over the title bar,
     * lets the user open the details and reports the notice read.
     */
    private void getTribeNotice(Context context, String groupId) {

        ApiManager.getInstance().makeRequest(BasePresenter.mRongImApi.getTribeNoticePopup(groupId), new ApiObserver<TribeNotice>() {
            @Override
            public void onNextDo(TribeNotice tribeNotice) {
                showTribeNotice(tribeNotice);
            }

            void showTribeNotice(final TribeNotice tribeNotice) {
                // No notice object or an empty notice id means there is nothing to show, and
                // nothing is reported read.
                if (null == tribeNotice || TextUtils.isEmpty(tribeNotice.getNoticeId())) {
                    return;
                }

                View contentView = LinearLayout.inflate(getForegroundActivity(), R.layout.tribe_notice_model_view, null);
                TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
                tv_title.setText(tribeNotice.getTitle());

                TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
                tv_content.setText(tribeNotice.getContent());

                TextView tv_time = (TextView) contentView.findViewById(R.id.tv_time);
                tv_time.setText(tribeNotice.getCreateTime());

                // The popup is 320dp wide and sized to its content in height, focusable, with
                // alpha 0.5. Its touch listener returns false, so the listener does not consume
                // touches.
                final CustomPopWindow popWindow = new CustomPopWindow.Builder(context)
                        .setView(contentView)
                        .setSize(UIUtils.dip2px(320.0f), LinearLayout.LayoutParams.WRAP_CONTENT)
                        .setFocusable(true)
                        .setAlpha(0.5f)
                        .setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return false;
                            }
                        }).create();

                TextStyler.from(tv_content).withColor(ThemeColors.getBackgroundColor(context)).apply();

                // titleBar only supplies the window; Gravity.CENTER with zero offsets centers the
                // popup.
                popWindow.showAtLocation(titleBar, Gravity.CENTER, 0, 0);

                //确定
                contentView.findViewById(R.id.tv_ok).setOnClickListener(view -> {

                    // The popup closes before the detail screen opens, which receives the notice
                    // as the "tribe_detail" extra.
                    popWindow.dissmiss();

                    startActivity(ContainerActivity.getIntent(RongConActivity.this, TribeNoticeDetailFragment.class)
                            .putExtra("tribe_detail", tribeNotice));
                });

                // The read report is sent as soon as the popup is shown, not when OK is tapped;
                // the reply is ignored.
                ApiManager.getInstance().makeRequest(BasePresenter.mRongImApi.reportTribeNoticeRead(tribeNotice.getNoticeId()), new ApiObserver<Object>() {
                    @Override
                    public void onNextDo(Object obj) {
                    }
                });
            }
        });
    }

    /**
     * Loads members recursively, 100 per page, at offset tribeUserVoList.size(). With 250 members
     * the offsets are 0, 100 and 200, and the 50-item third page ends paging.
     */
    private void getMemberList(String groupId) {
        ApiManager.getInstance().makeRequest(BasePresenter.mRongImApi.getTribeMembers(groupId, tribeUserVoList.size(), 100),
                new ApiObserver<List<TribeUserVo>>() {
                    @Override
                    public void onNextDo(List<TribeUserVo> tribeUserVoList4Get) {
                        // An empty page also ends paging: with exactly 200 members the request at
                        // offset 200 returns nothing and lands here.
                        if (CollectionUtils.isEmpty(tribeUserVoList4Get)) {
                            setGroupMemberProvide();
                            return;
                        }

                        tribeUserVoList.addAll(tribeUserVoList4Get);

                        if (tribeUserVoList4Get.size() < 100) {
                            setGroupMemberProvide();
                        } else {
                            // A full page may be followed by more, so the next page is requested;
                            // the offset has already grown by 100.
                            getMemberList(groupId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the provider is still set, from whatever pages arrived before
                        // the error.
                        setGroupMemberProvide();
                    }
                });

    }


    private void setGroupMemberProvide() {
        // Nothing is registered when no member was loaded, for example when the first page failed
        // or came back empty.
        if (CollectionUtils.isEmpty(tribeUserVoList)) {
            return;
        }

        // Extra entry offered as a pick-everyone choice alongside the real members.
        UserInfo allPeopleInfo = new UserInfo("at_all_people", "所有人", Uri.parse("file://"));

        Observable.create(new ObservableOnSubscribe<List<UserInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<UserInfo>> emitter) throws Exception {
                List<UserInfo> userInfoList = new ArrayList<>();

                // Read once per conversion, so every member's display name uses the same setting.
                boolean aliasEnabled = AliasDisplayToggle.isEnabled();

                for (TribeUserVo tribeUserVo: tribeUserVoList) {
                    userInfoList.add(new UserInfo(tribeUserVo.id, tribeUserVo.getDisplayName(aliasEnabled), Uri.parse(tribeUserVo.img)));
                }

                emitter.onNext(userInfoList);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<UserInfo>>() {
                    // Runs on the main thread after the list was built on an IO thread.
                    @Override
                    public void onNextDo(List<UserInfo> list) {
                        // The provider answers with this same list whatever groupId is requested.
                        RongIM.getInstance().setGroupMembersProvider(new RongIM.IGroupMembersProvider() {
                            @Override
                            public void getGroupMembers(String groupId, RongIM.IGroupMemberCallback callback) {
                                // The same allPeopleInfo object is appended at most once, so
                                // repeated queries do not grow the list.
                                if (!list.contains(allPeopleInfo)) {
                                    list.add(allPeopleInfo); //添加 "所有人" 选择
                                }
                                callback.onGetGroupMembersResult(list);
                            }
                        });
                    }
                });


    }

    /**
     * Finishes this screen whenever a QuitEvent is posted; it is handled on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitEvent(QuitEvent quitEvent) {
        finish();
    }

    @Override
    public boolean isNeedEventBus() {
        // Opts into the event bus, which onQuitEvent relies on.
        return true;
    }
}
