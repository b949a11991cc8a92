/*
 * Shows the members of one group in a list labelled by each member's first character and lets the
 * user act on each member. The group arrives as a serialized argument. The presenter loads members
 * page by page, and its callbacks fill the adapter, rebuild the labels, side bar and count, and
 * refresh the wrapper that the list actually displays. Tapping a member opens an operations
 * dialog, and the chosen label is routed to the presenter or to the notice publishing screen.
 * Removals and notice-send results travel over EventBus, and pageNum decides whether a loaded page
 * replaces or extends the list.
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
import com.belnevia.solrifen.plus.model.GroupEvent;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.publish.TeacherNotifyPublishFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryGroupMemberData;
import com.belnevia.solrifen.plus.widget.recycler.LabItemDecoration;
import com.belnevia.solrifen.user.bean.event.NotifySendEvent;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.user.widget.OnModifyClickListener;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApmToast;
import unnamed.ContactCache;
import unnamed.ContactGroupCache;
import unnamed.GpMemberPresenter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import unnamed.UrlRouter;

/**
 * <p>
 * 群体管理
 */
public class GpMemberFragment extends MvpFragment implements GpMemberContract.View {

    @BindView(R.id.id_bar_title)
    TextView title;

    @BindView(R.id.id_bar_back)
    ImageView back;

    @BindView(R.id.et_search)
    RelativeLayout editText;

    @BindView(R.id.id_create_group_notice)
    TextView publishN;

