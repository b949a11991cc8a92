/*
 * Runs the home screen of the running feature: the total-mileage figure, a horizontal pager of
 * today's tasks with indicator dots, the weather for the current city, and a map that follows the
 * user's location. Startup requests location permission. Once the answer arrives, it offers to
 * resume an unfinished run, then acts on the protocol route passed to start. Location fixes arrive
 * in onLocationChanged, which keeps the latest one in nowLocation for the locate button and the
 * GPS dialog. Each onResume reloads tasks and the overview and shows any achievements stored from
 * an EventBus message.
 */
package com.solvelor.hyrun.ui.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.taltevan.motion.runcore.HYMotionManager;
import com.taltevan.motion.runcore.model.HYMotion;
import com.solvelor.hyrun.HYRunInitManager;
import com.solvelor.hyrun.R;
import com.solvelor.hyrun.constants.HYRunCache;
import com.solvelor.hyrun.constants.HYRunConstant;
import com.solvelor.hyrun.db.dao.HYRunRuningInfoDao;
import com.solvelor.hyrun.entity.HYRunConfigEntity;
import com.solvelor.hyrun.entity.HYRunRecordResultEntity;
import com.solvelor.hyrun.entity.HYRunTaskDetailEntity;
import com.solvelor.hyrun.entity.HYRunWeatherEntity;
import com.solvelor.hyrun.entity.RunOverviewEntity;
import com.solvelor.hyrun.event.HYMessageEvent;
import com.solvelor.hyrun.http.HYRunBaseResponse;
import com.solvelor.hyrun.http.HYRunHttpCallback;
import com.solvelor.hyrun.http.HYRunHttpRequest;
import com.solvelor.hyrun.listener.HYRunPermissionListener;
import com.solvelor.hyrun.tools.HYAnimationUtils;
import com.solvelor.hyrun.tools.HYCrashUtil;
import com.solvelor.hyrun.tools.HYDialogUtils;
import com.solvelor.hyrun.tools.HYDisplayUtils;
import com.solvelor.hyrun.tools.HYImageUtils;
import com.solvelor.hyrun.tools.HYLocationUtil;
import com.solvelor.hyrun.tools.HYRunUpdateUtils;
import com.solvelor.hyrun.tools.HYTextStyleUtil;
import com.solvelor.hyrun.tools.HYTouchUtils;
import com.solvelor.hyrun.tools.hyrun.HYRunDataUtil;
import com.solvelor.hyrun.tools.hyrun.HYRunGPSUtils;
import com.solvelor.hyrun.tools.hyrun.HYRunHelpUtil;
import com.solvelor.hyrun.tools.hyrun.HYRunJurisdictionUtil;
import com.solvelor.hyrun.tools.hyrun.HYRunRunOverviewUtil;
import com.solvelor.hyrun.tools.hyrun.HYRunTaskUtil;
import com.solvelor.hyrun.tools.recyclerviewpager.HYRecyclerViewPager;
import com.solvelor.hyrun.ui.HYRunBaseActivity;
import com.solvelor.hyrun.ui.dialog.HYRunUserInfoEditDialog;
import com.solvelor.hyrun.ui.main.adapter.HYRunTaskAdapter;
import com.solvelor.hyrun.ui.run.activity.HYRunCountDownActivity;
import com.solvelor.hyrun.ui.run.activity.HYRunRunListActivity;
import com.solvelor.hyrun.ui.run.activity.HYRunRuningActivity;
import com.solvelor.hyrun.ui.run.activity.HYRunTaskDetailActivity;
import com.solvelor.hyrun.ui.run.activity.HYRunTaskListActivity;
import com.solvelor.hyrun.ui.set.activity.HYRunSetActivity;
import com.solvelor.hyrun.ui.user.activity.HYRunAppealListActivity;
import com.solvelor.hyrun.ui.user.activity.HYRunCalendarActivity;
import com.solvelor.hyrun.ui.user.activity.HYRunMySportActivity;
import com.solvelor.hyrun.ui.user.activity.HYRunRankActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ImageLoaderCore;

/**
 * 首页
 *
 */

