/*
 * Lists the runs returned by the appeal-records request and returns the one the user taps to the
 * activity that started this screen. onCreate inflates the layout and binds the views. initData
 * then sets up the back title, builds the adapter over the entities list and starts the request.
 * The adapter's item click calls recordConfirm, which puts the chosen entity in the result under
 * "record", sets RESULT_OK and finishes. The request callback refills the same entities list, so
 * the adapter has to be built over it before any response arrives.
 */
package com.solvelor.hyrun.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.entity.HYRunRunEntity;
import com.solvelor.hyrun.http.HYRunBaseResponse;
import com.solvelor.hyrun.http.HYRunHttpCallback;
import com.solvelor.hyrun.http.HYRunHttpRequest;
import com.solvelor.hyrun.tools.HYTouchUtils;
import com.solvelor.hyrun.ui.HYRunBaseActivity;
import com.solvelor.hyrun.ui.user.adapter.HYRunAppealRecordAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 选择跑步记录Activity
 */
public class HYRunAppealRecordListActivity extends HYRunBaseActivity {

    private RecyclerView rv_appeal;
    LinearLayout ll_no_data;
    private HYRunAppealRecordAdapter recordAdapter;
    /**
     * The list is cleared and refilled in place and never reassigned, so the reference given to
     * the adapter is the one that changes.
     */
    private List<HYRunRunEntity> entities = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyrun_appeal_record);
        initStatusBar(R.id.top_view);

        initView();
        initData();
    }

    private void initView() {
        rv_appeal = (RecyclerView) findViewById(R.id.rv_appeal);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
    }

    private void initData() {
        initBackTitle("选择跑步记录").setLeftImage(R.mipmap.ic_hy_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when fastclick() reports false, so the back action runs only for
                // taps it accepts.
                if (!HYTouchUtils.fastclick()) return;
                onBackPressed();
            }
        });

        recordAdapter = new HYRunAppealRecordAdapter(this, entities, new HYRunAppealRecordAdapter.adapterListener() {
            @Override
            public void itemClick(HYRunRunEntity recordEntity) {
                recordConfirm(recordEntity);
            }
        });
        rv_appeal.setLayoutManager(new LinearLayoutManager(this));
        rv_appeal.setAdapter(recordAdapter);

        getTaskList();
    }

    private void recordConfirm(HYRunRunEntity recordEntity) {
        Intent intent = new Intent();
        // The entity travels as an Intent extra, so HYRunRunEntity must be a type putExtra
        // accepts, such as Serializable or Parcelable; the caller reads it back under the key
        // "record".
        intent.putExtra("record", recordEntity);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void getTaskList() {
        showProgressDialog();
        HYRunHttpRequest.getAppealRunRecords(new HYRunHttpCallback<List<HYRunRunEntity>>(this) {
            @Override
            public void onSuccess(HYRunBaseResponse response, List<HYRunRunEntity> data) {
                // Clearing first means a repeated call never appends duplicates; a null or empty
                // response leaves the list empty, and the branch below then shows the no-data
                // layout in place of the list.
                entities.clear();
                if (data != null && data.size() > 0) {
                    entities.addAll(data);
                }
                recordAdapter.notifyDataSetChanged();
                if (entities.size() == 0) {
                    rv_appeal.setVisibility(View.GONE);
                    ll_no_data.setVisibility(View.VISIBLE);
                } else {
                    rv_appeal.setVisibility(View.VISIBLE);
                    ll_no_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                // The progress dialog opened at the start of getTaskList is closed here rather
                // than in onSuccess.
                dismissProgressDialog();
            }
        });
    }

}
