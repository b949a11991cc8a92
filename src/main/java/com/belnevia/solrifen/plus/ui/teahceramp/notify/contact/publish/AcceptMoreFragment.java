/*
 * Shows the pending recipients held in the shared ContactGroupCache singleton as three lists:
 * contacts from getApplyContacts, groups from getGroupMap(2) and contacts from getNormalContacts,
 * each in its own RecyclerView. The check listeners given to newInstance go straight to the two
 * MemberAdapters and are wrapped for the AcceptGpAdapter, so row taps reach the caller. initData
 * rebuilds every list's visibility and data from the cache when the view is created and again each
 * time the fragment is un-hidden. EventBus handlers add, remove or drop groups, and the two add
 * buttons seed the cache's third caches before opening a selection screen. Back navigation asks
 * for confirmation whenever containsAllSelected() returns false.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.Group;
import com.belnevia.solrifen.plus.model.GroupEvent;
import com.belnevia.solrifen.plus.model.GroupSelEvent;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.OnContactCheckListener;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.OnGroupCheckListener;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish.adapter.AcceptGpAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish.adapter.MemberAdapter;
import com.belnevia.solrifen.plus.utils.LinearLayoutStaticManager;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;
import com.belnevia.solrifen.plus.widget.OnBarClickListener;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AcceptMorePresenter;
import unnamed.ContactGroupCache;

/**
 * 接收人
 */
public class AcceptMoreFragment extends MvpFragment implements AcceptMoreContract.View {

    @BindView(R.id.id_apm_title_bar)
    ApmTitleBar titleBar;
    @BindView(R.id.id_sel_add_accept)
    RelativeLayout add;
    @BindView(R.id.id_sel_add_gp)
    RelativeLayout addGp;
    @BindView(R.id.id_non_auth_area)
    RelativeLayout unAuthArea;
    @BindView(R.id.id_accept_more_tip)
    TextView moreTip;
    @BindView(R.id.id_none_auth_recycler)
    RecyclerView unAuthRecycler;
    @BindView(R.id.id_acceptor_gp_area)
    RelativeLayout groupArea;
    @BindView(R.id.id_acceptor_gp_recycler)
    RecyclerView groupRecycler;
    @BindView(R.id.id_acceptor_recycler)
    RecyclerView authRecycler;

    /**
     * Built in inject and also stored as mBasePresenter, so the base class and this fragment share
     * one presenter.
     */
    AcceptMorePresenter presenter;

    /**
     * unAuthAdapter lists getApplyContacts and authAdapter lists getNormalContacts; both are
     * filled only in initData.
     */
    MemberAdapter unAuthAdapter;
    AcceptGpAdapter groupAdapter;
    MemberAdapter authAdapter;

    /**
     * Set only through newInstance and may be null; the group and select-all paths check for null
     * before calling them.
     */
    OnContactCheckListener contactCheckListener;
    OnGroupCheckListener groupCheckListener;

    /**
     * The listeners are stored in fields, and initViews reads them when it builds the adapters, so
     * they must be set before onViewCreated runs.
     */
    public static AcceptMoreFragment newInstance(OnContactCheckListener contactCheckListener, OnGroupCheckListener groupCheckListener) {

        AcceptMoreFragment fragment = new AcceptMoreFragment();
        fragment.setOnContactCheckListener(contactCheckListener);
        fragment.setOnGroupCheckListener(groupCheckListener);
        return fragment;
    }

    private void setOnContactCheckListener(OnContactCheckListener contactCheckListener) {
        this.contactCheckListener = contactCheckListener;
    }

    private void setOnGroupCheckListener(OnGroupCheckListener groupCheckListener) {
        this.groupCheckListener = groupCheckListener;
    }

    @Override
    public void inject() {
        presenter = new AcceptMorePresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_accept_more;
    }

    /**
     * initViews must run before initData, because initData pushes cache data into the adapters
     * that initViews creates.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        initListeners();
        initData();
    }

    /**
     * All three lists share the same setup: fixed size, no nested scrolling, a vertical
     * LinearLayoutStaticManager and a 1-pixel divider inset on the left by 70dp converted to
     * pixels.
     */
    private void initViews() {
        unAuthAdapter = new MemberAdapter();
        unAuthAdapter.setOnContactCheckListener(contactCheckListener);
        unAuthRecycler.setHasFixedSize(true);
        unAuthRecycler.setNestedScrollingEnabled(false);
        unAuthRecycler.setLayoutManager(new LinearLayoutStaticManager(getContext(), RecyclerView.VERTICAL, false));
        unAuthRecycler.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .size(1)
                        .colorResId(R.color.color_F0F2F5)
                        .margin(UIUtils.dip2px(70.0F), 0)
                        .build());
        unAuthRecycler.setAdapter(unAuthAdapter);

