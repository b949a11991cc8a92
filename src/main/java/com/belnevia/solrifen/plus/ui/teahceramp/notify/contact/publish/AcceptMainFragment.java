/*
 * Drives a recipient-picking screen. It puts one of two child panels into the top container,
 * chosen by whether ContactGroupCache reports its pending set as empty, and takes the panels'
 * contact and group check callbacks, which add or remove entries in that shared singleton cache.
 * After each change it recomputes the select-all box and the summary text from the cache. The
 * confirm button copies the cache's getGroupMap(2) and getContactMap(2) values into selectGroups
 * and selectContacts and then finishes. Leaving any other way either asks first or simply
 * finishes, and onDestroyView clears the pending caches every time.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.Group;
import com.belnevia.solrifen.plus.model.NotWriteEvent;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.OnContactCheckListener;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.OnGroupCheckListener;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;
import com.belnevia.solrifen.plus.widget.OnBarClickListener;
import com.belnevia.solrifen.user.widget.DialogUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AcceptMainPresenter;
import unnamed.ContactGroupCache;

/**
 * 接收人选择界面
 */
public class AcceptMainFragment extends MvpFragment implements OnContactCheckListener, OnGroupCheckListener, AcceptMainContract.View {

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

    /**
     * 部分成员未认证
     */
    @BindView(R.id.id_accept_un_auth_tip)
    TextView unAuthTip;
    /**
     * 全选
     */
    @BindView(R.id.id_sel_all_member)
    CheckBox allSel;
    @BindView(R.id.id_sel_all)
    TextView allTip;
    /**
     * 显示已选成员信息
     */
    @BindView(R.id.id_gp_build_info)
    TextView selInfo;
    /**
     * 确定
     */
    @BindView(R.id.id_gp_build_ok)
    TextView build;

    /**
     * Created the first time their panel is shown and reused after that; both go into the same top
     * container. The select-all recompute reads moreFragment's three adapters, so it is skipped
     * while moreFragment is null or hidden.
     */
    AcceptNonFragment noneFragment;
    AcceptMoreFragment moreFragment;

    AcceptMainPresenter presenter;

    public static AcceptMainFragment newInstance() {
        return new AcceptMainFragment();
    }

    /**
     * The cast requires the host to be a ContainerActivity, otherwise a ClassCastException is
     * thrown; the presenter is also stored in mBasePresenter for the base class.
     */
    @Override
    public void inject() {
        ((ContainerActivity)getActivity()).fixStatusBar();
        presenter = new AcceptMainPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        initData();
    }

    private void initListeners() {
        titleBar.setOnBarClickListener(new OnBarClickListener() {
            @Override
            public void onBarLeftClick() {
                // onBackPressed returns true when it has shown the discard dialog, so the activity
                // finishes here only when nothing needed confirming.
                if (!onBackPressed())
                    getActivity().finish();
            }

            @Override
            public void onBarRightClick() {
            }
        });
    }

    private void initData() {
        // Panels restored with this fragment have lost their listeners; they make way for new ones.
        for (Fragment restored : getChildFragmentManager().getFragments()) {
            // Each removal is its own committed transaction; commits run later in the order
            // issued, so these removals are queued ahead of the add made by the show method below.
            getChildFragmentManager().beginTransaction().remove(restored).commit();
        }
        // An empty pending set gets the none panel with the plain tip; otherwise the more panel
        // with the select-all box.
        if (ContactGroupCache.getInstance().isPendingEmpty())
            showAcceptNone();
        else
            showAcceptMore();
    }

    private void showAcceptNone() {
        allSel.setVisibility(View.GONE);
        allTip.setVisibility(View.VISIBLE);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (noneFragment == null) {
            noneFragment = AcceptNonFragment.newInstance(this);
            fragmentTransaction.add(acceptIncludeTop.getId(), noneFragment);
        }
        fragmentTransaction.show(noneFragment).commit();
    }

