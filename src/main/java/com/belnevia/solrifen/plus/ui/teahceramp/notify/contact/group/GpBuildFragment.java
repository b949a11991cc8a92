/*
 * Lets the user pick contacts through a three-level browser (college, then department, then
 * member), then either creates a new group from them or adds them to an existing one. Which of the
 * two happens depends on whether a group id was passed in. Choices made in the child panels come
 * back through the OnChooseActionListener callbacks and are kept in the shared ContactCache
 * singleton. That same cache drives the footer count, the confirm button state and the back-press
 * prompt. On confirm, the selection goes to GpBuildPresenter, whose success callbacks clear the
 * cache, post an EventBus event and close the activity.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.group;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.ContactEvent;
import com.belnevia.solrifen.plus.model.Group;
import com.belnevia.solrifen.plus.model.GroupBuildEvent;
import com.belnevia.solrifen.plus.model.GroupEvent;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.OnChooseActionListener;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.SelLevCollegeFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.SelLevDeptFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.SelLevMemberFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.SelMembersFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish.AcceptorSearchFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.UserBean;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;
import com.belnevia.solrifen.plus.widget.OnBarClickListener;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.user.widget.OnModifyClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApmToast;
import unnamed.ContactCache;
import unnamed.GpBuildPresenter;

/**
 * 创建群组,群组内添加成员、

 * @note 根据传入的data值，判断是群内添加人员还是创建群组，在onViewClick中给出不同的响应
 */
