/*
 * Displays a task's header the same way TaskDetailFragment does, followed by its flow records in a
 * vertical RecyclerView handled by WorkFlowAdapter. The bean comes from the "taskDetailBean"
 * argument written by newInstance. initViews reads it once the view exists.
 */
package com.belnevia.solrifen.plus.ui.teacher.work;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.TaskDetailBean;
import com.belnevia.solrifen.plus.ui.teacher.work.adapter.WorkFlowAdapter;

import unnamed.CollectionUtils;

public class TaskFlowFragment extends MvpFragment {


    TaskDetailBean taskDetailBean;
    @BindView(R.id.tv_emergency)
    TextView tvEmergency;
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.tv_source_date)
    TextView tvSourceDate;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    WorkFlowAdapter teacherWorkUndoAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task_flow;
    }

    public static TaskFlowFragment newInstance(TaskDetailBean taskDetailBean) {
        Bundle args = new Bundle();
        args.putSerializable("taskDetailBean", taskDetailBean);
        TaskFlowFragment fragment = new TaskFlowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        // getArguments() is still assumed non-null, but a null bean is tolerated below and leaves
        // the header and list unfilled.
        taskDetailBean = (TaskDetailBean) getArguments().getSerializable("taskDetailBean");
        // The layout manager is set before the bean check, so the list always has one even when no
        // adapter gets attached.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Keeps the list from taking focus on its own.
        recyclerView.setFocusable(false);
        if (null != taskDetailBean) {
            tvTaskName.setText(taskDetailBean.getTaskName());
            // Only 1 shows the urgency label.
            if (taskDetailBean.getIsUrgent() == 1) {
                tvEmergency.setVisibility(View.VISIBLE);
            } else {
                tvEmergency.setVisibility(View.GONE);
            }
            // With origin A and time T this shows "来自于 A · T"; with no origin it shows T alone.
            if (!TextUtils.isEmpty(taskDetailBean.getOriginName()))
                tvSourceDate.setText("来自于 " + taskDetailBean.getOriginName() + " · " + taskDetailBean.getReceiveTime());
            else {
                tvSourceDate.setText(taskDetailBean.getReceiveTime());
            }
            // With no flow records, no adapter is set and the list stays empty.
            if (!CollectionUtils.isEmpty(taskDetailBean.getFlowRecords())) {
                teacherWorkUndoAdapter = new WorkFlowAdapter(mActivity, taskDetailBean.getFlowRecords());
                recyclerView.setAdapter(teacherWorkUndoAdapter);
            }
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
