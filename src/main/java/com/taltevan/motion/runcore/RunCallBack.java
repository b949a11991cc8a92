package com.taltevan.motion.runcore;

import com.taltevan.motion.runcore.model.HYMotionKM;
import com.taltevan.motion.runcore.model.HYMotionMin;
import com.taltevan.motion.runcore.model.HYMotionPathPoint;
import com.taltevan.motion.runcore.model.HYMotionStateEnum;

/**
 * What HYMotionManager reports to a registered listener while a motion runs (called on the
 * manager's thread).
 */
public interface RunCallBack {

    /** Totals: duration (ms), distance (m), average speed (m/s), calories (kcal). */
    void onRunInfoChange(long sumTime, double sumMeter, double avaPace, int calorie);

    /** A new track point. */
    void onLocationInfoChange(HYMotionPathPoint point);

    /** A kilometre completed. */
    void onKmsInfoChange(HYMotionKM kmp);

    /** A minute completed. */
    void onMinsInfoChange(HYMotionMin min);

    /** GPS signal strength level. */
    void onGPSStrenthChange(int strength);

    /** The motion was started, paused, resumed or stopped. */
    void onMotionStateChange(HYMotionStateEnum state);
}
