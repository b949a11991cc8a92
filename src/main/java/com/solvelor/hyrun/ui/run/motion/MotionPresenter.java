/*
 * Connects the HYMotionManager singleton to an optional control view and an optional map view.
 * User commands such as start, pause, resume and recover are forwarded to the manager as state
 * changes. Manager callbacks come back through the RunCallBack methods and are re-posted to the
 * main thread before any view is touched. Views are attached through the two setters and
 * null-checked at each use, so the presenter works with neither, either or both attached.
 */
package com.solvelor.hyrun.ui.run.motion;

import android.os.Handler;
import android.os.Looper;

import com.taltevan.motion.runcore.HYMotionManager;
import com.taltevan.motion.runcore.RunCallBack;
import com.taltevan.motion.runcore.model.HYMotion;
import com.taltevan.motion.runcore.model.HYMotionKM;
import com.taltevan.motion.runcore.model.HYMotionMin;
import com.taltevan.motion.runcore.model.HYMotionPathPoint;
import com.taltevan.motion.runcore.model.HYMotionSetting;
import com.taltevan.motion.runcore.model.HYMotionStateEnum;
import com.taltevan.motion.runcore.ui.IMotionCtlView;
import com.taltevan.motion.runcore.ui.IMotionMapCtlView;
import com.taltevan.motion.runcore.ui.IMotionPresenter;

import java.util.List;

/**
 * 封装运动的一些操作，驱动运动和地图等View状态的更新。
 */

public class MotionPresenter implements RunCallBack, IMotionPresenter {
    private IMotionCtlView mRunRideView;
    private IMotionMapCtlView mMapView;
    /**
     * Bound to the main looper; every view call in this class is posted through it, whatever
     * thread the call started on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public MotionPresenter() {
        // Registering here means callbacks arrive from construction until stopMotion unregisters;
        // no method in this class registers again afterwards.
        HYMotionManager.getInstance().registerCallback(this);
    }

    public void setMotionView(IMotionCtlView view) {
        mRunRideView = view;
    }

    public void setMotionMapView(IMotionMapCtlView mapView) {
        this.mMapView = mapView;
    }

    private void notifyViewChangeState() {
        // The state is read before posting, so the view receives the state as it was at callback
        // time, even if it changes before the runnable runs.
        final HYMotionStateEnum state = HYMotionManager.getInstance().getMotionState();
        if (mRunRideView != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mRunRideView.updateMotionStatus(state);
                }
            });
        }
    }

    @Override
    public void changeMotionSettings(HYMotionSetting settings) {
        HYMotionManager.getInstance().changeMotionSettsing(settings);
    }

    @Override
    public List<HYMotionPathPoint> getMotionPath() {
        // This method and the two after it share one pattern: they return null when there is no
        // current motion, and otherwise fetch data by that motion's motion_id.
        HYMotion motion = HYMotionManager.getInstance().getCurrMotion();
        if (motion == null) return null;
        return HYMotionManager.getInstance().getMotionPoints(motion.motion_id);
    }

    @Override
    public List<HYMotionKM> getMotionKms() {
        HYMotion motion = HYMotionManager.getInstance().getCurrMotion();
        if (motion == null) return null;
        return HYMotionManager.getInstance().getMotionKMs(motion.motion_id);
    }

    @Override
    public List<HYMotionMin> getMotionMins() {
        HYMotion motion = HYMotionManager.getInstance().getCurrMotion();
        if (motion == null) return null;
        return HYMotionManager.getInstance().getMotionMins(motion.motion_id);
    }

    @Override
    public void recoverMotion(final HYMotion last) {
        // The saved motion is resumed and set to RUNNING before anything is drawn. The early
        // return below only skips drawing; the state change has already happened.
        HYMotionManager.getInstance().resumedMotion(last);
        HYMotionManager.getInstance().changeRunStat(HYMotionStateEnum.RUNNING);

        // 绘制地图
        if (mMapView != null) {
            final List<HYMotionPathPoint> points = HYMotionManager.getInstance().getMotionPoints(last.motion_id);
            if (points == null) return;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mMapView.showMotionPath(points);
                }
            });
        }
    }

    @Override
    public void startMotion() {
        // A new motion is created before the state switches to RUNNING, so the state change
        // applies to the fresh motion.
        HYMotionManager.getInstance().startNewMotion();
        HYMotionManager.getInstance().changeRunStat(HYMotionStateEnum.RUNNING);
    }

    @Override
    public void stopMotion() {
        HYMotionManager.getInstance().stopMotion();
        // After unregistering, no further manager callbacks reach the views; a new presenter is
        // needed to receive updates again.
        HYMotionManager.getInstance().unregisterCallback(this);
    }

    @Override
    public void resumeMotion() {
        HYMotionManager.getInstance().changeRunStat(HYMotionStateEnum.RUNNING);
    }

    @Override
    public void pauseMotion() {
        HYMotionManager.getInstance().changeRunStat(HYMotionStateEnum.MANUAL_PAUSE);
    }

    @Override
    public HYMotionStateEnum getMotionState() {
        return HYMotionManager.getInstance().getMotionState();
    }

    @Override
    public void refreshDisplay() {
        // Without a control view nothing is posted. With no current motion the view is reset to
        // its initial layout; otherwise the state and the motion's stored totals are pushed.
        if(mRunRideView == null) return;
        final HYMotion motion = getCurrentMotion();
        if (motion == null) {  // 取到的上次运动状态无效，则直接显示，等待运动开始
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mRunRideView.initialMotionView();
                }
            });
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike notifyViewChangeState, the state here is read when the runnable runs on
                // the main thread, not when it is posted.
                mRunRideView.updateMotionStatus(getMotionState());
                // Reports a fixed GPS state of 2 instead of reading a measured one from the
                // manager.
                mRunRideView.updateGpsState(2);
                mRunRideView.updateMotionInfos(motion.motion_duration, motion.motion_distance, motion.motion_ava_speed, motion.motion_calorie);
            }
        });
    }

    @Override
    public HYMotion getCurrentMotion() {
        return HYMotionManager.getInstance().getCurrMotion();
    }

    @Override
    public void onRunInfoChange(final long sumTime, final double sumMeter, final double avaPace, final int calorie) {
        if (mRunRideView != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mRunRideView.updateMotionInfos(sumTime, sumMeter, avaPace, calorie);
                }
            });

        }
    }

    @Override
    public void onLocationInfoChange(final HYMotionPathPoint point) {
        if (mMapView != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mMapView.showMotionSportPoint(point);
                }
            });
        }
    }

    /**
     * Per-kilometre and per-minute updates are ignored by this presenter.
     */
    @Override
    public void onKmsInfoChange(HYMotionKM kmp) {

    }

    @Override
    public void onMinsInfoChange(HYMotionMin min) {

    }

    @Override
    public void onGPSStrenthChange(final int strength) {
        if (mRunRideView != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mRunRideView.updateGpsState(strength);
                }
            });
        }
    }

    @Override
    public void onMotionStateChange(HYMotionStateEnum state) {
        // The state argument is not used; notifyViewChangeState reads the current state from the
        // manager again.
        notifyViewChangeState();
    }
}
