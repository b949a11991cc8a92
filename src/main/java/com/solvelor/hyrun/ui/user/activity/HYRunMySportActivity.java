/*
 * Shows the user's sport screen: a header of running totals, the user's height and weight, and one
 * list fed by two requests, running tasks and paged finished tasks. onCreate binds the views, then
 * initData builds the adapters and starts the overview request. getList then loads running tasks
 * and page 1 of finished tasks, and getNowTimeHttp hands the server time to the same adapter. Both
 * list callbacks write to the shared adapter and to the two empty flags, and configNoData shows
 * the empty view only when both flags are true. Pulling to refresh reruns getList, and reaching
 * the end of the list asks for page currentPage + 1.
 */
package com.solvelor.hyrun.ui.user.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelor.hyrun.HYRunInitManager;
import com.solvelor.hyrun.R;
import com.solvelor.hyrun.constants.HYRunCache;
import com.solvelor.hyrun.constants.HYRunConstant;
import com.solvelor.hyrun.entity.HYRunMySportFinishTaskEntity;
import com.solvelor.hyrun.entity.HYRunMySportTaskEntity;
import com.solvelor.hyrun.entity.HYRunTimeEntity;
import com.solvelor.hyrun.entity.RunOverviewEntity;
import com.solvelor.hyrun.http.HYRunBaseResponse;
import com.solvelor.hyrun.http.HYRunHttpCallback;
import com.solvelor.hyrun.http.HYRunHttpRequest;
import com.solvelor.hyrun.tools.HYAnimationUtils;
import com.solvelor.hyrun.tools.HYDateUtils;
import com.solvelor.hyrun.tools.HYDisplayUtils;
import com.solvelor.hyrun.tools.HYTouchUtils;
import com.solvelor.hyrun.tools.hyrun.HYRunRunOverviewUtil;
import com.solvelor.hyrun.ui.HYRunBaseActivity;
import com.solvelor.hyrun.ui.dialog.HYRunUserInfoEditDialog;
import com.solvelor.hyrun.ui.run.activity.HYRunRunListActivity;
import com.solvelor.hyrun.ui.user.adapter.HYRunMySportAdapter;
import com.solvelor.hyrun.ui.view.HYRunBaseLoadMoreAdapter;
import com.solvelor.hyrun.ui.view.HYRunLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class HYRunMySportActivity extends HYRunBaseActivity {

    private TextView tvMileage;
    private TextView tvTime;
    private TextView tvTimes;
    private TextView tvSpeed;
    private TextView tvHeight;

    private RecyclerView rvList;
    SwipeRefreshLayout slList;
    LinearLayout ll_no_data;

    private HYRunLoadMoreAdapter moreAdapter;
    private HYRunMySportAdapter adapter;

    /**
     * Last finished-task page that loaded; it is 0 until the first page succeeds and changes only
     * on a successful response, so a failed load-more is retried with the same page number.
     */
    private int currentPage;

    /**
     * Each flag is true when the latest response for its list was empty. FinishTask is set from
     * the accumulated list, not from the most recent page alone.
     */
    Boolean RunningTask = false;
    Boolean FinishTask = false;

    /**
     * Finished tasks gathered across pages; page 1 clears it, later pages append to it, and the
     * same list instance is handed to the adapter each time.
     */
    private List<HYRunMySportTaskEntity> finishedList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyrun_mysport);
        initStatusBar(R.id.top_view);
        // initView must run first because initData and every request callback use the views it
        // looks up; getList follows initData because its callbacks write to the adapter created
        // there.
        initView();
        initData();
        getList();

        getNowTimeHttp();
    }

    private void initData() {
        HYDisplayUtils.setTextFont(this, tvMileage, tvTime, tvTimes, tvSpeed);

        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HYRunMySportAdapter(this);

        // Reaching the end of the list requests the next finished page, numbered from currentPage,
        // which advances only when a page loads.
        moreAdapter = new HYRunLoadMoreAdapter(rvList, adapter, new HYRunBaseLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getFinishedTasks(currentPage + 1);
            }
        });

        rvList.setAdapter(adapter);
        rvList.setNestedScrollingEnabled(false);

        slList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getList();
            }
        });


        getRunOverview();
        setUserInfo();
    }

    private void getList() {
        // currentPage is still 0 on the call from onCreate, so the spinner is switched on here
        // only once a first finished page has loaded.
        if (currentPage == 1) {
            slList.setRefreshing(true);
        }

        HYRunHttpRequest.getRunningTasks(new HYRunHttpCallback<List<HYRunMySportTaskEntity>>(this) {
            @Override
            public void onSuccess(HYRunBaseResponse response, List<HYRunMySportTaskEntity> list) {

                // A null list leaves the adapter, the flag and the empty view as they were.
                if (list == null) {
                    return;
                }
                adapter.setRunningList(list);
                // True only when this response held no running tasks; configNoData combines it
                // with FinishTask.
                RunningTask = list.size() == 0 ? true : false;
                configNoData();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                if (currentPage == 1) {
                    slList.setRefreshing(false);
                }
            }
        });


        // A refresh always restarts finished tasks at page 1, which empties the gathered list once
        // that page arrives.
        getFinishedTasks(1);

    }

    private void getFinishedTasks(final int pageNum) {

        // Pages are requested 20 items at a time; after pages 1 and 2, finishedList holds up to 40
        // entries.
        HYRunHttpRequest.getFinishedTasks(pageNum, 20, new HYRunHttpCallback<HYRunMySportFinishTaskEntity>(this) {
            @Override
            public void onSuccess(HYRunBaseResponse response, HYRunMySportFinishTaskEntity entity) {

                // A null entity or list returns before currentPage or the list change, so stopping
                // the spinner is left to onFinish for page 1.
                if (entity == null || entity.getList() == null) {
                    return;
                }
                if (slList != null) {
                    slList.setRefreshing(false);
                }

                currentPage = pageNum;

                if (pageNum == 1) {
                    finishedList.clear();
                }
                finishedList.addAll(entity.getList());

                adapter.setFinishedList(finishedList);

                // Tested on the whole gathered list, so an empty later page does not mark finished
                // tasks as empty when earlier pages had items.
                FinishTask = finishedList.size() == 0 ? true : false;

                // Status 2 is set when the server reports no further page, status 1 when there is
                // one.
                if (!entity.isHasNextPage()) {
                    moreAdapter.setStatus(2);
                } else {
                    moreAdapter.setStatus(1);
                }
                configNoData();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                if (pageNum == 1) {
                    slList.setRefreshing(false);
                }
            }
        });
    }

    private void configNoData() {
        // Both flags start false, so the empty view appears only after both requests have reported
        // no items.
        if (RunningTask && FinishTask) {
            rvList.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
        } else {
            rvList.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
        }
    }

    private void initView() {
        initBackTitle("我的运动").setRightImage(R.mipmap.ic_hy_appeal).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action runs only when HYTouchUtils.fastclick() returns true; otherwise the
                // click is dropped. The clicks below use the same guard.
                if (!HYTouchUtils.fastclick()) {
                    return;
                }
                HYRunInitManager.toFeedBack();
            }
        });
        tvMileage = (TextView) findViewById(R.id.tv_mileage);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvTimes = (TextView) findViewById(R.id.tv_times);
        tvSpeed = (TextView) findViewById(R.id.tv_speed);
        tvHeight = (TextView) findViewById(R.id.tv_height);

        rvList = (RecyclerView) findViewById(R.id.rv_list);
        slList = (SwipeRefreshLayout) findViewById(R.id.sl_list);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);

        findViewById(R.id.ll_height_weight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HYTouchUtils.fastclick()) {
                    return;
                }
                showUserInfoEdit();
            }
        });
        findViewById(R.id.ll_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HYTouchUtils.fastclick()) {
                    return;
                }
                intent2Activity(HYRunRankActivity.class);
            }
        });
        findViewById(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HYTouchUtils.fastclick()) {
                    return;
                }
                intent2Activity(HYRunRunListActivity.class);
            }
        });

        findViewById(R.id.ib_go_run).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getNowTimeHttp() {
        HYRunHttpRequest.getSystemTime(new HYRunHttpCallback<HYRunTimeEntity>(this) {
            @Override
            public void onSuccess(HYRunBaseResponse response, HYRunTimeEntity entity) {
                // The server timestamp is multiplied by 1000 (60 becomes 60000) before the adapter
                // takes it as its current time, and the list is redrawn so its rows use it.
                Long nowTime = entity.getTimestamp() * 1000L;

                if (adapter != null) {
                    adapter.setNowTime(nowTime);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 查询跑步总览
     */
    private void getRunOverview() {
        HYRunRunOverviewUtil.getRunOverview(this, new HYRunRunOverviewUtil.RunOverviewCallBack() {
            @Override
            public void runOverviewResult(RunOverviewEntity entity) {
                // With no overview, the three totals show "--" and the speed text is left as it
                // was.
                if (entity == null) {
                    tvMileage.setText("--");
                    tvTime.setText("--");
                    tvTimes.setText("--");
                } else {

                    // When the new overview equals the cached one and the screen was entered
                    // before, the values are set directly. Otherwise they are cached and animated,
                    // so the animation plays on the first entry and whenever the totals change.
                    if (HYRunCache.isEquals(entity) && HYRunCache.MySportEnter) {
                        // Mileage is divided by 1000 and seconds by 3600, so 12500 becomes 12.5
                        // and 5400 becomes 1.5.
                        tvMileage.setText(HYDisplayUtils.to2((double) entity.getTotalMileage() / 1000));
                        tvTime.setText(String.format("%s", HYDisplayUtils.to2(entity.getTotalSeconds() / 3600d)));
                        tvTimes.setText(String.valueOf(entity.getTotalTimes()));

                        // 均速
                        if (entity.getTotalMileage() > 0) {
                            // The pace is seconds per 1000 units of mileage, cut to an int: 3000
                            // seconds over 10000 gives 3000 / 10 = 300. The mileage check keeps
                            // the division from using a zero distance.
                            tvSpeed.setText(HYDateUtils.getSecondToPace((int) (entity.getTotalSeconds() / ((double) entity.getTotalMileage() / 1000))));
                        } else {
                            tvSpeed.setText("--");
                        }

                    } else {
                        // Setting the flag and the cache means the next entry with unchanged
                        // totals skips the animation.
                        HYRunCache.MySportEnter = true;
                        HYRunCache.setOverviewEntity(entity);

                        HYAnimationUtils.addTextViewAnimDouble(tvMileage, (double) entity.getTotalMileage() / 1000);
                        HYAnimationUtils.addTextViewAnimDouble(tvTime, (double) entity.getTotalSeconds() / 3600d);
                        HYAnimationUtils.addTextViewAnimInt(tvTimes, entity.getTotalTimes());

                        // 均速
                        if (entity.getTotalMileage() > 0) {
                            HYAnimationUtils.addTextViewAnimPace(tvSpeed, (int) (entity.getTotalSeconds() / ((double) entity.getTotalMileage() / 1000)));
                        } else {
                            tvSpeed.setText("--");
                        }
                    }
                }
            }
        });
    }

    private void showUserInfoEdit() {
        HYRunUserInfoEditDialog dialog = new HYRunUserInfoEditDialog(this);
        // After the dialog saves, the height and weight line is rebuilt from the updated user.
        dialog.registerListener(new HYRunUserInfoEditDialog.UserInfoListener() {
            @Override
            public void onSetSuccess() {
                setUserInfo();
            }
        });
        dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void setUserInfo() {
        // With no user the text is cleared; otherwise it reads, for example, 170cm, then eight
        // spaces, then 65kg.
        String height = "";
        if (HYRunConstant.getHYUser() != null) {
            String sHeight = HYRunConstant.getHYUser().getHeight() + "cm";
            String sWeight = HYRunConstant.getHYUser().getWeight() + "kg";

            StringBuilder builder = new StringBuilder();
            builder.append(sHeight);
            builder.append("        ");
            builder.append(sWeight);
            height = builder.toString();
        }
        tvHeight.setText(height);
    }
}