    @BindView(R.id.id_group_refresh)
    TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.id_group_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.id_bar_count)
    TextView gpCount;

    @BindView(R.id.id_float_letter)
    TextView floatLetter;

    @BindView(R.id.id_bar_right_text)
    TextView addMember;

    @BindView(R.id.sidebar)
    SideBar sideBar;

    View emptyView;

    GpMemberPresenter presenter;
    AmpGpMemberAdapter adapter;
    HeaderAndFooterWrapper wrapper;
    LabItemDecoration labItemDecoration;

    /**
     * Page sent with every member query. It is reset to 1 on the first load, on refresh and on a
     * reload event, and incremented on load more; queryMemberSuccess appends only when it is not
     * 1.
     */
    int pageNum;

    /**
     * Group passed in through newInstance. Its id, converted to a string, goes into every query,
     * removal and posted GroupEvent, and its name becomes the bar title.
     */
    Group _group;




    /**
     * Stores the group under the "group" key, which initViews reads back, so both places must use
     * the same key.
     */
    public static GpMemberFragment newInstance(Group group) {
        final GpMemberFragment fragment = new GpMemberFragment();
        final Bundle args = new Bundle();
        args.putSerializable("group", group);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The cast requires the fragment to be hosted in ContainerActivity, or it throws
     * ClassCastException. The presenter is also assigned to mBasePresenter so the base class holds
     * the same instance.
     */
    @Override
    public void inject() {
        ((ContainerActivity) getActivity()).fixStatusBar();
        presenter = new GpMemberPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews creates the adapter and decoration that the listeners use, and
        // reads _group before initData queries with its id.
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        if (getArguments() != null) {
            // Without arguments _group stays null.
            _group = (Group) getArguments().getSerializable("group");
        }
        adapter = new AmpGpMemberAdapter();
        // The adapter is wrapped and the wrapper is set on the list, so every refresh in this
        // class notifies the wrapper rather than the adapter.
        wrapper = new HeaderAndFooterWrapper(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        // The decoration draws the dividers and the sticking first-character labels; its keys are
        // filled later by updateTitleAndDecoration.
        labItemDecoration = new LabItemDecoration.Builder<>(getContext())
                .setDefaultDivider2(1, Color.parseColor("#F0F2F5"), UIUtils.dip2px(70), 0)
                //顶部标签悬停属性
                .setLabProperty2(UIUtils.dip2px(30), Color.parseColor("#F3F6F8"), UIUtils.dip2px(15), 0,
                        14, Color.parseColor("#A5B0BF"), false)
                .build();
        recyclerView.addItemDecoration(labItemDecoration);
        recyclerView.setAdapter(wrapper);
        // Zero durations and disabled change animations make the later notify calls redraw rows at
        // once, without fading or moving.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Both gestures start disabled; only queryMemberSuccess can turn load more on.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        title.setText(_group.getGroupName());
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                pageNum = 1;
                presenter.queryMembers(pageNum,String.valueOf(_group.getGroupId()));
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is advanced before the query, so the result is appended in
                // queryMemberSuccess.
                pageNum++;
                presenter.queryMembers(pageNum,String.valueOf(_group.getGroupId()));
            }
        });
        sideBar.setTextView(floatLetter);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Finds the first decoration key whose label equals the touched letter; each key
                // is the list index of the first contact with that character. With keys {0:A, 2:B,
                // 3:C}, touching B scrolls to 2, and a letter not in the map falls back to 0.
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
            public void onItemClick(View v, int position) {
                // The row keeps its Contact in the id_cache_data tag. If the tag is null, no
                // dialog opens.
                final Contact contact = (Contact) v.getTag(R.id.id_cache_data);
                List<String> values = null;
                if (contact != null) {
                    values = new ArrayList<>();
                    // Options depend on the authorization state, checked in this order so that the
                    // first match wins. Removal is always added last: a contact where
                    // otherNeedApply holds gets notify, grant and remove.
                    if (contact.needApply()) {
                        values.add("申请授权");
                    } else if (contact.otherNeedApply()) {
                        values.add("给Ta发通知");
                        values.add("授权给Ta");
                    } else if (contact.agreedApply()) {
                        values.add("给Ta发通知");
                        values.add("撤销授权");
                    } else {
                        values.add("给Ta发通知");
                    }
                    values.add("从群组中移除");
                    DialogUtils.createOperationsDialog(getActivity(),
                            contact.getUserName(),
                            values,
                            new ItemClickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View v, int index) {
                                    // The dialog puts the chosen label into the tag, and the
                                    // switch compares it against the same literal strings. Any
                                    // label change must be made in both places.
                                    final String tag = (String) v.getTag(R.id.id_cache_data);
                                    if (!TextUtils.isEmpty(tag)) {
                                        switch (tag) {
                                            case "申请授权":
                                                presenter.applyAuth(contact);
                                                break;
                                            case "给Ta发通知":
                                                // Clearing the cache before selecting makes this
                                                // contact the only recipient on the publish screen.
                                                ContactGroupCache.getInstance().clear();
                                                ContactGroupCache.getInstance().selectContact(contact);
                                                startActivity(ContainerActivity.getIntent(getContext(),TeacherNotifyPublishFragment.class));
                                                break;
                                            case "授权给Ta":
                                                // The row position and status 3 (grant) or 4
                                                // (revoke) come back in onProcessAuthSuccess, which
                                                // updates that row.
                                                presenter.processApplyAuth(String.valueOf(contact.getUserWid()), position, 3);
                                                break;
                                            case "撤销授权":
                                                presenter.processApplyAuth(String.valueOf(contact.getUserWid()), position, 4);
                                                break;
                                            case "从群组中移除":
                                                // With one member left, the dialog warns that
                                                // removing the last contact dissolves the group.
                                                // Both branches call removeMember in the same way.
                                                if(adapter.getData().size() == 1) {
                                                    DialogUtils.createFourTextBlueDialog(getActivity(), contact.getUserName(),
                                                            "群组中最后一个联系人移除后将自动解散群组",
                                                            "取消", "移除", null,
                                                            new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    presenter.removeMember(String.valueOf(_group.getGroupId()),contact);
                                                                }
                                                            }).show();
                                                }else{
                                                    DialogUtils.createFourTextBlueDialog(getActivity(), contact.getUserName(),
                                                            "从群组中移除", "取消", "移除", null, new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    presenter.removeMember(String.valueOf(_group.getGroupId()),contact);
                                                                }
                                                            }).show();
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }).show();
                }
            }
        });

    }

    private void initData() {
        pageNum = 1;
        presenter.queryMembers(pageNum,String.valueOf(_group.getGroupId()));
    }


    @OnClick({R.id.id_bar_back, R.id.et_search, R.id.id_create_group_notice,R.id.id_bar_right_text})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.id_bar_back://返回
                getActivity().finish();
                break;
            case R.id.et_search://搜索
                UrlRouter.openNoticeSearchMore(getActivity(), "", String.valueOf(3));
                break;
            case R.id.id_create_group_notice://群发通知
                ContactGroupCache.getInstance().clear();
                ContactGroupCache.getInstance().selectGroup(_group);
                startActivity(ContainerActivity.getIntent(getContext(),TeacherNotifyPublishFragment.class));
                break;
            case R.id.id_bar_right_text://添加成员
                // A copy of the current members becomes the base contact list in ContactCache
                // before the build screen opens with the group id.
                ContactCache.getInstance().replaceBaseContacts(new CopyOnWriteArrayList<Contact>(adapter.getData()));
                startActivity(ContainerActivity.getIntent(getContext(),GpBuildFragment.class)
                        .putExtra("group_id",String.valueOf(_group.getGroupId())));
                break;
        }
    }



    /**
     * 获取群组成员成功
     *
     * @param groupMemberData
     */
    @Override
    public void queryMemberSuccess(QueryGroupMemberData groupMemberData) {
        // Both spinners stop whichever request finished.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        // Load more is enabled only when the response is non-null and its page size is at least
        // 99999. A null response disables it.
        refreshLayout.setEnableLoadmore(groupMemberData != null && groupMemberData.getPageSize() >= 99999);
        if (groupMemberData != null) {
            List<Contact> contactList = groupMemberData.getContacts();
            // Page 1 replaces the data and any later page appends.
            adapter.setDataList(contactList, pageNum != 1);
            updateTitleAndDecoration(adapter.getData());
        }
        // The wrapper is notified even when the response is null.
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void queryMemberError() {

    }


    /**
     * 申请权限成功
     *
     * @param examiner
     */
    @Override
    public void onApplyAuthSuccess(long examiner) {
        ApmToast.showForegroundToast(getString(R.string.str_apply_success));
    }


    /**
     * 处理申请授权成功
     *
     * @param position
     * @param status
     */
    @Override
    public void onProcessAuthSuccess(int position, int status) {
        // The click position indexes the adapter data directly. The stored status makes the next
        // tap offer the options for the new state, and the toast shows the agreed text for 3 and
        // the cancel text otherwise.
        Contact contact = adapter.getData().get(position);
        if (contact != null) {
            contact.setAuthStatus(status);
        }
        wrapper.notifyItemChanged(position);
        ApmToast.showForegroundToast(getString(status == 3 ? R.string.str_agreed_apply : R.string.str_cancel_apply));
    }

    /**
     * 删除群组成员成功
     *
     * @param wid
     */
    @Override
    public void onDelGroupMemberSuccess(long wid) {
        // Iterates over a copy while removing from the adapter's list by index, and stops after
        // the first contact with a matching wid. With no match the list is unchanged.
        List<Contact> contacts = new CopyOnWriteArrayList<>(adapter.getData());
        for(int i = 0; i < contacts.size() ; i++){
            if(contacts.get(i).getUserWid() == wid){
                adapter.getData().remove(i);
                break;
            }
        }
        // When the list is now empty, a toast is delayed by 200 ms, GroupEvent action 1 is posted
        // with count 0, and the activity closes. Otherwise action 3 carries the remaining item
        // count.
        if(adapter.getData().isEmpty()){//群组成员为空，解散群组
            ApmToast.showDelayedToast(getString(R.string.str_member_delete_and_dismiss), 200);
            EventBus.getDefault().post(new GroupEvent(1 , String.valueOf(_group.getGroupId()), 0));
            getActivity().finish();
        }else{//刷新群组列表
            EventBus.getDefault().post(new GroupEvent(3 , String.valueOf(_group.getGroupId()),adapter.getItemCount()));
            ApmToast.showForegroundToast(getString(R.string.str_member_delete_success));
            updateTitleAndDecoration(adapter.getData());
            wrapper.notifyDataSetChanged();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupEvent(GroupEvent event){
        // Only action type 2 reloads from page 1, so the actions 1 and 3 posted by this fragment
        // are ignored here.
        if(event.getActionType() == 2){
            pageNum = 1;
            presenter.queryMembers(pageNum,String.valueOf(_group.getGroupId()));
        }
    }




    private void updateTitleAndDecoration(List<Contact> contactList) {
        // LinkedHashMap keeps insertion order, so the side bar letters follow list order. For
        // first characters A, A, B, C the map becomes {0:A, 2:B, 3:C} and the side bar shows A, B,
        // C.
        Map<Integer, String> keys = new LinkedHashMap<>();
        if (contactList != null && !contactList.isEmpty()) {
            for (int i = 0; i < contactList.size(); i++) {
                Contact contact = contactList.get(i);
                if (!keys.containsValue(contact.getFirstChar())) {
                    keys.put(i, contact.getFirstChar());
                }
                // Collection stops at 27 distinct labels, and later characters get no label or
                // side bar entry.
                if (keys.size() >= 27)
                    break;
            }
        }
        labItemDecoration.setKeys(keys);
        sideBar.setSortTextSize(keys.values().toArray(new String[keys.size()]));
        // The count comes from adapter.getItemCount, so four members show "(4)".
        gpCount.setText(String.format("(%s)", String.valueOf(adapter.getItemCount())));
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_member;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public boolean isNeedFixStatusBar() {
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifySendEvent(final NotifySendEvent event){
        // If building either dialog throws, the catch clears ContactGroupCache.
        try{
            if(event.isCanCreateGroup()){
                DialogUtils.createConfirmBlueThreeDialog(getActivity(), "通知发送成功",
                        "是否为通知接收人创建新群组", "不创建", "创建", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Choosing not to create clears the selection cache.
                                ContactGroupCache.getInstance().clear();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.createGroupModifyNameDialog(getActivity()
                                        , "输入群组名称"
                                        , event.getGpName()
                                        , "取消"
                                        , "确认"
                                        , null
                                        , new OnModifyClickListener() {
                                            @Override
                                            public void onClick(View v, final Dialog dialog) {
                                                // Reads the entered name from the tag and falls back
                                                // to the event's gpName when it is empty. If the
                                                // name is still empty, a toast is shown and the
                                                // dialog stays open.
                                                String groupName = (String) v.getTag(R.id.id_cache_data);
                                                if(TextUtils.isEmpty(groupName)){
                                                    if(!TextUtils.isEmpty(event.getGpName())){
                                                        groupName = event.getGpName();
                                                    }else{
                                                        groupName = "";
                                                    }
                                                }
                                                if(TextUtils.isEmpty(groupName)){
                                                    ApmToast.showForegroundToast(getString(R.string.str_pls_input_group_name));
                                                }else{
                                                    dialog.dismiss();
                                                    // The dialog is dismissed only once a non-empty name
                                                    // exists. The group is built from the event's member
                                                    // and group lists, and the result arrives in
                                                    // buildGroupSuccess or buildGroupError.
                                                    presenter.buildGroupWithGroups(groupName,event.getMemberList(),event.getGroupList());
                                                }
                                            }
                                        }).show();
                            }
                        }).show();
            }else{
                // When no group can be created, the success toast shows full screen after 200 ms.
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ApmToast.showFullScreenToast(getString(R.string.str_notice_send_success));
                    }
                },200);
            }
        }catch (Exception e){
            ContactGroupCache.getInstance().clear();
        }
    }


    /**
     * 新建群组成功
     * @param group
     */
    @Override
    public void buildGroupSuccess(Object group) {
        // The keyboard is hidden first, and the success toast follows after 50 ms.
        hideKeyboard();
        ApmToast.showDelayedToast(getString(R.string.str_build_success),50);
    }


    /**
     * 新建群组失败
     */
    @Override
    public void buildGroupError() {
        hideKeyboard();
    }
}
