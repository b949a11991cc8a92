/*
 * Runs the live running screen. It takes its launch parameters from the intent, or, when resuming,
 * from a stored running-info record. It hands the motion lifecycle to a MotionPresenter and gets
 * updates back through two callback objects, which redraw the map and refresh the totals and the
 * task cards. For point-run tasks it marks required points as passed when a sample lands within
 * their radius. For route runs it measures how many planned route points fall inside a buffer
 * polygon around the recorded track. Ending goes through a tips dialog and an optional camera
 * photo, then fetches the server time before stop() builds the run detail and opens it.
 */
package com.solvelor.hyrun.ui.run.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.taltevan.motion.runcore.HYMotionManager;
import com.taltevan.motion.runcore.SportMediaPlayerManger;
import com.taltevan.motion.runcore.mapview.CMapView;
import com.taltevan.motion.runcore.model.HYMotion;
import com.taltevan.motion.runcore.model.HYMotionPathPoint;
import com.taltevan.motion.runcore.model.HYMotionSetting;
import com.taltevan.motion.runcore.model.HYMotionStateEnum;
import com.taltevan.motion.runcore.model.SimpleCoodinates;
import com.taltevan.motion.runcore.ui.IMotionCtlView;
import com.taltevan.motion.runcore.ui.IMotionMapCtlView;
import com.taltevan.motion.runcore.utils.EvilTransform;
import com.taltevan.motion.runcore.utils.MotionUtil;
import com.solvelor.hyrun.R;
import com.solvelor.hyrun.constants.HYRunConstant;
import com.solvelor.hyrun.db.dao.HYRunRuningInfoDao;
import com.solvelor.hyrun.entity.HYPathPoint;
import com.solvelor.hyrun.entity.HYRunDetailEntity;
import com.solvelor.hyrun.entity.HYRunPathEntity;
import com.solvelor.hyrun.entity.HYRunRuningInfoEntity;
import com.solvelor.hyrun.entity.HYRunTaskDetailEntity;
import com.solvelor.hyrun.entity.HYRunTimeEntity;
import com.solvelor.hyrun.event.HYMessageEvent;
import com.solvelor.hyrun.http.HYRunApis;
import com.solvelor.hyrun.http.HYRunBaseResponse;
import com.solvelor.hyrun.http.HYRunHttpCallback;
import com.solvelor.hyrun.http.HYRunHttpRequest;
import com.solvelor.hyrun.tools.HYDisplayUtils;
import com.solvelor.hyrun.tools.HYImageUtils;
import com.solvelor.hyrun.tools.HYMapDistance;
import com.solvelor.hyrun.tools.HYRunJsonUtil;
import com.solvelor.hyrun.tools.HYTouchUtils;
import com.solvelor.hyrun.tools.hyrun.HYRunDataUtil;
import com.solvelor.hyrun.tools.hyrun.HYRunHelpUtil;
import com.solvelor.hyrun.tools.hyrun.HYRunRunEndTipsUtil;
import com.solvelor.hyrun.tools.hyrun.HyRunRouteUtil;
import com.solvelor.hyrun.tools.recyclerviewpager.HYRecyclerViewPager;
import com.solvelor.hyrun.ui.HYRunBaseActivity;
import com.solvelor.hyrun.ui.main.activity.HYRunWebActivity;
import com.solvelor.hyrun.ui.main.adapter.HYRunTaskAdapter;
import com.solvelor.hyrun.ui.run.motion.MotionPresenter;
import com.solvelor.hyrun.ui.set.activity.HYRunSetActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnClickListener so that one onClick method handles the pause, continue, end, locate
 * and settings views by comparing view ids.
 */
public class HYRunRuningActivity extends HYRunBaseActivity implements View.OnClickListener {
    private TextView tvMileage;
    private ImageView ivLocation;
    private ImageView ivSet;
    private ImageView ivGps;
    private HYRecyclerViewPager rvList;
    private LinearLayout llPoints;
    private LinearLayout llTask;
    private ImageView ivPause;

    private CMapView mvMap;

    private RelativeLayout rlEnd;
    private RelativeLayout rlGoon;

    private MotionPresenter presenter;

    /**
     * Read from the "runType" extra and 0 when absent. A value of 3 means resume: initData
     * replaces it with the run type saved in the running-info record. A value of 1 hides the task
     * panel.
     */
    private int runType;
    /**
     * Planned route points. They are drawn as the route and, in showMotionSportPoint, are the
     * denominator of the coverage percentage, so it must be non-empty for coverage to be computed.
     */
    private ArrayList<HYRunPathEntity> runPathList;
    /**
     * Task details. Only the first entry decides whether point or route markings are drawn and
     * which task id goes into the detail entity. current_position indexes it for the path radius
     * and the slowest-speed check.
     */
    private List<HYRunTaskDetailEntity> list;
    /**
     * Photo URI given at launch, or rebuilt from the stored absolute file path when resuming. When
     * set, it is shown as the start image marker and saved to the motion as start_photo.
     */
    private Uri startUri;
    /**
     * Set only from a successful camera result in onActivityResult, then passed to the adapter and
     * into the detail entity built in stop().
     */
    private Uri endUri;
    private HYRunPathEntity startPoint;
    /**
     * Taken from the "nowTime" extra or the stored record. It is passed to the adapter and
     * persisted with a new run's record.
     */
    private long startTime;

