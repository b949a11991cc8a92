/*
 * Lists the departments of one college and passes the chosen department, together with that
 * college, to an OnChooseActionListener. newInstance puts the college id and name in the arguments
 * and the listener in a field. onViewCreated restores them, sets up the RecyclerView and adapter,
 * attaches the row handler, then shows the college name in the path bar and asks the presenter to
 * load all departments. The presenter answers through getAllDeptsSuccess, which hands the list to
 * the adapter, while the first path item and the search bar send root and search events.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.adapter.LevDeptAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Dept;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryAllDeptsData;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import unnamed.SelLevDeptPresenter;

public class SelLevDeptFragment extends MvpFragment implements SelLevDeptContract.View {

    @BindView(R.id.id_sel_path_0)
    TextView path0;
    @BindView(R.id.id_sel_path_1)
    TextView path1;
    @BindView(R.id.id_gp_dept_recycler)
    RecyclerView deptRecycler;
    @BindView(R.id.et_search)
    RelativeLayout etSearch;

    String collegeName;
    String collegeId;

    LevDeptAdapter adapter;

    OnChooseActionListener departClickListener;

    SelLevDeptPresenter presenter;

    public static SelLevDeptFragment newInstance(String collegeId, String collegeName,
                                                 OnChooseActionListener listener) {
        SelLevDeptFragment fragment = new SelLevDeptFragment();
        fragment.setOnDepartClickListener(listener);

        Bundle bundle = new Bundle();
        bundle.putString("college_name", collegeName);
        bundle.putString("college_id", collegeId);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Changes only the fields: path1 keeps the old college name until initData runs again, while
     * the next department tap already sends the new id and name.
     */
    public void setProperty(String collegeId, String collegeName, OnChooseActionListener listener) {
        this.collegeName = collegeName;
        this.collegeId = collegeId;
        this.departClickListener = listener;
    }

    private void setOnDepartClickListener(OnChooseActionListener listener) {
        this.departClickListener = listener;
    }

    @Override
    public void inject() {
        // The presenter is created with this view and also assigned to the inherited
        // mBasePresenter field.
        presenter = new SelLevDeptPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must come first because it creates adapter, which initListeners dereferences
        // at once.
        initViews();
        initListeners();
        initData();
    }

    private void initData() {
        // Shows the name that initViews read from the arguments; per the contract, the presenter's
        // result comes back through getAllDeptsSuccess or getAllDeptsError.
        path1.setText(collegeName);
        presenter.loadAllDepts();
    }

    private void initViews() {
        if (getArguments() != null) {
            collegeName = getArguments().getString("college_name");
            collegeId = getArguments().getString("college_id");
        }

        adapter = new LevDeptAdapter();
        deptRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Divider half a dip thick, inset 15 dip on the left only, since margin takes the left
        // inset and then the right.
        deptRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(UIUtils.dip2px(0.5f))
                .colorResId(R.color.color_F0F2F5)
                .margin(UIUtils.dip2px(15.0f), 0).build());
        deptRecycler.setAdapter(adapter);
    }

    private void initListeners() {
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The department comes from the tag stored under id_cache_data on the clicked
                // view, not from the position i; a row without that tag, or a missing listener,
                // makes the tap do nothing.
                Dept dept = (Dept) view.getTag(R.id.id_cache_data);
                if (dept != null && departClickListener != null) {
                    departClickListener.onDepartClick(collegeId, collegeName,
                            dept.getDeptId(), dept.getDeptName());
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        LogUtil.d(String.format("%s onHiddenChanged - %s",
                SelLevDeptFragment.class.getName(),
                hidden ? "true" : "false"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sel_lev_dept;
    }

    @Override
    public void getAllDeptsSuccess(QueryAllDeptsData data) {
        // A null result leaves the current list as it is; otherwise the adapter receives
        // data.getDepts() directly.
        if (data != null) {
            adapter.setData(data.getDepts(), false);
        }
    }

    @Override
    public void getAllDeptsError() {

    }

    /**
     * Three ids are bound to this method by the view binding; search and the first path item each
     * map to one listener call, and both are skipped when no listener is set.
     */
    @OnClick({R.id.id_sel_path_0, R.id.id_sel_path_1, R.id.et_search})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.et_search: {
                if (departClickListener != null) {
                    departClickListener.onSearchContactShow();
                }
                break;
            }
            case R.id.id_sel_path_0: {
                if (departClickListener != null) {
                    departClickListener.onRootClick();
                }
                break;
            }
            case R.id.id_sel_path_1: {
                break;
            }
        }
    }
}
