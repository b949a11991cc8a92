package com.belnevia.solrifen.plus.ui.teahceramp.work.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.im.tribe.adapter.SpaceItemDecoration;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.work.adapter.ReadUserAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.ReadTaskDetailBean;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.UserSimpleBean;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;

import unnamed.ReadUserPresenter;

public class UnReadUserFragment extends MvpFragment implements
        ReadUserContract.View {

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    private ReadUserAdapter readUserAdapter;
    private HeaderAndFooterWrapper wrapperAdapter;
    private ArrayList<UserSimpleBean> users = new ArrayList<>();

    private String status;
    private String flowInstanceId;  //流程实例ID
    private String serviceId;

    private ReadUserPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.no_refresh_recycleview;
    }

    @Override
    public void inject() {

    }

    public static UnReadUserFragment newInstance(String status, String flowInstanceId, String serviceId) {
        UnReadUserFragment readUserFragment = new UnReadUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putString("flowInstanceId", flowInstanceId);
        bundle.putString("serviceId", serviceId);
        readUserFragment.setArguments(bundle);
        return readUserFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        initData();
    }

    public void initData() {
        if (getArguments() != null) {
            status = getArguments().getString("status");
            flowInstanceId = getArguments().getString("flowInstanceId");
            serviceId = getArguments().getString("serviceId");
        }
        presenter = new ReadUserPresenter(this);
        mBasePresenter = presenter;
        presenter.getReadTaskDetail(status, flowInstanceId, serviceId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reload the list each time the page becomes visible
        if (isVisibleToUser) {
            initData();
        }
    }

    private void initViews() {
        recyclerView.addItemDecoration(new SpaceItemDecoration(1));
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 6, GridLayoutManager.VERTICAL, false));
        readUserAdapter = new ReadUserAdapter(users);
        wrapperAdapter = new HeaderAndFooterWrapper(readUserAdapter);

        View viewTip = LayoutInflater.from(getActivity()).inflate(R.layout.layout_task_empty, null);
        TextView tv_info = viewTip.findViewById(R.id.tv_info);
        ImageView iv_img = viewTip.findViewById(R.id.iv_img);
        iv_img.setImageResource(R.drawable.icon_empty_notice_search);
        viewTip.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wrapperAdapter.setEmptyView(viewTip);
        recyclerView.setAdapter(wrapperAdapter);
    }

    private void initListeners() {

    }

    @Override
    public void showUserResult(ReadTaskDetailBean mBean) {
        ((MyFlowDetailActivity) getActivity()).setTabNum(mBean.getUnReadNum(), mBean.getReadNum());
        users.clear();
        users.addAll(mBean.getUsers());
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUserResultError() {

    }

}
