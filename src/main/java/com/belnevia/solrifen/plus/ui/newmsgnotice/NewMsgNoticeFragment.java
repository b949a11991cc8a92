/*
 * Shows the user's message-notification preferences as six switches and saves every change through
 * NewMsgNoticePresenter. When the view is created, the presenter is asked for the stored state.
 * showMsgNoticeState then sets the switches and only afterwards attaches the change listeners.
 * Each toggle sends the full set of six values back through presenter.setMsgNoticeState. On every
 * resume the system notification setting is checked. If notifications are off, five switch rows
 * are greyed out and disabled, and the notification row becomes a link to the app's notification
 * settings.
 */
package com.belnevia.solrifen.plus.ui.newmsgnotice;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.MsgNoticeState;

import unnamed.NewMsgNoticePresenter;
import unnamed.NotificationsUtils;

/**
 * description： 新消息通知
 */
public class NewMsgNoticeFragment extends MvpFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, NewMsgNoticeContract.View {

  @BindView(R.id.tv_notification_info)
  TextView tvNotificationInfo;
  @BindView(R.id.rl_notification)
  RelativeLayout rlNotification;
  @BindView(R.id.sw_receive_strange_msg)
  SwitchCompat swReceiveStrangeMsg;
  @BindView(R.id.rl_msg)
  RelativeLayout rlMsg;
  @BindView(R.id.sw_follow_msg)
  SwitchCompat swFollowMsg;
  @BindView(R.id.sw_stranger_msg)
  SwitchCompat swStrangerMsg;
  @BindView(R.id.sw_tribe_msg)
  SwitchCompat swTribeMsg;
  @BindView(R.id.sw_voice)
  SwitchCompat swVoice;
  @BindView(R.id.sw_voice_tribe)
  SwitchCompat swVoiceTribe;
  @BindView(R.id.rl_voice_tribe)
  RelativeLayout rlVoiceTribe;
  @BindView(R.id.rl_follow_msg)
  RelativeLayout rlFollowMsg;
  @BindView(R.id.rl_stranger_msg)
  RelativeLayout rlStrangerMsg;
  @BindView(R.id.rl_tribe_msg)
  RelativeLayout rlTribeMsg;
  @BindView(R.id.rl_voice)
  RelativeLayout rlVoice;

  /**
   * Created in inject and used both to load and to save the state.
   */
  NewMsgNoticePresenter presenter;

  public static NewMsgNoticeFragment newInstance() {
    return new NewMsgNoticeFragment();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_new_msg_notice;
  }

  @Override
  public void inject() {
    presenter = new NewMsgNoticePresenter(this);
    // The same presenter is stored in the base class field as well, so both refer to one instance.
    mBasePresenter = presenter;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Loads the saved preferences. The view is filled in later, when the presenter calls
    // showMsgNoticeState.
    presenter.getMsgNoticeState();
  }

