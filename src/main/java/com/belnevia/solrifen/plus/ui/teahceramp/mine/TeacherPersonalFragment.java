/*
 * Personal-center screen for a teacher account. When the view is created it sets the unread marker
 * and fills name, user id, a short avatar label and position from the teacher info held by
 * SystemManager; the marker is refreshed again on every resume and on each AMPMsgNumChangeEvent.
 * Clicks on five rows arrive in onViewClicked, which opens the matching screen or, for the edition
 * row, asks before switching edition and restarting home. The presenter is made in inject and also
 * handed to the base class through mBasePresenter.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.basis.util.log.LogUtil;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.im.CustomConversationHelper;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.mine.personaldata.MineDeptFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.mine.personaldata.PersonalDataActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.mine.settings.AmpRongConListFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.mine.settings.TeacherSettingsActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.UserBean;
import com.belnevia.solrifen.plus.utils.LoginCommonHelper;
import com.belnevia.solrifen.user.bean.event.AMPMsgNumChangeEvent;
import com.belnevia.solrifen.user.bean.event.SaveRecentUseAppServiceEvent;
import com.belnevia.solrifen.user.widget.DialogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityTracker;
import unnamed.TeacherPersonalPresenter;

/**
 * 个人中心
 */
public class TeacherPersonalFragment extends MvpFragment implements TeacherPersonalContract.View {

    public static final String TAG = "TeacherPersonalFragment";

    @BindView(R.id.tv_header)
    TextView tvHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    /**
     * Unread-message marker; its visibility follows CustomConversationHelper's custom unread
     * count.
     */
    @BindView(R.id.iv_unread)
    ImageView iv_unread;

    private TeacherPersonalPresenter presenter;
    private UserBean mLoginUserInfo;


    public static TeacherPersonalFragment newInstance() {
        TeacherPersonalFragment fragment = new TeacherPersonalFragment();
        return fragment;
    }

    @Override
    public void inject() {
        // The same presenter instance is kept here and stored in the inherited mBasePresenter
        // field.
        presenter = new TeacherPersonalPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    /**
     * MAIN thread mode makes EventBus deliver on the main thread, which the visibility change in
     * refreshUnReadMsg needs; the subscribers in this class receive events only while the fragment
     * is registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAMPMsgNumChangeEvent(AMPMsgNumChangeEvent event) {
        LogUtil.d("AmpPush TeacherPersonalFragment AMPMsgNumChangeEvent");
        refreshUnReadMsg();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveRecentUseAppServiceEvent(SaveRecentUseAppServiceEvent event) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_personal_center;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();

        initListeners();


        initData();
    }

    private void initViews() {
        refreshUnReadMsg();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unread count can change while another screen is in front, so the marker is re-read
        // each time the fragment resumes.
        refreshUnReadMsg();
    }

    private void refreshUnReadMsg() {
        if (CustomConversationHelper.getCustomUnReadCount() > 0) {
            iv_unread.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden marker takes no layout space.
            iv_unread.setVisibility(View.GONE);
        }
    }

    private void initData() {
        mLoginUserInfo = SystemManager.getInstance().getTeacherUserInfo();
        if (mLoginUserInfo != null) {
            // The user id is set only inside this check, so an empty name also leaves tvUserId
            // unset.
            if (!TextUtils.isEmpty(mLoginUserInfo.getUserName())) {
                tvName.setText(mLoginUserInfo.getUserName());
                tvUserId.setText(mLoginUserInfo.getUserId());
                // The avatar label keeps the last two chars of the name: "abcde" has length 5, so
                // substring(3) gives "de"; a name of one or two chars is shown whole.
                if (mLoginUserInfo.getUserName().length() > 2) {
                    tvHeader.setText(mLoginUserInfo.getUserName().substring(mLoginUserInfo.getUserName().length() - 2));
                } else {
                    tvHeader.setText(mLoginUserInfo.getUserName());
                }

            }
            // With an academic title the position reads department, dash, title; otherwise the
            // department name alone.
            if (!TextUtils.isEmpty(mLoginUserInfo.getAcademicTitle())) {
                tvPosition.setText(mLoginUserInfo.getDeptName() + "-" + mLoginUserInfo.getAcademicTitle());
            } else {
                tvPosition.setText(mLoginUserInfo.getDeptName());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.rl_personal_data, R.id.rl_department, R.id.rl_message, R.id.rl_setting, R.id.rl_change_style})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_change_style:
                // The edition row reacts only in the local work edition; in any other edition the
                // click does nothing.
                if (SystemManager.getInstance().isTeacherLocalWorkEdition()) {
                    DialogUtils.createConfirmDialog(ActivityTracker.getTopActivity(), "是否切换到资讯版？", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On confirm the stored edition flag is set to false first, then the
                            // home screen is restarted from the top activity.
                            SystemManager.getInstance().saveTeacherWorkEdition(false);
                            LoginCommonHelper.restartHome(ActivityTracker.getTopActivity());
                        }
                    }).show();
                }
                break;
            case R.id.rl_personal_data:
                startActivity(new Intent(getActivity(), PersonalDataActivity.class));
                break;
            case R.id.rl_department: {
                // Read fresh from SystemManager rather than from mLoginUserInfo; with no teacher
                // info the click opens nothing.
                UserBean userInfo = SystemManager.getInstance().getTeacherUserInfo();
                if (userInfo != null) {
                    startActivity(ContainerActivity.getIntent(getContext(), MineDeptFragment.class)
                            .putExtra("department_id", userInfo.getDeptId())
                            .putExtra("department_name",  userInfo.getDeptName()));
                }
                break;
            }

            case R.id.rl_message:
                // Shows AmpRongConListFragment inside ContainerActivity, the same host the
                // department row uses.
                startActivity(ContainerActivity.getIntent(getActivity(), AmpRongConListFragment.class));
                break;
            case R.id.rl_setting:
                startActivity(new Intent(getActivity(), TeacherSettingsActivity.class));
                break;
            default:
                break;
        }
    }

    private void initListeners() {
    }

}
