/*
 * Shows the members of one department as a searchable list and lets the user start a notification
 * to a single member. onViewCreated first reads the department id and name from the arguments that
 * newInstance sets, then builds the list, attaches listeners and asks the presenter to search with
 * an empty keyword. The presenter answers through getContactDataSuccess, which gives the rows to
 * the adapter, shows or hides a "no more data" footer and an empty page, and refreshes the
 * department header. Tapping another member opens a confirm dialog, which puts that single contact
 * into ContactGroupCache and opens the notification publish screen.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.mine.personaldata;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.publish.TeacherNotifyPublishFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.ColleaguesDatas;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.UserBean;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;
import com.belnevia.solrifen.plus.widget.OnBarClickListener;
import com.belnevia.solrifen.plus.widget.recycler.LabItemDecoration;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.widget.IconCenterEditText;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.List;

import unnamed.ContactGroupCache;
import unnamed.MineDeptPresenter;

public class MineDeptFragment extends MvpFragment implements MineDeptContract.View {

    @BindView(R.id.id_apm_title_bar)
    ApmTitleBar titleBar;
    @BindView(R.id.et_search)
    IconCenterEditText search;
    @BindView(R.id.id_level_depart)
    TextView levDepart;
    @BindView(R.id.id_group_recycler)
    RecyclerView recyclerView;

    MineDeptAdapter adapter;
    MineDeptPresenter presenter;

    String _keyWord = "";
    LabItemDecoration labItemDecoration;
    HeaderAndFooterWrapper wrapperAdapter;
    TextView emptyInfo;
    View emptyView,footView;

    String _depart_id,_depart_name;

    /**
     * The keys "department_id" and "department_name" must match the ones initViews reads. A
     * fragment created without these arguments has a null name, and String.format then writes
     * "null" into the header.
     */
    public static MineDeptFragment newInstance(String deptId, String deptName) {
        MineDeptFragment fragment = new MineDeptFragment();
        Bundle bundle = new Bundle();
        bundle.putString("department_id", deptId);
        bundle.putString("department_name", deptName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_depart_member;
    }

    @Override
    public boolean isNeedFixStatusBar() {
        return true;
    }

    @Override
    public boolean isNeedStatusBarTransAndFullScreen() {
        return false;
    }

    /**
     * Casting to ContainerActivity throws ClassCastException if another activity hosts this
     * fragment. The presenter is also stored in mBasePresenter, the field the MvpFragment base
     * class holds.
     */
    @Override
    public void inject() {
        ((ContainerActivity) getActivity()).fixStatusBar();

        presenter = new MineDeptPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: initListeners attaches to the adapter that initViews creates, and
        // initData comes last so that a presenter callback finds the adapter and wrapper ready.
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {

        if (getArguments() != null) {
            _depart_id = getArguments().getString("department_id");
            _depart_name = getArguments().getString("department_name");
        }

        adapter = new MineDeptAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        labItemDecoration = new LabItemDecoration.Builder<>(getContext())
                .setDefaultDivider2(UIUtils.dip2px(0.5f),
                        Color.parseColor("#F0F2F5"), UIUtils.dip2px(70f), 0)
                .build();
        recyclerView.addItemDecoration(labItemDecoration);

        // The RecyclerView gets the wrapper rather than the adapter itself, so the footer and
        // empty view can be added later. Changes must therefore be notified on the wrapper.
        wrapperAdapter = new HeaderAndFooterWrapper<>(adapter);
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

        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

                // Tapping depends on each item view carrying its UserBean under the id_cache_data
                // tag.
                final UserBean bean = (UserBean) itemView.getTag(R.id.id_cache_data);

                //不能给自己发通知
                UserBean userBean = SystemManager.getInstance().getTeacherUserInfo();
                // Does nothing when no teacher is logged in or when the tapped row is the current
                // user, comparing by user wid string.
                if (null == userBean||TextUtils.equals(bean.getUserWid(),userBean.getUserWid())) {
                    return;
                }
                DialogUtils.createConfirmDialogOne(BaseActivity.getForegroundActivity(), bean.getUserName(), "给Ta发通知", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Contact contact = new Contact();
                        // Long.valueOf throws NumberFormatException if the wid string is not a
                        // plain number.
                        contact.setUserWid(Long.valueOf(bean.getUserWid()));
                        contact.setUserName(bean.getUserName());
                        contact.setDeptId(bean.getDeptId());
                        contact.setDeptName(bean.getDeptName());
                        contact.setFirstChar(bean.getFirstChar());
                        contact.setAuthlevel(1);
                        contact.setAuthStatus(1);
                        // The cache is cleared before the contact is selected, so the publish
                        // screen starts with exactly this one recipient.
                        ContactGroupCache.getInstance().clear();
                        ContactGroupCache.getInstance().selectContact(contact);
                        //进发通知界面
                        startActivity(ContainerActivity.getIntent(getContext(), TeacherNotifyPublishFragment.class));
                    }
                }).show();
            }
        });

        // Clearing the text only resets the keyword and runs no new search, so the list keeps the
        // last results until Enter is pressed.
        search.setOnClearTextListener(new IconCenterEditText.OnClearTextListener() {
            @Override
            public void onClearText() {
                _keyWord = "";
            }
        });

        search.setOnEditTextListener(new IconCenterEditText.OnEditTextListener() {
            @Override
            public void onHasFocusAction(View view) {

            }

            @Override
            public void onLostFocusAction(View view) {

            }

            @Override
            public void onEnterKeyAction(View view) {
                //开始查询
                String key = search.getText().toString().trim();
                // A search runs only on the Enter key, using the trimmed text, and not while the
                // user types.
                search(key);
            }
        });
    }

    private void initData() {
        // An empty keyword asks for the unfiltered member list of the department.
        presenter.search(_keyWord);
    }

    private void search(String key) {
        // The keyword is stored first so that later logic sees the latest query.
        _keyWord = key;
        presenter.search(_keyWord);
    }

    @Override
    public void getContactDataSuccess(ColleaguesDatas datas, String key) {
        closeWaveProgress();
        hideKeyboard();

        //更新列表数据
        if (null != datas) {
            List<UserBean> list = datas.getRows();
            adapter.setDataList(list, false);
        }

        //添加或移除无更多数据提示
        if(adapter.getData().size()>5&&wrapperAdapter.getFootersCount()==0) {
            addFootView();
        }else if(adapter.getData().size()<=5){
            wrapperAdapter.removeFootView(0);
        }


        //添加无结果时的空页面
        if (adapter.getData().isEmpty()) {
            // The empty view is inflated once, sized to the full screen, and reused by later empty
            // results.
            if (null == emptyView) {
                emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_apm_job_search_empty, null);
                emptyInfo = (TextView) emptyView.findViewById(R.id.tv_info);
                emptyView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), UIUtils.getScreenHeight()));
            }
            if (!TextUtils.isEmpty(key)) {
                emptyInfo.setText(getString(R.string.str_jobs_search_empty, key));
            } else {
                emptyInfo.setText(R.string.str_jobs_search_empty_2);
            }
            wrapperAdapter.setEmptyView(emptyView);
        } else {
            wrapperAdapter.setEmptyView(null);
            // The head count changes only for unfiltered results, so a keyword search does not
            // overwrite the department total. getItemCount is read from the inner adapter, so the
            // footer is not counted; for example, 12 members give "name  (12人)".
            if (TextUtils.isEmpty(key)) {
                levDepart.setText(String.format("%s  (%s人)", _depart_name, String.valueOf(adapter.getItemCount())));
            }
        }

        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * The footer view is inflated once and reused each time it is added back.
     */
    private  void addFootView(){
        if (null == footView) {
            footView = RelativeLayout.inflate(getActivity(), R.layout.apm_no_more_data, null);
            footView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        wrapperAdapter.addFootView(footView);
    }

    /**
     * Errors are ignored: the list, footer, empty view and progress indicator stay as they were.
     */
    @Override
    public void getContactDataError() {
    }
}
