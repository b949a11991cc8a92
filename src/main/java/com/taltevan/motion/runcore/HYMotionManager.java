/*
 * Keeps one in-memory run (HYMotion) and turns the detector's duration, distance and location
 * callbacks into stored totals, per-minute and per-kilometre records and path points through
 * HYDBHelper. A run is begun by startNewMotion or resumedMotion, which start the service and step
 * counter and reset the step baselines, and is ended by stopMotion, which derives speeds and
 * climbing from the stored records. Steps are read by polling the step counter, but only after
 * onStepChange has seen three counts and set the baselines. State changes from callers or widget
 * broadcasts go through changeRunStat, which informs callbacks, the detector and the notification,
 * and may play voice prompts.
 */
package com.taltevan.motion.runcore;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.util.Log;

import com.taltevan.motion.runcore.db.HYDBHelper;
import com.taltevan.motion.runcore.model.HYMotion;
import com.taltevan.motion.runcore.model.HYMotionKM;
import com.taltevan.motion.runcore.model.HYMotionMin;
import com.taltevan.motion.runcore.model.HYMotionPathPoint;
import com.taltevan.motion.runcore.model.HYMotionSetting;
import com.taltevan.motion.runcore.model.HYMotionStateEnum;
import com.taltevan.motion.runcore.model.HYMotionTypeEnum;
import com.taltevan.motion.runcore.service.HYMotionService;
import com.taltevan.motion.runcore.utils.MotionUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.StepCounter;
import unnamed.MotionDetector;
import unnamed.PrefsHelper;
import unnamed.MotionListener;
import unnamed.Logger;
import unnamed.StepListener;

/**
 * 锻炼管理器，主要用于记录、管理、统计每次锻炼的数据 1、对外抛出等待中的，正在进行的锻炼
 */
public class HYMotionManager implements MotionListener, StepListener {
    /**
     * Must be set through setContext before any method that reaches the database, service,
     * receiver or step counter.
     */
    public Application mContext;
    private MotionDetector mMotionDector = null;
    private HYMotion mMotion = null; // 当前的锻炼记录
    private HYMotionSetting mSettings = null;

    private SportMediaPlayerManger playerManger = null;
    private boolean mIsFemale = false;
    /**
     * Body weight used for calories and voice prompts; changeUserWeightGender keeps it within 20
     * to 200.
     */
    private double mWeight = 60;

    /**
     * Minute number that triggers the next HYMotionMin record; starts at 1 so minute 0 is never
     * stored.
     */
    private int mNextRecordMin = 1; // 下次记录分钟数据
    private int mNextRecordKM = 1; // 下次记录KM数据
    /**
     * Altitudes of the path points since the last minute record, averaged into that record and
     * then cleared.
     */
    private ArrayList<Double> mMinAltitudes = new ArrayList<Double>(60);
    /**
     * Last minute and kilometre announced, so a prompt plays once even though many callbacks fall
     * in the same minute or kilometre.
     */
    private int mPlayedMin = 0; // 记录已经播放到第几分钟了
    private int mPlayedKm = 0;
    /**
     * Step-counter total at the last accumulation into motion_step; only the difference from it is
     * added.
     */
    private int lastStepNum = 0;//上一段前的步数
    private int startStepNum = 0;//锻炼开始的步数
    /**
     * Counter total when a running run was paused, used on resume to shift the per-minute baseline
     * past the pause.
     */
    private int stepPause = 0;//暂停的时候，暂停开始前的步数，用于修复断点后的结果
    /**
     * When true, the next path point is stored with point_first = 1 to begin a new track segment.
     */
    private boolean isNewPath = true;//是否是新的轨迹，暂停之后，运动开始的第一条segment

    private ArrayList<RunCallBack> mCallBacks = new ArrayList<RunCallBack>();
    /**
     * Time in milliseconds of the last notification info broadcast, for the one-per-second limit.
     */
    private long mLastSendInfosUpdate = 0;
    private double lastNoDis = 0;

    private BroadcastReceiver mReciver = null;
    private double lastMinDistance = 0;//上一分钟记录时的总距离

