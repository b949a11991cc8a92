/*
 * Shows one run's details on a four-page pager kept in step with four radio buttons, and may drive
 * a per-second countdown for an end-point photo. start() puts the detail entity in a static field
 * and the mode in an intent extra. onCreate reads the mode, sets the title and pager, and asks the
 * server for the time. When that reply arrives, today's tasks from the local database are filtered
 * into todayList. If an end photo is still needed, the longest end-photo window starts a tick that
 * the info fragment reads through getContinuedTimes.
 */
package com.solvelor.hyrun.ui.run.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.db.dao.HYRunTaskDetailDao;
import com.solvelor.hyrun.entity.HYRunDetailEntity;
import com.solvelor.hyrun.entity.HYRunTaskDetailEntity;
import com.solvelor.hyrun.entity.HYRunTimeEntity;
import com.solvelor.hyrun.http.HYRunBaseResponse;
import com.solvelor.hyrun.http.HYRunHttpCallback;
import com.solvelor.hyrun.http.HYRunHttpRequest;
import com.solvelor.hyrun.tools.HYDrawableRadioButton;
import com.solvelor.hyrun.tools.HYRunTitleBuilder;
import com.solvelor.hyrun.tools.hyrun.HYRunHelpUtil;
import com.solvelor.hyrun.ui.HYRunBaseActivity;
import com.solvelor.hyrun.ui.run.adapter.HYRunRunDetailPagerAdapter;
import com.solvelor.hyrun.ui.run.frag.HYRunDetailInfoFragment;
import com.solvelor.hyrun.ui.view.MapViewPager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HYRunRunDetailActivity extends HYRunBaseActivity {

    private HYDrawableRadioButton rb1, rb2, rb3, rb4;
    private MapViewPager vpRun;
    /**
     * Mode from the intent, defaulting to 1; mode 1 uses the title builder and runs the help
     * check, while mode 2 uses a back title and never needs an end-photo countdown.
     */
    private int type = 1;

    /**
     * Static so start() can hand the entity over without putting it in the intent; onDestroy of
     * any instance resets it to null, after which getData returns null.
     */
    private static HYRunDetailEntity detailEntity;

    /**
     * Must be used to open this screen, since it is the only shown place that sets detailEntity.
     */
    public static void start(Context context, int type, HYRunDetailEntity data) {
        Intent intent = new Intent(context, HYRunRunDetailActivity.class);
        intent.putExtra("type", type);
        detailEntity = data;
        context.startActivity(intent);
    }

    public int getType() {
        return type;
    }

    public HYRunDetailEntity getData() {
        return detailEntity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyrun_rundetail);
        initStatusBar(R.id.top_view);
        initView();
        initData();
        // getNowTimeHttp has only been started by this point, so todayList is still null and the
        // flag is false unless that request's callback has already run.
        if (type == 1) {
            List<HYRunTaskDetailEntity> needPhotoList = getNeedEndPhotoTask();
            HYRunHelpUtil.checkRunHelp(this, 4, needPhotoList != null && needPhotoList.size() > 0);
        }
    }

    private void initView() {
        rb1 = (HYDrawableRadioButton) findViewById(R.id.rb_1);
        rb2 = (HYDrawableRadioButton) findViewById(R.id.rb_2);
        rb3 = (HYDrawableRadioButton) findViewById(R.id.rb_3);
        rb4 = (HYDrawableRadioButton) findViewById(R.id.rb_4);
        vpRun = (MapViewPager) findViewById(R.id.vp_run);
    }

    private void initData() {
        // Local clock until the server time replaces it in the callback.
        nowTime = System.currentTimeMillis();
        getNowTimeHttp();
        // The request above is already in flight, but its callback reads type only when the reply
        // arrives, after this line has run.
        if (getIntent() != null && getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", 1);
        }
        if (type == 1) {
            new HYRunTitleBuilder(this).setTitleText("跑步详情");
        } else {
            initBackTitle("跑步详情");
        }

        infoFragment = new HYRunDetailInfoFragment();
        HYRunRunDetailPagerAdapter adapter = new HYRunRunDetailPagerAdapter(this, getSupportFragmentManager(), infoFragment);
        vpRun.setAdapter(adapter);
        // Keeps the radio buttons in step with swipes; only positions 0 to 3 map to a button.
        vpRun.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    rb1.setChecked(true);
                }
                if (position == 1) {
                    rb2.setChecked(true);
                }
                if (position == 2) {
                    rb3.setChecked(true);
                }
                if (position == 3) {
                    rb4.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Skipping when the page is already shown avoids a redundant page change; the other three
        // buttons follow the same pattern for pages 1 to 3.
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vpRun.getCurrentItem() == 0) {
                    return;
                }
                vpRun.setCurrentItem(0);
            }
        });

        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vpRun.getCurrentItem() == 1) {
                    return;
                }
                vpRun.setCurrentItem(1);
            }
        });

        rb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vpRun.getCurrentItem() == 2) {
                    return;
                }
                vpRun.setCurrentItem(2);
            }
        });

        rb4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vpRun.getCurrentItem() == 3) {
                    return;
                }
                vpRun.setCurrentItem(3);
            }
        });
    }

    /**
     * Returns the countdown length in seconds, where 0 means no countdown: mode 2, or an end-point
     * photo already exists.
     */
    private long getNeedEndPhotoTime() {
        if (type == 2) {
            return 0l;
        }
        if (!TextUtils.isEmpty(detailEntity.getEndPointPhoto())) {
            return 0l;
        }
        return getEndPhotoTime();
    }

    /**
     * Takes the largest photo window among end-photo tasks, converting minutes to seconds; for
     * example, windows of 5 and 10 minutes give 600. It relies on todayList being non-null, which
     * holds because it is only reached from the time callback after the list is created.
     */
    private long getEndPhotoTime() {
        long maxTime = 0;
        for (HYRunTaskDetailEntity entity : todayList) {
            if (entity.isPhotoEnd()) {
                long tmpTime = entity.getPhotoMinutes() * 60;
                if (tmpTime > maxTime) {
                    maxTime = tmpTime;
                }
            }
        }
        return maxTime;
    }

    /**
     * Milliseconds since the epoch, from the local clock at first, then from the server.
     */
    private long nowTime = 0l;

    public long getNowTime() {
        return nowTime;
    }

    /**
     * Index of the latest tick, running from 0 to times minus 1.
     */
    private long continuedTimes = 0l;

    public long getContinuedTimes() {
        return continuedTimes;
    }

    private Disposable disposable;

    public void stopCountDown() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    // Ticks once per second for the given number of seconds, then ends the photo countdown
    private void countDown(long times) {
        // Reset first so readers see 0 until the first tick arrives.
        continuedTimes = 0;
        // With no initial delay the first value 0 arrives at once, and take(times) stops after
        // times values; for example, 600 gives ticks 0 to 599 and completes at about 599 seconds.
        // Ticks are delivered on the main thread so the fragment can update views.
        Observable.interval(0l, 1L, TimeUnit.SECONDS).take(times)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so stopCountDown, downCount, onDestroy or a later countdown can cancel this
                // one.
                disposable = d;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                downCount();
            }

            @Override
            public void onNext(Long times) {
                continuedTimes = times;
                if(infoFragment != null){
                    infoFragment.refreshPhotoListView();
                }
            }
        });
    }

    /**
     * Runs when the countdown completes and may also be called from outside; it cancels any
     * remaining tick before telling the fragment the photo window has ended.
     */
    public void downCount() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if(infoFragment != null){
            infoFragment.endPhotoListView();
        }
    }

    private List<HYRunTaskDetailEntity> todayList;
    private HYRunDetailInfoFragment infoFragment;

    private void getNowTimeHttp() {
        HYRunHttpRequest.getSystemTime(new HYRunHttpCallback<HYRunTimeEntity>(this) {
            @Override
            public void onSuccess(HYRunBaseResponse response, HYRunTimeEntity data) {
                // The server timestamp is in seconds and is scaled to milliseconds to match the
                // local fallback.
                nowTime = data.getTimestamp() * 1000L;
                List<HYRunTaskDetailEntity> list = HYRunTaskDetailDao.getInstance(getApplicationContext()).getToday();
                // These early returns leave todayList null, so getNeedEndPhotoTask and
                // getEndPhotoTips then return null.
                if (list == null || list.size() == 0) {
                    return;
                }
                if (detailEntity == null) {
                    return;
                }
                if (todayList == null) {
                    todayList = new ArrayList<>();
                }
                for (HYRunTaskDetailEntity entity : list) {
                    // A start-photo task is dropped while the run has no start-point photo; every
                    // other task is kept, and showNeedPhoto is called once for each kept task.
                    if (entity.isPhotoStart() && TextUtils.isEmpty(detailEntity.getStartPointPhoto())) {
                        //不需要
                    } else {
                        todayList.add(entity);
                        if (infoFragment != null) {
                            infoFragment.showNeedPhoto();
                        }
                    }
                }
                long time = getNeedEndPhotoTime();
                if (time > 0) {
                    // Cancels any running countdown so only one tick stream updates
                    // continuedTimes.
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                    countDown(time);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Returns null while todayList has not been built, and an empty list when no kept task needs
     * an end photo; callers must handle both cases.
     */
    public List<HYRunTaskDetailEntity> getNeedEndPhotoTask() {
        List<HYRunTaskDetailEntity> list = new ArrayList<>();
        if (todayList == null) {
            return null;
        }
        for (HYRunTaskDetailEntity entity : todayList) {
            if (entity.isPhotoEnd()) {
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * Joins the names of unfinished end-photo tasks with commas, for example "A,B". It returns an
     * empty string when there are none and null before todayList exists.
     */
    public String getEndPhotoTips() {
        StringBuilder builder = new StringBuilder();
        if (todayList == null) {
            return null;
        }
        for (HYRunTaskDetailEntity entity : todayList) {
            if (entity.isPhotoEnd() && !entity.isComplete()) {
                builder.append(builder.length() == 0 ? "" : ",").append(entity.getName());
            }
        }
        return builder.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so the info fragment can handle them.
        if(infoFragment != null){
            infoFragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops ticks so no further calls reach the fragment after the screen is destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        detailEntity = null;
    }
}
