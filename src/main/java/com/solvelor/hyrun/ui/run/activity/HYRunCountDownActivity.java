/*
 * Shows a countdown before a run, then passes the run's data on to HYRunRuningActivity. Callers
 * use start(), which packs the task list, uri, start point, path list, run type and time into
 * intent extras. onCreate unpacks them into fields, then initView and initData either jump at once
 * or tick the screen down once per second. The disposable is shared by the timer, the skip button
 * and onDestroy, so whichever path ends the countdown can stop the timer.
 */
package com.solvelor.hyrun.ui.run.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.entity.HYRunPathEntity;
import com.solvelor.hyrun.entity.HYRunTaskDetailEntity;
import com.solvelor.hyrun.tools.HYDisplayUtils;
import com.solvelor.hyrun.tools.HYTouchUtils;
import com.solvelor.hyrun.ui.HYRunBaseActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 运动开始
 */
public class HYRunCountDownActivity extends HYRunBaseActivity {

    private Disposable disposable;
    private TextView tvNum;
    private Uri uri;
    private List<HYRunTaskDetailEntity> list;
    private RelativeLayout rlSkip;
    /**
     * Stays 1 when the intent has no runType extra; start() always supplies one.
     */
    private int runType =1;
    private HYRunPathEntity startPoint;
    private ArrayList<HYRunPathEntity> runPathList;
    private long nowTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyrun_countdown);
        initStatusBarTransparent();
        if (getIntent() != null && getIntent().hasExtra("uri")) {
            uri = (Uri) getIntent().getExtras().get("uri");
        }
        if (getIntent() != null && getIntent().hasExtra("list")) {
            list = getIntent().getExtras().getParcelableArrayList("list");
        }
        if (getIntent() != null && getIntent().hasExtra("runType")) {
            runType = getIntent().getExtras().getInt("runType");
        }

        if (getIntent() != null && getIntent().hasExtra("startPoint")) {
            startPoint = getIntent().getExtras().getParcelable("startPoint");
        }

        if (getIntent() != null && getIntent().hasExtra("runPathList")) {
            runPathList = getIntent().getExtras().getParcelableArrayList("runPathList");
        }
        if (getIntent() != null && getIntent().hasExtra("nowTime")) {
            nowTime = getIntent().getExtras().getLong("nowTime");
        }
        initView();
        initData();
    }

    private void initView() {
        tvNum = findViewById(R.id.tv_num);
        rlSkip = findViewById(R.id.rl_skip);
        // With a zero count time no skip listener or timer is set up and jump() finishes the
        // activity straight away; initData's own check then skips the timer.
        if (getCountTime() == 0) {
            jump();
        } else {
            rlSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is ignored whenever HYTouchUtils.fastclick() returns false.
                    if (!HYTouchUtils.fastclick()) {
                        return;
                    }
                    // The timer is stopped before jumping so onComplete cannot call jump() a
                    // second time.
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    jump();
                }
            });
        }
    }

    private void initData() {
        HYDisplayUtils.setTextFont(this, tvNum);
        if (getCountTime() > 0) {
            // The first tick arrives at once and the take adds one for it; with a count time of 3
            // the ticks 0, 1, 2, 3 give 3, 2, 1, 0, and completion comes about three seconds after
            // the start.
            Observable.interval(0L, 1L, TimeUnit.SECONDS)
                    .take(getCountTime() + 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            long countTime = getCountTime() - aLong;
                            // The zero tick draws nothing, so "1" stays on screen until onComplete
                            // jumps.
                            if (countTime != 0) {
                                tvNum.setText(countTime + "");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                            disposable.dispose();
                            jump();
                        }
                    });
        }
    }

    private void jump() {
        // The list was read with getParcelableArrayList, so the cast holds; absent extras pass on
        // as null, or as the defaults for runType and nowTime.
        HYRunRuningActivity.start(this, (ArrayList<HYRunTaskDetailEntity>) list, runType, uri,startPoint,runPathList,nowTime);
        finish();
    }

    @Override
    public void onDestroy() {
        // Disposing here keeps a pending tick from calling jump() after the activity is gone.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        //禁用返回
    }

    public static void start(Context context){
        // Leaves every object extra out, so the receiving fields stay null, with runType 1 and
        // nowTime 0.
        start(context,null,null,null,null,1,0L);
    }

    public static void start(Context context, ArrayList<HYRunTaskDetailEntity> list, Uri uri,
                             HYRunPathEntity startPoint, ArrayList<HYRunPathEntity> runPathList, int runType, long nowTime){
        Intent intent = new Intent(context, HYRunCountDownActivity.class);
        // Null values are left out, so the hasExtra checks in onCreate leave the matching fields
        // unset.
        if(uri!=null){
            intent.putExtra("uri",uri);
        }
        if (list != null) {
            intent.putExtra("list", list);
        }
        if(startPoint!=null){
            intent.putExtra("startPoint",startPoint);
        }

        if(runPathList!=null){
            intent.putExtra("runPathList",runPathList);
        }
        // nowTime and runType are always put, even when they hold the defaults.
        intent.putExtra("nowTime",nowTime);

        intent.putExtra("runType",runType);
        context.startActivity(intent);
    }
}