    /**
     * Private so the only instance is the one SingletonHolder creates on first use of getInstance.
     */
    private HYMotionManager() {
        initParameters();
    }

    private void initParameters() {
        mNextRecordKM = 1;
        mNextRecordMin = 1;
        mMinAltitudes.clear();
        mPlayedKm = 0;
        mPlayedMin = 0;
    }

    public static synchronized HYMotionManager getInstance() {
        return SingletonHolder.instance;
    }

    static class SingletonHolder {
        static final HYMotionManager instance = new HYMotionManager();
    }

    /**
     * Also initialises the step counter with this context, so it must run before startStep or any
     * run is started.
     */
    public void setContext(Application context) {
        mContext = context;
        StepCounter.getInstance().init(mContext, "");
    }

    public Application getContext() {
        return mContext;
    }

    /**
     * Both lookups are delegated to HYDBHelper; startNewMotion deletes stored runs, so these see
     * only the runs kept since then.
     */
    public HYMotion getUnfinishedMotion() {
        return HYDBHelper.getInstance(mContext).getSPMotionUnFinished();
    }

    public HYMotion getLastFinishedMotion() {
        return HYDBHelper.getInstance(mContext).getSPMotionLastFinished();
    }

    public HYMotion getCurrMotion() {
        return mMotion;
    }

    /**
     * With no current run the state reads as STOP; otherwise it is decoded from the stored integer
     * code.
     */
    public HYMotionStateEnum getMotionState() {
        if (mMotion == null) {
            return HYMotionStateEnum.STOP;
        }
        return HYMotionStateEnum.stateFromInt(mMotion.motion_state);
    }

    /**
     * Created lazily with this manager as its listener, so detector callbacks reach the onMotion
     * methods below.
     */
    public MotionDetector getMotionDector() {
        if (mMotionDector == null) {
            mMotionDector = new MotionDetector(mContext);
            mMotionDector.setListener(this);
        }
        return mMotionDector;
    }

    public HYMotion startNewMotion() {
        // Every stored run is deleted first, so at most one run exists in the database at a time.
        HYDBHelper.getInstance(mContext).deleteSPMotions();
        HYMotion motion = new HYMotion(HYMotionTypeEnum.Motion_RUN_OUT);
        HYDBHelper.getInstance(mContext).insertSPMotion(motion);
        mMotion = motion;
        if (mMotionDector == null) {
            mMotionDector = new MotionDetector(mContext);
            mMotionDector.setListener(this);
        }
        // The detector is bound to the new run before the service starts.
        mMotionDector.setMotion(mMotion);
        Intent intent = new Intent(getContext(), HYMotionService.class);
        getContext().startService(intent);
        StepCounter.getInstance().start();
        // The step listener is added after these resets, so the next three onStepChange calls set
        // fresh baselines.
        hasFirstStepRecord = false;
        isNewPath = true;
        lastChangeTime = 0;
        lastMinStepNum = 0;
        stepPause = 0;
        lastMinDistance = 0;
        lastStepNum = 0;
        startStepNum = 0;
        lastNoDis = 0;
        StepCounter.getInstance().addListener(this);

        getMotionSettings();
        // 判断是否播放起跑语音
        if (mSettings != null && mSettings.getEnable_voice()) {
            if (playerManger == null) {
                playerManger = new SportMediaPlayerManger(mContext);
            }
            // The start prompt plays only if voice is enabled; getMotionSettings has just loaded
            // mSettings, so the null check only guards the cache.
            playerManger.playRunStart();
        }

        registerBrocast();
        return mMotion;
    }

    /**
     * startStep and stopStep only drive the step counter; they change no run state or baselines.
     */
    public void startStep() {
        // 启动计步
        StepCounter.getInstance().start();
    }

    public void stopStep() {
        // 停止计步
        StepCounter.getInstance().stop();
    }