  private void checkNotificationSwitch() {
    // Below KitKat nothing here runs, so the rows keep their layout defaults.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      boolean isEnabled = NotificationsUtils.areNotificationsEnabled(BaseActivity.getForegroundActivity());
      if (isEnabled) {
        // Notifications are on: the row is made inert, its arrow is removed, and all five
        // dependent switches are enabled on white rows.
        rlNotification.setOnClickListener(null);
        tvNotificationInfo.setText("已开启");
        tvNotificationInfo.setTextColor(UIUtils.getColor(R.color.Grey_Lv3));
        rlNotification.setClickable(false);
        tvNotificationInfo.setCompoundDrawables(null, null, null, null);

        rlFollowMsg.setBackgroundColor(getResources().getColor(R.color.white));
        rlStrangerMsg.setBackgroundColor(getResources().getColor(R.color.white));
        rlTribeMsg.setBackgroundColor(getResources().getColor(R.color.white));
        rlVoice.setBackgroundColor(getResources().getColor(R.color.white));
        rlVoiceTribe.setBackgroundColor(getResources().getColor(R.color.white));

        swFollowMsg.setEnabled(true);
        swStrangerMsg.setEnabled(true);
        swTribeMsg.setEnabled(true);
        swVoice.setEnabled(true);
        swVoiceTribe.setEnabled(true);
      } else {
        // Notifications are off: the row gets this fragment as click listener and a right arrow,
        // and the five switches are disabled on grey rows. swReceiveStrangeMsg is never disabled
        // here.
        rlNotification.setOnClickListener(this);
        tvNotificationInfo.setText("去开启");
        tvNotificationInfo.setTextColor(UIUtils.getColor(R.color.course_time));
        rlNotification.setClickable(true);
        Drawable drawable = UIUtils.getDrawable(R.drawable.ic_right);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvNotificationInfo.setCompoundDrawables(null, null, drawable, null);

        rlFollowMsg.setBackgroundColor(getResources().getColor(R.color.grey_lv6));
        rlStrangerMsg.setBackgroundColor(getResources().getColor(R.color.grey_lv6));
        rlTribeMsg.setBackgroundColor(getResources().getColor(R.color.grey_lv6));
        rlVoice.setBackgroundColor(getResources().getColor(R.color.grey_lv6));
        rlVoiceTribe.setBackgroundColor(getResources().getColor(R.color.grey_lv6));

        swFollowMsg.setEnabled(false);
        swStrangerMsg.setEnabled(false);
        swTribeMsg.setEnabled(false);
        swVoice.setEnabled(false);
        swVoiceTribe.setEnabled(false);
      }
    }
  }

  @Override
  public void showMsgNoticeState(MsgNoticeState state) {
    // Each stored int counts as on when it is above zero. For example, getVoice() returning 0
    // unchecks swVoice and hides the tribe-voice row.
    swReceiveStrangeMsg.setChecked(state.getStrangerInfo() > 0);
    swFollowMsg.setChecked(state.getFocusMsg() > 0);
    swStrangerMsg.setChecked(state.getStrangerMsg() > 0);
    swTribeMsg.setChecked(state.getTribeMsg() > 0);
    swVoice.setChecked(state.getVoice() > 0);
    swVoiceTribe.setChecked(state.getTribeVoice() > 0);

    rlVoiceTribe.setVisibility(swVoice.isChecked() ? View.VISIBLE : View.GONE);

    // Listeners are attached only after the initial setChecked calls, so filling in the loaded
    // state does not send a save on the first call.
    initCheckListeners();
  }

  private void initCheckListeners() {
    swReceiveStrangeMsg.setOnCheckedChangeListener(this);
    swFollowMsg.setOnCheckedChangeListener(this);
    swStrangerMsg.setOnCheckedChangeListener(this);
    swTribeMsg.setOnCheckedChangeListener(this);
    swVoice.setOnCheckedChangeListener(this);
    swVoiceTribe.setOnCheckedChangeListener(this);
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    // A change to tribe voice while voice is off is not saved.
    if(compoundButton == swVoiceTribe) {
      if (!swVoice.isChecked()) {
        return;
      }
    }

    if (compoundButton == swVoice) {
      if(isChecked) {
        rlVoiceTribe.setVisibility(View.VISIBLE);
      } else {
        // Turning voice off also unchecks tribe voice. That nested change reaches this method
        // while swVoice is already off, so it returns early, and only the outer call saves state
        // with both values false.
        swVoiceTribe.setChecked(false);
        rlVoiceTribe.setVisibility(View.GONE);
      }
    }

    // The full state is built from all six switches in this order, not only from the one that
    // changed.
    presenter.setMsgNoticeState(new MsgNoticeState(swReceiveStrangeMsg.isChecked(),
        swFollowMsg.isChecked(), swStrangerMsg.isChecked(), swTribeMsg.isChecked(),
        swVoice.isChecked(), swVoiceTribe.isChecked()));
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    switch (id) {
      case R.id.rl_notification:
        // The only handled click. rlNotification has this listener only while notifications are
        // disabled.
        NotificationsUtils.openAppNotificationSettings(getActivity());
        break;
      default:
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Rechecked on each resume, so the rows update after the user returns from the system
    // settings.
    checkNotificationSwitch();
  }

  /**
   * Nothing in the view changes after a successful save.
   */
  @Override
  public void setMsgNoticeStateSuccess() {
  }
}