public class HYRunMainActivity extends HYRunBaseActivity implements View.OnClickListener, AMapLocationListener {

    private TextView tvAllMileage, tvWeather, tvAirQuality, tvRunTask, tvRun;
    private ImageView ivGps, ivWeather, ivLocation, ivRank, ivSet;
    private HYRecyclerViewPager rvList;
    private LinearLayout llPoints, llTask, llWeather;
    private RelativeLayout rlRunTask, rlRun;

    /**
     * Index of the task page in view; addPoints draws the dot at this index as the wide,
     * highlighted one.
     */
    private int current_position = 0;
    private ImageView[] imgPoints;

    private HYRunTaskAdapter taskAdapter;
    /**
     * The adapter keeps this same list instance, so results are cleared and refilled in place
     * rather than replaced. The cast in onClick relies on it staying an ArrayList.
     */
    private List<HYRunTaskDetailEntity> taskList = new ArrayList<>();

    /**
     * True only from onCreate until the first onResume, so that resume does not repeat the
     * permission request and location start already made by initData.
     */
    private boolean isFirst = false;
    /**
     * showUserInfoEdit runs from initData and again from the help callback; this flag keeps the
     * profile dialog from being scheduled twice for one activity instance.
     */
    private boolean isUserInfoEditShown = false;
    private LinearLayout llMileage;
    private MapView mvMap;
    private AMap aMap;
    /**
     * Route string read from the launch intent; doProtocolNext dispatches on it after the
     * permission result.
     */
    private String protocol;