    // 恢复一个锻炼
    public void resumedMotion(HYMotion mMotion) {
        // The field is set even when the argument is null, which clears the current run before the
        // early return.
        this.mMotion = mMotion;
        if (mMotionDector == null) {
            mMotionDector = new MotionDetector(mContext);
            mMotionDector.setListener(this);
        }
        if (mMotion == null) {
            return;
        }

        mMotionDector.setMotion(mMotion);

        // Record counters continue from the stored totals: 185000 ms gives minute 3 so the next
        // minute record is 4, and 2500.7 m casts to 2500, divides to 2, so the next km record is
        // 3.
        mNextRecordMin = (int) (mMotion.motion_duration / 60000) + 1;
        mNextRecordKM = (int) mMotion.motion_distance / 1000 + 1;


        Intent intent = new Intent(getContext(), HYMotionService.class);
        getContext().startService(intent);
        StepCounter.getInstance().start();
        hasFirstStepRecord = false;
        isNewPath = true;
        lastChangeTime = 0;
        lastMinStepNum = 0;
        stepPause = 0;
        // The next minute counts from the distance at the last stored minute record.
        lastMinDistance = 0;
        List<HYMotionMin> mins = HYDBHelper.getInstance(mContext).getSPMotionMins(mMotion.motion_id);
        if (mins != null) {
            for (HYMotionMin min : mins) {
                // Summing every stored per-minute distance gives the total at the last minute
                // record; the next minute's distance is measured from it.
                lastMinDistance += min.min_distance;
            }
        }
        lastStepNum = 0;
        startStepNum = 0;
        lastNoDis = 0;
        StepCounter.getInstance().addListener(this);

        registerBrocast();
    }

    public void stopMotion() {
        HYMotion mMotion = getCurrMotion();
        if (mMotion == null) {
            initParameters();
            return;
        }
        // The motion is non-null here, so getMotionKMs returns the stored list, not null.
        List<HYMotionKM> kms = getInstance().getMotionKMs(mMotion.motion_id);
        if (kms.size() > 0) {
            HYMotionKM km = kms.get(0);
            if (km.km_duration > 0) {
                // Speeds are m/s from the ms per 1000 m: a 300000 ms kilometre gives 1000000 /
                // 300000 = 3.33 m/s; kilometres with no duration are skipped.
                mMotion.motion_max_speed = mMotion.motion_min_speed = 1000.0 * 1000.0 / km.km_duration;
            }
        }
        for (HYMotionKM km : kms) {
            if (km.km_duration <= 0) {
                continue;
            }
            double speed = 1000.0 * 1000.0 / km.km_duration;
            if (speed > mMotion.motion_max_speed) {
                mMotion.motion_max_speed = speed;
            }
            if (speed < mMotion.motion_min_speed) {
                mMotion.motion_min_speed = speed;
            }
        }
        long mAltitude = 0;
        List<HYMotionMin> mins = getInstance().getMotionMins(mMotion.motion_id);
        if (mins != null && mins.size() != 0) {
            HYMotionMin temp = null;
            for (HYMotionMin min : mins) {
                if (temp != null) {
                    // Climbing sums only the rises between consecutive minute averages: 50, 55,
                    // 53, 60 gives 5 + 0 + 7 = 12.
                    mAltitude += Math.max(0, min.min_ava_altitude - temp.min_ava_altitude);
                }
                temp = min;
            }
            mMotion.motion_climbing = mAltitude;
        }
        // 保证最小速度不高于平均速度，最大速度不低于平均速度
        if (mMotion.motion_min_speed > mMotion.motion_ava_speed) {
            mMotion.motion_min_speed = mMotion.motion_ava_speed;
        }
        if (mMotion.motion_max_speed < mMotion.motion_ava_speed) {
            mMotion.motion_max_speed = mMotion.motion_ava_speed;
        }
        mMotion.motion_manual_stoped = 1;
        mMotion.motion_state = HYMotionStateEnum.STOP.getCode();
        mMotion.motion_stoptime = System.currentTimeMillis();
        // The stopped run is saved before the detector is stopped and dropped, so the next start
        // builds a new detector.
        HYDBHelper.getInstance(mContext).updateSPMotion(mMotion);
        getMotionDector().setState(HYMotionStateEnum.STOP); //结束锻炼
        mMotionDector = null;
        Intent intent = new Intent(getContext(), HYMotionService.class);
        getContext().stopService(intent);
        StepCounter.getInstance().stop();
        hasFirstStepRecord = false;
        lastChangeTime = 0;
        isNewPath = true;
        lastMinStepNum = 0;
        stepPause = 0;
        lastMinDistance = 0;
        lastStepNum = 0;
        startStepNum = 0;
        lastNoDis = 0;
        // All step and record baselines are reset so a later start or resume begins from zero.
        initParameters();
        unregisterBrocast();
        if (getMotionSettings().getEnable_voice()) {
            // 播放锻炼结束时的语音
            if (playerManger == null) {
                playerManger = new SportMediaPlayerManger(mContext);
            }
            playerManger.playRunStop();
        }
    }

