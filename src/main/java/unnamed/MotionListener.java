package unnamed;

import android.location.Location;

/** Told of a running exercise by the {@link MotionDetector}. */
public interface MotionListener {

    /** Time (ms) passed while running. */
    void onMotionDurationAdd(long durationAdd);

    /** Distance (m) covered since the last report. */
    void onMotionDistanceAdd(double distanceAdd);

    /** A position of the route. */
    void onMotionStepRecord(Location location);

    /** GPS signal level as the run screen shows it: 1 none, 2 weak, 3 fair, 4 good. */
    void onGPSSingalChanged(int gpsSingalStrenthLevel);

    /** Every position fix, also while paused. */
    void onGPSLocationChanged(Location location);
}
