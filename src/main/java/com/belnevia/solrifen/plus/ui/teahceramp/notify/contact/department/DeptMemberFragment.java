/*
 * Screen listing the members of one department. It reads the college and department ids and names
 * from its arguments, fills the header, and builds a vertical list whose adapter is wrapped in
 * HeaderAndFooterWrapper and decorated with letter section labels. It then asks the presenter for
 * the department's contacts. On success it replaces the rows and builds a map from list position
 * to first character, which feeds both the decoration's labels and the side letter bar. Tapping a
 * row opens an action dialog chosen by the contact's authorization status. The actions go to the
 * presenter, which reports back through onApplyAuthSuccess or onProcessAuthSuccess, or they open
 * the notification publish screen.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.department;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.chooseSchool.SideBar;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.publish.TeacherNotifyPublishFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.AmpContactData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;
import com.belnevia.solrifen.plus.widget.OnBarClickListener;
import com.belnevia.solrifen.plus.widget.recycler.LabItemDecoration;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ContactGroupCache;
import unnamed.DeptMemberPresenter;
import unnamed.UrlRouter;
import unnamed.ApmToast;

public class DeptMemberFragment extends MvpFragment implements DeptMemberContract.View {


    @BindView(R.id.id_apm_title_bar)
    ApmTitleBar titleBar;

    @BindView(R.id.et_search)
    RelativeLayout search;

    @BindView(R.id.id_level_school)
    TextView levSchool;

    @BindView(R.id.id_level_depart)
    TextView levDepart;

    @BindView(R.id.id_group_refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.id_group_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.sidebar)
    SideBar sideBar;
    @BindView(R.id.id_float_letter)
    TextView floatLetter;


    DeptMemberPresenter presenter;
    DepartMemberAdapter adapter;
    HeaderAndFooterWrapper wrapperAdapter;
    LabItemDecoration labItemDecoration;

    String _college_id;
    String _college_name;
    String _depart_id;
    String _depart_name;


    /**
     * These bundle keys must match the ones read in initViews; a mismatch leaves the ids and names
     * null.
     */
    public static DeptMemberFragment newInstance(String collegeId, String collegeName, String departId, String departName) {

        DeptMemberFragment fragment = new DeptMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putString("college_id", collegeId);
        bundle.putString("college_name", collegeName);
        bundle.putString("department_id", departId);
        bundle.putString("department_name", departName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The cast requires the host activity to be a ContainerActivity. The presenter is stored both
     * here and in mBasePresenter, so the base class field and this field hold the same instance.
     */
    @Override
    public void inject() {
        ((ContainerActivity) getActivity()).fixStatusBar();
        presenter = new DeptMemberPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        // Without arguments all four fields stay null, so the title and both level labels are set
        // to null text and the load runs with a null department id.
        if (getArguments() != null) {
            _college_id = getArguments().getString("college_id");
            _college_name = getArguments().getString("college_name");
            _depart_id = getArguments().getString("department_id");
            _depart_name = getArguments().getString("department_name");
        }
        titleBar.setTitleText(_college_name);
        levSchool.setText(_college_name);
        levDepart.setText(_depart_name);

        adapter = new DepartMemberAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        labItemDecoration = new LabItemDecoration.Builder(getContext())
            .setDefaultDivider2(UIUtils.dip2px(0.5f), Color.parseColor("#F0F2F5"), UIUtils.dip2px(70.0f), 0)
            .setLabProperty2(UIUtils.dip2px(30.0f), Color.parseColor("#F3F6F8"), UIUtils.dip2px(15.0f),
                0, 14, Color.parseColor("#A5B0BF"), false)
            .build();
        recyclerView.addItemDecoration(labItemDecoration);

        // Only the wrapper is attached to the RecyclerView. No header or footer is added here, so
        // wrapper positions equal dataList indexes, which the scroll and item-changed calls below
        // rely on.
        wrapperAdapter = new HeaderAndFooterWrapper(adapter);
        recyclerView.setAdapter(wrapperAdapter);
    }

    private void initListeners() {
        titleBar.setOnBarClickListener(new OnBarClickListener() {
            @Override
            public void onBarLeftClick() {
                getActivity().finish();
            }

            @Override
            public void onBarRightClick() {

            }
        });
        // Pull-to-refresh and load-more are both off; the whole member list comes from the single
        // load in initData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);

        sideBar.setTextView(floatLetter);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Defaults to 0, so a letter with no entry in the index scrolls to the top.
                // Otherwise it scrolls to the stored position; for example, with keys {0:"A",
                // 5:"B"}, touching "B" scrolls to position 5.
                int position = 0;
                Iterator<Integer> iterator = labItemDecoration.getKeys().keySet().iterator();
                while (iterator.hasNext()) {
                    Integer key = iterator.next();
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
                // The contact comes from the tag set in onAdapterBindViewHolder; a row without
                // that tag opens no dialog.
                Contact contact = (Contact) view.getTag(R.id.id_cache_data);
                if (contact == null) return;

                // The options follow the status checks in order. For a needApply contact only
                // "apply" is offered, while otherNeedApply and agreedApply contacts add grant or
                // revoke next to "notify". Any other status, including otherApplied, gets "notify"
                // alone.
                List<String> list = new ArrayList<>();
                if (contact.needApply()) {
                    list.add("申请授权");
                } else if (contact.otherNeedApply()) {
                    list.add("给Ta发通知");
                    list.add("授权给Ta");
                } else if (contact.agreedApply()) {
                    list.add("给Ta发通知");
                    list.add("撤销授权");
                } else {
                    list.add("给Ta发通知");
                }

                DialogUtils.createOperationsDialog(getActivity(), contact.getUserName(), list, new ItemClickAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View optionView, int optionIndex) {
                        // The option text is read from the dialog item's tag and matched against
                        // the same literals added above, so the two sets of strings must stay
                        // identical for an option to do anything.
                        String option = (String) optionView.getTag(R.id.id_cache_data);
                        if (TextUtils.isEmpty(option)) return;

                        switch (option) {
                            case "申请授权":
                                presenter.applyAuth(contact);
                                break;
                            case "给Ta发通知":
                                // The shared selection cache is cleared first, so the publish
                                // screen opens with only this contact selected.
                                ContactGroupCache.getInstance().clear();
                                ContactGroupCache.getInstance().selectContact(contact);
                                startActivity(ContainerActivity.getIntent(getContext(), TeacherNotifyPublishFragment.class));
                                break;
                            case "授权给Ta":
                                // The clicked position travels through the presenter back to
                                // onProcessAuthSuccess, which stores this code (3 here, 4 for
                                // revoke) as the contact's auth status.
                                presenter.processApplyAuth(String.valueOf(contact.getUserWid()), position, 3);
                                break;
                            case "撤销授权":
                                presenter.processApplyAuth(String.valueOf(contact.getUserWid()), position, 4);
                                break;
                        }
                    }
                }).show();
            }
        });
    }

    private void initData() {
        presenter.loadContacts(1, _depart_id);
    }

    @OnClick({R.id.et_search, R.id.id_level_school})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.id_level_school:
                getActivity().finish();
                break;
            case R.id.et_search:
                UrlRouter.openNoticeSearchMore(getActivity(), "", String.valueOf(2));
                break;
        }
    }

    @Override
    public void getContactDataSuccess(AmpContactData data) {
        // Null data leaves the rows as they were, but the wrapper is still notified below.
        if (data != null) {
            List<Contact> contactList = data.getContacts();
            adapter.setDataList(contactList, false);

            // 生成字母索引
            if (contactList != null && !contactList.isEmpty()) {
                // Each distinct first character is keyed by the first position where it appears.
                // For first characters A, A, B, C, C the map is {0:A, 2:B, 3:C}. The LinkedHashMap
                // keeps that order for the side bar. An empty or null list skips this block, so
                // the previous index stays on the decoration and side bar.
                Map<Integer, String> indexTaps = new LinkedHashMap<>();
                Contact contact;
                for (int i = 0; i < contactList.size(); i++) {
                    // 最多生成27个索引
                    if (indexTaps.size() >= 27) break;
                    contact = contactList.get(i);
                    if (!indexTaps.containsValue(contact.getFirstChar())) {
                        indexTaps.put(i, contact.getFirstChar());
                    }
                }
                labItemDecoration.setKeys(indexTaps);
                sideBar.setSortTextSize(indexTaps.values().toArray(new String[indexTaps.size()]));
            }
        }
        // The RecyclerView observes the wrapper, so the wrapper is what gets refreshed here, on
        // both the data and null paths.
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void getContactDataError() {

    }

    @Override
    public void onApplyAuthSuccess(long userWid) {
        ApmToast.showForegroundToast(getString(R.string.str_apply_success));
    }

    @Override
    public void onProcessAuthSuccess(int position, int processAuth) {
        // Assumes position still indexes the same contact as when it was clicked. The contact in
        // the live list is changed directly, so the item refresh rebinds the row with the new
        // badge.
        Contact contact = adapter.getData().get(position);
        if (contact != null) contact.setAuthStatus(processAuth);
        wrapperAdapter.notifyItemChanged(position);

        // Code 3 shows the agreed message; any other code shows the cancel message.
        ApmToast.showForegroundToast(getString(processAuth == 3 ? R.string.str_agreed_apply : R.string.str_cancel_apply));
    }


    /******************************************基本信息******************************************************/

    @Override
    public int getLayoutId() {
        // Layout that must contain every id bound in DeptMemberFragment_ViewBinding.
        return R.layout.fragment_depart_member;
    }

    @Override
    public boolean isNeedFixStatusBar() {
        return true;
    }
}
