/*
 * Shows a list of groups, lets the user tick them, and keeps the choice in the ContactGroupCache
 * singleton rather than in this fragment. onViewCreated wraps the AcceptGpAdapter in a
 * HeaderAndFooterWrapper, wires the row-check listener and asks the presenter for page 1.
 * queryGroupSuccess fills the adapter and brings the select-all box in line with the cache. Row
 * checks, select-all clicks and GroupSelEvent all change the cache first, then redraw the list and
 * the summary text. Confirming hands the selected contacts and groups to the cache, posts a
 * NotWriteEvent and finishes; onDestroyView clears the third-level caches.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.belnevia.solrifen.plus.model.GroupSelEvent;
import com.belnevia.solrifen.plus.model.NotWriteEvent;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.OnGroupCheckListener;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.group.GpBuildFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish.adapter.AcceptGpAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.SearchGroupData;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ContactGroupCache;
import unnamed.ContactCache;
import unnamed.GpSelPresenter;

public class GpSelFragment extends MvpFragment implements GpSelContract.View {

    @BindView(R.id.id_bar_back)
    ImageView back;
    @BindView(R.id.id_bar_title)
    TextView title;
    @BindView(R.id.id_bar_right_text)
    TextView create;

    @BindView(R.id.id_sel_non_refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.id_sel_non_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.id_sel_check_gp)
    CheckBox selAll;
    @BindView(R.id.id_gp_build_info)
    TextView selInfo;
    @BindView(R.id.id_gp_build_ok)
    TextView build;

    /**
     * The same presenter is also stored in mBasePresenter during inject, so the base class and
     * this fragment share one instance.
     */
    GpSelPresenter presenter;
    AcceptGpAdapter adapter;
    HeaderAndFooterWrapper wrapperAdapter;
    /**
     * Inflated only the first time a result comes back empty, then reused for every later empty
     * result.
     */
    View emptyView;

    public static GpSelFragment newInstance() {
        return new GpSelFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sel_group;
    }

    @Override
    public void inject() {
        // 设置沉浸式
        ((ContainerActivity) getActivity()).fixStatusBar();
        presenter = new GpSelPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first because initListeners attaches to the adapter it creates, and
        // that adapter must exist before initData's query result is delivered.
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        adapter = new AcceptGpAdapter("from_new");
        // The wrapper, not the inner adapter, is attached to the RecyclerView, so refresh calls
        // and the empty view go through wrapperAdapter.
        wrapperAdapter = new HeaderAndFooterWrapper(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The divider is 0.5dp thick and inset 70dp on the left only.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).size(UIUtils.dip2px(0.5f)).colorResId(R.color.color_F0F2F5).margin(UIUtils.dip2px(70f), 0).build());
        recyclerView.setAdapter(wrapperAdapter);
    }

    private void initListeners() {
        adapter.setonGroupCheckListener(new OnGroupCheckListener() {
            @Override
            public void onGroupCheck(Group group, boolean isChecked) {
                // The cache is updated before the select-all check below, so containsAllGroups
                // already sees this group.
                if (isChecked) {
                    ContactGroupCache.getInstance().addThirdGroup(group);
                } else {
                    ContactGroupCache.getInstance().removeThirdGroup(group);
                }
                // Unticking any row always clears select-all. Ticking a row sets it only if every
                // loaded group is now cached: with 3 groups loaded and 2 already chosen, ticking
                // the third turns it on.
                if (!isChecked) {
                    selAll.setChecked(false);
                } else {
                    if (ContactGroupCache.getInstance().containsAllGroups(3, adapter.getData())) {
                        selAll.setChecked(true);
                    }
                }
                updateChooseInfo();
            }

            // Bulk checks are not handled here; select-all is handled in onViewClick.
            @Override
            public void onGroupsCheck(List<Group> dataList, boolean isChecked) {

            }

            @Override
            public void showGroupMemberDetail(Group group) {
                // The detail screen is told whether this group's id is currently in the group map
                // for 3.
                startActivity(ContainerActivity.getIntent(getContext(), GpMemberDetailFragment.class).putExtra("cache_data", group)
                        .putExtra("selected", ContactGroupCache.getInstance().getGroupMap(3).keySet().contains(group.getGroupId())));
            }
        });
    }

    private void initData() {
        presenter.queryGroups(1);
    }

    @Override
    public void queryGroupSuccess(SearchGroupData pagedData) {
        // A null result leaves the old list in place, but the empty and select-all handling below
        // still runs on it.
        if (pagedData != null) {
            adapter.setData(pagedData.getDatas(), false);
        }
        if (adapter.getData().isEmpty()) {
            selAll.setVisibility(View.GONE);
            if (emptyView == null) {
                emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_group_empty, null);
                emptyView.findViewById(R.id.id_none_group_tip2).setVisibility(View.INVISIBLE);
                // Sized to the full screen so the empty state fills the list area.
                emptyView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), UIUtils.getScreenHeight()));
            }
            wrapperAdapter.setEmptyView(emptyView);
        } else {
            selAll.setVisibility(View.VISIBLE);
            wrapperAdapter.setEmptyView(null);
            // 全选是否勾上
            if (ContactGroupCache.getInstance().containsAllGroups(3, adapter.getData())) {
                selAll.setChecked(true);
            } else {
                selAll.setChecked(false);
            }
        }
        // One refresh covers both branches, including showing or removing the empty view.
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void queryGroupError() {
    }

    @Override
    public boolean onBackPressed() {
        // 如果有选，则弹框提示，没有选，则直接退出
        if (!ContactGroupCache.getInstance().containsAllThird()) {
            DialogUtils.createConfirmBlueDialog(
                    getActivity(),
                    "确认要放弃添加群组吗?",
                    "放弃",
                    "不放弃",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ContactGroupCache.getInstance().clearThirdCaches();
                            getActivity().finish();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
            return true;
        }
        return super.onBackPressed();
    }

    @OnClick({R.id.id_bar_back, R.id.id_bar_right_text, R.id.id_gp_build_info, R.id.id_gp_build_ok, R.id.id_sel_check_gp})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.id_bar_back:
                // The bar's back button reuses the back-press logic and finishes directly only
                // when no dialog was shown.
                if (!onBackPressed()) {
                    getActivity().finish();
                }
                break;
            case R.id.id_bar_right_text:
                // ContactCache is emptied before the group-building screen opens, so that screen
                // starts with no contacts picked.
                ContactCache.getInstance().clear();
                startActivity(ContainerActivity.getIntent(getContext(), GpBuildFragment.class));
                break;
            case R.id.id_gp_build_info:
                startActivity(ContainerActivity.getIntent(getContext(), AcceptorsFragment.class));
                break;
            case R.id.id_gp_build_ok:
                // The selection is handed over before finish, because onDestroyView later clears
                // the third-level caches it is read from.
                ContactGroupCache.getInstance().selectContacts(ContactGroupCache.getInstance().getContactMap(3).values());
                ContactGroupCache.getInstance().selectGroups(ContactGroupCache.getInstance().getGroupMap(3).values());
                EventBus.getDefault().post(new NotWriteEvent("to_page_editor"));
                getActivity().finish();
                break;
            case R.id.id_sel_check_gp:
                // On click the CheckBox already shows its new state, so isChecked tells whether to
                // add or remove every loaded group. The whole list is redrawn because any row's
                // tick may change.
                if (selAll.isChecked()) {
                    ContactGroupCache.getInstance().addThirdGroups(adapter.getData());
                } else {
                    ContactGroupCache.getInstance().removeThirdGroups(adapter.getData());
                }
                wrapperAdapter.notifyDataSetChanged();
                updateChooseInfo();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed here so the summary matches any cache changes made while another screen was in
        // front.
        updateChooseInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ContactGroupCache.getInstance().clearThirdCaches();
    }

    public void updateChooseInfo() {
        // Builds the count summary, contacts first: 2 contacts and 1 group give "2人, 1个群组"; 0
        // contacts and 3 groups give "3个群组"; both empty give an empty label.
        StringBuffer sb = new StringBuffer("");
        if (!ContactGroupCache.getInstance().getContactMap(3).isEmpty()) {
            sb.append(ContactGroupCache.getInstance().getContactMap(3).size()).append("人");
            if (!ContactGroupCache.getInstance().getGroupMap(3).isEmpty()) {
                sb.append(", ").append(ContactGroupCache.getInstance().getGroupMap(3).size()).append("个群组");
            }
        } else if (!ContactGroupCache.getInstance().getGroupMap(3).isEmpty()) {
            sb.append(ContactGroupCache.getInstance().getGroupMap(3).size()).append("个群组");
        }
        selInfo.setText(sb);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupEvent(GroupBuildEvent event) {
        // A GroupBuildEvent reloads page 1 on the main thread, which also resyncs select-all.
        presenter.queryGroups(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupSelEvent(GroupSelEvent event) {
        // Mirrors the row-check path, but leaves the select-all box unchanged.
        if (event.isCheck()) {
            ContactGroupCache.getInstance().addThirdGroup(event.getGroup());
        } else {
            ContactGroupCache.getInstance().removeThirdGroup(event.getGroup());
        }
        wrapperAdapter.notifyDataSetChanged();
        updateChooseInfo();
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public boolean isNeedFixStatusBar() {
        return true;
    }
}
