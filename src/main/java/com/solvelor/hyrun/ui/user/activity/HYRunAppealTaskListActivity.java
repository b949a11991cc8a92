/*
 * Lists the tasks that can be appealed for one run record, lets the user pick some, and returns
 * them as JSON. initData reads runRecordId from the launching Intent, sets up the back title and
 * the adapter over entities, and then calls getTaskList. getTaskList sends the request only when
 * that id is nonzero. The response refills entities, and notifyData switches the list, the confirm
 * bar and the empty view. Tapping the confirm bar runs taskConfirm, which serialises the adapter's
 * chosen items with HYRunJsonUtil under "task" and finishes with RESULT_OK.
 */
package com.solvelor.hyrun.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.entity.HYRunTaskDetailEntity;
import com.solvelor.hyrun.http.HYRunBaseResponse;
import com.solvelor.hyrun.http.HYRunHttpCallback;
import com.solvelor.hyrun.http.HYRunHttpRequest;
import com.solvelor.hyrun.tools.HYRunJsonUtil;
import com.solvelor.hyrun.tools.HYTouchUtils;
import com.solvelor.hyrun.ui.HYRunBaseActivity;
import com.solvelor.hyrun.ui.user.adapter.HYRunAppealTaskAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 选择任务Activity
 */
public class HYRunAppealTaskListActivity extends HYRunBaseActivity {

    private RecyclerView rv_appeal;
    LinearLayout ll_no_data;
    private RelativeLayout rl_confirm;
    private HYRunAppealTaskAdapter taskAdapter;
    private List<HYRunTaskDetailEntity> entities = new ArrayList<>();
    /**
     * Id of the run whose tasks are listed; it is 0 when the Intent has no "runRecordId" extra,
     * and getTaskList treats 0 as nothing to load.
     */
    private Long runRecordId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyrun_appeal_task);
        initStatusBar(R.id.top_view);

        initView();
        initData();
    }

    private void initView() {
        rv_appeal = (RecyclerView) findViewById(R.id.rv_appeal);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        rl_confirm = (RelativeLayout) findViewById(R.id.rl_confirm);
        rl_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HYTouchUtils.fastclick()) return;
                taskConfirm();
            }
        });
    }

    private void initData() {
        // getLongExtra returns the default 0 when the extra is absent, so the boxed Long stored
        // here is never null.
        runRecordId = getIntent().getLongExtra("runRecordId", 0);

        initBackTitle("选择任务").setLeftImage(R.mipmap.ic_hy_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HYTouchUtils.fastclick()) return;
                onBackPressed();
            }
        });

        taskAdapter = new HYRunAppealTaskAdapter(this, entities);
        rv_appeal.setLayoutManager(new LinearLayoutManager(this));
        rv_appeal.setAdapter(taskAdapter);

        getTaskList();
    }

    private void taskConfirm() {
        List<HYRunTaskDetailEntity> entityList = taskAdapter.getChooseList();
        Intent intent = new Intent();
        // The chosen list is sent as a JSON string rather than as a list extra, so the receiver
        // has to parse it back with the same element type.
        intent.putExtra("task", HYRunJsonUtil.toJson(entityList));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void getTaskList() {
        // The Long is unboxed for this comparison; with id 0 no request is made and notifyData is
        // never called.
        if (runRecordId == 0) {
            return;
        }
        getTaskListHttp();
    }

    private void getTaskListHttp() {
        showProgressDialog();
        HYRunHttpRequest.getAppealTasks(runRecordId, new HYRunHttpCallback<List<HYRunTaskDetailEntity>>(this) {
            @Override
            public void onSuccess(HYRunBaseResponse response, List<HYRunTaskDetailEntity> data) {
                entities.clear();
                if (data != null && data.size() > 0) {
                    entities.addAll(data);
                }
                notifyData();
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * The confirm bar is hidden together with the list, so when there are zero tasks taskConfirm
     * cannot be reached through rl_confirm.
     */
    private void notifyData() {
        if (entities.size() == 0) {
            rv_appeal.setVisibility(View.GONE);
            rl_confirm.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
        } else {
            rv_appeal.setVisibility(View.VISIBLE);
            rl_confirm.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
        }
        taskAdapter.notifyDataSetChanged();
    }

}