    private HYRunTaskAdapter taskAdapter;
    private ImageView[] imgPoints;
    /**
     * Only assigned here, so it stays 0 in this class: the first dot is drawn as selected and list
     * index 0 supplies the radius and the slowest speed.
     */
    private int current_position = 0;

    private TextView tvContent1;
    private TextView tvName1;
    private TextView tvContent2;
    private TextView tvName2;
    private TextView tvContent3;

    private TextView tvName3;
    private LinearLayout llMileage;

    /**
     * Set when the user pauses and cleared on continue. While it is true, checkRight skips its gap
     * check.
     */
    private boolean pause = false;
    /**
     * Index of the last recorded point at the time of onPause. checkRight(true) in onResume
     * examines only the pairs after it.
     */
    private int pasuePosition = 0;

    /**
     * Required points of a point-run task (the start point excluded), each mapped to whether a
     * sample has come within its radius. It stays null for other runs, and getPassMap then returns
     * null.
     */
    private Map<HYPathPoint, Boolean> randomPointMap;

    private SportMediaPlayerManger playerManger;

    private LinearLayout llPaused;

    private TextView tvHour;
    private TextView tvMin;
    private TextView tvSec;
    private LinearLayout llPauseInfo;
    /**
     * Holds the running pause countdown. It is disposed before a new countdown starts, on continue
     * and in onDestroy, so at most one countdown updates the timer views.
     */
    private Disposable disposable;

    /**
     * Null arguments are left out of the extras, so the hasExtra checks in initData leave the
     * matching fields null. nowTime is always put and so is always read.
     */
    public static void start(Context cxt, ArrayList<HYRunTaskDetailEntity> list, int runType,
                             Uri uri, HYRunPathEntity startPoint, ArrayList<HYRunPathEntity> runPathList, long nowTime) {
        Intent intent = new Intent(cxt, HYRunRuningActivity.class);
        intent.putExtra("runType", runType);
        if (list != null) {
            intent.putExtra("list", list);
        }
        if (uri != null) {
            intent.putExtra("uri", uri);
        }
        if (startPoint != null) {
            intent.putExtra("startPoint", startPoint);
        }
        if (runPathList != null) {
            intent.putExtra("runPathList", runPathList);
        }
        intent.putExtra("nowTime", nowTime);
        cxt.startActivity(intent);
    }

