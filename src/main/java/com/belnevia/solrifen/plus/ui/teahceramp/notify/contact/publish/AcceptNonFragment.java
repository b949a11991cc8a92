/*
 * Shows the groups that can be picked as recipients, each with a checkbox, plus a select-all box,
 * and keeps the picks in the shared ContactGroupCache singleton rather than in the fragment. The
 * presenter loads the groups, and queryGroupSuccess fills the adapter and sets select-all to match
 * the cache. Row checks, the select-all click and GroupSelEvent all update the cache, then redraw
 * through the wrapper adapter. Other screens talk back through EventBus: GroupBuildEvent reloads
 * the list, and GroupEvent removes a group. Leaving asks for confirmation whenever the cache
 * reports that the selection has changed.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.Group;
import com.belnevia.solrifen.plus.model.GroupBuildEvent;
import com.belnevia.solrifen.plus.model.GroupEvent;
import com.belnevia.solrifen.plus.model.GroupSelEvent;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.OnGroupCheckListener;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.group.GpBuildFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish.adapter.AcceptGpAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.SearchGroupData;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;
import com.belnevia.solrifen.plus.widget.OnBarClickListener;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ContactGroupCache;
import unnamed.ContactCache;
import unnamed.AcceptNonPresenter;

public class AcceptNonFragment extends MvpFragment implements AcceptNonContract.View {
    /**
     * Wraps adapter so that an empty view can be shown; every redraw goes through this wrapper,
     * not the inner adapter.
     */
    HeaderAndFooterWrapper         wrapperAdapter;
    AcceptGpAdapter                adapter;
    AcceptNonPresenter             presenter;
    @BindView(R.id.id_apm_title_bar)
    ApmTitleBar                    titleBar;
    @BindView(R.id.id_sel_add_accept)
    RelativeLayout                 addAccept;
    @BindView(R.id.id_sel_create_gp)
    TextView                       createGp;
    @BindView(R.id.id_sel_non_refresh)
    TwinklingRefreshLayout         refreshLayout;
    @BindView(R.id.id_sel_check_gp)
    CheckBox                       selAll;
    @BindView(R.id.id_sel_non_recycler)
    RecyclerView                   recyclerView;

    /**
     * Inflated only on the first empty result and then reused.
     */
    View                           emptyView;
    /**
     * Receives each row check after it has been handled here; it stays null unless it was set
     * through newInstance.
     */
    OnGroupCheckListener           groupCheckListener;

    /**
     * The listener is set directly on the new instance; nothing is put into the arguments Bundle.
     */
    public static AcceptNonFragment newInstance(OnGroupCheckListener listener) {
        AcceptNonFragment fragment = new AcceptNonFragment();
        fragment.setonGroupCheckListener(listener);
        return fragment;
    }

    private void setonGroupCheckListener(OnGroupCheckListener listener) {
        this.groupCheckListener = listener;
    }

    @Override
    public void inject() {
        presenter = new AcceptNonPresenter(this);
        // Also stored as mBasePresenter so that the base class can reach the same presenter.
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views and adapters have to exist before listeners attach to them, and the query runs
        // last so its result lands in a ready adapter.
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        adapter = new AcceptGpAdapter("from_temp");

        wrapperAdapter = new HeaderAndFooterWrapper(adapter);

        //layoutmanager 分割线相关属性
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Each divider is 1 px tall, starts 70 dp (converted to pixels) from the left edge and has
        // no right margin.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(1).colorResId(R.color.color_F0F2F5).margin(UIUtils.dip2px(70), 0).build());
        recyclerView.setAdapter(wrapperAdapter);

        // Pull-to-refresh and load-more are both off, so the layout only hosts the list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
    }

    private void initListeners() {
        adapter.setonGroupCheckListener(new OnGroupCheckListener() {
            @Override
            public void onGroupCheck(Group group, boolean checked) {
                if (groupCheckListener != null) {
                    groupCheckListener.onGroupCheck(group, checked);
                }

                // Unchecking any row clears select-all. A check sets it only if the cache now
                // holds every group shown: with three rows, two already selected, checking the
                // third makes containsAllGroups true.
                if (!checked) {
                    selAll.setChecked(false);
                } else {
                    List<Group> groups = adapter.getData();
                    if (ContactGroupCache.getInstance().containsAllGroups(2, groups)) {
                        selAll.setChecked(true);
                    }
                }
            }

            @Override
            public void showGroupMemberDetail(Group group) {
                // Passes the group and whether its id is already a key in the cache's group map
                // for 2.
                startActivity(ContainerActivity.getIntent(getContext(), GpMemberDetailFragment.class)
                        .putExtra("cache_data", group)
                        .putExtra("selected", ContactGroupCache
                                .getInstance().getGroupMap(2).keySet().contains(group.getGroupId())));
            }

            @Override
            public void onGroupsCheck(List<Group> list, boolean b) {

            }
        });

        titleBar.setOnBarClickListener(new OnBarClickListener() {
            @Override
            public void onBarLeftClick() {
                // Finishes the activity only when onBackPressed did not consume the press, for
                // example by showing the discard dialog.
                if(!onBackPressed()) {
                    getActivity().finish();

                }
            }

            @Override
            public void onBarRightClick() {
            }
        });
    }

    private void initData() {
        presenter.queryGroups(1);
    }

    @Override
    public boolean onBackPressed() {
        // unsaved selection changes: ask before leaving
        if(!ContactGroupCache.getInstance().containsAllSelected()) {
            // The first button clears the pending caches before finishing; the second button's
            // handler does nothing.
            DialogUtils.createConfirmBlueDialog(getActivity(), "确认要放弃所做的修改吗?", "放弃", "不放弃", new View.OnClickListener() {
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
            // Returning true stops the caller from finishing while the dialog is up.
            return true;

        }
        return super.onBackPressed();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment is shown again after being hidden.
        if (!hidden) {
            //刷新数组
            presenter.queryGroups(1);
        }
    }

    @OnClick({R.id.id_sel_add_accept, R.id.id_sel_create_gp, R.id.id_sel_check_gp})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.id_sel_add_accept:
                // Resets the third caches, then seeds them with the current contact and group maps
                // for 2, so AcceptLowerFragment starts from the present selection.
                ContactGroupCache.getInstance().clearThirdCaches();

                ContactGroupCache.getInstance().addThirdContacts(ContactGroupCache
                        .getInstance().getContactMap(2).values());
                ContactGroupCache.getInstance().addThirdGroups(ContactGroupCache
                        .getInstance().getGroupMap(2).values());

                startActivity(ContainerActivity.getIntent(getContext(), AcceptLowerFragment.class));
                break;
            case R.id.id_sel_create_gp:
                // Empties ContactCache before the group builder opens.
                ContactCache.getInstance().clear();
                startActivity(ContainerActivity.getIntent(getContext(), GpBuildFragment.class));
                break;
            case R.id.id_sel_check_gp:
                // The checkbox has already toggled when the click arrives, so isChecked is its new
                // state; all shown groups are added as pending or removed together.
                if (selAll.isChecked()) {
                    ContactGroupCache.getInstance().addPendingGroups(adapter.getData());
                } else {
                    ContactGroupCache.getInstance().removePendingGroups(adapter.getData());
                }
                wrapperAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void queryGroupSuccess(SearchGroupData data) {
        // A null result leaves the previous list in place, and the empty check below then tests
        // that old list.
        if (data != null) {
            adapter.setData(data.getDatas(), false);
        }
        if (adapter.getData().isEmpty()) {
            //显示空页面 全选消失
            selAll.setVisibility(View.GONE);

            if (emptyView == null) {
                emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_group_empty, null);
                // INVISIBLE hides the second tip but keeps its space in the layout.
                emptyView.findViewById(R.id.id_none_group_tip2).setVisibility(View.INVISIBLE);
                // Sized to the full screen.
                emptyView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), UIUtils.getScreenHeight()));
            }
            wrapperAdapter.setEmptyView(emptyView);

        } else {
            selAll.setVisibility(View.VISIBLE);
            // Drops the empty view once rows exist.
            wrapperAdapter.setEmptyView(null);

            // Ticks select-all only when the cache already holds every group shown.
            if (ContactGroupCache.getInstance().containsAllGroups(2, adapter.getData())) {
                selAll.setChecked(true);

            } else {
                selAll.setChecked(false);
            }

        }
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void queryGroupError() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_accept_non;
    }

    @Override
    public boolean isNeedEventBus() {
        // Returning true makes the base class register this fragment with EventBus, which the
        // @Subscribe methods below rely on.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupEvent(GroupBuildEvent action) {
        presenter.queryGroups(1);
    }

    /**
     * Updates only the cache and redraws; the select-all box is not recalculated here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupSelEvent(GroupSelEvent action) {
        if (action.isCheck()) {
            ContactGroupCache.getInstance().addPendingGroup(action.getGroup());
        } else {
            ContactGroupCache.getInstance().removePendingGroup(action.getGroup());
        }
        wrapperAdapter.notifyDataSetChanged();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupEvent(GroupEvent action) {
        // For action type 1, a linear search compares each group id as a string with the event's
        // id. If no id matches, index ends equal to the size and nothing is removed; with ids 5, 9
        // and 12 and an event id of "9", index 1 is removed.
        if (action.getActionType() == 1) {
            int index = 0;
            for (; index < adapter.getData().size(); index++) {
                if (TextUtils.equals(String.valueOf(adapter.getData().get(index).getGroupId()), action.getGroupId())) {
                    break;
                }
            }
            if (index < adapter.getData().size()) {
                adapter.getData().remove(index);
                wrapperAdapter.notifyItemRemoved(index);
            }
        }
    }
}