public class GpBuildFragment extends MvpFragment implements OnChooseActionListener,
        GpBuildContract.View {

    @BindView(R.id.id_apm_title_bar)
    ApmTitleBar           titleBar;
    @BindView(R.id.id_apm_top)
    RelativeLayout        acceptIncludeTop; //包括搜索视图的整体视图

    @BindView(R.id.id_gp_build_container)
    FrameLayout container;
    @BindView(R.id.id_gp_build_info)
    TextView    selInfo;
    @BindView(R.id.id_gp_build_ok)
    TextView    gpBuild;

    //联系人-未授权视图
    @BindView(R.id.id_accept_un_auth_tip)
    TextView         unAuthTip;

    /**
     * The level panels and the search panel are null until first shown. After that, each is reused
     * and only shown, hidden or re-configured.
     */
    SelLevCollegeFragment levCollegeFragment; //根层-学校视图
    SelLevDeptFragment    levDeptFragment; //第1层-院系/部门视图
    SelLevMemberFragment  levMemberFragment; //第2层-成员视图
    AcceptorSearchFragment searchFragment; //搜索视图

    /**
     * Null or empty means create-group mode; a non-empty value means add-to-this-group mode in
     * onBackPressed and onViewClick.
     */
    String _group_id;//群组ID

    GpBuildPresenter presenter;

    /**
     * The id is stored only when non-empty, so passing an empty string gives the same create mode
     * as passing null.
     */
    public static GpBuildFragment newInstance(String data) {
        GpBuildFragment fragment = new GpBuildFragment();
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(data)) {
            args.putString("group_id", data);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requires the host activity to be a ContainerActivity, because of the cast. The presenter
     * created here is also registered as mBasePresenter and must exist before any confirm click
     * reaches addMembers or buildGroup.
     */
    @Override
    public void inject() {
        ((ContainerActivity) getActivity()).fixStatusBar();
        presenter = new GpBuildPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_build;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public boolean isNeedFixStatusBar() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The group id and the root panel are set up before the title-bar listener is attached.
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        if (getArguments() != null) {
            _group_id = getArguments().getString("group_id");
        }

        // Panels restored with this fragment have lost their listeners; they make way for new ones.
        for (Fragment restored : getChildFragmentManager().getFragments()) {
            getChildFragmentManager().beginTransaction().remove(restored).commit();
        }
        // The loop above has removed any restored panels and the panel fields start null, so this
        // adds a fresh college panel as the root level.
        onRootClick();

    }

    private void initListeners() {
        titleBar.setOnBarClickListener(new OnBarClickListener() {
            @Override
            public void onBarLeftClick() {
                // The left button first lets onBackPressed show the discard prompt; the activity
                // finishes here only when nothing is selected.
                if (!onBackPressed()) {
                    getActivity().finish();
                }
            }

            @Override
            public void onBarRightClick() {
            }
        });
    }

    @Override
    public void showSelectAcceptor(String collegeId, String tenantShortName, String deptId, String deptName) {

    }

    /**
     * On the first call, creates the college panel and adds it to the container in the same
     * transaction that shows it. It always hides the other two levels and calls setProperty, so a
     * reused panel displays the new arguments. For example, coming back from the department level
     * hides that panel and re-shows the existing college panel.
     */
    private void showLevCollege(String collegeId, String tenantShortName, String deptId, String deptName) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (levCollegeFragment == null) {
            levCollegeFragment = SelLevCollegeFragment.newInstance(collegeId, tenantShortName, deptId, deptName, GpBuildFragment.this);
            transaction.add(container.getId(), levCollegeFragment);
        }
        if (levDeptFragment != null) {
            transaction.hide(levDeptFragment);
        }
        if (levMemberFragment != null) {
            transaction.hide(levMemberFragment);
        }
        levCollegeFragment.setProperty(collegeId, tenantShortName, deptId, deptName, GpBuildFragment.this);
        transaction.show(levCollegeFragment).commit();
    }

    /**
     * Works the same way as showLevCollege, for the department level.
     */
    private void showLevDept(String tenantShortName, String collegeName) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (levDeptFragment == null) {
            levDeptFragment = SelLevDeptFragment.newInstance(tenantShortName, collegeName, GpBuildFragment.this);
            transaction.add(container.getId(), levDeptFragment);
        }
        if (levCollegeFragment != null) {
            transaction.hide(levCollegeFragment);
        }
        if (levMemberFragment != null) {
            transaction.hide(levMemberFragment);
        }
        levDeptFragment.setProperty(tenantShortName, collegeName, GpBuildFragment.this);
        transaction.show(levDeptFragment).commit();
    }

    /**
     * Works the same way for the member level; the panel is created with the "for_group_build"
     * tag.
     */
    private void showLevMember(String tenantShortName, String deptName, String deptId, String parentName) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (levMemberFragment == null) {
            levMemberFragment = SelLevMemberFragment.newInstance(tenantShortName, deptName, deptId, parentName, "for_group_build", GpBuildFragment.this);
            transaction.add(container.getId(), levMemberFragment);
        }
        if (levCollegeFragment != null) {
            transaction.hide(levCollegeFragment);
        }
        if (levDeptFragment != null) {
            transaction.hide(levDeptFragment);
        }
        levMemberFragment.setProperty(tenantShortName, deptName, deptId, parentName);
        transaction.show(levMemberFragment).commit();
    }

    @Override
    public void onSearchContactShow() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (searchFragment == null) {
            searchFragment = AcceptorSearchFragment.newInstance("for_group_build", GpBuildFragment.this);
            // The search panel goes into the top area rather than the level container, so it can
            // appear without hiding the current level.
            transaction.add(acceptIncludeTop.getId(), searchFragment);
        }
        transaction.show(searchFragment).commit();
    }

    @Override
    public void onSearchContactHide() {
        // If the search panel was never shown, this builds a transaction but never commits it, so
        // nothing changes.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (searchFragment != null) {
            transaction.hide(searchFragment).commit();
        }
    }

    /**
     * Returns true when it has consumed the back action. When a selection exists, it asks to
     * confirm the discard, with wording chosen by mode. Only the "放弃" button clears the cache and
     * finishes; "不放弃" has no listener. With an empty selection, the decision is left to the base
     * class.
     */
    @Override
    public boolean onBackPressed() {
        if (!ContactCache.getInstance().getSelectedContacts().isEmpty()) {
            String showMsg = "要放弃创建群组吗?";
            if (!TextUtils.isEmpty(_group_id)) {
                showMsg = "要放弃添加人员吗?";
            }
            DialogUtils.createConfirmBlueDialog(getActivity(), showMsg, "放弃", "不放弃", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContactCache.getInstance().clear();
                    getActivity().finish();
                }
            }, null).show();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onRootClick() {
        // The root level is built from the logged-in user's college and the teacher's own
        // department, both read from SystemManager.
        UserBean userBean = SystemManager.getInstance().getTeacherUserInfo();
        LoginUserInfo userInfo = SystemManager.getInstance().getLoginUserInfo();
        showLevCollege(userInfo.collegeId, userInfo.tenantShortName, userBean.getDeptId(), userBean.getDeptName());
    }

    @Override
    public void onCollegeClick(String tenantShortName, String collegeName) {
        showLevDept(tenantShortName, collegeName);
    }

    @Override
    public void onMyGroupClick() {

    }

    @Override
    public void onDepartClick(String schoolName, String collegeName, String deptId, String deptName) { //选择老师
        showLevMember(schoolName, collegeName, deptId, deptName);
    }

    @Override
    public void onGroupClick(Group group) {

    }

    @Override
    public void onDptMemberCheck(Contact contact, boolean checked) { //选择老师
        if (checked) {
            ContactCache.getInstance().addSelectedContact(contact);
        } else {
            ContactCache.getInstance().removeContact(contact);
        }
        updateChooseInfo();
    }

    @Override
    public void onGroupCheck(Group group, boolean checked) {
        updateChooseInfo();
    }

    @Override
    public void onMembersAllChecked(List<Contact> memberContacts) {
        // A null list leaves the cache unchanged, but the footer is still refreshed.
        if (memberContacts != null) {
            ContactCache.getInstance().addSelectedContacts(memberContacts);
        }
        updateChooseInfo();
    }

    @Override
    public void onMembersAllUnCheck(List<Contact> memberContacts) {
        if (memberContacts != null) {
            ContactCache.getInstance().removeContacts(memberContacts);
        }
        updateChooseInfo();
    }

    @OnClick({R.id.id_gp_build_info, R.id.id_gp_build_ok})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.id_gp_build_info:
                // Opens the selected-members screen in a new ContainerActivity; changes made there
                // are picked up by onResume.
                startActivity(ContainerActivity.getIntent(getContext(), SelMembersFragment.class));
                break;

            case R.id.id_gp_build_ok:
                if (!TextUtils.isEmpty(_group_id)) { //群内添加人员，显示添加人数
                    // For example, with 3 contacts selected the dialog reads "添加3人至群组". The
                    // selection is read again when confirm is pressed, not captured now.
                    DialogUtils.createConfirmBlueDialog(getActivity(), String.format("添加%d人至群组", ContactCache.getInstance().getSelectedContacts().size()), "取消", "确认", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.addMembers(_group_id, ContactCache.getInstance().getSelectedContacts().values());
                        }
                    }).show();
                } else { //创建新的群组
                    // The default group name joins up to 10 names, in sortByNanoTime order, with
                    // "、". For A, B, C: counter starts at 3, and a separator follows A and B but
                    // not C, giving "A、B、C". With 12 contacts, after the tenth name counter is 0,
                    // so names 11 and 12 add neither a name nor a separator.
                    final StringBuffer nameBuilder = new StringBuffer();
                    List<Contact> contacts = ContactCache.getInstance().sortByNanoTime(ContactCache.getInstance().getSelectedContacts().values());
                    if (!contacts.isEmpty()) {
                        int counter = contacts.size() > 10 ? 10 : contacts.size();
                        for (Contact contact : contacts) {
                            if (counter > 0) {
                                counter--;
                                nameBuilder.append(contact.getUserName());
                            }
                            if (counter != 0) {
                                nameBuilder.append("、");
                            }
                        }
                    }
                    DialogUtils.createGroupModifyNameDialog(getActivity(), "输入群组名称", nameBuilder.toString(), "取消", "确认", null, new OnModifyClickListener() {
                        @Override
                        public void onClick(View view, Dialog dialog) {
                            // The dialog passes the typed name as a view tag under id_cache_data.
                            // If it is null or empty, the generated default name is used.
                            String name = (String) view.getTag(R.id.id_cache_data);
                            presenter.buildGroup(TextUtils.isEmpty(name) ? nameBuilder.toString() : name, ContactCache.getInstance().getSelectedContacts().values());

                        }
                    }).show();
                }
                break;
        }
    }

    @Override
    //创建群聊成功
    public void buildGroupSuccess(Object object) {
        // The toast is delayed 200 ms because the activity finishes right after. The cache is
        // cleared before the event is posted, so the next picker starts empty.
        ApmToast.showDelayedToast(getString(R.string.str_build_success), 200L);
        ContactCache.getInstance().clear();
        EventBus.getDefault().post(new GroupBuildEvent());
        getActivity().finish();
    }

    @Override
    //创建群聊失败
    public void buildGroupError() {
        ApmToast.showForegroundToast(getString(R.string.str_operate_fail));
    }

    @Override
    //向群聊添加人员成功
    public void addMemberSuccess() {
        ApmToast.showDelayedToast(getString(R.string.str_add_success), 200L);
        ContactCache.getInstance().clear();
        // Posts a GroupEvent carrying this group's id, then closes the screen.
        EventBus.getDefault().post(new GroupEvent(2, _group_id, 0));
        getActivity().finish();
    }

    @Override
    //向群聊添加人员错误
    public void addMemberError() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here picks up selection changes made on other screens, such as the
        // selected-members screen opened from onViewClick.
        updateChooseInfo();
    }

    /**
     * Updates the footer text and the confirm button from ContactCache. With 5 selected and 2 in
     * the apply list, it shows "5人,其中2人未授权" and the un-authorised tip. With no apply contacts and
     * 0 selected, the text is empty. The button is disabled and shown in the paler colour whenever
     * the selection is empty.
     */
    public void updateChooseInfo() {
        if (ContactCache.getInstance().getApplyContacts().isEmpty()) {
            unAuthTip.setVisibility(View.GONE);
            if (!ContactCache.getInstance().getSelectedContacts().isEmpty()) {
                selInfo.setText(String.format("%d人", ContactCache.getInstance().getSelectedContacts().size()));
            } else {
                selInfo.setText("");
            }
        } else {
            unAuthTip.setVisibility(View.VISIBLE);
            selInfo.setText(String.format("%d人,其中%d人未授权", ContactCache.getInstance().getSelectedContacts().size(), ContactCache.getInstance().getApplyContacts().size()));
        }

        if (ContactCache.getInstance().getSelectedContacts().isEmpty()) {
            gpBuild.setEnabled(false);
            gpBuild.setBackgroundColor(getResources().getColor(R.color.color_804593FF));
        } else {
            gpBuild.setEnabled(true);
            gpBuild.setBackgroundColor(getResources().getColor(R.color.color_4593FF));
        }
    }

    /**
     * Runs on the main thread because it touches views; only action type 1 triggers a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactEvent(ContactEvent event) {
        if (event.getActionType() == 1) {
            updateChooseInfo();
        }
    }

    private void initData() {
    }
}