    public void showAcceptMore() {
        allSel.setVisibility(View.VISIBLE);
        allTip.setVisibility(View.GONE);
        // The box is forced on each time this panel is shown, whatever the cache holds.
        allSel.setChecked(true);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (moreFragment == null) {
            moreFragment = AcceptMoreFragment.newInstance(this, this);
            fragmentTransaction.add(acceptIncludeTop.getId(), moreFragment);
        }

        fragmentTransaction.show(moreFragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the summary on every return to the screen, not only after a check callback.
        updateChooseInfo();
    }

    @Override
    public void onGroupCheck(Group group, boolean check) {
        if (check)
            ContactGroupCache.getInstance().addPendingGroup(group);
        else
            ContactGroupCache.getInstance().removePendingGroup(group);

        // Unchecking any one item clears select-all at once. Checking sets it only if the cache
        // now contains every item of authAdapter, unAuthAdapter and groupAdapter: with 3, 1 and 2
        // rows and 5 of them held, it stays off until the sixth is checked.
        if (!check)
            allSel.setChecked(false);
        else {//判断是否为全选中
            if (moreFragment != null && !moreFragment.isHidden()) {
                allSel.setChecked(ContactGroupCache.getInstance().containsAllContacts(2, moreFragment.authAdapter.getData())
                        && ContactGroupCache.getInstance().containsAllContacts(2, moreFragment.unAuthAdapter.getData())
                        && ContactGroupCache.getInstance().containsAllGroups(2, moreFragment.groupAdapter.getData()));
            }
        }
        updateChooseInfo();
    }

    @Override
    public void onGroupsCheck(List<Group> groups, boolean allCheck) {
        if (allCheck)
            ContactGroupCache.getInstance().addPendingGroups(groups);
        else
            ContactGroupCache.getInstance().removePendingGroups(groups);

        // A bulk uncheck clears select-all, but a bulk check leaves the box as it was.
        if (!allCheck) {
            allSel.setChecked(false);
        }
        updateChooseInfo();
    }

    @Override
    public void showGroupMemberDetail(Group group) {
    }

    @Override
    public void onContactCheck(Contact contact, boolean check) {
        if (check)
            ContactGroupCache.getInstance().addPendingContact(contact);
        else
            ContactGroupCache.getInstance().removePendingContact(contact);
        if (!check)
            allSel.setChecked(false);
        else {//判断是否为全选中
            if (moreFragment != null && !moreFragment.isHidden()) {
                allSel.setChecked(ContactGroupCache.getInstance().containsAllContacts(2, moreFragment.authAdapter.getData())
                        && ContactGroupCache.getInstance().containsAllContacts(2, moreFragment.unAuthAdapter.getData())
                        && ContactGroupCache.getInstance().containsAllGroups(2, moreFragment.groupAdapter.getData()));
            }
        }
        updateChooseInfo();
    }

    @Override
    public void onContactsCheck(List<Contact> contacts, boolean allCheck) {
        if (allCheck)
            ContactGroupCache.getInstance().addPendingContacts(contacts);
        else
            ContactGroupCache.getInstance().removePendingContacts(contacts);

        if (!allCheck) {
            allSel.setChecked(false);
        }
        updateChooseInfo();
    }

    @Override
    public boolean onBackPressed() {
        // When containsAllSelected is false, the back press is consumed and a dialog is shown.
        // Only its first button clears the pending caches and finishes; the second button's
        // listener does nothing.
        if (!ContactGroupCache.getInstance().containsAllSelected()) {
            DialogUtils.createConfirmBlueDialog(getActivity(), "确认要放弃所做的修改吗?"
                    , "放弃"
                    , "不放弃"
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ContactGroupCache.getInstance().clearPendingCaches();
                            getActivity().finish();
                        }
                    }
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();

            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @OnClick({R.id.id_sel_all_member, R.id.id_gp_build_info, R.id.id_gp_build_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //全选
            case R.id.id_sel_all_member:
                // Passes the box's new state to moreFragment.onCheckedChanged; if moreFragment was
                // never created, the click only toggles the box.
                if (moreFragment != null) {
                    moreFragment.onCheckedChanged(allSel.isChecked());
                }
                break;
            case R.id.id_gp_build_info:
                break;
            case R.id.id_gp_build_ok:
                //更新全局缓存
                ContactGroupCache.getInstance().selectGroups(ContactGroupCache.getInstance().getGroupMap(2)
                        .values());
                ContactGroupCache.getInstance().selectContacts(ContactGroupCache.getInstance().getContactMap(2)
                        .values());
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs whenever the view is torn down, whether the screen was confirmed, abandoned or
        // closed by an event.
        ContactGroupCache.getInstance().clearPendingCaches();
    }

    public void updateChooseInfo() {
        // The tip shows whenever getApplyContacts is non-empty, independent of what is currently
        // checked.
        if (ContactGroupCache.getInstance().getApplyContacts().isEmpty())
            unAuthTip.setVisibility(View.GONE);
        else
            unAuthTip.setVisibility(View.VISIBLE);
        // For example, 3 contacts and 2 groups give "3人, 2个群组", no contacts and 2 groups give
        // "2个群组", and both empty give an empty string.
        StringBuffer sel = new StringBuffer("");
        if (!ContactGroupCache.getInstance().getContactMap(2).isEmpty()) {
            sel.append(ContactGroupCache.getInstance().getContactMap(2).size());
            sel.append("人");
            if (!ContactGroupCache.getInstance().getGroupMap(2).isEmpty()) {
                sel.append(", ");
                sel.append(ContactGroupCache.getInstance().getGroupMap(2).size());
                sel.append("个群组");
            }
        } else {
            if (!ContactGroupCache.getInstance().getGroupMap(2).isEmpty()) {
                sel.append(ContactGroupCache.getInstance().getGroupMap(2).size());
                sel.append("个群组");
            }
        }

        selInfo.setText(sel);
    }


    /**
     * Runs on the main thread because of ThreadMode.MAIN; only "to_page_editor" finishes the
     * screen, and every other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotWriteEvent(NotWriteEvent event) {
        switch (event.getNotEvent()) {
            case "to_page_editor":
                getActivity().finish();
                break;
            default:
                break;
        }
    }


    @Override
    public boolean isNeedFixStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_accept_main;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    /**
     * Sets only the box; the cache and the summary text stay unchanged.
     */
    public void updateCheckStatus(boolean allCheck) {
        allSel.setChecked(allCheck);
    }

    private void initViews() {

    }

}
