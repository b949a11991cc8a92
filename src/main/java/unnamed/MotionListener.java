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

    /** GPS signal level: 0 none, 1 weak, 2 fair, 3 good. */
    void onGPSSingalChanged(int gpsSingalStrenthLevel);

    /** Every position fix, also while paused. */
    void onGPSLocationChanged(Location location);
}