    /**
     * Drops the in-memory run and deletes all stored runs, without stopping the service, step
     * counter or receiver.
     */
    public void clearRun() {
        mMotion = null;
        HYDBHelper.getInstance(mContext).deleteSPMotions();
    }

    // 改变运动状态
    public void changeRunStat(HYMotionStateEnum stat) {
        HYMotion motion = getCurrMotion();
        if (motion == null) {
            return;
        }
        // The previous state decides below whether step baselines move and whether a voice prompt
        // plays.
        HYMotionStateEnum currentState = HYMotionStateEnum.stateFromInt(motion.motion_state); //修改前的状态
        motion.motion_state = stat.getCode();
        Iterator<RunCallBack> it = mCallBacks.iterator();
        while (it.hasNext()) {
            RunCallBack receiver = it.next();
            // Callbacks see the new state before it is saved and before the detector receives it.
            receiver.onMotionStateChange(stat);
        }
        notifyAppWidgetUpdate();
        HYDBHelper.getInstance(mContext).updateSPMotion(motion);
        try {
            MotionDetector detector = getMotionDector();
            if (detector != null && stat != null) {
                detector.setState(stat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (stat == HYMotionStateEnum.MANUAL_PAUSE) {
            isNewPath = false;
            if (currentState == HYMotionStateEnum.RUNNING) {
                // The counter total is captured only when pausing from RUNNING; pausing from
                // another state returns early and plays no prompt.
                stepPause = getNowStep();
            } else {
                return;
            }
            // 判断是否播放锻炼暂停时的语音
            if (getMotionSettings().getEnable_voice()) {
                if (playerManger == null) {
                    playerManger = new SportMediaPlayerManger(mContext);
                }
                playerManger.playRunPause();
            }
        } else if (stat == HYMotionStateEnum.AUTO_PAUSE) {
            if (currentState == HYMotionStateEnum.RUNNING) {
                // An automatic pause records the step baseline the same way but plays no prompt
                // and leaves isNewPath unchanged.
                stepPause = getNowStep();
            }
        } else if (stat == HYMotionStateEnum.RUNNING) {
            isNewPath = true;
            if (currentState == HYMotionStateEnum.MANUAL_PAUSE || currentState == HYMotionStateEnum.AUTO_PAUSE) {
                //从暂停恢复运动
                lastStepNum = getNowStep();
                // Shifts the minute baseline by the pause: baseline 100, pause at 160, resume at
                // 200 gives 200 - 60 = 140, so steps before the pause still count in this minute.
                lastMinStepNum = lastStepNum - (stepPause - lastMinStepNum);
            } else {
                // Returning to RUNNING from any state other than a pause changes no baseline and
                // plays no prompt.
                return;
            }
            // 判断是否播放继续时的语音
            if (getMotionSettings().getEnable_voice()) {
                if (playerManger == null) {
                    playerManger = new SportMediaPlayerManger(mContext);
                }
                playerManger.playRunContinue();
            }
        }
    }

    /**
     * Loaded once from preferences and cached; if the value is missing, of another type or fails
     * to load, a default HYMotionSetting is cached instead.
     */
    public HYMotionSetting getMotionSettings() {
        if (mSettings != null) {
            return mSettings;
        }
        try {
            Object o = PrefsHelper.get(mContext, "motion_settings");
            if (o != null && o instanceof HYMotionSetting) {
                mSettings = (HYMotionSetting) o;
            }
        } catch (Exception e) {
            Logger.log(e.getLocalizedMessage());
        }
        if (mSettings == null) {
            mSettings = new HYMotionSetting();
        }
        return mSettings;
    }

    /**
     * A null argument keeps the cached settings and just writes them back; storage errors are
     * logged, not thrown.
     */
    public void changeMotionSettsing(HYMotionSetting settings) {
        if (settings != null) {
            mSettings = settings;
        }
        try {
            if (mSettings != null) {
                PrefsHelper.put(mContext, "motion_settings", mSettings);
            }
        } catch (Exception e) {
            Logger.log(e.getLocalizedMessage());
        }
    }

    public void changeUserWeightGender(double weight, boolean isFemale) {
        mWeight = weight;
        // Out-of-range weights are clamped: 250 becomes 200 and 10 becomes 20.
        if (mWeight < 20) {
            mWeight = 20;
        } else if (mWeight > 200) {
            mWeight = 200;
        }
        mIsFemale = isFemale;
    }

    /**
     * Null and already registered callbacks are ignored, so each callback is notified once per
     * event.
     */
    public void registerCallback(RunCallBack callback) {
        if (callback == null)
            return;
        if (mCallBacks.contains(callback))
            return;
        mCallBacks.add(callback);
    }

    public void unregisterCallback(RunCallBack callback) {
        if (callback == null)
            return;
        if (!mCallBacks.contains(callback))
            return;
        mCallBacks.remove(callback);
    }

    public int getMotionPointsCount(long motionid) {
        return HYDBHelper.getInstance(mContext).getSPMotionPoinstCount(motionid);
    }

    public List<HYMotionPathPoint> getMotionPoints(long motionid) {
        return HYDBHelper.getInstance(mContext).getSPMotionPath(motionid);
    }

    public int getMotionKMsCount(long motionid) {
        return HYDBHelper.getInstance(mContext).getSPMotionKmsCount(motionid);
    }

    /**
     * Minute and kilometre lists are returned as null when no run is current, even for a valid id.
     */
    public List<HYMotionKM> getMotionKMs(long motionid) {
        if (mMotion == null) {
            return null;
        }
        return HYDBHelper.getInstance(mContext).getSPMotionKMs(motionid);
    }

    public int getMotionMinsCount(long motionid) {
        return HYDBHelper.getInstance(mContext).getSPMotionMinsCount(motionid);
    }

    public List<HYMotionMin> getMotionMins(long motionid) {
        if (mMotion == null) {
            return null;
        }
        return HYDBHelper.getInstance(mContext).getSPMotionMins(motionid);
    }

    // 注册广播接收器
    public void registerBrocast() {
        // Registers at most once; a second call while a receiver exists does nothing.
        if (mReciver != null) {
            return;
        }
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("runcore.intent.widget.ACTION_STOP");
        mFilter.addAction("runcore.intent.widget.ACTION_RESUME");
        mReciver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if ("runcore.intent.widget.ACTION_STOP".equals(intent.getAction())) {
                    // The widget's stop action pauses the run manually rather than ending it, and
                    // its resume action sets RUNNING.
                    changeRunStat(HYMotionStateEnum.MANUAL_PAUSE);
                } else if ("runcore.intent.widget.ACTION_RESUME".equals(intent.getAction())) {
                    changeRunStat(HYMotionStateEnum.RUNNING);
                }

            }
        };
        mContext.registerReceiver(mReciver, mFilter);
    }

    // 反注册广播接收器
    public void unregisterBrocast() {
        if (mReciver != null) {
            mContext.unregisterReceiver(mReciver);
            mReciver = null;
        }
    }

    @Override
    public final void onMotionDurationAdd(long durationAdd) {
        Log.e("=========", "======onMotionDurationAdd=============");
        HYMotion mMotion = getCurrMotion();
        if (mMotion == null) {
            return;
        }
        // The run's duration in milliseconds is the sum of all increments reported by the
        // detector.
        mMotion.motion_duration += durationAdd;

        if (hasFirstStepRecord) {
            //能采到步数，累计步数
            int step = StepCounter.getInstance().getStepData().getTotalStep();
            // A counter total below the baseline adds zero instead of subtracting steps.
            int temp = step - lastStepNum;
            if (temp < 0) {
                temp = 0;
            }
            mMotion.motion_step += temp;
            lastStepNum = step;//保存下上一段前的步数
        }

        HYDBHelper.getInstance(mContext).updateSPMotion(mMotion);
        Iterator<RunCallBack> it = mCallBacks.iterator();
        while (it.hasNext()) {
            RunCallBack receiver = it.next();
            receiver.onRunInfoChange(mMotion.motion_duration, mMotion.motion_distance, mMotion.motion_ava_speed,
                    mMotion.motion_calorie);
        }

        notifyAppWidgetMotionInfosUpdate();
        // 计算新纪录
        int minute = (int) (mMotion.motion_duration / 60000);

        if (minute >= mNextRecordMin) {
            HYMotionMin min = new HYMotionMin(mMotion.motion_id);
            // 这一分钟的距离
            double minDis = mMotion.motion_distance - lastMinDistance;
            if (minDis < 0) {
                minDis = 0;
            }
            lastMinDistance = mMotion.motion_distance;
            min.min_distance = minDis;

            if (min.min_distance < 0) {
                min.min_distance = 0;
            }
            min.min_num = minute;
            min.min_time = System.currentTimeMillis();
            min.min_ava_speed = mMotion.motion_ava_speed;
            // 计算海拔
            double altitude = 0;
            // The altitude average is set only when at least two points arrived this minute;
            // otherwise the record keeps its default.
            if (mMinAltitudes.size() > 1) {
                for (double temp : new ArrayList<>(mMinAltitudes)) {
                    altitude += temp;
                }
                altitude = altitude / mMinAltitudes.size();
                min.min_ava_altitude = altitude;
            }
            if (hasFirstStepRecord) {
                //能采到步数，需要按时间记录每一段的步数
                int step = StepCounter.getInstance().getStepData().getTotalStep();
                // Steps this minute are measured from lastMinStepNum, which pauses shift so paused
                // steps are excluded.
                int tempStep = step - lastMinStepNum;
                if (tempStep < 0) {
                    tempStep = 0;
                }
                min.min_step_num = tempStep;
                min.min_sum_step_num = step;
                lastMinStepNum = step;
            }
            HYDBHelper.getInstance(mContext).insertSPMotionMin(min);
            // If one increment skips minutes, a single record is written for the current minute
            // and the skipped ones get none.
            mNextRecordMin = minute + 1;
            mMinAltitudes.clear();
        }
        // 判断是否播放定点语音
        try {
            // A minute prompt plays when the minute is a multiple of the set interval and not yet
            // announced; minute 0 never plays since mPlayedMin starts at 0. Exceptions here are
            // printed and ignored.
            if (getMotionSettings().playMinVoice() && mPlayedMin != minute && minute % mSettings.getPer_min() == 0) {
                if (playerManger == null) {
                    playerManger = new SportMediaPlayerManger(mContext);
                }
                playerManger.playPreMinute(minute * 60 * 1000, (long) mMotion.motion_distance, 0, mWeight, 1);
                mPlayedMin = minute;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //监听锻炼距离变化，回调
    @Override
    public final void onMotionDistanceAdd(double distanceAdd) {
        HYMotion mMotion = getCurrMotion();
        if (mMotion == null) {
            return;
        }
        mMotion.motion_distance += distanceAdd;

        if (mMotion.motion_duration > 1000) {
            // Average speed in m/s once over a second has passed: 3000 m over 900000 ms gives
            // 3.33.
            mMotion.motion_ava_speed = mMotion.motion_distance * 1000 / mMotion.motion_duration;
        }
        if (mMotion.motion_distance > 10) {
            // Calories come from weight and total distance, and only once the distance passes 10
            // m.
            mMotion.motion_calorie = MotionUtil.simpleRunCalcuCalorie(mWeight, mMotion.motion_distance);
        }
        if (hasFirstStepRecord) {
            //能采到步数，需要按距离记录每一段的步数
            int step = StepCounter.getInstance().getStepData().getTotalStep();
            int temp = step - lastStepNum;
            if (temp < 0) {
                temp = 0;
            }
            mMotion.motion_step += temp;
            lastStepNum = step;
        }

        HYDBHelper.getInstance(mContext).updateSPMotion(mMotion);
        Iterator<RunCallBack> it = mCallBacks.iterator();
        while (it.hasNext()) {
            RunCallBack receiver = it.next();
            receiver.onRunInfoChange(mMotion.motion_duration, mMotion.motion_distance, mMotion.motion_ava_speed,
                    mMotion.motion_calorie);
        }
        notifyAppWidgetMotionInfosUpdate();
        int km = (int) (mMotion.motion_distance / 1000);
        if (km >= mNextRecordKM) {
            int currentKM = 0;
            long currentSumTime = 0;
            double currentSumDis = 0;
            // The returned record, if any, gives the last stored kilometre and its total time; its
            // distance is taken as km_num × 1000.
            HYMotionKM tempkm = HYDBHelper.getInstance(mContext).getLastSPMotionKM(mMotion.motion_id, km);//获取上一次记录
            if (tempkm != null) {
                currentKM = tempkm.km_num;
                currentSumTime = tempkm.km_sum_duration;
                currentSumDis = tempkm.km_num * 1000; //按千米累计
            }
            int addKM = km - currentKM;
            // Distance and time since that record are shared out among the new whole kilometres.
            double noDis = mMotion.motion_distance - currentSumDis; // 这一段距离
            long noSumTime = mMotion.motion_duration - currentSumTime; // 这一段时间

            if (addKM > 0) {
                //记录整公里的数据
                for (int i = 1; i <= addKM; i++) {
                    int curKM = currentKM + i;
                    // 把这一段的时间按距离比例分下去
                    double disPercent;
                    // Each kilometre takes its share of the whole segment: last km 2 at 600000 ms,
                    // now 4100 m at 1230000 ms gives two kilometres of 1000/2100 × 630000 = 300000
                    // ms each; shares below 0.2 are raised to 0.2.
                    disPercent = (curKM * 1000 - currentSumDis) / (noDis);
                    if (disPercent < 0.2) {
                        disPercent = 0.2;
                    }
                    long durationRecord = (long) (disPercent * noSumTime);
                    HYMotionKM record = new HYMotionKM(mMotion.motion_id);
                    record.km_num = curKM;
                    record.km_time = System.currentTimeMillis();
                    record.km_duration = durationRecord;
                    record.km_sum_duration = currentSumTime + durationRecord;

                    // Every kilometre written in this pass gets the detector's latest location,
                    // not where that kilometre ended.
                    Location location = getMotionDector().getLastLocation();
                    if (location != null) {
                        record.km_lat = location.getLatitude();
                        record.km_lon = location.getLongitude();
                    }
                    HYDBHelper.getInstance(mContext).insertSPMotionKM(record);
                    currentSumTime = record.km_sum_duration;
                    currentSumDis = currentSumDis + 1000;
                }
            }
            // 下次记录KM数据
            mNextRecordKM = km + 1;
        }

        // 判断是否播放公里语音
        if (getMotionSettings().playKMVoice()
                && mPlayedKm != km && km % mSettings.getPer_km() == 0) {
            if (playerManger == null) {
                playerManger = new SportMediaPlayerManger(mContext);
            }
            // The kilometre prompt follows the same rules as the minute prompt, but nothing here
            // catches its exceptions.
            playerManger.playKilometer(km * 1000, mMotion.motion_duration, 0, mWeight, 1);
            mPlayedKm = km;
        }
    }

    @Override
    public final void onMotionStepRecord(Location location) {
        HYMotion motion = getCurrMotion();
        if (motion == null) {
            return;
        }
        if (mMinAltitudes == null) {
            mMinAltitudes = new ArrayList<>(60);
        }
        if (mMinAltitudes != null) {
            // The altitude is kept for the next minute record's average as well as stored in the
            // path point.
            mMinAltitudes.add(location.getAltitude());
        }

        HYMotionPathPoint p = new HYMotionPathPoint(motion.motion_id);
        p.point_loc_provider = location.getProvider();
        p.point_loc_accuracy = location.getAccuracy();
        p.point_lat = location.getLatitude();
        p.point_lon = location.getLongitude();
        p.point_altitude = location.getAltitude();
        p.point_speed = location.getSpeed();
        p.point_time = location.getTime();
        // Only the first point after a start, resume or return to RUNNING marks a new segment; the
        // flag is cleared at once.
        p.point_first = isNewPath ? 1 : 0;
        if (isNewPath) {
            isNewPath = false;
        }
        HYDBHelper.getInstance(mContext).insertSPMotionPoint(p);
        Iterator<RunCallBack> it = mCallBacks.iterator();
        while (it.hasNext()) {
            RunCallBack receiver = it.next();
            receiver.onLocationInfoChange(p);
        }

    }

    @Override
    public void onGPSSingalChanged(int gpsSingalStrenthLevel) {
        Iterator<RunCallBack> it = mCallBacks.iterator();
        while (it.hasNext()) {
            RunCallBack receiver = it.next();
            receiver.onGPSStrenthChange(gpsSingalStrenthLevel);
        }
    }

    int lastChangeTime = 0;
    boolean hasFirstStepRecord = false;
    int lastMinStepNum = 0;//每分钟的开始步数，用于计算每分钟步数

    @Override
    public void onStepChange(int num) {
        //避免有些系统前几个步数的问题，前两次不算，以后的开始算

        Log.e("onStepChange", "onStepChange===step=" + num);
        // Counts step events; on the third, the current total becomes the baseline for minute
        // steps, accumulated steps and the run start.
        lastChangeTime++;
        if (lastChangeTime > 2) {
            hasFirstStepRecord = true;
            lastChangeTime = 0;
            lastMinStepNum = num; //记录开始步数，用于计算每分钟步数
            lastStepNum = num;//记录分段步数，用于累计总步数
            startStepNum = num; //用于计算总步数，
            // After the baselines are set the listener is removed, and later steps are read by
            // polling getTotalStep.
            StepCounter.getInstance().removeListener(this);
        }
    }

    @Override
    public void onStepRate(int frequency) {

    }

    @Override
    public void onGPSLocationChanged(Location location) {

    }

    /**
     * Returns 0 with no current run; otherwise the raw counter total, not the run's step count.
     */
    public int getNowStep() {
        HYMotion motion = getCurrMotion();
        if (motion == null)
            return 0;
        // the step counter's total, the measure of the step baselines it sets
        return StepCounter.getInstance().getStepData().getTotalStep();
    }

    // The run's notification (HYMotionNotificationHelper) shows the state: running or paused.
    private void notifyAppWidgetUpdate() {
        Intent intent = new Intent("RUNCORE_MOTION_NOTIFICATION_STATE");
        // The extra is true only for RUNNING, so both pause states and STOP report as not running.
        intent.putExtra("motion_state", getMotionState() == HYMotionStateEnum.RUNNING);
        mContext.sendBroadcast(intent);
    }

    // ... and the time, distance and pace, at most once a second.
    private void notifyAppWidgetMotionInfosUpdate() {
        long now = System.currentTimeMillis();
        // Calls within a second of the last broadcast are dropped, so frequent detector callbacks
        // send at most one update per second.
        if (now - mLastSendInfosUpdate < 1000) {
            return;
        }
        mLastSendInfosUpdate = now;
        Intent intent = new Intent("RUNCORE_MOTION_NOTIFICATION_UPDATE");
        intent.putExtra("motion_time", MotionUtil.toTimer(mMotion.motion_duration / 1000));
        intent.putExtra("motion_distance", MotionUtil.toKM2(mMotion.motion_distance));
        // Pace in seconds per km from m/s: 3.33 m/s gives 1000 / 3.33 = 300; a zero average shows
        // "--".
        intent.putExtra("motion_pace", mMotion.motion_ava_speed > 0 ? MotionUtil.toPacePerKm(1000 / mMotion.motion_ava_speed) : "--");
        mContext.sendBroadcast(intent);
    }
}
