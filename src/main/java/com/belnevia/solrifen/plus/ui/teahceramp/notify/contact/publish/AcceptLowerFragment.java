/*
 * Lets the user pick recipients for a notice by moving between panels, all hosted as child
 * fragments: a source picker, a college's departments, a department's members, the user's groups,
 * one group's members, and a search box. Each panel is created the first time it is asked for and
 * then reused. Every navigation method shows one content panel and hides the rest in a single
 * transaction. Check callbacks from the panels add or remove contacts in the third-level caches of
 * ContactGroupCache and then rebuild the summary line from the map sizes. Confirming copies those
 * maps into the selection, posts a NotWriteEvent and finishes the activity.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import com.belnevia.solrifen.plus.model.GroupDelEvent;
import com.belnevia.solrifen.plus.model.NotWriteEvent;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.OnChooseActionListener;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.SelLevDeptFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.SelLevMemberFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.UserBean;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;
import com.belnevia.solrifen.plus.widget.OnBarClickListener;
import com.belnevia.solrifen.user.widget.DialogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AcceptLowerPresenter;
import unnamed.ContactGroupCache;

/**
 * Passes itself as the OnChooseActionListener to every panel it creates, so clicks and checks
 * inside a panel come back to the methods below.
 */
public class AcceptLowerFragment extends MvpFragment implements OnChooseActionListener, AcceptLowerContract.View  {

    @BindView(R.id.id_apm_title_bar)
    ApmTitleBar titleBar;
    @BindView(R.id.id_accept_root)
    RelativeLayout acceptRoot;
    @BindView(R.id.id_accept_top)
    RelativeLayout acceptIncludeTop;
    @BindView(R.id.id_accept_content)
    FrameLayout acceptContent;
    @BindView(R.id.id_accept_bottom)
    RelativeLayout acceptBottom;

    @BindView(R.id.id_accept_un_auth_tip)
    TextView unAuthTip;
    @BindView(R.id.id_gp_build_info)
    TextView selInfo;
    @BindView(R.id.id_gp_build_ok)
    TextView build;

    /**
     * Each panel reference stays null until that panel is first shown, which is why every show
     * method hides only the non-null ones. All panels except search are placed in acceptContent.
     */
    SelLevDeptFragment departFragment;
    SelLevMemberFragment deptMemberFragment;
    AcceptorSearchFragment searchFragment;
    AcceptGpFragment gpFragment;
    AcceptGpMemberFragment gpMemberFragment;
    AcceptSelFragment sourceFragment;




    public AcceptLowerFragment(){

    }

    public static AcceptLowerFragment newInstance(){
        return new AcceptLowerFragment();
    }

    AcceptLowerPresenter presenter;

    @Override
    public void inject() {
        ((ContainerActivity) getActivity()).fixStatusBar();
        // The cast needs the host activity to be a ContainerActivity, otherwise it throws
        // ClassCastException. The same presenter instance is then stored both here and in the base
        // class field.
        presenter = new AcceptLowerPresenter(this);
        mBasePresenter = presenter;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        // initData runs last because it shows the first panel and writes the summary text, and
        // both of those use the bound views.
        initData();
    }



