package com.taltevan.motion.runcore.ui;

import com.taltevan.motion.runcore.model.HYMotionStateEnum;

/**
 * The run screen's figures as the motion presenter drives them (called on the main thread).
 */
public interface IMotionCtlView {

    /** Shows the start state (zeros) before the first figures arrive. */
    void initialMotionView();

    /** GPS signal strength level. */
    void updateGpsState(int state);

    /** Duration (ms), distance (m), average speed (m/s), calories (kcal). */
    void updateMotionInfos(long motionDurationTime, double motionDistance, double speed, double motionCalorie);

    void updateMotionStatus(HYMotionStateEnum sportStatus);
}