    /**
     * Latest location fix, null until the first one. onLocationChanged also uses null here to
     * detect that first fix.
     */
    private AMapLocation nowLocation;
    /**
     * Filled by message code 30001 and cleared by 30002; while non-empty it is shown as dialogs on
     * every onResume.
     */
    private List<HYRunRecordResultEntity.AchievementsBean> achievementList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyrun_main);
        initStatusBar(R.id.top_view);
        EventBus.getDefault().register(this);
        // Makes the first onResume skip its own permission request, since initData makes one.
        isFirst = true;
        // Reads the extra that start puts in the intent.
        protocol = getIntent().getExtras().getString("protocol");
        // Set before onResume calls getTodayTasks and getRunOverview, which go through these two
        // utilities.
        HYRunTaskUtil.setNeedUpdata(1, true);
        HYRunRunOverviewUtil.setNeedUpdata(true);
        // With MainEnter false, the first overview result in getRunOverview takes the animated
        // branch, which then sets it back to true.
        HYRunCache.MainEnter = false;

        // initView must run first because initData uses the views and takes the map from mvMap.
        initView();
        initData();

        HYCrashUtil.upCrashFile(this);

        mvMap.onCreate(savedInstanceState); // 此方法必须重写

        // After the help check, the callback re-checks the profile (guarded by
        // isUserInfoEditShown) and shows the permission hint.
        HYRunHelpUtil.checkRunHelp(this, 1, new HYRunHelpUtil.HeplCallBack() {
            @Override
            public void callBack() {
                /**
                 * 判断个人信息是否完整
                 */
                showUserInfoEdit();
                /*
                 *检测开启权限提示
                 */
                HYRunJurisdictionUtil.checkToShowJur(mContext, true);
            }
        });
        /*
         *检测更新
         */
        HYRunUpdateUtils.checkUpdate(this, false);
    }

    /**
     * Callers pass the route that doProtocolNext acts on once the permission result arrives.
     */
    public static void start(Context context, String protocol) {
        Intent intent = new Intent(context, HYRunMainActivity.class);
        intent.putExtra("protocol", protocol);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes restart the location updates that onPause stopped, but only if permission
        // is granted again.
        if (!isFirst) {
            requestPermissions(new HYRunPermissionListener() {
                @Override
                public void onPermissionsResult(boolean isSuccess) {
                    if (isSuccess) {
                        HYLocationUtil.getInstance(mContext).startLocation(HYRunMainActivity.this);
                    }
                }
            });
        }

        isFirst = false;

        // Tasks and the mileage overview are reloaded on every resume, so returning from a run or
        // task screen shows fresh numbers.
        getTodayTasks();
        getRunOverview();
        mvMap.onResume(); // 此方法必须重写
        // Achievements delivered by message 30001 reappear on each resume until message 30002
        // clears the list.
        if (null != achievementList && achievementList.size() > 0) {
            HYRunDataUtil.showADialogs(this, achievementList);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops location updates while the screen is hidden; onResume starts them again.
        HYLocationUtil.getInstance(mContext).closedLocation();
        //暂停地图的绘制
        mvMap.onPause(); // 此方法必须重写
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存地图当前的状态
        mvMap.onSaveInstanceState(outState); // 非可选，即需要执行
    }

    private void initView() {
        tvAllMileage = (TextView) findViewById(R.id.tv_all_mileage);
        ivGps = (ImageView) findViewById(R.id.iv_gps);
        ivWeather = (ImageView) findViewById(R.id.iv_weather);
        tvWeather = (TextView) findViewById(R.id.tv_weather);
        tvAirQuality = (TextView) findViewById(R.id.tv_air_quality);
        rvList = (HYRecyclerViewPager) findViewById(R.id.rv_list);
        llPoints = (LinearLayout) findViewById(R.id.ll_points);
        llTask = (LinearLayout) findViewById(R.id.ll_task);
        ivLocation = (ImageView) findViewById(R.id.iv_location);
        ivRank = (ImageView) findViewById(R.id.iv_rank);
        ivSet = (ImageView) findViewById(R.id.iv_set);
        tvRunTask = (TextView) findViewById(R.id.tv_run_task);
        rlRunTask = (RelativeLayout) findViewById(R.id.rl_run_task);
        tvRun = (TextView) findViewById(R.id.tv_run);
        rlRun = (RelativeLayout) findViewById(R.id.rl_run);

        llMileage = (LinearLayout) findViewById(R.id.ll_mileage);
        mvMap = (MapView) findViewById(R.id.mv_map);
        llWeather = (LinearLayout) findViewById(R.id.ll_weather);

        // Each of these views is handled in onClick by its id.
        rlRunTask.setOnClickListener(this);
        rlRun.setOnClickListener(this);
        ivRank.setOnClickListener(this);
        ivLocation.setOnClickListener(this);

        ivRank.setOnClickListener(this);
        ivSet.setOnClickListener(this);
        llMileage.setOnClickListener(this);
    }

    private void initData() {

        // Location starts only if permission is granted, but doProtocol runs after either answer,
        // so the route is acted on even without location.
        requestPermissions(new HYRunPermissionListener() {
            @Override
            public void onPermissionsResult(boolean isSuccess) {
                if (isSuccess) {
                    HYLocationUtil.getInstance(mContext).startLocation(HYRunMainActivity.this);
                }
                doProtocol();
            }
        });

        // The two title-bar icons open the calendar and the user's sport screens; a false result
        // from fastclick drops a repeated tap.
        initBackTitle("开始跑步").setRightImage(R.mipmap.ic_hy_calendar).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HYTouchUtils.fastclick()) {
                    return;
                }
                intent2Activity(HYRunCalendarActivity.class);
            }
        }).setCallImage(R.mipmap.ic_hy_my).setCallOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HYTouchUtils.fastclick()) {
                    return;
                }
                intent2Activity(HYRunMySportActivity.class);
            }
        });
        HYDisplayUtils.setTextFont(this, tvAllMileage);
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Type 1 is the same value passed to HYRunTaskUtil.getTaskList for today's tasks.
        taskAdapter = new HYRunTaskAdapter(this, taskList);
        taskAdapter.setType(1);
        taskAdapter.setListener(new HYRunTaskAdapter.onItemClickListener() {
            @Override
            public void onItemClock(int position) {
            }
        });
        rvList.setAdapter(taskAdapter);

        // The list is still empty here, so addPoints returns at once; dots appear when
        // getTodayTasks delivers tasks.
        addPoints(taskList.size());

        // Every page change rebuilds all dots so the highlight moves to the new position.
        rvList.addOnPageChangedListener(new HYRecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                current_position = newPosition;
                addPoints(taskList.size());
            }
        });

        // getMap is called only once, while aMap is still null.
        if (aMap == null) {
            aMap = mvMap.getMap();
        }
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//缩放按钮设置
        uiSettings.setCompassEnabled(false);//指南针
        uiSettings.setMyLocationButtonEnabled(false);//我的位置显示
        uiSettings.setScaleControlsEnabled(false);//比例尺图标
        uiSettings.setLogoPosition(1);//设置logo的显示位置

        // Follow-up fixes for the location dot come every 2000 ms, per the comment below.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location));// 设置小蓝点的图标
        myLocationStyle.radiusFillColor(Color.parseColor("#190093ff"));// 设置圆形的填充颜色
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        myLocationStyle.myLocationType(5);// 设置定位蓝点的模式
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。

        // On success the image host from the server config is stored in HYRunConstant.
        getConfig();

        // If the profile is incomplete, the edit dialog is scheduled 500 ms later.
        showUserInfoEdit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mvMap.onDestroy();
        HYLocationUtil.getInstance(this).closedLocation();
        // Unregisters the subscriber registered in onCreate, so no further messages reach a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds the dots from scratch: one ImageView per task, all 4dp tall with 2dp padding on
     * each side. The dot at current_position is 12dp wide and the others 8dp. For total 3 and
     * position 1 the widths are 8, 12 and 8dp. A total of zero or less returns before
     * removeAllViews.
     */
    private void addPoints(int total) {
        if (llPoints == null) {
            return;
        }
        int len = HYDisplayUtils.dp2px(this, 2);
        int sixDip = HYDisplayUtils.dp2px(this, 4);
        if (total <= 0) {
            return;
        }
        llPoints.removeAllViews();
        imgPoints = new ImageView[total];
        for (int i = 0; i < total; i++) {
            try {
                ImageView imageView = new ImageView(this);
                imageView.setPadding(len, 0, len, 0);

                if (current_position == i) {
                    int twDip = HYDisplayUtils.dp2px(this, 12);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(twDip, sixDip);
                    imageView.setImageResource(R.drawable.hy_round999_47c4b7);
                    imageView.setLayoutParams(params);
                } else {
                    int fourDip = HYDisplayUtils.dp2px(this, 8);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(fourDip, sixDip);
                    imageView.setImageResource(R.drawable.hy_round999_b7b7b7);
                    imageView.setLayoutParams(params);
                }
                imgPoints[i] = imageView;
                llPoints.addView(imageView);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A false result from fastclick drops the tap, so a double tap cannot open a screen twice.
        if (!HYTouchUtils.fastclick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.rl_run) {
            // The GPS dialog is judged on nowLocation, which may still be null. Whichever way it
            // closes, sure or cancel, the countdown screen opens.
            configGps(new HYRunGPSUtils.GpsListener() {
                @Override
                public void sure() {
                    HYRunCountDownActivity.start(mContext);
                }

                @Override
                public void cancel() {
                    HYRunCountDownActivity.start(mContext);
                }
            });
        } else if (id == R.id.rl_run_task) {
            // The task list opens only when today's tasks have loaded and there is at least one.
            if (taskList == null || taskList.size() == 0) {
                return;
            }
            HYRunTaskListActivity.start(mContext, (ArrayList<HYRunTaskDetailEntity>) taskList);
        } else if (id == R.id.iv_location) {
            if (aMap == null || nowLocation == null) {
                return;
            }
            // Recenters on the last fix at zoom 16; it does nothing before the first fix.
            CameraUpdate fabulous = CameraUpdateFactory.newLatLngZoom(new LatLng(nowLocation.getLatitude(), nowLocation.getLongitude()), 16);
            aMap.moveCamera(fabulous);
        } else if (id == R.id.iv_rank) {
            intent2Activity(HYRunRankActivity.class);
        } else if (id == R.id.iv_set) {
            intent2Activity(HYRunSetActivity.class);
        } else if (id == R.id.ll_mileage) {
            intent2Activity(HYRunRunListActivity.class);
        }
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // With no fix, the weather bar is hidden and nothing else changes.
        if (aMapLocation == null) {
            llWeather.setVisibility(View.GONE);
            return;
        }
        // The GPS icon is updated for location type 1 at any accuracy, and for other types only
        // when accuracy is 20 or less. For type 1, accuracy 120 gives gps2 (over 100, not over
        // 148). The other types always land on gps4, since 20 or less passes none of the
        // thresholds.
        if (aMapLocation.getLocationType() == 1 || (aMapLocation.getLocationType() != 1 && aMapLocation.getAccuracy() <= 20)) {
            if (aMapLocation.getAccuracy() > 148) {
                ivGps.setImageResource(R.mipmap.ic_hy_gps1);
            } else if (aMapLocation.getAccuracy() > 100) {
                ivGps.setImageResource(R.mipmap.ic_hy_gps2);
            } else if (aMapLocation.getAccuracy() > 30) {
                ivGps.setImageResource(R.mipmap.ic_hy_gps3);
            } else {
                ivGps.setImageResource(R.mipmap.ic_hy_gps4);
            }
        }
        // Only the first usable fix fetches weather and centers the map. Returning early when the
        // city is empty skips the assignment to nowLocation, so the next fix tries again.
        if (null == nowLocation) {
            String city = aMapLocation.getCity();
            if (TextUtils.isEmpty(city)) {
                llWeather.setVisibility(View.GONE);
                return;
            }
            // A trailing 市 is removed before the weather lookup, so "广州市" becomes "广州".
            if (city.endsWith("市")) {
                city = city.substring(0, city.length() - 1);
            }

            // A city that was only "市" is empty after stripping and is handled like a missing
            // city.
            if (TextUtils.isEmpty(city)) {
                llWeather.setVisibility(View.GONE);
                return;
            }
            llWeather.setVisibility(View.VISIBLE);

            getWeather(city);
            if (aMap != null) {
                CameraUpdate fabulous = CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 16);
                aMap.moveCamera(fabulous);
            }
        }
        // Every fix that reaches this point replaces the stored one, which the locate button and
        // the GPS dialog read.
        nowLocation = aMapLocation;
    }

    /**
     * 获取今日任务
     */
    private void getTodayTasks() {
        HYRunTaskUtil.getTaskList(this, 1, new HYRunTaskUtil.TaskListCallBack() {
            @Override
            public void taskListResult(List<HYRunTaskDetailEntity> taskList) {
                // isDestroyed exists only from API 17; on older versions the check is skipped and
                // the update goes ahead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//防止页面关闭后，刷新造成的崩溃
                    if (HYRunMainActivity.this.isDestroyed()) {
                        return;
                    }
                }
                // Clears and refills the list the adapter holds; a null result leaves it empty.
                HYRunMainActivity.this.taskList.clear();
                if (taskList != null) {
                    HYRunMainActivity.this.taskList.addAll(taskList);
                }
                taskAdapter.notifyDataSetChanged();
                // Dots are redrawn for the new count, keeping current_position as it was.
                addPoints(HYRunMainActivity.this.taskList.size());

                // With no tasks, both buttons share the row equally and the task button is grey
                // with a plain label. With tasks, the run button gets weight 2 against 1, the task
                // button turns orange, and its label shows the count, e.g. "任务跑(3)".
                if (HYRunMainActivity.this.taskList == null || HYRunMainActivity.this.taskList.size() == 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlRunTask.getLayoutParams();
                    layoutParams.weight = 1.0f;
                    rlRunTask.setLayoutParams(layoutParams);
                    tvRunTask.setText("任务跑");
                    rlRunTask.setBackgroundDrawable(HYDisplayUtils.getGameShapeBg(mContext, "#aeaeae", 999));

                    layoutParams = (LinearLayout.LayoutParams) rlRun.getLayoutParams();
                    layoutParams.weight = 1.0f;
                    rlRun.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlRunTask.getLayoutParams();
                    layoutParams.weight = 1.0f;
                    rlRunTask.setLayoutParams(layoutParams);
                    rlRunTask.setBackgroundDrawable(HYDisplayUtils.getGameShapeBg(mContext, "#fe7b1b", 999));

                    tvRunTask.setText("任务跑(" + HYRunMainActivity.this.taskList.size() + ")");

                    layoutParams = (LinearLayout.LayoutParams) rlRun.getLayoutParams();
                    layoutParams.weight = 2.0f;
                    rlRun.setLayoutParams(layoutParams);
                }
            }
        });
    }

    private void getWeather(String city) {
        // The progress dialog is closed in onFinish or in onError.
        showProgressDialog();
        HYRunHttpRequest.getWeather(city, new HYRunHttpCallback<HYRunWeatherEntity>(this) {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void onSuccess(HYRunBaseResponse bean, HYRunWeatherEntity hyRunWeatherEntity) {
                // A null entity or a destroyed activity hides the weather bar instead of filling
                // it.
                if (hyRunWeatherEntity == null || ((Activity) mContext).isDestroyed()) {
                    llWeather.setVisibility(View.GONE);
                } else {
                    llWeather.setVisibility(View.VISIBLE);
                    // Joins the description, the current temperature and ℃ into one label.
                    tvWeather.setText(hyRunWeatherEntity.getDetail() + hyRunWeatherEntity.getTempNow() + "℃");
                    // The air-quality text is set only when present, so an empty value leaves the
                    // previous text.
                    if (!TextUtils.isEmpty(hyRunWeatherEntity.getAirQualityDesc())) {
                        tvAirQuality.setText(HYTextStyleUtil.getWeatherColorText(hyRunWeatherEntity.getAirQualityDesc()));
                    }
                    // Loads the weather icon from a URL built by HYImageUtils.
                    ImageLoaderCore.with(mContext).load(HYImageUtils.getImageUrl(hyRunWeatherEntity.getIconUrl())).into(ivWeather);
                }
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                llWeather.setVisibility(View.GONE);
                dismissProgressDialog();
            }
        });
    }

    private void getRunOverview() {
        HYRunRunOverviewUtil.getRunOverview(this, new HYRunRunOverviewUtil.RunOverviewCallBack() {
            @Override
            public void runOverviewResult(RunOverviewEntity runOverview) {
                // A null overview shows "--" in place of the mileage.
                if (runOverview == null) {
                    tvAllMileage.setText("--");
                } else {
                    // The count-up animation runs for the first result after onCreate (MainEnter
                    // false) or when the overview differs from the cached one, which it then
                    // caches. Otherwise the text is set directly. In both branches the total is
                    // divided by 1000, so 12345 becomes 12.345 before formatting.
                    if (HYRunCache.isEquals(runOverview) && HYRunCache.MainEnter) {
                        tvAllMileage.setText(HYDisplayUtils.to2(runOverview.getTotalMileage() / 1000.0));
                    } else {
                        HYRunCache.MainEnter = true;
                        HYRunCache.setOverviewEntity(runOverview);
                        HYAnimationUtils.addTextViewAnimDouble(tvAllMileage, runOverview.getTotalMileage() / 1000.0);
                    }
                }
            }
        });
    }

    private void showUserInfoEdit() {
        // With no user loaded, nothing is checked or shown.
        if (HYRunConstant.getHYUser() == null) {
            return;
        }
        final int height = HYRunConstant.getHYUser().getHeight();
        int weight = HYRunConstant.getHYUser().getWeight();
        // Weight must be from 30 to 250 and height from 60 to 250, both inclusive. If either is
        // outside its range, for example height 0, the edit dialog is scheduled.
        if (weight < 30 || height < 60 || weight > 250 || height > 250) {
            // The flag is never reset, so the dialog is scheduled at most once per activity
            // instance.
            if (isUserInfoEditShown) {
                return;
            }
            isUserInfoEditShown = true;
            // 延迟 500 毫秒后在主线程弹出个人信息编辑框
            Observable.just("time").delay(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String time) throws Exception {
                    // The 500 ms delay can outlast the activity, so a destroyed activity is
                    // checked again before the popup is built.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//防止页面关闭后，刷新造成的崩溃
                        if (HYRunMainActivity.this.isDestroyed()) {
                            return;
                        }
                    }
                    HYRunUserInfoEditDialog userInfoEditDialog = new HYRunUserInfoEditDialog(HYRunMainActivity.this);
                    // The popup cannot be closed by tapping outside it.
                    userInfoEditDialog.setOutsideTouchable(false);
                    userInfoEditDialog.setFocusable(false);
                    userInfoEditDialog.getContentView().setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            // Consumes the back key on the popup's content, so back does not close
                            // the profile dialog.
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                return true;
                            }
                            return false;
                        }
                    });
                    userInfoEditDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            });
        }
    }

    private void getConfig() {
        HYRunHttpRequest.getConfig(new HYRunHttpCallback<HYRunConfigEntity>(this) {
            @Override
            public void onSuccess(HYRunBaseResponse bean, HYRunConfigEntity hyRunConfigEntity) {
                // Stores the image host from the config response.
                HYRunConstant.setHYRunImageHost(hyRunConfigEntity.getImg_host());
            }

            @Override
            public void onFinish() {
            }
        });
    }


    private void configGps(final HYRunGPSUtils.GpsListener listener) {
        // Passes the latest fix, which is null before the first location arrives.
        HYRunGPSUtils.showDialog(this, nowLocation, listener);
    }

    private void doProtocol() {

        //检查时候是否有未结束的数据
        HYMotionManager.getInstance().setContext(HYRunInitManager.application);
        HYMotion old = HYMotionManager.getInstance().getUnfinishedMotion();
        // The resume prompt appears only when an unfinished motion exists and a saved running-info
        // record matches its motion_id. Resuming opens the running screen with 3 and does not
        // reach doProtocolNext. Giving up clears the run and then follows the route.
        if (null != old && null != HYRunRuningInfoDao.getInstance(this).get(old.motion_id)) {
            HYDialogUtils.showCommonAlertDialogNotTouchOuside(
                    this,
                    "检查到您有未完成的跑步记录，是否恢复",
                    "恢复", "放弃",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            HYRunRuningActivity.start(HYRunMainActivity.this, 3);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            HYMotionManager.getInstance().clearRun();
                            doProtocolNext();
                        }
                    });
        } else {
            doProtocolNext();
        }
    }

    private void doProtocolNext() {
        // Fixed routes are matched exactly; "main" and any unmatched route leave the user on this
        // screen.
        switch (this.protocol) {
            case "mamp://run/mytask":
                // Opens the task list once today's tasks are known, and only if there are some.
                HYRunTaskUtil.getTaskList(this, 1, new HYRunTaskUtil.TaskListCallBack() {
                    @Override
                    public void taskListResult(List<HYRunTaskDetailEntity> tasks) {
                        if (tasks != null && tasks.size() > 0) {
                            // The tasks are copied into a new ArrayList for the task list screen.
                            HYRunTaskListActivity.start(mContext, new ArrayList<>(tasks));
                        }
                    }
                });
                break;
            case "mamp://run/myrunning":
                intent2Activity(HYRunMySportActivity.class);
                break;
            case "mamp://run/appealList":
                intent2Activity(HYRunAppealListActivity.class);
                break;
            case "mamp://run/main":
                break;
            default:
                // Routes with parameters are matched by prefix, and the full protocol string is
                // passed on for the target screen to parse.
                if (this.protocol.startsWith("mamp://run/taskRecords")) {
                    HYRunTaskDetailActivity.start(this, this.protocol);
                } else if (this.protocol.startsWith("mamp://run/records")) {
                    HYRunRunListActivity.start(this, this.protocol);
                } else if (this.protocol.startsWith("mamp://run/calendar")) {
                    HYRunCalendarActivity.start(this, this.protocol);
                } else if (this.protocol.startsWith("mamp://run/rank?type=")) {
                    HYRunRankActivity.start(this, this.protocol);
                }
                break;
        }
    }

    /**
     * Delivered on the main thread. Code 30001 stores the achievement list, with an unchecked cast
     * of event.obj, and 30002 empties it. The list itself is shown in onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HYMessageEvent event) {
        switch (event.code) {
            case 30001:
                achievementList = (List<HYRunRecordResultEntity.AchievementsBean>) event.obj;
                break;
            case 30002:
                if (null != achievementList) {
                    achievementList.clear();
                }
                break;
        }
    }
}