    /**
     * Carries only the run type. With 3, initData rebuilds every other parameter from the stored
     * running-info record of the unfinished motion.
     */
    public static void start(Context cxt, int runType) {
        Intent intent = new Intent(cxt, HYRunRuningActivity.class);
        intent.putExtra("runType", runType);
        cxt.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before initData because initData sets the adapter, fonts and map
        // drawings on those views. mvMap.onCreate is then forwarded with the saved state.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyrun_runing);
        initStatusBar(R.id.top_view);
        EventBus.getDefault().post(new HYMessageEvent(30003));
        initView();
        initData();
        mvMap.onCreate(savedInstanceState);
        // Uses the same rule that initData uses for drawing: a point run needs path type 1 with a
        // non-empty path-points string, and a route run is path type 2. The flags choose which
        // help is checked.
        if (list != null && list.size() > 0) {
            boolean point = false;
            boolean line = false;
            HYRunTaskDetailEntity detail = list.get(0);
            if (detail.getPathType() == 1 && !detail.getPathPoints().isEmpty()) {
                point = true;
            } else if (detail.getPathType() == 2) {
                line = true;
            }
            HYRunHelpUtil.checkRunHelp(this, 3, point, line);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mvMap != null) {
            mvMap.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mvMap != null) {
            mvMap.onResume();
        }
        // 是否常亮设置
        if (getLight()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // 检查运动正确性
        checkRight(true);
        // Moves the map to the map's current location, if one is known, and calls
        // setAutoFollowLocation(false).
        toLocationAction();
    }

    @Override
    public void onPause() {
        // 监控运动状态
        // 监控记录点
        HYMotion motion = HYMotionManager.getInstance().getCurrMotion();
        if (motion != null) {
            List<HYMotionPathPoint> listPoint = motion.allPointsData();
            if (listPoint != null) {
                pasuePosition = listPoint.size() - 1;
            }
        }
        if (mvMap != null) {
            mvMap.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mvMap != null) {
            mvMap.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (mvMap != null) {
            mvMap.onDestroy();
        }
        // Stops the pause countdown so its callbacks no longer write to the timer views of a
        // destroyed screen.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mvMap != null) {
            mvMap.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mvMap != null) {
            mvMap.onLowMemory();
        }
    }

    private void toLocationAction() {
        // Returns quietly when the map view or its current location is not yet available, so both
        // the locate button and onResume tolerate an early call.
        if (mvMap == null) {
            return;
        }
        Location location = mvMap.getMapCurrLocation();
        if (location == null) {
            return;
        }
        mvMap.moveMapToLocation(location.getLatitude(), location.getLongitude());
        mvMap.setAutoFollowLocation(false);
    }

    private void initView() {
        tvMileage = findViewById(R.id.tv_mileage);
        llMileage = findViewById(R.id.ll_mileage);
        ivGps = findViewById(R.id.iv_gps);
        ivGps.setOnClickListener(this);

        tvContent1 = findViewById(R.id.tv_content_1);
        tvName1 = findViewById(R.id.tv_name_1);
        tvContent2 = findViewById(R.id.tv_content_2);
        tvName2 = findViewById(R.id.tv_name_2);
        tvContent3 = findViewById(R.id.tv_content_3);
        tvName3 = findViewById(R.id.tv_name_3);
        tvHour = findViewById(R.id.tv_hour);
        tvMin = findViewById(R.id.tv_min);
        tvSec = findViewById(R.id.tv_sec);
        rvList = findViewById(R.id.rv_list);
        llPoints = findViewById(R.id.ll_points);
        ivPause = findViewById(R.id.iv_pause);
        ivPause.setOnClickListener(this);
        ivLocation = findViewById(R.id.iv_location);
        ivLocation.setOnClickListener(this);
        ivSet = findViewById(R.id.iv_set);
        ivSet.setOnClickListener(this);
        mvMap = findViewById(R.id.mv_map);
        rlEnd = findViewById(R.id.rl_end);
        rlEnd.setOnClickListener(this);
        rlGoon = findViewById(R.id.rl_goon);
        rlGoon.setOnClickListener(this);
        llPaused = findViewById(R.id.ll_paused);
        llTask = findViewById(R.id.ll_task);
        llPauseInfo = findViewById(R.id.ll_pause_info);
    }

    private void initData() {
        // getExtras() is only read after hasExtra succeeds. Without the extra, runType keeps its
        // default of 0.
        if (getIntent() != null && getIntent().hasExtra("runType")) {
            runType = getIntent().getExtras().getInt("runType");
        }
        // The resume path reads the stored record by the unfinished motion's id. Each optional
        // field is stored as a string: path, route JSON, start point JSON and task-list JSON.
        // Empty strings leave the field null, as in the intent path.
        if (runType == 3) {
            // 恢复运动
            HYMotion motion = HYMotionManager.getInstance().getUnfinishedMotion();
            HYRunRuningInfoEntity entity = HYRunRuningInfoDao.getInstance(this).get(motion.motion_id);
            runType = entity.getRunType();
            startTime = entity.getNowTime();
            if (!TextUtils.isEmpty(entity.getPath())) {
                startUri = Uri.fromFile(new File(entity.getPath()));
            }
            if (!TextUtils.isEmpty(entity.getRunPathList())) {
                runPathList = (ArrayList<HYRunPathEntity>) HYRunJsonUtil.jsonToList(entity.getRunPathList(), HYRunPathEntity.class);
            }
            if (!TextUtils.isEmpty(entity.getStartPoint())) {
                startPoint = HYRunJsonUtil.jsonToBean(entity.getStartPoint(), HYRunPathEntity.class);
            }
            if (!TextUtils.isEmpty(entity.getTaskList())) {
                list = HYRunJsonUtil.jsonToList(entity.getTaskList(), HYRunTaskDetailEntity.class);
            }
        } else {
            // The new-run path copies each extra only when start() put it, so fields for omitted
            // arguments remain null.
            if (getIntent() != null && getIntent().hasExtra("list")) {
                list = getIntent().getExtras().getParcelableArrayList("list");
            }
            if (getIntent() != null && getIntent().hasExtra("uri")) {
                startUri = (Uri) getIntent().getExtras().get("uri");
            }
            if (getIntent() != null && getIntent().hasExtra("startPoint")) {
                startPoint = getIntent().getExtras().getParcelable("startPoint");
            }
            if (getIntent() != null && getIntent().hasExtra("runPathList")) {
                runPathList = getIntent().getExtras().getParcelableArrayList("runPathList");
            }
            if (getIntent() != null && getIntent().hasExtra("nowTime")) {
                startTime = getIntent().getExtras().getLong("nowTime");
            }
        }
        HYDisplayUtils.setTextFont(this, tvMileage, tvHour, tvMin, tvSec);
        // Created once here for pass announcements. playToShow builds a fresh instance before each
        // slow-pace prompt.
        playerManger = new SportMediaPlayerManger(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvList.setLayoutManager(layoutManager);
        taskAdapter = new HYRunTaskAdapter(this, list);
        // The task cards use adapter type 2. The item-click listener is left empty, so tapping a
        // card does nothing on this screen.
        taskAdapter.setType(2);
        taskAdapter.setStartUri(startUri);
        taskAdapter.setStartTime(startTime);
        taskAdapter.setListener(new HYRunTaskAdapter.onItemClickListener() {
            @Override
            public void onItemClock(int type) {

            }
        });
        rvList.setAdapter(taskAdapter);
        // A type 1 run always hides the task panel. Other types hide it only when there are no
        // tasks; otherwise one indicator dot is added per task.
        if (runType == 1) {
            llTask.setVisibility(View.GONE);
        } else {
            if (list == null || list.size() == 0) {
                llTask.setVisibility(View.GONE);
            } else {
                addPoints(list.size());
                rvList.addOnPageChangedListener(new HYRecyclerViewPager.OnPageChangedListener() {
                    @Override
                    public void OnPageChanged(int oldPosition, int newPosition) {
                    }
                });
                llTask.setVisibility(View.VISIBLE);
            }
        }

        // Both callback objects are attached before startMotion or recoverMotion, so the first
        // status and info updates already reach this screen.
        presenter = new MotionPresenter();
        presenter.setMotionMapView(mMotionMapView);
        presenter.setMotionView(mMotionView);
        HYMotionManager.getInstance().setContext(getApplication());
        // 告诉模块用户体重
        if (HYRunConstant.getHYUser() != null) {
            HYMotionManager.getInstance().changeUserWeightGender(HYRunConstant.getHYUser().getWeight(), false);
        }

        // Captured before startMotion, so motion is non-null only when an unfinished run exists. A
        // new run then persists its launch parameters keyed by the new motion id, which lets a
        // later runType 3 launch rebuild them. The photo is stored as an absolute file path and
        // turned back into a file URI on resume.
        HYMotion motion = HYMotionManager.getInstance().getUnfinishedMotion();
        if (motion != null && presenter != null) {
            // 有未完成
            presenter.recoverMotion(motion);
        } else {
            // 全新开始
            presenter.startMotion();
            // 立刻刷新一下
            presenter.refreshDisplay();
            HYRunRuningInfoEntity runningInfoEntity = new HYRunRuningInfoEntity();
            runningInfoEntity.setMotionId(HYMotionManager.getInstance().getCurrMotion().motion_id);
            runningInfoEntity.setNowTime(startTime);
            runningInfoEntity.setRunType(runType);
            if (startUri != null) {
                runningInfoEntity.setPath(HYImageUtils.getImageAbsolutePath19(this, startUri));
            }
            if (runPathList != null && runPathList.size() > 0) {
                runningInfoEntity.setRunPathList(HYRunJsonUtil.toJson(runPathList));
            }
            if (startPoint != null) {
                runningInfoEntity.setStartPoint(HYRunJsonUtil.toJson(startPoint));
            }
            if (list != null && list.size() > 0) {
                runningInfoEntity.setTaskList(HYRunJsonUtil.toJson(list));
            }
            runningInfoEntity.setUid(HYRunConstant.getHYUserId());
            HYRunRuningInfoDao.getInstance(this).createOrUpdate(runningInfoEntity);
        }

        // Shows the recovered totals at once instead of the "--" placeholders. For a new run,
        // motion is null here and this step is skipped.
        if (mMotionView != null && motion != null) {
            mMotionView.updateMotionInfos(motion.motion_duration, motion.motion_distance,
                    motion.motion_ava_speed, motion.motion_calorie);
            taskAdapter.setMotion(motion);
            taskAdapter.notifyDataSetChanged();
        }
        //2秒后查询照片
        Observable.just("time").delay(2000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    // Runs on the main thread after a 2-second delay. When a start photo exists,
                    // it resolves the photo's absolute path, stores it as start_photo, saves the
                    // motion, and refreshes the cards with it.
                    @Override
                    public void accept(String s) throws Exception {
                        HYMotion motion = HYMotionManager.getInstance().getCurrMotion();
                        if (startUri != null) {
                            motion.start_photo = HYImageUtils.getImageAbsolutePath19(mContext, startUri);
                            motion.updateToDB();
                            taskAdapter.setMotion(motion);
                            taskAdapter.notifyDataSetChanged();
                        }
                    }
                });
        // Adds the start photo marker, passing the URI as a string.
        if (startUri != null) {
            mvMap.setStarImagePoint(startUri.toString());
        }
        // 绘制任务的指定点或路线
        if (list != null && list.size() > 0) {
            HYRunTaskDetailEntity detailEntity = list.get(0);
            // A point run turns the JSON point list into map keys, all starting as not passed. The
            // task's start point is skipped, so it never counts toward passed or unpassed totals.
            if (detailEntity.getPathType() == 1 && !detailEntity.getPathPoints().isEmpty()) {
                // 指点跑
                List<HYPathPoint> giveList = HYRunJsonUtil.jsonToList(detailEntity.getPathPoints(), HYPathPoint.class);
                if (giveList != null && giveList.size() > 0) {
                    if (randomPointMap == null) {
                        randomPointMap = new HashMap<>();
                    }
                    for (HYPathPoint cus : giveList) {
                        if (cus.isStart()) {
                            continue;
                        }
                        randomPointMap.put(cus, false);
                    }

                }
                // Draws every required point in its current pass state. When the JSON held no
                // usable points, getPassMap returns null and that null is what gets drawn.
                mvMap.drawPassPath(getPassMap());
            } else if (detailEntity.getPathType() == 2) {
                // 路线跑
                if (runPathList != null) {
                    List<HYMotionPathPoint> list = new ArrayList<>();
                    for (HYRunPathEntity entity : runPathList) {
                        HYMotionPathPoint point = new HYMotionPathPoint(-1L);
                        point.point_lat = entity.getLat();
                        point.point_lon = entity.getLon();
                        list.add(point);
                    }
                    mvMap.drawRoutePath(list);
                }
            }
        }
        //获取系统时间
        getHttpTime(1);
    }

    /**
     * Fetches the server time and applies it to the unfinished motion. The server timestamp is in
     * seconds and is multiplied by 1000 into milliseconds, so 1,000 becomes 1,000,000. Type 1 sets
     * the start time. Type 2 sets the stop time and then calls stop(). That step exists only in
     * onSuccess, so the run is only ended after the request succeeds. The progress dialog is
     * dismissed in onFinish either way.
     */
    private void getHttpTime(final int type) {
        showProgressDialog();
        HYRunHttpRequest.getSystemTime(new HYRunHttpCallback<HYRunTimeEntity>(this) {
            @Override
            public void onSuccess(HYRunBaseResponse reponse, HYRunTimeEntity data) {
                HYMotion motion = HYMotionManager.getInstance().getUnfinishedMotion();
                if (type == 1) {
                    if (motion != null) {
                        motion.motion_starttime = data.getTimestamp() * 1000L;
                        motion.updateToDB();
                    }
                } else if (type == 2) {
                    if (motion != null) {
                        motion.motion_stoptime = data.getTimestamp() * 1000L;
                        motion.updateToDB();
                    }
                    HYRunRuningActivity.this.stop();
                }
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 添加点
     */
    private void addPoints(int size) {
        // Rebuilds the indicator dots. Each dot is 4 dp high with 2 dp padding on each side. The
        // dot at current_position is 12 dp wide and uses the first drawable; the others are 8 dp
        // wide. A size of 0 leaves the existing dots untouched.
        if (llPoints == null) {
            return;
        }
        int margin = HYDisplayUtils.dp2px(this, 2.0F);
        int height = HYDisplayUtils.dp2px(this, 4.0F);
        if (size > 0) {
            llPoints.removeAllViews();
            imgPoints = new ImageView[size];
            for (int i = 0; i < size; i++) {
                try {
                    ImageView imgPoint = new ImageView(this);
                    imgPoint.setPadding(margin, 0, margin, 0);
                    if (current_position == i) {
                        int width = HYDisplayUtils.dp2px(this, 12.0F);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                        imgPoint.setImageResource(R.drawable.hy_round999_47c4b7);
                        imgPoint.setLayoutParams(params);
                    } else {
                        int width = HYDisplayUtils.dp2px(this, 8.0F);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                        imgPoint.setImageResource(R.drawable.hy_round999_b7b7b7);
                        imgPoint.setLayoutParams(params);
                    }
                    imgPoints[i] = imgPoint;
                    llPoints.addView(imgPoint);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by HYTouchUtils.fastclick are ignored, so rapid taps do not start two
        // countdowns or call stopMotion twice.
        if (!HYTouchUtils.fastclick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_pause) {
            // 暂停
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            llPauseInfo.setVisibility(View.VISIBLE);
            countDown();
            pause = true;
            presenter.pauseMotion();
        } else if (id == R.id.rl_goon) {
            // 继续，3秒后若未手动暂停则清除暂停标记
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            // pause is cleared right away, and again 3 seconds later unless the motion is in
            // MANUAL_PAUSE by then.
            Observable.just("time").delay(3L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            if (presenter.getMotionState() != HYMotionStateEnum.MANUAL_PAUSE) {
                                pause = false;
                            }
                        }
                    });
            pause = false;
            llPauseInfo.setVisibility(View.GONE);
            presenter.resumeMotion();
        } else if (id == R.id.rl_end) {
            // 停止，到拍照提示页面
            stopMotion();
        } else if (id == R.id.iv_location) {
            // 跳到对应的位置
            toLocationAction();
        } else if (id == R.id.iv_set) {
            // 设置
            intent2Activity(HYRunSetActivity.class);
        }
    }

    private void stopMotion() {
        // 跳转到那个提示页面
        HYMotion motion = presenter.getCurrentMotion();
        if (motion == null) {
            if (presenter != null) {
                presenter.stopMotion();
            }
            finish();
            return;
        }
        HYRunTaskDetailEntity detail = null;
        if (list != null && list.size() > 0) {
            detail = list.get(0);
        }
        HYRunRunEndTipsUtil.toStopTips(mContext, runType, motion, detail, randomPointMap, new HYRunRunEndTipsUtil.HYRunTipListener() {
            @Override
            public void stopAndFinish() {
                if (presenter != null) {
                    presenter.stopMotion();
                }
                finish();
            }

            @Override
            public void stop() {
                getHttpTime(2);
            }

            @Override
            public void toPhoto() {
                HYImageUtils.pickImageFromCamera((Activity) mContext);
            }

            @Override
            public void gone() {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super, so the activity's default key
        // handling, the back key included, does not run from here.
        return false;
    }

    /**
     * Built on first use and then reused, so repeated gap detections show the same dialog instead
     * of creating new ones.
     */
    private Dialog cRightDialog;

    /**
     * 运动正确性判断
     */
    private void checkRight(boolean fromOnResume) {
        // A gap is two consecutive points 10,000 ms or more apart, or more than 30 apart by
        // HYMapDistance. For example, points at 5,000 ms and 16,000 ms differ by 11,000 and
        // trigger the dialog. Nothing is checked while the user has paused or before any point
        // exists.
        if (pause) {
            return;
        }
        HYMotion motion = HYMotionManager.getInstance().getCurrMotion();
        if (motion == null) {
            return;
        }
        List<HYMotionPathPoint> listPoint = motion.allPointsData();
        if (listPoint == null || listPoint.size() < 1) {
            return;
        }
        if (fromOnResume) {
            // 在onResume
            if (listPoint.size() <= pasuePosition + 1) {
                return;
            }
            // Compares each pair (i-1, i) after the index saved in onPause, so only points
            // recorded while the screen was away are checked. Index 0 is skipped because
            // it has no earlier point. For example, with pasuePosition 4 and 8 points, the pairs
            // checked are 4–5, 5–6 and 6–7.
            for (int i = pasuePosition + 1; i < listPoint.size(); i++) {
                if (i < 1) {
                    continue;
                }
                HYMotionPathPoint one = listPoint.get(i - 1);
                HYMotionPathPoint two = listPoint.get(i);
                double distance = HYMapDistance.getDistance(one.point_lat, one.point_lon,
                        two.point_lat, two.point_lon);
                if (two.point_time - one.point_time >= 10000 || distance > 30) {
                    showCheckRightDialog();
                    return;
                }
            }
        } else {
            // 运动过程中，检查最后两个点
            if (listPoint.size() < 2) {
                return;
            }
            HYMotionPathPoint one = listPoint.get(listPoint.size() - 2);
            HYMotionPathPoint two = listPoint.get(listPoint.size() - 1);
            double distance = HYMapDistance.getDistance(one.point_lat, one.point_lon,
                    two.point_lat, two.point_lon);
            if (two.point_time - one.point_time >= 10000 || distance > 30) {
                showCheckRightDialog();
            }
        }

    }

    private void showCheckRightDialog() {
        if (cRightDialog == null) {
            // The negative button only closes the dialog. setCanceledOnTouchOutside(false) keeps
            // it open on outside taps, and the positive button opens the background-run guide
            // page.
            cRightDialog = new AlertDialog.Builder(this)
                    .setTitle("友情提示：")
                    .setMessage("当前跑步数据可能出现偏差，请将本软件设置为“允许后台运行”")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 打开后台运行设置指引页面
                            HYRunWebActivity.start(HYRunRuningActivity.this, HYRunApis.webGuide, 1);
                        }
                    }).create();
            cRightDialog.setCanceledOnTouchOutside(false);
        }
        // Shows the dialog only when it is not already visible, so several detections in a row do
        // not stack.
        if (cRightDialog != null && !cRightDialog.isShowing()) {
            cRightDialog.show();
        }
    }

    private void stop() {
        // The motion is stopped before the detail entity is built from the current motion. The
        // coverage percent is taken from the adapter (0 without one) and the task id from the
        // first task (0 without tasks). The detail screen opens with type 1 and this screen
        // closes.
        if (presenter != null) {
            presenter.stopMotion();
        }
        int percent = 0;
        if (taskAdapter != null) {
            percent = taskAdapter.getCoincide();
        }
        HYRunDetailEntity entity = HYRunDataUtil.dataToHYRunDetailEntity(this,
                list != null && list.size() > 0 ? list.get(0).getTaskId() : 0L,
                HYMotionManager.getInstance().getCurrMotion(), runType, startUri, endUri, startPoint, percent);
        HYRunRunDetailActivity.start(mContext, 1, entity);
        finish();
    }

    /**
     * Receives map updates from the presenter. Each method checks mvMap first, so late callbacks
     * do not fail on a missing view.
     */
    private IMotionMapCtlView mMotionMapView = new IMotionMapCtlView() {
        @Override
        public void updateGpsState(int state) {
        }

        @Override
        public void showMapViewToCenter(Location location) {

            if (mvMap != null) {
                mvMap.moveMapToLocation(location.getLatitude(), location.getLongitude());
            }
        }

        @Override
        public void showMotionPath(List<HYMotionPathPoint> pathList) {
            if (mvMap != null) {
                mvMap.drawMotionPath(pathList, true, false);
            }
            // 判断运动正确性
            checkRight(false);
        }

        @Override
        public void showMotionSportPoint(HYMotionPathPoint motionSportPoint) {
            if (mvMap != null) {
                mvMap.addMotionPoint(motionSportPoint);
            }
            // 判断是否通过点
            boolean change = false;
            if (randomPointMap != null && randomPointMap.size() > 0) {
                for (Map.Entry<HYPathPoint, Boolean> entry : randomPointMap.entrySet()) {
                    if ((entry.getValue() != null && entry.getValue()) || entry.getKey() == null) {
                        continue;
                    }
                    LatLng result = new LatLng(entry.getKey().getLat(), entry.getKey().getLon());
                    int radius = entry.getKey().getRadius();
                    double distance = HYMapDistance.getDistance(result.latitude,
                            result.longitude, motionSportPoint.point_lat, motionSportPoint.point_lon);
                    if (distance <= radius) {
                        // 通过
                        randomPointMap.put(entry.getKey(), true);
                        change = true;
                    }
                }
            }
            // Announces only when at least one point changed and voice is enabled. With three
            // points of which two are passed, playPass gets 2 and 1. The map is redrawn on every
            // change.
            if (change) {
                Map<HYMotionPathPoint, Boolean> map = getPassMap();
                HYMotionSetting setting = HYMotionManager.getInstance().getMotionSettings();
                if (map != null && map.size() > 0 && setting.getEnable_voice()) {
                    int pass = 0;
                    int unpass = 0;
                    for (Map.Entry<HYMotionPathPoint, Boolean> e : map.entrySet()) {
                        if (e.getValue() != null && e.getValue()) {
                            pass++;
                        } else {
                            unpass++;
                        }
                    }
                    playerManger.playPass(pass, unpass);
                }
                mvMap.drawPassPath(map);
            }
            // Coverage applies only to route runs, that is, when planned route points exist.
            if (runPathList == null || runPathList.size() <= 0) {
                return;
            }
            //设置重合度
            HYMotion motion = HYMotionManager.getInstance().getCurrMotion();
            if (motion != null) {
                // 计算判断
                Object[] object = HyRunRouteUtil.getBufferLine(motion.allPointsData(),
                        list != null && list.size() > 0 ? list.get(current_position).getPathRadius() : 20);
                if (object == null || object.length != 2) {
                    return;
                }

                ArrayList<LatLng> bufferpoly = (ArrayList<LatLng>) object[0];
                ArrayList<LatLng> bufferpolyExcept = (ArrayList<LatLng>) object[1];
                List<SimpleCoodinates> polyPoints = new ArrayList<>();
                // Builds a closed ring: one buffer side forward, the other side reversed, then the
                // first point again. Sides A,B,C and D,E,F give A,B,C,F,E,D,A. If either side has
                // fewer than two points, polyPoints stays empty.
                if (bufferpoly != null && bufferpoly.size() > 1 && bufferpolyExcept != null && bufferpolyExcept.size() > 1) {
                    for (LatLng latLng : bufferpoly) {
                        SimpleCoodinates coodinates = new SimpleCoodinates(latLng.latitude, latLng.longitude);
                        polyPoints.add(coodinates);
                    }
                    for (int i = bufferpolyExcept.size() - 1; i >= 0; i--) {
                        LatLng latLng = bufferpolyExcept.get(i);
                        SimpleCoodinates coodinates = new SimpleCoodinates(latLng.latitude, latLng.longitude);
                        polyPoints.add(coodinates);
                    }
                    polyPoints.add(new SimpleCoodinates(bufferpoly.get(0).latitude, bufferpoly.get(0).longitude));
                }
                int count = 0;
                // Counts planned route points that EvilTransform.isPoint reports inside the ring.
                // The share is count×100/size, so 37 of 50 gives 74.0, which HYDisplayUtils.getUp
                // turns into the int shown as coverage.
                for (HYRunPathEntity runPathEntity : runPathList) {
                    boolean bool = EvilTransform.isPoint(new SimpleCoodinates(runPathEntity.getLat(),
                            (runPathEntity).getLon()), polyPoints);
                    if (bool) {
                        count++;
                    }
                }
                double pt;
                pt = count * 100.0 / runPathList.size();
                final int up = HYDisplayUtils.getUp(pt);
                // isDestroyed exists only from API 17, so on older devices the adapter is updated
                // without this check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                    // 在destroy中
                    return;
                }
                if (taskAdapter == null){
                    return;
                }
                taskAdapter.setCoincide(up);
                taskAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Returns null when there are no required points. Otherwise it builds a new map of
     * HYMotionPathPoint keys with id -1, copying each point's radius into point_loc_accuracy, so
     * the map view gets the position, radius and pass state together. The keys are new objects on
     * every call.
     */
    private Map<HYMotionPathPoint, Boolean> getPassMap() {
        if (randomPointMap == null || randomPointMap.size() == 0) {
            return null;
        }
        Map<HYMotionPathPoint, Boolean> map = new HashMap<>();
        for (Map.Entry<HYPathPoint, Boolean> entry : randomPointMap.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            HYMotionPathPoint point = new HYMotionPathPoint(-1L);
            point.point_lat = entry.getKey().getLat();
            point.point_lon = entry.getKey().getLon();
            point.point_loc_accuracy = entry.getKey().getRadius();
            map.put(point, entry.getValue());
        }
        return map;
    }

    /**
     * Time of the last slow-pace prompt, in milliseconds. It starts at 0, so the first eligible
     * update always passes the interval check.
     */
    private long lastPlayTime = 0;

    /**
     * Receives the value computed as 1000 / per in updateMotionInfos, so per 4 gives 250. It
     * prompts only when that value exceeds the first task's slowest speed, at least 100 distance
     * has been covered, more than 30,000 ms have passed since the last prompt, and voice is
     * enabled. lastPlayTime is updated before the voice check, so a muted prompt still starts the
     * 30-second interval.
     */
    private void playToShow(double per, double motion_distance) {

        if (list == null || list.size() <= 0) {
            return;
        }
        if (per <= list.get(current_position).getSlowestSpeed()) {
            // 没高于最慢速度
            return;
        }
        if (motion_distance < 100) {
            return;
        }
        if (System.currentTimeMillis() - lastPlayTime <= 30 * 1000) {
            // 时间间隔
            return;
        }
        lastPlayTime = System.currentTimeMillis();
        // hint to set faster
        if (HYMotionManager.getInstance().getMotionSettings().getEnable_voice()) {
            playerManger = new SportMediaPlayerManger(mContext);
            playerManger.toSlow();
        }
    }

    /**
     * Receives status and totals from the presenter and updates the pause button, the paused panel
     * and the three info fields.
     */
    private IMotionCtlView mMotionView = new IMotionCtlView() {
        @Override
        public void initialMotionView() {
            llPaused.setVisibility(View.GONE);
            ivPause.setVisibility(View.VISIBLE);
            tvContent1.setText("--");
            tvContent2.setText("--");
            tvContent3.setText("--");
        }

        @Override
        public void updateGpsState(int state) {
            // States 1 to 4 select the matching GPS icon. Any other value leaves the current icon
            // in place.
            switch (state) {
                case 1:
                    ivGps.setImageResource(R.mipmap.ic_hy_gps1);
                    break;
                case 2:
                    ivGps.setImageResource(R.mipmap.ic_hy_gps2);
                    break;
                case 3:
                    ivGps.setImageResource(R.mipmap.ic_hy_gps3);
                    break;
                case 4:
                    ivGps.setImageResource(R.mipmap.ic_hy_gps4);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void updateMotionInfos(long motion_duration_time, double motion_distance, double per, double motion_calorie) {
            // Pace is computed only when speed is positive, which avoids dividing by zero;
            // otherwise the pace field keeps its previous text. Duration arrives in milliseconds
            // and is shown in whole seconds, so 125,400 ms is shown as 125 s.
            if (per > 0) {
                double pmin = 1000.0 / per;
                String value = MotionUtil.toPacePerKm(pmin);
                tvContent2.setText(value);
                playToShow(pmin, motion_distance);
            }
            tvMileage.setText(MotionUtil.toKM2(motion_distance));
            tvContent3.setText(HYDisplayUtils.to2(motion_calorie));
            long time = motion_duration_time / 1000L;

            tvContent1.setText(MotionUtil.toTimer(time));

            HYMotion motion = HYMotionManager.getInstance().getCurrMotion();
            if (motion != null && taskAdapter != null) {
                taskAdapter.setMotion(motion);
                taskAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void updateMotionStatus(HYMotionStateEnum sportStatus) {
            // READY and STOP both reset the fields to "--". Either pause state shows the paused
            // panel and hides the pause button, and RUNNING does the opposite.
            if (sportStatus == HYMotionStateEnum.READY) {
                initialMotionView();
            } else if (sportStatus == HYMotionStateEnum.AUTO_PAUSE
                    || sportStatus == HYMotionStateEnum.MANUAL_PAUSE) {
                llPaused.setVisibility(View.VISIBLE);
                ivPause.setVisibility(View.GONE);
            } else if (sportStatus == HYMotionStateEnum.RUNNING) {
                llPaused.setVisibility(View.GONE);
                ivPause.setVisibility(View.VISIBLE);
            } else if (sportStatus == HYMotionStateEnum.STOP) {
                initialMotionView();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed camera result returns here without changing anything, so the run
        // stays active.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A photo taken from the stop tips becomes the end photo and is shown on the cards, then
        // the stop time is fetched, which ends the run through stop().
        if (requestCode == HYImageUtils.REQUEST_CAMERA) {
            // 取照相机拍照
            endUri = HYImageUtils.imageUriFromCamera;
            if (taskAdapter != null) {
                taskAdapter.setEndUri(endUri);
                taskAdapter.notifyDataSetChanged();
            }
            getHttpTime(2);
        }
    }

    private void countDown() {
        // Emits 0 to 599, one per second, and then completes. Each value is shown as the remaining
        // time, 600 minus the value, so value 125 leaves 475 s, displayed as 00:07:55. onSubscribe
        // stores the subscription so a later click or onDestroy can dispose it.
        Observable.interval(0L, 1L, TimeUnit.SECONDS).take(600L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        long leave = 600 - aLong;
                        int hours = (int) (leave / 3600);
                        int minutes = (int) ((leave % 3600) / 60);
                        int seconds = (int) (leave % 3600 % 60);
                        String strHours = HYDisplayUtils.toTime(hours);
                        String strMins = HYDisplayUtils.toTime(minutes);
                        String strSecs = HYDisplayUtils.toTime(seconds);
                        tvHour.setText(strHours);
                        tvMin.setText(strMins);
                        tvSec.setText(strSecs);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        // When the countdown runs out, an unfinished motion with less than 100
                        // distance, less than 60,000 ms of duration, or no stored points is
                        // discarded and the screen closes. A motion with none of these fetches the
                        // stop time and ends through stop().
                        disposable.dispose();
                        //10分种倒计时结束，自动结束运动
                        HYMotion motion = HYMotionManager.getInstance().getUnfinishedMotion();
                        if (motion == null || motion.motion_distance < 100 || motion.motion_duration < 60 * 1000L
                                || HYMotionManager.getInstance().getMotionPointsCount(motion.motion_id) < 1) {
                            //无效运动，直接退出
                            if (presenter != null) {
                                presenter.stopMotion();
                            }
                            finish();
                            return;
                        }
                        getHttpTime(2);
                    }
                });
    }
}
