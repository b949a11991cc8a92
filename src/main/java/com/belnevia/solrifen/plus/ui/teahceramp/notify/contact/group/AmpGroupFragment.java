/*
 * Shows the user's contact groups as a letter-sectioned list. The presenter loads groups by page,
 * and each result goes to the adapter, the section-header decoration and the side bar index
 * through updateDecorationAndSideBar. Long-pressing a row opens rename and delete dialogs that
 * call the presenter. Its success callbacks either patch the list in place or reload page one.
 * EventBus events from other screens start the same removal or reload paths. onViewCreated must
 * create the adapter and decoration before listeners are attached and before the first query runs.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.group;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.chooseSchool.SideBar;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.Group;
import com.belnevia.solrifen.plus.model.GroupBuildEvent;
import com.belnevia.solrifen.plus.model.GroupEvent;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.SearchGroupData;
import com.belnevia.solrifen.plus.widget.recycler.LabItemDecoration;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.user.widget.OnModifyClickListener;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AmpGroupPresenter;
import unnamed.ApmToast;
import unnamed.ContactCache;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import unnamed.UrlRouter;

/**
 * 通讯录-群组
 */
public class AmpGroupFragment extends MvpFragment implements AmpGroupContract.View {

    @BindView(R.id.id_bar_back)
    ImageView back;
    @BindView(R.id.id_bar_right_text)
    TextView create;
    @BindView(R.id.id_group_refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.id_group_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.sidebar)
    SideBar sideBar;
    @BindView(R.id.id_float_letter)
    TextView floatLetter;
    @BindView(R.id.et_search)
    RelativeLayout editText;

    AmpGroupPresenter presenter;
    AmpGroupAdapter adapter;
    /**
     * Wraps the adapter so an empty view can be shown; list notifications go through the wrapper,
     * not the inner adapter.
     */
    HeaderAndFooterWrapper wrapper;
    /**
     * Holds the position-to-letter map that both draws the section headers and resolves side bar
     * touches to list positions.
     */
    LabItemDecoration labItemDecoration;
    /**
     * Page last requested from the presenter; queryGroupSuccess compares it with 1 to tell setData
     * whether the result is a later page.
     */
    int pageNum;
    /**
     * Inflated the first time the list is empty, then reused by every empty-list path.
     */
    View emptyView;

    public static AmpGroupFragment newInstance() {
        return new AmpGroupFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group;
    }

