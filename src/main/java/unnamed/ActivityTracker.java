/*
 * Tracks the app's activities through lifecycle callbacks that init registers on the Application,
 * which getApplication then returns. Created activities join a list that destroyed ones leave, and
 * a weak reference follows the latest activity created, started or resumed. A count of started
 * activities decides foreground state. When it falls to zero the image memory caches are cleared.
 * Nothing is tracked until init has run.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.module.basis.comm.ModuleCommImpl;
import com.belnevia.widget.utils.permission.PermissionUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public final class ActivityTracker {

    @SuppressLint("StaticFieldLeak")
    private static Application application;

    /**
     * Kept in creation order with strong references until each activity is destroyed;
     * package-private so TopActivityUtils can read its last entry.
     */
    static List<Activity> activityStack = new LinkedList<>();

    /**
     * Held weakly so the tracker never keeps a finished activity alive; get() may return null once
     * it is collected.
     */
    static WeakReference<Activity> topActivityRef;

    /**
     * When A starts B the order is A started (1), B started (2), A stopped (1), so the count stays
     * above zero during in-app navigation.
     */
    static int startedActivityCount = 0;

    /**
     * Starts true, so the first onActivityStarted finds nothing to change.
     */
    static boolean foreground = true;

    private static boolean hasStartedActivity() {
        return startedActivityCount > 0;
    }

    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activityStack.add(activity);
            updateTopActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            updateTopActivity(activity);
            startedActivityCount++;
            if (!foreground) {
                foreground = true;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            updateTopActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(final Activity activity) {
            startedActivityCount--;
            // App moved to the background: release image memory caches
            if (!hasStartedActivity()) {
                foreground = false;
                // One cache is cleared directly in the callback; the other is handed to runThread.
                ImageLoaderCore.get(activity).clearMemory();
                ModuleCommImpl.getInstance().runThread(new Runnable() {
                    @Override
                    public void run() {
                        UniversalImageLoader.getInstance().clearMemoryCache();
                    }
                });
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityStack.remove(activity);
        }
    };

    public static void init(@NonNull Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public static Application getApplication() {
        if (application == null) {
            // Calls made before init fail here rather than returning null.
            throw new NullPointerException("u should init first");
        }
        return application;
    }

    private static void updateTopActivity(Activity activity) {
        Class cls = activity.getClass();
        // The transparent permission activity is never tracked as the top activity
        if (cls == PermissionUtils.PermissionActivity.class) {
            return;
        }
        // A new reference is made only for a different activity, so repeated
        // created/started/resumed callbacks for one activity reuse it.
        if (topActivityRef == null || !activity.equals(topActivityRef.get())) {
            topActivityRef = new WeakReference<>(activity);
        }
    }

    public static Activity getTopActivity() {
        if (topActivityRef != null) {
            return topActivityRef.get();
        }
        return null;
    }
}
