package com.taltevan.motion.runcore.ui;

import com.taltevan.motion.runcore.model.HYMotion;
import com.taltevan.motion.runcore.model.HYMotionKM;
import com.taltevan.motion.runcore.model.HYMotionMin;
import com.taltevan.motion.runcore.model.HYMotionPathPoint;
import com.taltevan.motion.runcore.model.HYMotionSetting;
import com.taltevan.motion.runcore.model.HYMotionStateEnum;

import java.util.List;

/**
 * Controls one motion for the run screen: start, pause, resume, stop, recover an unfinished one,
 * and its data so far.
 */
public interface IMotionPresenter {

    void changeMotionSettings(HYMotionSetting settings);

    List<HYMotionPathPoint> getMotionPath();

    List<HYMotionKM> getMotionKms();

    List<HYMotionMin> getMotionMins();

    void recoverMotion(HYMotion last);

    void startMotion();

    void stopMotion();

    void resumeMotion();

    void pauseMotion();

    HYMotionStateEnum getMotionState();

    /** Shows the current figures again (after the screen came back). */
    void refreshDisplay();

    HYMotion getCurrentMotion();
}