    @Override
    public boolean onBackPressed() {
        // If the cache does not yet contain all the third-level picks, the back press is consumed:
        // a confirm dialog is shown and true is returned. Only the positive button clears the
        // third-level caches and finishes the activity. The negative listener does nothing itself.
        if(!ContactGroupCache.getInstance().containsAllThird()) {
            DialogUtils
                    .createConfirmBlueDialog(getActivity(), "确认要放弃添加接收人吗?", "放弃", "不放弃", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 清除缓存
                            ContactGroupCache.getInstance().clearThirdCaches();
                            getActivity().finish();
                        }
                    },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                    .show();
            return true;
        }
        // With nothing pending, the base class decides how the back press is handled.
        return super.onBackPressed();
    }

    private void initListeners(){
        titleBar.setOnBarClickListener(new OnBarClickListener() {
            @Override
            public void onBarLeftClick() {
                // A false result means nothing consumed the back press, so the title bar finishes
                // the activity itself. When the dialog is shown, the dialog decides instead.
                if(!onBackPressed())
                    getActivity().finish();
            }

            @Override
            public void onBarRightClick() {

            }
        });
    }


    private void initData(){
        // Panels restored with this fragment have lost their listeners; they make way for new ones.
        for (Fragment restored : getChildFragmentManager().getFragments()) {
            // Each restored panel is removed in its own transaction. The lazily created panels
            // below then replace them with fresh instances wired to this fragment.
            getChildFragmentManager().beginTransaction().remove(restored).commit();
        }
        // Starts on the source picker. If the teacher or login info is missing, no panel is shown,
        // but the summary is still updated.
        onRootClick();
        updateChooseInfo();
    }


    @OnClick({R.id.id_gp_build_info, R.id.id_gp_build_ok})
    public void onViewClick(View v){
        switch (v.getId()){

            case R.id.id_gp_build_info: // 已选接收人
                // The summary line doubles as a button that opens a separate screen listing the
                // chosen recipients.
                startActivity(ContainerActivity.getIntent(getContext(), AcceptorsFragment.class));
                break;
            case R.id.id_gp_build_ok:
                hideKeyboard();
                // 添加接收人
                ContactGroupCache.getInstance().selectGroups(ContactGroupCache.getInstance().getGroupMap(3).values());
                // Groups and contacts from the level-3 maps are committed to the selection before
                // the event is posted and the activity closes.
                ContactGroupCache.getInstance().selectContacts(ContactGroupCache.getInstance().getContactMap(3).values());
                EventBus.getDefault().post(new NotWriteEvent("to_page_editor"));
                getActivity().finish();
                break;

        }
    }


    @Override
    public void onSearchContactShow() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if(searchFragment == null){
            searchFragment = AcceptorSearchFragment.newInstance("for_notice_build", this);
            // The search panel goes into the top container rather than acceptContent, so showing
            // it leaves the current content panel as it is.
            ft.add(acceptIncludeTop.getId(), searchFragment);
        }
        ft.show(searchFragment).commit();
    }

    @Override
    public void onSearchContactHide() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if(searchFragment != null){
            // Does nothing if search was never opened.
            ft.hide(searchFragment).commit();
        }
    }

    @Override
    public void showSelectAcceptor(String tenantId, String shortName, String cid, String pid) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        // The source picker is built only once, with the arguments from the first call. Later
        // calls reuse it and ignore any new tenantId, shortName, cid and pid.
        if(sourceFragment == null){
            sourceFragment = AcceptSelFragment.newInstance(tenantId, shortName, cid, pid, this);
            ft.add(acceptContent.getId(), sourceFragment);
        }

        if(gpFragment != null)
            ft.hide(gpFragment);
        if(gpMemberFragment != null)
            ft.hide(gpMemberFragment);
        if(departFragment != null)
            ft.hide(departFragment);
        if(deptMemberFragment != null)
            ft.hide(deptMemberFragment);
        if(searchFragment != null)
            ft.hide(searchFragment);


        ft.show(sourceFragment).commit();
    }

    private void showLevMember(String tenantId, String shortName, String deptId, String deptName){
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if(deptMemberFragment == null){
            deptMemberFragment = SelLevMemberFragment.newInstance(tenantId, shortName, deptId, deptName, "for_notice_build", this);
            ft.add(acceptContent.getId(), deptMemberFragment);
        }

        if(sourceFragment != null)
            ft.hide(sourceFragment);
        if(gpFragment != null)
            ft.hide(gpFragment);
        if(gpMemberFragment != null)
            ft.hide(gpMemberFragment);
        if(departFragment != null)
            ft.hide(departFragment);
        if(searchFragment != null)
            ft.hide(searchFragment);

        // Unlike the source picker, a reused member panel is re-targeted on every call. Opening
        // department A and then department B shows B's members in the same instance.
        deptMemberFragment.setProperty(tenantId, shortName, deptId, deptName);
        ft.show(deptMemberFragment).commit();
    }

    private void showLevDept(String tenantId, String shortName){
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if(departFragment == null){
            departFragment = SelLevDeptFragment.newInstance(tenantId, shortName, this);
            ft.add(acceptContent.getId(), departFragment);
        }

        if(sourceFragment != null)
            ft.hide(sourceFragment);
        if(gpFragment != null)
            ft.hide(gpFragment);
        if(gpMemberFragment != null)
            ft.hide(gpMemberFragment);
        if(deptMemberFragment != null)
            ft.hide(deptMemberFragment);
        if(searchFragment != null)
            ft.hide(searchFragment);

        // The department panel is likewise re-pointed at the given college each time it is shown.
        departFragment.setProperty(tenantId, shortName, this);
        ft.show(departFragment).commit();
    }

    @Override
    public void onRootClick() {
        UserBean teacher = SystemManager.getInstance().getTeacherUserInfo();
        LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
        // Both the teacher and the login info must be present. The login college and the teacher's
        // own department seed the source picker.
        if(teacher != null && loginUserInfo != null)
            showSelectAcceptor(
                    loginUserInfo.collegeId,
                    loginUserInfo.tenantShortName,
                    teacher.getDeptId(),
                    teacher.getDeptName()
            );
    }

    @Override
    public void onCollegeClick(String collegeId, String shortName) {
        showLevDept(collegeId, shortName);
    }

    @Override
    public void onGroupCheck(Group group, boolean checked) {

    }

    @Override
    public void onDepartClick(String tenantId, String shortName, String deptId, String deptName) {
        showLevMember(tenantId, shortName, deptId, deptName);
    }

    @Override
    public void onDptMemberCheck(Contact contact, boolean checked) {
        // Every single check or uncheck is followed by a summary refresh, so the counts always
        // match the cache.
        if(checked)
            ContactGroupCache.getInstance().addThirdContact(contact);
        else
            ContactGroupCache.getInstance().removeThirdContact(contact);
        updateChooseInfo();
    }

    @Override
    public void onMembersAllChecked(List<Contact> list) {
        // A null list is skipped, but the summary is still rebuilt.
        if(list != null)
            ContactGroupCache.getInstance().addThirdContacts(list);
        updateChooseInfo();
    }

    @Override
    public void onMembersAllUnCheck(List<Contact> list) {
        if(list != null)
            ContactGroupCache.getInstance().removeThirdContacts(list);
        updateChooseInfo();
    }


    @Override
    public void onMyGroupClick() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The group list panel is created once with no arguments and just shown again on later
        // calls.
        if(gpFragment == null){
            gpFragment = AcceptGpFragment.newInstance(this);
            ft.add(acceptContent.getId(), gpFragment);
        }

        if(sourceFragment != null)
            ft.hide(sourceFragment);
        if(departFragment != null)
            ft.hide(departFragment);
        if(gpMemberFragment != null)
            ft.hide(gpMemberFragment);
        if(deptMemberFragment != null)
            ft.hide(deptMemberFragment);
        if(searchFragment != null)
            ft.hide(searchFragment);

        ft.show(gpFragment).commit();
    }

    @Override
    public void onGroupClick(Group group) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if(gpMemberFragment == null){
            gpMemberFragment = AcceptGpMemberFragment.newInstance(this);
            ft.add(acceptContent.getId(), gpMemberFragment);
        }

        if(sourceFragment != null)
            ft.hide(sourceFragment);
        if(departFragment != null)
            ft.hide(departFragment);
        if(gpFragment != null)
            ft.hide(gpFragment);
        if(deptMemberFragment != null)
            ft.hide(deptMemberFragment);
        if(searchFragment != null)
            ft.hide(searchFragment);

        // The group is set on every call, so one reused member panel serves whichever group was
        // tapped.
        gpMemberFragment.setGroup(group);
        ft.show(gpMemberFragment).commit();
    }

    @Override
    public boolean isNeedFixStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_accept_lower;
    }

    private void initViews(){

    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }


    public void updateChooseInfo(){

        //更新跨部门审核提示
        if(ContactGroupCache.getInstance().getThirdApplyContacts().isEmpty())
            unAuthTip.setVisibility(View.GONE);
        else
            unAuthTip.setVisibility(View.VISIBLE);

        // Builds the text from the level-3 map sizes. For example, 3 contacts and 2 groups give
        // "3人, 2个群组", groups alone give "2个群组", and an empty selection gives empty text.
        StringBuffer buffer = new StringBuffer("");
        if(!ContactGroupCache.getInstance().getContactMap(3).isEmpty()){
            buffer.append(ContactGroupCache.getInstance().getContactMap(3).size())
                    .append("人");
            if( !ContactGroupCache.getInstance().getGroupMap(3).isEmpty()){
                buffer.append(", ").append(ContactGroupCache.getInstance().getGroupMap(3).size())
                        .append("个群组");
            }
        }else{
            if( !ContactGroupCache.getInstance().getGroupMap(3).isEmpty()){
                buffer.append(ContactGroupCache.getInstance().getGroupMap(3).size())
                        .append("个群组");
            }
        }
        selInfo.setText(buffer);
    }


    /*======================================
    解散群组
    ======================================*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupDelEvent(GroupDelEvent event){
        // Dissolving a group can change the cached counts, so the summary is recomputed on the
        // main thread.
        updateChooseInfo();
    }

    /*======================================
    删除联系人
    ======================================*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactEvent(ContactEvent event){
        // Only events whose action type is 2 trigger a refresh. All other contact events are
        // ignored here.
        if(event.getActionType() == 2){
            updateChooseInfo();
        }
    }

}
