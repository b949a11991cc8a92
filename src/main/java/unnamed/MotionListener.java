package unnamed;

import android.location.Location;

/**
 * Listener of MotionDetector (called on the main thread).
 */
public interface MotionListener {

    /** Running time passed since the last call, in ms (only while running). */
    void onMotionDurationAdd(long durationAdd);

    /** Distance run since the last accepted fix, in metres (only while running). */
    void onMotionDistanceAdd(double distanceAdd);

    /** An accepted fix, to be stored as a track point (only while running). */
    void onMotionStepRecord(Location location);

    /** GPS signal level: 1 none, 2 weak, 3 fair, 4 good. */
    void onGPSSingalChanged(int gpsSingalStrenthLevel);

    /** Every fix, whatever the state. */
    void onGPSLocationChanged(Location location);
}
