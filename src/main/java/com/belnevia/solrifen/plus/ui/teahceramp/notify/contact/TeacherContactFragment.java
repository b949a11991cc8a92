/*
 * Shows the teacher's contact entry screen: it fills the department and school labels from
 * SystemManager's cached user info, sends each tapped row or title icon to a screen opened through
 * ContainerActivity, and shows a badge counting auth notices that need handling. Once the views
 * are filled, initData asks the presenter to query auth notices; queryAuthSuccess counts the
 * leading entries needing action, updates the badge and posts an AuthEvent, while queryAuthError
 * only hides the badge. A received AuthEvent whose isRefresh() is true runs the same query again.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.AuthEvent;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.auth.AmpAuthFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.department.DepartFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.department.DeptMemberFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.group.AmpGroupFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.search.NoticeSearchFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.AuthUser;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryAuthNoticeData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.UserBean;
import com.belnevia.solrifen.user.widget.DialogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.TeacherContactPresenter;
import unnamed.CommonUtils;

/**
 * notice -- contact
 */

public class TeacherContactFragment extends MvpFragment implements TeacherContactContract.View {
    /**
     * TeacherContactFragment_ViewBinding assigns these fields directly from the same package, so
     * they must not be private; they are null again after unbind.
     */
    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.tv_title_info)
    ImageView info;
    @BindView(R.id.tv_title_search)
    ImageView search;
    @BindView(R.id.rl_auth_notify)
    RelativeLayout auth;
    @BindView(R.id.rl_group)
    RelativeLayout group;
    @BindView(R.id.rl_department)
    RelativeLayout depart;
    @BindView(R.id.id_amp_depart_name)
    TextView departName;	//我的部门
    @BindView(R.id.rl_all_school)
    RelativeLayout school;
    @BindView(R.id.id_amp_school_name)
    TextView schoolName;	//学校通讯录
    @BindView(R.id.id_auth_count)
    TextView authCount;	//授权通知数量

    public static TeacherContactFragment newInstance() {
        return new TeacherContactFragment();
    }

    /**
     * Holds the same object as mBasePresenter, kept with its own type so initData and onAuthEvent
     * can call queryAuthNotices; it is null until inject runs.
     */
    TeacherContactPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_amp_contact;
    }

    /**
     * Opened on its own, ContainerActivity pushes it below the status bar; as a home tab
     * (HomeActivity) the home screen does that.
     */
    @Override
    public void inject() {
        if (getActivity() instanceof ContainerActivity) {
            ((ContainerActivity) getActivity()).fixStatusBar();
        }
        presenter = new TeacherContactPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public boolean isNeedEventBus() {
        // onAuthEvent can only receive events while this fragment is registered with EventBus, and
        // this flag asks the base class for that.
        return true;
    }


    @Override
    public boolean isNeedFixStatusBar() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: initViews writes into the bound text views, and initData comes last so
        // the auth query starts only after the labels are filled.
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        initData();
    }
    
	private void initData() {
		presenter.queryAuthNotices();
	}

	private void initViews() {
    	//get department and collage name
		UserBean teacherUserInfo = SystemManager.getInstance().getTeacherUserInfo();
		// Without cached teacher info the department label keeps its layout text, and likewise the
		// school name when no login info is cached.
		if(teacherUserInfo != null){
			String deptName = teacherUserInfo.getDeptName();
			departName.setText(getString(R.string.str_my_depart, deptName));
		}
		LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
		if(loginUserInfo != null){
			schoolName.setText(loginUserInfo.tenant);
		}
	}

	private void initListeners() {
    }

    @OnClick({R.id.iv_back, R.id.tv_title_search, R.id.rl_department, R.id.rl_all_school, R.id.rl_group,
            R.id.rl_auth_notify, R.id.tv_title_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_title_info:
            	DialogUtils.createContactInfoDialog(getActivity()).show();
                break;
            case R.id.tv_title_search:
            	// Started from the context rather than from this fragment, passing sel_mode =
            	// mode_sel_contact_group to the search screen.
            	getContext().startActivity(ContainerActivity.getIntent(getContext(), NoticeSearchFragment.class).putExtra("sel_mode", "mode_sel_contact_group"));
                break;
            case R.id.rl_department:
            	UserBean teacherUserInfo = SystemManager.getInstance().getTeacherUserInfo();
                LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
                if(loginUserInfo == null){	// college id and name then go on as null, as DepartFragment allows
                    loginUserInfo = new LoginUserInfo();
                }
            	// With no cached teacher info the tap does nothing, since there is no department
            	// id to open.
            	if(teacherUserInfo != null){
            			startActivity(ContainerActivity.getIntent(getContext(), DeptMemberFragment.class)
        						.putExtra("department_id", teacherUserInfo.getDeptId())
            					.putExtra("department_name", teacherUserInfo.getDeptName())
            					.putExtra("college_id", loginUserInfo.collegeId)
            					.putExtra("college_name", loginUserInfo.tenantShortName));
            	}
                break;
            case R.id.rl_all_school:	//学校通讯录
                // This is the loginUserInfo declared in the department case; switch cases share
                // one scope, so it must be assigned here before it is read.
                loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
                if(loginUserInfo == null){
                    loginUserInfo = new LoginUserInfo();
                }
				startActivity(ContainerActivity.getIntent(getContext(), DepartFragment.class)
						.putExtra("college_id", loginUserInfo.collegeId)
						.putExtra("college_name", loginUserInfo.tenantShortName));
            	break;
            case R.id.rl_group:
            	startActivity(ContainerActivity.getIntent(getContext(), AmpGroupFragment.class));
                break;
            case R.id.rl_auth_notify:
            	startActivity(ContainerActivity.getIntent(getContext(), AmpAuthFragment.class));
                break;
        }
    }

	@Override
	public void queryAuthSuccess(QueryAuthNoticeData queryAuthNoticeData) {
		// Only the leading run of entries needing action is counted: for needOperateAuth results
		// true, true, false, true the loop stops at the third entry and count is 2. A null result,
		// or a null or empty list, gives 0.
		int count = 0;
		if(queryAuthNoticeData != null){
			List<AuthUser> authUserList = queryAuthNoticeData.getDatas();
			if(authUserList != null && !authUserList.isEmpty()){
				for(AuthUser user : authUserList){
					if(!user.needOperateAuth()){	//只统计开头连续需要处理的授权通知
						break;
					}
					count ++;
				}
			}
		}
		// The event carries 1 when at least one such notice exists and 0 otherwise, not the count
		// itself.
		EventBus.getDefault().post(new AuthEvent(count > 0 ? 1 : 0));
		// INVISIBLE rather than GONE keeps the badge's space in the layout, so the row does not
		// shift when the badge appears.
		authCount.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
		authCount.setText(CommonUtils.getFormatCount(count));
	}

	/**
	 * Unlike queryAuthSuccess, this posts no AuthEvent and leaves the badge text unchanged.
	 */
	@Override
	public void queryAuthError() {
		//隐藏授权通知数量
		authCount.setVisibility(View.INVISIBLE);
	}
	
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthEvent(AuthEvent event){
    	 // Events whose isRefresh() is false are ignored; ThreadMode.MAIN delivers this on the
    	 // main thread, where the query is started.
    	 if (event.isRefresh()) {
    		 presenter.queryAuthNotices();
		}
    }
}
