/*
 * Shows one college's departments and opens a department's member screen when a row is tapped.
 * newInstance stores the college name and id as arguments. onViewCreated then reads them, builds
 * the list, attaches listeners and asks DepartPresenter for all departments; the result arrives in
 * getAllDeptsSuccess. The fragment must be hosted by a ContainerActivity, since inject casts the
 * activity to that type.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.department;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Dept;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryAllDeptsData;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;
import com.belnevia.solrifen.plus.widget.OnBarClickListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import unnamed.DepartPresenter;
import unnamed.UrlRouter;

public class DepartFragment extends MvpFragment implements DepartContract.View {

    /**
     * The argument keys written here must match the ones initViews reads.
     */
    public static DepartFragment newInstance(String collegeId, String collegeName) {
        DepartFragment fragment = new DepartFragment();

        Bundle args = new Bundle();
        args.putString("college_name", collegeName);
        args.putString("college_id", collegeId);
        fragment.setArguments(args);

        return fragment;
    }

    DepartPresenter presenter;

    @BindView(R.id.id_apm_title_bar)
    ApmTitleBar titleBar;
    @BindView(R.id.et_search)
    RelativeLayout search;
    @BindView(R.id.id_level_school)
    TextView levSchool;
    @BindView(R.id.id_group_refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.id_group_recycler)
    RecyclerView recyclerView;

    DepartAdapter adapter;
    String collegeName;
    String collegeId;

    /**
     * The cast fails with ClassCastException unless the host activity is a ContainerActivity.
     */
    @Override
    public void inject() {
        ((ContainerActivity) getActivity()).fixStatusBar();
        presenter = new DepartPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: initViews creates the adapter that initListeners registers its click
        // listener on, and the data request is sent only once both are in place.
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        // Without arguments both college fields stay null, and the title and header then get null
        // text.
        if (getArguments() != null) {
            collegeName = getArguments().getString("college_name");
            collegeId = getArguments().getString("college_id");
        }

        adapter = new DepartAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(UIUtils.dip2px(0.5f))
                .colorResId(R.color.color_F0F2F5)
                .margin(UIUtils.dip2px(15), 0)
                .build());
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh and load-more are both off, so the list is filled once, by initData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);

        titleBar.setTitleText(collegeName);
        levSchool.setText(collegeName);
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
            public void onItemClick(View view, int position) {
                // The Dept comes from the tag DepartAdapter sets on each bound row; its name and
                // id are sent together with this fragment's college name and id.
                Dept dept = (Dept) view.getTag(R.id.id_cache_data);
                startActivity(ContainerActivity
                        .getIntent(getContext(), DeptMemberFragment.class)
                        .putExtra("department_name", dept.getDeptName())
                        .putExtra("department_id", dept.getDeptId())
                        .putExtra("college_name", collegeName)
                        .putExtra("college_id", collegeId));
            }
        });
    }

    private void initData() {
        presenter.loadAllDepts();
    }

    @Override
    public void getAllDeptsSuccess(QueryAllDeptsData queryAllDeptsData) {
        if (queryAllDeptsData != null) {
            adapter.setData(queryAllDeptsData.getDepts(), false);
        }
    }

    @Override
    public void getAllDeptsError() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_depart;
    }

    @Override
    public boolean isNeedFixStatusBar() {
        return true;
    }

    @OnClick({R.id.et_search})
    public void onViewClick(View view) {
        if (view.getId() == R.id.et_search) {
            // Opens the search screen with an empty first argument and the string "2", both passed
            // to UrlRouter as they are.
            UrlRouter.openNoticeSearchMore(getActivity(), "", String.valueOf(2));
        }
    }
}