    @Override
    public void inject() {
        ((ContainerActivity) getActivity()).fixStatusBar();
        presenter = new AmpGroupPresenter(this);
        // Hands the same presenter to the base class field as well as keeping the typed reference
        // here.
        mBasePresenter = presenter;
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
        // initViews must run first, because initListeners attaches listeners to the adapter and
        // decoration it creates, and initData's result needs both.
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        adapter = new AmpGroupAdapter();
        wrapper = new HeaderAndFooterWrapper(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Configures dividers and letter section headers; which positions get a header is set
        // later through setKeys in updateDecorationAndSideBar.
        labItemDecoration = new LabItemDecoration.Builder<>(getContext())
                .setDefaultDivider2(UIUtils.dip2px(0.5f), Color.parseColor("#F0F2F5"), UIUtils.dip2px(70), 0)
                .setLabProperty2(UIUtils.dip2px(30), Color.parseColor("#F3F6F8"), UIUtils.dip2px(15), 0, 14, Color.parseColor("#A5B0BF"), false)
                .build();
        recyclerView.addItemDecoration(labItemDecoration);
        recyclerView.setAdapter(wrapper);
        // Zero durations make removals and full refreshes show at once instead of animating rows
        // that the decoration is already redrawing.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Pull-to-refresh and load-more are both switched off here, so the listener below only
        // runs if they are enabled again.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh starts over from the first page, while load-more advances pageNum by
                // one before querying.
                pageNum = 1;
                presenter.queryGroups(pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                pageNum++;
                presenter.queryGroups(pageNum);
            }
        });
        // Lets the side bar show the touched letter in the floating label.
        sideBar.setTextView(floatLetter);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Falls back to the top of the list when the letter has no entry. With keys
                // {0:"A", 3:"C"}, touching "C" scrolls to position 3.
                int position = 0;
                for (Integer key : labItemDecoration.getKeys().keySet()) {
                    if (TextUtils.equals(labItemDecoration.getKeys().get(key), s)) {
                        position = key;
                        break;
                    }
                }
                recyclerView.smoothScrollToPosition(position);
            }
        });
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Relies on the adapter having stored each row's Group as the view tag under
                // id_cache_data.
                Group group = (Group) view.getTag(R.id.id_cache_data);
                startActivity(ContainerActivity.getIntent(getContext(), GpMemberFragment.class)
                        .putExtra("group", group));
            }
        });
        adapter.setOnItemLongClickListener(new ItemClickAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                final Group group = (Group) view.getTag(R.id.id_cache_data);
                // The first click listener handles the rename option and the second handles
                // delete.
                DialogUtils.createGroupOperationsColorDialog(getActivity(), group.getGroupName(), "重命名群组", "删除群组", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.createGroupModifyNameDialog(getActivity(), "修改群名称", group.getGroupName(), "取消", "确认", null, new OnModifyClickListener() {
                            @Override
                            public void onClick(View view, Dialog dialog) {
                                // The rename dialog passes the typed name as the tag of the
                                // clicked view.
                                String name = (String) view.getTag(R.id.id_cache_data);
                                // An empty name keeps the dialog open and shows a toast instead of
                                // calling the presenter.
                                if (!TextUtils.isEmpty(name)) {
                                    dialog.dismiss();
                                    presenter.modifyGroupName(group.getGroupId(), name);
                                } else {
                                    ApmToast.showForegroundToast(getString(R.string.str_pls_input_group_name));
                                }
                            }
                        }).show();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Asks for confirmation first; the outcome arrives later through
                        // deleteGroupSuccess or deleteGroupError.
                        DialogUtils.createFourTextBlueDialog(getActivity(), group.getGroupName(), "删除群组", "取消", "移除", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.deleteGroup(group.getGroupId());
                            }
                        }).show();
                    }
                }).show();
            }
        });
    }

    private void initData() {
        pageNum = 1;
        presenter.queryGroups(pageNum);
    }

    @Override
    public void queryGroupSuccess(SearchGroupData searchGroupData) {
        // A null response skips the data update, but the empty-view check below still runs on
        // whatever the adapter already holds.
        if (searchGroupData != null) {
            List<Group> groups = searchGroupData.getDatas();
            // Section keys are computed from this response's list before the adapter receives it.
            updateDecorationAndSideBar(groups);
            adapter.setData(groups, pageNum != 1);
        }
        // Swaps the full-screen empty view in or out depending on whether the adapter ends up with
        // any groups.
        if (adapter.getData().isEmpty()) {
            if (emptyView == null) {
                emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_group_empty, null);
                emptyView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), UIUtils.getScreenHeight()));
            }
            wrapper.setEmptyView(emptyView);
        } else {
            wrapper.setEmptyView(null);
        }
        // A full refresh is used because both the rows and the empty view may have changed.
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void queryGroupError() {
    }

    @Override
    public void deleteGroupSuccess(int groupId) {
        ApmToast.showForegroundToast(getString(R.string.str_delete_group_success));
        // Scans a copy but removes from the live list; the break after the first match keeps the
        // index valid.
        List<Group> groups = new CopyOnWriteArrayList<>(adapter.getData());
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getGroupId() == groupId) {
                adapter.getData().remove(i);
                wrapper.notifyItemRemoved(i);
                break;

            }
        }
        // Positions after the removed row shift down by one, so the letter map must be rebuilt.
        updateDecorationAndSideBar(adapter.getData());
        // Only an empty result needs a full refresh to show the empty view; otherwise
        // notifyItemRemoved is enough.
        if (adapter.getData().isEmpty()) {
            if (emptyView == null) {
                emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_group_empty, null);
                emptyView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), UIUtils.getScreenHeight()));
            }
            wrapper.setEmptyView(emptyView);
            wrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteGroupError() {
        ApmToast.showForegroundToast(getString(R.string.str_operate_fail));
    }

    @Override
    public void modifyGroupNameSuccess(int groupId, String groupName) {
        // Reloads page one rather than editing the row in place, so the list and the letter index
        // come from fresh data.
        hideKeyboard();
        ApmToast.showForegroundToast(getString(R.string.str_modify_group_name_success));
        pageNum = 1;
        presenter.queryGroups(pageNum);
    }

    @Override
    public void modifyGroupNameError() {
        ApmToast.showForegroundToast(getString(R.string.str_operate_fail));
    }

    @OnClick({R.id.id_bar_back, R.id.id_bar_right_text, R.id.et_search})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.id_bar_back:
                getActivity().finish();
                break;
            case R.id.id_bar_right_text:
                // Clears the shared contact cache before opening the group-building screen.
                ContactCache.getInstance().clear();
                startActivity(ContainerActivity.getIntent(getContext(), GpBuildFragment.class));
                break;
            case R.id.et_search:
                UrlRouter.openNoticeSearchMore(getActivity(), "", String.valueOf(3));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupBuildEvent(GroupBuildEvent event) {
        // A new group may land anywhere in the sorted list, so the first page is fetched again.
        presenter.queryGroups(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupEvent(GroupEvent event) {
        // Action type 1 removes the matching group locally; any other type reloads page one. The
        // event's id is text, so the group id is converted to a string before comparing.
        if (event.getActionType() == 1) {
            List<Group> groups = new CopyOnWriteArrayList<>(adapter.getData());
            for (int i = 0; i < groups.size(); i++) {
                if (TextUtils.equals(String.valueOf(groups.get(i).getGroupId()), event.getGroupId())) {
                    adapter.getData().remove(i);
                    wrapper.notifyItemRemoved(i);
                    break;
                }
            }
            updateDecorationAndSideBar(adapter.getData());
            if (adapter.getData().isEmpty()) {
                if (emptyView == null) {
                    emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_group_empty, null);
                    emptyView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), UIUtils.getScreenHeight()));
                }
                wrapper.setEmptyView(emptyView);
                wrapper.notifyDataSetChanged();
            }
        } else {
            presenter.queryGroups(1);
        }
    }

    /**
     * Maps the position of the first group of each initial letter to that letter
     * (at most 27 letters) and feeds it to the section decoration and the side bar.
     */
    public void updateDecorationAndSideBar(List<Group> groupList) {
        // LinkedHashMap keeps positions in ascending order, so the side bar letters follow list
        // order.
        Map<Integer, String> keys = new LinkedHashMap<>();
        if (groupList != null && !groupList.isEmpty()) {
            for (int i = 0; i < groupList.size(); i++) {
                Group group = groupList.get(i);
                // Skips groups without an initial and letters already seen. For initials A, A, B
                // the map becomes {0:"A", 2:"B"}.
                if (!TextUtils.isEmpty(group.getFirstChar()) && !keys.containsValue(group.getFirstChar())) {
                    keys.put(i, group.getFirstChar());
                }
                if (keys.size() >= 27) {
                    break;
                }
            }
        }
        labItemDecoration.setKeys(keys);
        // The side bar receives the letters in the same order as the decoration keys.
        sideBar.setSortTextSize(keys.values().toArray(new String[keys.size()]));
    }
}
