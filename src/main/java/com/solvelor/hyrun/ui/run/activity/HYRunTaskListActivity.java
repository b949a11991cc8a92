/*
 * Shows the day's running tasks and sends the user into a task run. The task list comes from the
 * intent when one is passed in, and otherwise from a server fetch. Every onResume fetches it
 * again. onCreate asks the server for the current time; when it arrives, the adapter gets that
 * time and a once-per-second ticker starts, whose tick count the adapter also receives. Location
 * updates run from onResume to onPause and keep the latest accepted fix in nowLocation. That fix
 * is handed to the GPS dialog before opening the ready screen.
 */
package com.solvelor.hyrun.ui.run.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.solvelor.hyrun.R;
import com.solvelor.hyrun.entity.HYRunRecordResultEntity;
import com.solvelor.hyrun.entity.HYRunTaskDetailEntity;
import com.solvelor.hyrun.entity.HYRunTimeEntity;
import com.solvelor.hyrun.event.HYMessageEvent;
import com.solvelor.hyrun.http.HYRunBaseResponse;
import com.solvelor.hyrun.http.HYRunHttpCallback;
import com.solvelor.hyrun.http.HYRunHttpRequest;
import com.solvelor.hyrun.listener.HYRunPermissionListener;
import com.solvelor.hyrun.tools.HYLocationUtil;
import com.solvelor.hyrun.tools.HYTouchUtils;
import com.solvelor.hyrun.tools.hyrun.HYRunGPSUtils;
import com.solvelor.hyrun.tools.hyrun.HYRunHelpUtil;
import com.solvelor.hyrun.tools.hyrun.HYRunTaskUtil;
import com.solvelor.hyrun.ui.HYRunBaseActivity;
import com.solvelor.hyrun.ui.dialog.HYRunAchieveTextDialog;
import com.solvelor.hyrun.ui.run.adapter.HYRunTaskListAdapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HYRunTaskListActivity extends HYRunBaseActivity implements View.OnClickListener, AMapLocationListener {

    private RecyclerView rvTaskList;
    private HYRunTaskListAdapter taskListAdapter;
    /**
     * The adapter's backing list: getTodayTaskHttp clears and refills this same object, so the
     * adapter sees new tasks without being handed a new list.
     */
    private ArrayList<HYRunTaskDetailEntity> list = new ArrayList<>();
    private RelativeLayout rlStart;
    /**
     * Ticks counted since startTimer began, one per second, passed to the adapter on every tick.
     */
    private long cTime = 0;
    /**
     * Set by event 30001 and cleared by event 30002 in onMessageEvent.
     */
    private List<HYRunRecordResultEntity.AchievementsBean> achievementList;
    /**
     * Subscription of the ticker from startTimer; stays null until the server time has arrived.
     */
    private Disposable disposable;


    /**
     * Latest fix accepted by onLocationChanged; null until the first accepted fix, and passed as
     * is to the GPS dialog.
     */
    private AMapLocation nowLocation;


    /**
     * A null list adds no extra, so initData fetches the tasks from the server instead.
     */
    public static void start(Context context, ArrayList<HYRunTaskDetailEntity> list) {
        Intent intent = new Intent(context, HYRunTaskListActivity.class);
        if (list != null) {
            intent.putParcelableArrayListExtra("list", list);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyrun_tasklist);
        initStatusBar(R.id.top_view);
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        initView();
        // initView must run first, because initData uses rvTaskList to attach the adapter.
        initData();

        getNowTimeHttp();

        HYRunHelpUtil.checkRunHelp(this, 2);
    }

    private void initView() {
        rvTaskList = findViewById(R.id.rv_task_list);
        rlStart = findViewById(R.id.rl_start);

        rlStart.setOnClickListener(this);
    }

    private void initData() {
        initBackTitle("任务列表");

        // A passed list replaces the field before the adapter is built. onResume still fetches
        // afterwards and overwrites its contents when the reply arrives.
        if (getIntent() != null && getIntent().hasExtra("list")) {
            list = getIntent().getExtras().getParcelableArrayList("list");
        } else {
            getTodayTaskHttp();
        }

        rvTaskList.setLayoutManager(new LinearLayoutManager(this));
        taskListAdapter = new HYRunTaskListAdapter(this, list);
        taskListAdapter.setListener(new HYRunTaskListAdapter.toJumpListener() {
            @Override
            public void jump(HYRunTaskDetailEntity detailEntity) {
                // A daily maximum of 0 or less means no limit. With a maximum of 3, a task already
                // run 3 times shows the dialog, while one run 2 times goes on to the GPS check.
                if (detailEntity.getDayMaxTimes() > 0 && detailEntity.getTodayRunTimes() >= detailEntity.getDayMaxTimes()) {
                    HYRunAchieveTextDialog dialog = new HYRunAchieveTextDialog(mContext, R.style.HYRUN_Dialog_Fullscreen);
                    dialog.setData("", "该任务今日跑步次数已达上限，休息一下，明天再跑吧。");
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });
                    dialog.show();
                } else {

                    // Both sure and cancel open the ready screen, so the GPS dialog never stops a
                    // start.
                    configGps(new HYRunGPSUtils.GpsListener() {
                        @Override
                        public void sure() {
                            jumpToCountDown(detailEntity);
                        }

                        @Override
                        public void cancel() {
                            jumpToCountDown(detailEntity);
                        }
                    });


                }
            }
        });
        rvTaskList.setAdapter(taskListAdapter);


    }

    private void getTodayTaskHttp() {
        showProgressDialog();
        HYRunTaskUtil.getTaskList(this, 2, new HYRunTaskUtil.TaskListCallBack() {
            @Override
            public void taskListResult(List<HYRunTaskDetailEntity> entities) {
                dismissProgressDialog();

                // Clearing and refilling in place keeps the adapter's reference valid; a null
                // reply leaves the list empty.
                list.clear();
                if (entities != null) {
                    list.addAll(entities);
                }

                if (taskListAdapter != null) {
                    // Cached per-row state is dropped so the rows are worked out again against the
                    // new tasks.
                    taskListAdapter.clearMap();
                    taskListAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {

        // Returns early when fastclick reports a repeated tap.
        if (!HYTouchUtils.fastclick()) return;

        switch (v.getId()) {
            case R.id.rl_start:


                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Location starts only once permission is granted; closedLocation in onPause stops it.
        requestLocationPermissions(new HYRunPermissionListener() {
            @Override
            public void onPermissionsResult(boolean isAllow) {
                if (isAllow) {
                    HYLocationUtil.getInstance(mContext).startLocation(HYRunTaskListActivity.this);
                }
            }
        });

        // Runs on every resume, including the first one right after onCreate.
        getTodayTaskHttp();
    }

    @Override
    public void onPause() {
        super.onPause();
        HYLocationUtil.getInstance(mContext).closedLocation();
    }

    private void getNowTimeHttp() {
        HYRunHttpRequest.getSystemTime(new HYRunHttpCallback<HYRunTimeEntity>(this) {
            @Override
            public void onSuccess(HYRunBaseResponse response, HYRunTimeEntity entity) {
                Long time = entity.getTimestamp();
                // The ticker starts only after the server time is known, so cTime counts seconds
                // since that timestamp was received.
                startTimer();
                if (taskListAdapter != null) {
                    taskListAdapter.setNowTime(time);
                    // the statuses cached before the server time came are judged again with it
                    taskListAdapter.clearMap();
                    taskListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }


    private void jumpToCountDown(HYRunTaskDetailEntity entity) {
        // The device clock is used only when there is no adapter; otherwise the adapter supplies
        // the time.
        long nowTime = System.currentTimeMillis();
        if (taskListAdapter != null) {
            nowTime = taskListAdapter.getNowTiME();
        }

        HYRunReadyActivity.start(mContext, entity, nowTime);
    }


    private void configGps(HYRunGPSUtils.GpsListener listener) {
        HYRunGPSUtils.showDialog(this, nowLocation, listener);
    }

    private void startTimer() {
        // Emits right away and then once a second, timed on the io scheduler. Each tick is handled
        // on the main thread, where it raises cTime and redraws every row.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Kept so onDestroy can stop the ticker; without this it would keep
                        // redrawing after the activity is gone.
                        HYRunTaskListActivity.this.disposable = disposable;
                    }

                    @Override
                    public void onNext(Long time) {
                        cTime++;
                        if (taskListAdapter != null) {
                            taskListAdapter.setcTime(cTime);
                            taskListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    public void onDestroy() {
        // Null when the server time never arrived, so the timer was never started.
        if (disposable != null) {
            disposable.dispose();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HYMessageEvent event) {
        switch (event.code) {
            case 30001:
                // The cast to List is unchecked, so element types are not verified here.
                achievementList = (List<HYRunRecordResultEntity.AchievementsBean>) event.obj;
                break;
            case 30002:
                if (achievementList != null) {
                    achievementList.clear();
                }
                break;
            case 30003:
                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Null updates are ignored and the previous fix is kept.
        if (aMapLocation == null) return;
        // Type 1 fixes are accepted whatever their accuracy.
        if (aMapLocation.getLocationType() == 1) {
            nowLocation = aMapLocation;
        } else if (aMapLocation.getLocationType() == 1) {
            nowLocation = aMapLocation;
        } else {
            // Other fixes are kept only when accuracy is 20 or less; a fix at 35 is dropped and
            // nowLocation keeps the previous one.
            if (aMapLocation.getAccuracy() > 20) {
            } else {
                nowLocation = aMapLocation;
            }
        }
    }
}
