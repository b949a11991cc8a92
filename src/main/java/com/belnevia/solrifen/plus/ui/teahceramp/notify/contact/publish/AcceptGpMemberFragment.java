/*
 * Shows the members of one contact group as a checkable list indexed by letter, and reports
 * selection changes to the OnChooseActionListener given to newInstance. setGroup must be called
 * before the view is created, because onViewCreated reads group to fill the two path labels and to
 * ask the presenter for members. The presenter answers through queryMemberSuccess. That method
 * fills the adapter, builds the letter map shared by the item decoration and the side bar, and
 * syncs the select-all box with ContactGroupCache. EventBus contact events refresh single rows.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.chooseSchool.SideBar;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.ContactEvent;
import com.belnevia.solrifen.plus.model.Group;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.OnChooseActionListener;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.adapter.LevMemberAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.onMemberCheckListener;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryGroupMemberData;
import com.belnevia.solrifen.plus.widget.recycler.LabItemDecoration;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AcceptGpMemberPresenter;
import unnamed.ContactGroupCache;

public class AcceptGpMemberFragment extends MvpFragment implements AcceptGpMemberContract.View {
    @BindView(R.id.et_search)
    RelativeLayout etSearch;
    @BindView(R.id.id_sel_path_0)
    TextView path0;
    @BindView(R.id.id_sel_path_1)
    TextView path1;
    @BindView(R.id.id_gp_dept_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.id_sel_all_member)
    CheckBox all;

    @BindView(R.id.sidebar)
    SideBar sideBar;
    @BindView(R.id.id_float_letter)
    TextView floatLetter;

    /**
     * Created in inject and also handed to the base class as mBasePresenter, so both refer to the
     * same instance.
     */
    AcceptGpMemberPresenter presenter;
    LevMemberAdapter adapter;
    OnChooseActionListener actionListener;
    Group group;
    /**
     * Holds the position-to-letter map built in queryMemberSuccess; the side bar listener reads it
     * to find where each letter starts.
     */
    LabItemDecoration labItemDecoration;

    /**
     * The listener is set on the instance rather than passed through arguments, so a fragment
     * recreated by the system comes back with a null actionListener; every callback site checks
     * for null.
     */
    public static AcceptGpMemberFragment newInstance(OnChooseActionListener actionListener) {
        AcceptGpMemberFragment fragment = new AcceptGpMemberFragment();
        fragment.setOnChooseActionListener(actionListener);
        return fragment;
    }

    private void setOnChooseActionListener(OnChooseActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Must be called before onViewCreated or before the fragment is shown again, since both paths
     * read group without a null check.
     */
    public void setGroup(Group group) {
        this.group = group;
    }

    @Override
    public void inject() {
        presenter = new AcceptGpMemberPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sel_lev_member;
    }

    /**
     * Returning true makes the base class register the fragment with EventBus so onContactEvent is
     * delivered.
     */
    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: initViews creates adapter and labItemDecoration, which initListeners then
        // uses, and initData's query results are written into that adapter.
        initViews();
        initListeners();
        initData();
    }

    private void initData() {
        path0.setText("我的群组");
        path1.setText(group.getGroupName());
        presenter.queryMembers(1,group.getGroupId());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the label and member list each time the fragment is shown again, so a group set
        // through setGroup while hidden is displayed.
        if (!hidden){
            path0.setText("我的群组");
            path1.setText(group.getGroupName());
            presenter.queryMembers(1,group.getGroupId());
        }
    }

    private void initViews() {
        adapter = new LevMemberAdapter("for_notice_build");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The decoration draws thin dividers between rows and a letter header above the first row
        // of each letter group.
        labItemDecoration = new LabItemDecoration.Builder<>(getContext())
                .setDefaultDivider2(UIUtils.dip2px(0.5f), Color.parseColor("#F0F2F5"), UIUtils.dip2px(48f),0)
                .setLabProperty2(UIUtils.dip2px(30f), Color.parseColor("#F3F6F8"), UIUtils.dip2px(15f),0,14,Color.parseColor("#A5B0BF"),false)
                .build();
        recyclerView.addItemDecoration(labItemDecoration);
        recyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        path0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onMyGroupClick();
                }
            }
        });
        sideBar.setTextView(floatLetter);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {


            @Override
            public void onTouchingLetterChanged(String s) {
                // Stays 0 when the touched letter is not in the map, so an unknown letter scrolls
                // to the top.
                int firstIndex = 0;
                // The map is a LinkedHashMap filled in ascending position order, so the first
                // matching entry is the first row for that letter.
                Iterator<Integer> it = labItemDecoration.getKeys().keySet().iterator();
                while (it.hasNext()) {
                    Integer position = it.next();
                    CharSequence sortKey = labItemDecoration.getKeys().get(position);
                    if (TextUtils.equals(sortKey, s)) {
                        firstIndex = position;
                        break;
                    }
                }
                recyclerView.smoothScrollToPosition(firstIndex);
            }
        });
        adapter.setonDptMemberCheckListener(new onMemberCheckListener() {
            @Override
            public void onDptMemberCheck(Contact model, boolean isChecked) {
                if (actionListener != null) {
                    actionListener.onDptMemberCheck(model, isChecked);
                }
                // Unchecking any one member always clears select-all; checking one re-tests the
                // whole list against the cache, since select-all is set only if every row is now
                // selected.
                if (!isChecked) {
                    all.setChecked(false);
                } else {
                    if (ContactGroupCache.getInstance().containsAllContacts(3, adapter.getData())) {
                        all.setChecked(true);
                    } else {
                        all.setChecked(false);
                    }
                }
            }

            @Override
            public void onDptMemberAllCheck(boolean isAllChecked) {
                all.setChecked(isAllChecked);
            }
        });
    }

    @OnClick({R.id.et_search, R.id.id_sel_path_0, R.id.id_sel_all_member})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                if (actionListener!=null){
                    actionListener.onSearchContactShow();
                }
                break;
            case R.id.id_sel_path_0:
                if (actionListener != null) {
                    actionListener.onGroupClick(group);
                }
                break;
            case R.id.id_sel_all_member:
                // By the time the click arrives, the CheckBox has already toggled, so isChecked is
                // the new state the user asked for.
                if (all.isChecked()) {
                    if (actionListener != null) {
                        actionListener.onMembersAllChecked(adapter.getData());
                    }
                } else {
                    if (actionListener != null) {
                        actionListener.onMembersAllUnCheck(adapter.getData());
                    }
                }
                // Redraws every row because the listener may have changed the checked state of all
                // of them.
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void queryMemberError() {

    }

    @Override
    public void queryMemberSuccess(QueryGroupMemberData queryGroupMemberData) {
        if (queryGroupMemberData != null) {
            List<Contact> datas = queryGroupMemberData.getContacts();
            adapter.setDataList(datas, false);
            if (datas != null && !datas.isEmpty()) {
                //设置分类依据,分类关键字
                Map<Integer, String> keys = new LinkedHashMap<>();
                // Records only the first index of each distinct first character, for example first
                // chars A, A, B, C, C give {0:A, 2:B, 3:C}.
                for (int i = 0; i < datas.size(); i++) {
                    Contact GroupModel = datas.get(i);
                    if (!keys.containsValue(GroupModel.getFirstChar())) {
                        keys.put(i, GroupModel.getFirstChar());
                    }
                    // Stops scanning once 27 distinct keys exist, so later rows add no header or
                    // side bar entry.
                    if (keys.size() >= 27) {
                        break;
                    }
                }
                labItemDecoration.setKeys(keys);
                //侧栏tabs
                sideBar.setSortTextSize(keys.values().toArray(new String[keys.size()]));
            }
        }

        // Runs even when the response or its list is null, so the select-all box always reflects
        // the current adapter contents against the cache.
        if (ContactGroupCache.getInstance().containsAllContacts(3, adapter.getData())) {
            all.setChecked(true);
        } else {
            all.setChecked(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactEvent(ContactEvent contactEvent){
        if (contactEvent.getActionType()== 1){
        }else if (contactEvent.getActionType()== 2){
            List<Contact> contacts = adapter.getData();
            // contacts.size() is used as a "not found" value; the check below skips the refresh
            // when no row matches.
            int position = contacts.size();
            for (int i = 0; i < contacts.size(); i++) {
                Contact contact = contacts.get(i);
                if (contact.getUserWid()==contactEvent.getContactWid()){
                    position = i;
                    break;
                }
            }
            if (position < contacts.size()) {
                // Only the matching row is rebound, so its checked state is redrawn without
                // reloading the list.
                adapter.notifyItemChanged(position);
            }
        }
    }

}