        groupAdapter = new AcceptGpAdapter("from_temp");
        // Check events are forwarded to groupCheckListener only when it is non-null, while the
        // detail request is handled here by opening a screen.
        groupAdapter.setonGroupCheckListener(new OnGroupCheckListener() {
            @Override
            public void onGroupCheck(Group group, boolean checked) {
                if (null != groupCheckListener) {
                    groupCheckListener.onGroupCheck(group, checked);
                }
            }

            @Override
            public void showGroupMemberDetail(Group group) {
                // The group is passed as "cache_data", and "selected" is true only when its id is
                // a key of getGroupMap(2).
                startActivity(ContainerActivity.getIntent(getContext(), GpMemberDetailFragment.class)
                        .putExtra("cache_data", group)
                        .putExtra("selected", ContactGroupCache.getInstance().getGroupMap(2).keySet().contains(group.getGroupId()))
                );
            }

            @Override
            public void onGroupsCheck(List<Group> list, boolean checked) {
                if (null != groupCheckListener) {
                    groupCheckListener.onGroupsCheck(list, checked);
                }

            }
        });
        groupRecycler.setHasFixedSize(true);
        groupRecycler.setNestedScrollingEnabled(false);
        groupRecycler.setLayoutManager(new LinearLayoutStaticManager(getContext(), RecyclerView.VERTICAL, false));
        groupRecycler.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .size(1)
                        .colorResId(R.color.color_F0F2F5)
                        .margin(UIUtils.dip2px(70.0F), 0)
                        .build());
        groupRecycler.setAdapter(groupAdapter);

        authAdapter = new MemberAdapter();
        authAdapter.setOnContactCheckListener(contactCheckListener);
        authRecycler.setHasFixedSize(true);
        authRecycler.setNestedScrollingEnabled(false);
        authRecycler.setLayoutManager(new LinearLayoutStaticManager(getContext(), RecyclerView.VERTICAL, false));
        authRecycler.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .size(1)
                        .colorResId(R.color.color_F0F2F5)
                        .margin(UIUtils.dip2px(70.0F), 0)
                        .build());
        authRecycler.setAdapter(authAdapter);
    }

    private void initListeners() {
        // The left tap reuses onBackPressed, and finishes the activity only when that returns
        // false, meaning no confirm dialog was shown; the right tap does nothing.
        titleBar.setOnBarClickListener(new OnBarClickListener() {
            @Override
            public void onBarLeftClick() {
                if (!onBackPressed()) {
                    getActivity().finish();
                }
            }

            @Override
            public void onBarRightClick() {
            }
        });
    }
    /**
     * When containsAllSelected() returns false, a confirm dialog is shown and true is returned to
     * consume the back press. The discard button clears the pending caches and finishes the
     * activity, and the other button's listener does nothing. Otherwise the decision is left to
     * the base class.
     */
    @Override
    public boolean onBackPressed() {

        if (!ContactGroupCache.getInstance().containsAllSelected()) {
            DialogUtils.createConfirmBlueDialog(
                    getActivity(),
                    "确认要放弃所做的修改吗?",
                    "放弃",
                    "不放弃",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ContactGroupCache.getInstance().clearPendingCaches();
                            getActivity().finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads from the cache whenever the fragment becomes visible again, so changes made on
        // the selection screens show up.
        if (!hidden) {
            initData();
        }
    }

    /**
     * The tip's text depends only on the apply contacts, but its visibility depends only on the
     * normal contacts and groups. For example, with two apply contacts and no groups or normal
     * contacts, the text becomes the first message and the unauthorised area is shown, yet the
     * final check hides the tip.
     */
    private void initData() {

        // When nothing is pending, the tip and the three areas are hidden.
        if (ContactGroupCache.getInstance().isPendingEmpty()) {
            moreTip.setVisibility(View.GONE);
            unAuthArea.setVisibility(View.GONE);
            groupArea.setVisibility(View.GONE);
            authRecycler.setVisibility(View.GONE);
        } else {

            // 无需授权的用户列表不为空
            if (!ContactGroupCache.getInstance().getApplyContacts().isEmpty()) {
                moreTip.setText("以下用户无需被授权");
                unAuthArea.setVisibility(View.VISIBLE);
                unAuthAdapter.setDataList(ContactGroupCache.getInstance().getApplyContacts(), false);
            } else {
                unAuthArea.setVisibility(View.GONE);
                moreTip.setText("已选择的接收人");

            }

            // 分组列表不为空
            if (!ContactGroupCache.getInstance().getGroupMap(2).isEmpty()) {
                groupArea.setVisibility(View.VISIBLE);
                groupAdapter.setData(ContactGroupCache.getInstance().getGroupMap(2).values(), false);
            } else {
                groupArea.setVisibility(View.GONE);
            }

            // 个人列表不为空
            if (!ContactGroupCache.getInstance().getNormalContacts().isEmpty()) {
                authRecycler.setVisibility(View.VISIBLE);
                authAdapter.setDataList(ContactGroupCache.getInstance().getNormalContacts(), false);
            } else {
                authRecycler.setVisibility(View.GONE);
            }

            // Runs after the text was set above, so it can still hide a tip whose text was just
            // changed.
            if (ContactGroupCache.getInstance().getNormalContacts().isEmpty()
                    && ContactGroupCache.getInstance().getGroupMap(2).isEmpty()) {
                moreTip.setVisibility(View.GONE);
            } else {
                moreTip.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Acts as select-all or deselect-all: each adapter's current data list goes to the matching
     * listener together with the flag. All three adapters are then refreshed even when the
     * listeners are null, so every row rebinds.
     */
    public void onCheckedChanged(boolean isChecked) {
        if (null != contactCheckListener) {
            contactCheckListener.onContactsCheck(authAdapter.getData(), isChecked);
            contactCheckListener.onContactsCheck(unAuthAdapter.getData(), isChecked);
        }
        if (null != groupCheckListener) {
            groupCheckListener.onGroupsCheck(groupAdapter.getData(), isChecked);
        }
        groupAdapter.notifyDataSetChanged();
        authAdapter.notifyDataSetChanged();
        unAuthAdapter.notifyDataSetChanged();
    }


    /**
     * Both buttons clear the third caches first, so entries from an earlier visit are not added
     * again, then copy the current values of getContactMap(2) and getGroupMap(2) into them. The
     * only difference is the screen opened: GpSelFragment or AcceptLowerFragment.
     */
    @OnClick({R.id.id_sel_add_accept, R.id.id_sel_add_gp})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.id_sel_add_gp:
                ContactGroupCache.getInstance().clearThirdCaches();
                ContactGroupCache.getInstance().addThirdContacts(ContactGroupCache.getInstance().getContactMap(2).values());
                ContactGroupCache.getInstance().addThirdGroups(ContactGroupCache.getInstance().getGroupMap(2).values());
                startActivity(ContainerActivity.getIntent(getContext(), GpSelFragment.class));
                break;
            case R.id.id_sel_add_accept:
                ContactGroupCache.getInstance().clearThirdCaches();
                ContactGroupCache.getInstance().addThirdContacts(ContactGroupCache.getInstance().getContactMap(2).values());
                ContactGroupCache.getInstance().addThirdGroups(ContactGroupCache.getInstance().getGroupMap(2).values());
                startActivity(ContainerActivity.getIntent(getContext(), AcceptLowerFragment.class));
                break;
        }
    }

    /**
     * Runs on the main thread so the adapter can be touched. The pending cache changes here, but
     * the group adapter's list is not reloaded; notifyDataSetChanged only rebinds the current
     * rows, and initData replaces the list later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupSelEvent(GroupSelEvent groupSelEvent) {
        if (groupSelEvent.isCheck()) {
            ContactGroupCache.getInstance().addPendingGroup(groupSelEvent.getGroup());
        } else {
            ContactGroupCache.getInstance().removePendingGroup(groupSelEvent.getGroup());
        }
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Only actionType 1 is handled. The first row whose id, turned into a string, equals the
     * event's id is removed. For example, with ids [5, 8, 9] and event id "8", position 1 is
     * removed. The row is removed from the adapter's own list and not from the cache, and
     * notifyItemRemoved animates just that row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupEvent(GroupEvent groupEvent) {
        if (groupEvent.getActionType() == 1) {
            int position = -1;
            for (int i = 0; i < groupAdapter.getData().size(); i++) {
                if (TextUtils.equals(String.valueOf(groupAdapter.getData().get(i).getGroupId()), groupEvent.getGroupId())) {
                    position = i;
                    break;
                }
            }

            // 仅在列表中找到该分组时才移除
            if (position != -1) {
                groupAdapter.getData().remove(position);
                groupAdapter.notifyItemRemoved(position);
            }
        }
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }
}
