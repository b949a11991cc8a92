/*
 * Shows and edits one group chat, named by the tribe_id extra; without that extra the page closes
 * at once. onCreate wires the fixed rows, restores the message receive choice from the
 * preferences, registers for EventBus events and starts loadTribe. Each server answer replaces
 * mTribe, and showTribe redraws the name, icon, member count, notice and join or leave button from
 * it. Events from other pages either store a new receive choice or load the group again. Joining
 * opens the group chat and closes this page; leaving removes the local conversation, posts
 * QuitGroupEvent and closes the page.
 */
package com.belnevia.solrifen.campus.im.tribe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.im.IMHelper;
import com.belnevia.solrifen.plus.model.MemberCountEvent;
import com.belnevia.solrifen.plus.model.TribeInfo;
import com.belnevia.solrifen.plus.model.TribeMsgStatusEvent;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.tribenotice.TribeNoticeFragment;
import com.belnevia.solrifen.user.bean.event.PublishTribeNoticeEvent;
import com.module.basis.util.sp.SPCacheUtil;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.ImageHelper;
import unnamed.QuitGroupEvent;

/**
 * Information of one group chat (extra tribe_id): name, members, notices, how its messages are
 * received, clearing the local history, and joining or leaving the group.
 */
public class TribeInfoActivity extends Activity {

    /**
     * Non-empty once onCreate passes its check; it serves both as the IM group conversation id and
     * as the tribeId sent to the server.
     */
    private String mTribeId;
    /**
     * Null until the first load answers; only showTribe and the handlers it installs read it, and
     * they exist only after that answer.
     */
    private TribeInfo mTribe;
    /**
     * Holds one of TribeMsgRecTypeSetActivity's TRIBE_ flags, defaulting to TRIBE_NORMAL when
     * nothing is stored for this group.
     */
    private int mReceiveFlag;

