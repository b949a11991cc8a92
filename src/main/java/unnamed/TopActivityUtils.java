/*
 * Returns the tracked top activity, or else the last still-alive activity in ActivityTracker's
 * list.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

public final class TopActivityUtils {

    public static Activity getTopActivity(){
        // This is null before init, after the weak reference is cleared, or when no activity has
        // been created, started or resumed.
        Activity topActivity = ActivityTracker.getTopActivity();
        if (null != topActivity){
            return topActivity;
        }

        // Fall back to the most recently created activity still alive
        List<Activity> activities = ActivityTracker.activityStack;
        int size = activities.size();
        if (size > 0){
            return activities.get(size-1);
        }

        // Reached when no activity is alive.
        return null;

    }

}
