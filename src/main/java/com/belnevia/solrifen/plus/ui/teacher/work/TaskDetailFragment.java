/*
 * Displays one task's header (name, urgency marker, source and receive time) and, when present,
 * its key-value details as a vertical list. newInstance stores the TaskDetailBean in the arguments
 * under "taskDetailBean". onViewCreated then calls initViews, which reads the bean back and fills
 * the views bound by TaskDetailFragment_ViewBinding.
 */
package com.belnevia.solrifen.plus.ui.teacher.work;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.TaskDetailBean;
import com.belnevia.solrifen.plus.ui.teacher.work.adapter.TaskDetailAdapter;
import com.belnevia.solrifen.plus.ui.teacher.work.itemtype.DynamicTeacherUndoWork;

import unnamed.CollectionUtils;

public class TaskDetailFragment extends MvpFragment {


    TaskDetailBean taskDetailBean;
    @BindView(R.id.tv_emergency)
    TextView tvEmergency;
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.tv_source_date)
    TextView tvSourceDate;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.recyclerview_detail)
    RecyclerView recyclerviewDetail;
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task_detail;
    }

    /**
     * Pairs with initViews, which reads the same "taskDetailBean" key back out of the arguments.
     */
    public static TaskDetailFragment newInstance(TaskDetailBean taskDetailBean) {
        Bundle args = new Bundle();
        args.putSerializable("taskDetailBean", taskDetailBean);
        TaskDetailFragment fragment = new TaskDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Requires the fragment to come from newInstance with a non-null bean, since neither
        // getArguments() nor the bean is checked before use.
        taskDetailBean = (TaskDetailBean) getArguments().getSerializable("taskDetailBean");
        rl_container.setVisibility(View.VISIBLE);
        tvTaskName.setText(taskDetailBean.getTaskName());
        // Only the value 1 shows the urgency label; any other value hides it.
        if (taskDetailBean.getIsUrgent() == 1) {
            tvEmergency.setVisibility(View.VISIBLE);
        } else {
            tvEmergency.setVisibility(View.GONE);
        }
        // With origin A and receive time T, the line reads "来自于 A · T"; an empty or null origin
        // shows T alone.
        if (!TextUtils.isEmpty(taskDetailBean.getOriginName()))
            tvSourceDate.setText("来自于 " + taskDetailBean.getOriginName() + " · " + taskDetailBean.getReceiveTime());
        else {
            tvSourceDate.setText(taskDetailBean.getReceiveTime());
        }
        // The details section and its adapter are set up only when there are key-value entries;
        // otherwise the whole block is hidden.
        if (!CollectionUtils.isEmpty(taskDetailBean.getKeyValueInfo())) {
            llDetail.setVisibility(View.VISIBLE);
            TaskDetailAdapter taskDetailAdapter = new TaskDetailAdapter(getActivity(), taskDetailBean.getKeyValueInfo());
            recyclerviewDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerviewDetail.setAdapter(taskDetailAdapter);
            // Adds DynamicTeacherUndoWork.SpacesDecoration with 20 as its argument to the freshly
            // configured list.
            recyclerviewDetail.addItemDecoration(new DynamicTeacherUndoWork.SpacesDecoration(20));
        } else {
            llDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void inject() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