    private ImageView mIcon;
    private TextView mName;
    private TextView mMembers;
    private TextView mNotice;
    private TextView mReceive;
    private Button mAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_info);
        mTribeId = getIntent().getStringExtra("tribe_id");
        // Returning here skips the EventBus registration; onDestroy's isRegistered check covers
        // that case.
        if (TextUtils.isEmpty(mTribeId)) {
            finish();
            return;
        }
        mIcon = (ImageView) findViewById(R.id.iv_tribe_info_icon);
        mName = (TextView) findViewById(R.id.tv_tribe_info_name);
        mMembers = (TextView) findViewById(R.id.tv_tribe_info_members);
        mNotice = (TextView) findViewById(R.id.tv_tribe_info_notice);
        mReceive = (TextView) findViewById(R.id.tv_tribe_info_receive);
        mAction = (Button) findViewById(R.id.btn_tribe_info_action);

        findViewById(R.id.iv_tribe_info_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ContainerActivity.getIntent(TribeInfoActivity.this, TribeNoticeFragment.class)
                        .putExtra(TribeNoticeFragment.TRIBE_ID, mTribeId));
            }
        });
        // The choice is stored per group: for a group "g1", the key is "tribe_msg_receive_g1".
        mReceiveFlag = SPCacheUtil.getInt(receiveKey(), TribeMsgRecTypeSetActivity.TRIBE_NORMAL);
        showReceiveFlag();
        mReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current flag goes to the chooser; the user's new choice comes back as a
                // TribeMsgStatusEvent.
                startActivity(TribeMsgRecTypeSetActivity.getTribeMsgRecTypeSetActivityIntent(TribeInfoActivity.this, mReceiveFlag));
            }
        });
        findViewById(R.id.tv_tribe_info_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored messages of this group conversation through the IM client and
                // reports success or failure in a toast.
                RongIMClient.getInstance().clearMessages(Conversation.ConversationType.GROUP, mTribeId,
                        new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean ok) {
                                Toast.makeText(TribeInfoActivity.this, "聊天记录已清空", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                Toast.makeText(TribeInfoActivity.this, "清空失败", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        // Registration comes after every view is found, because the event handlers write to
        // mReceive and call loadTribe.
        EventBus.getDefault().register(this);
        loadTribe();
    }

    @Override
    protected void onDestroy() {
        // The guard avoids unregistering when onCreate finished early, before register was
        // reached.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private String receiveKey() {
        return "tribe_msg_receive_" + mTribeId;
    }

    private void showReceiveFlag() {
        String text;
        // Any value other than these two flags, including unknown ones, is shown as the normal
        // receive-and-remind choice.
        if (mReceiveFlag == TribeMsgRecTypeSetActivity.TRIBE_NOT_REMIND) {
            text = "接收但不提醒";
        } else if (mReceiveFlag == TribeMsgRecTypeSetActivity.TRIBE_REFUSED) {
            text = "不接收消息";
        } else {
            text = "接收并提醒";
        }
        mReceive.setText("群消息设置：" + text);
    }

    /** The choice made on TribeMsgRecTypeSetActivity. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTribeMsgStatus(TribeMsgStatusEvent event) {
        mReceiveFlag = event.status;
        // Saving the flag means the next opening of this page shows the same choice.
        SPCacheUtil.putInt(receiveKey(), mReceiveFlag);
        showReceiveFlag();
    }

    /** Members were removed on TribeMembersSimpleActivity: reload the group for its count. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberCount(MemberCountEvent event) {
        loadTribe();
    }

    /** A notice was published (NewTribeNoticeFragment): reload the group for its latest notice. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishTribeNotice(PublishTribeNoticeEvent event) {
        loadTribe();
    }

    private void loadTribe() {
        ApiManager.getInstance().makeRequest(BasePresenter.mRongImApi.getTribeInfo(mTribeId), new ApiObserver<TribeInfo>() {
            @Override
            public void onNextDo(TribeInfo tribe) {
                // A null answer keeps showing the previously loaded group, if there is one.
                if (isFinishing() || tribe == null) {
                    return;
                }
                mTribe = tribe;
                showTribe();
            }
        });
    }

    private void showTribe() {
        mName.setText(mTribe.tribeName);
        ImageHelper.loadImage(ImageHelper.getImageUrl(mTribe.icon), mIcon, R.drawable.icon_tribe);
        // An empty or null member count is shown as 0.
        mMembers.setText("群成员（" + (TextUtils.isEmpty(mTribe.memberCount) ? "0" : mTribe.memberCount) + "）");
        // This listener is installed here, not in onCreate, because it reads mTribe, which exists
        // only after a load.
        mMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the member count together with the manager and host id lists along with
                // the group id.
                startActivity(new Intent(TribeInfoActivity.this, TribeMembersSimpleActivity.class)
                        .putExtra("tribe_id", mTribeId)
                        .putExtra("count", mTribe.memberCount)
                        .putStringArrayListExtra("manager_list", mTribe.managerIds)
                        .putStringArrayListExtra("host_list", mTribe.hostIds));
            }
        });
        mNotice.setText(TextUtils.isEmpty(mTribe.notice) ? "群公告" : "群公告：" + mTribe.notice);
        // There are three cases: not joined shows a join button; joined and allowed to leave shows
        // a leave button; otherwise the button is hidden.
        if (!mTribe.isJoined) {
            mAction.setVisibility(View.VISIBLE);
            mAction.setText("加入群聊");
            mAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinTribe();
                }
            });
        } else if (mTribe.canRetreat) {
            mAction.setVisibility(View.VISIBLE);
            mAction.setText("退出群聊");
            mAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quitTribe();
                }
            });
        } else {
            // Groups such as the class group cannot be left.
            mAction.setVisibility(View.GONE);
        }
    }

    private Map<String, String> tribeParams() {
        // The map is sized for its single tribeId entry; the join and quit calls both use it.
        Map<String, String> params = new HashMap<>(1);
        params.put("tribeId", mTribeId);
        return params;
    }

    private void joinTribe() {
        ApiManager.getInstance().makeRequest(BasePresenter.mRongImApi.addTrible(tribeParams()), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (isFinishing()) {
                    return;
                }
                // The chat opens before this page finishes, so the user ends up in the group chat
                // rather than back here.
                IMHelper.openTribeChattingPage(mTribeId);
                finish();
            }
        });
    }

    private void quitTribe() {
        ApiManager.getInstance().makeRequest(BasePresenter.mRongImApi.quitTribe(tribeParams()), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                // The local conversation is removed with no callback, so its outcome is not
                // checked; the QuitGroupEvent is then posted for other screens.
                RongIMClient.getInstance().removeConversation(Conversation.ConversationType.GROUP, mTribeId, null);
                EventBus.getDefault().post(new QuitGroupEvent(mTribeId));
                Toast.makeText(TribeInfoActivity.this, "已退出群聊", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
