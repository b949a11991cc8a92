/*
 * Routes its many public aliases into three paths: toast for system toasts, showInActivity for an
 * activity's bubble and showInView for a bubble in a view's root, with showInContext choosing
 * between the first two. Every path drops null or empty messages and falls back to a short system
 * toast when no page can hold a bubble. Each path reaches the UI through runOnMain, and sToast
 * holds the one system toast on screen so that a new message replaces it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;

/**
 * Short messages to the user. Plain messages are system toasts; messages bound to a page
 * (an activity or the page's root view) are shown as the app's bubble toast ({@link ApmToast}).
 * Calls may come from any thread: the toast is always shown on the main thread.
 */
public class ToastUtils {

    /**
     * Written and read only inside runnables that run on the main thread; it is the last system
     * toast shown and is cancelled before the next one.
     */
    private static Toast sToast;

    private ToastUtils() {
    }

    // ---- system toasts ------------------------------------------------------------------------

    public static void showToast(String msg) {
        toast(null, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    /** Toast anchored to a view of the page: the view's page shows the bubble. */
    public static void showToast(View anchor, String msg) {
        // A view anchor turns even this system-toast alias into a bubble in the view's page.
        showInView(anchor, msg);
    }

    public static void show(String msg) {
        toast(null, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(View anchor, String msg) {
        showInView(anchor, msg);
    }

    public static void showShort(String msg) {
        toast(null, msg, Toast.LENGTH_SHORT);
    }

    /** Toast kept on screen for about {@code durationMs}: long toast from 2.5 s on. */
    public static void showToastDuration(String msg, long durationMs) {
        // There are only two system lengths, so the request is rounded: 2000 ms gives
        // LENGTH_SHORT, while 2500 or 3000 ms gives LENGTH_LONG.
        toast(null, msg, durationMs >= 2500L ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void showInfoToast(String msg) {
        toast(null, msg, Toast.LENGTH_SHORT);
    }

    public static void showWarnToast(String msg) {
        toast(null, msg, Toast.LENGTH_SHORT);
    }

    public static void showErrorToast(String msg) {
        toast(null, msg, Toast.LENGTH_SHORT);
    }

    public static void showErrorMsg(String msg) {
        toast(null, msg, Toast.LENGTH_SHORT);
    }

    public static void showLoginErrorToast(String msg) {
        // Login errors use LENGTH_LONG, unlike the other fixed-length aliases, which are all
        // short.
        toast(null, msg, Toast.LENGTH_LONG);
    }

    public static void showSuccess(String msg) {
        toast(null, msg, Toast.LENGTH_SHORT);
    }

    public static void showError(String msg) {
        toast(null, msg, Toast.LENGTH_SHORT);
    }

    /** Only shown in debug builds. */
    public static void showDebug(String msg) {
        // The flag is read at each call; while it is false the message is dropped and nothing is
        // shown.
        if (LogUtil.DEBUG_MODE) {
            toast(null, msg, Toast.LENGTH_SHORT);
        }
    }

    public static void showDebugToast(String msg) {
        showDebug(msg);
    }

    // ---- page bound toasts (bubble) -----------------------------------------------------------

    public static void showAt(Activity activity, String msg) {
        showInActivity(activity, msg);
    }

    public static void showSuccess(Context context, String msg) {
        showInContext(context, msg);
    }

    public static void showSuccess(View anchor, String msg) {
        showInView(anchor, msg);
    }

    public static void showError(Context context, String msg) {
        showInContext(context, msg);
    }

    public static void showError(View anchor, String msg) {
        showInView(anchor, msg);
    }

    public static void showWarning(Context context, String msg) {
        showInContext(context, msg);
    }

    public static void showWarn(Context context, String msg) {
        showInContext(context, msg);
    }

    public static void showTip(View anchor, String msg) {
        showInView(anchor, msg);
    }

    public static void showMessage(View anchor, String msg) {
        showInView(anchor, msg);
    }

    /** Success message of an activity. */
    public static void alertSuccess(Activity activity, String msg) {
        showInActivity(activity, msg);
    }

    /** Warning message of an activity. */
    public static void alertWarn(Activity activity, String msg) {
        showInActivity(activity, msg);
    }

    /** Success message in a page's root view. */
    public static void alertSuccess(ViewGroup root, String msg) {
        showInView(root, msg);
    }

    /** Warning message in a page's root view. */
    public static void alertWarn(ViewGroup root, String msg) {
        showInView(root, msg);
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static void showInContext(Context context, String msg) {
        // Only an Activity can hold the bubble; any other context gets a short system toast
        // instead.
        if (context instanceof Activity) {
            showInActivity((Activity) context, msg);
        } else {
            toast(context, msg, Toast.LENGTH_SHORT);
        }
    }

    private static void showInActivity(final Activity activity, final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The window of a finishing activity is going away, so the message goes out as a system
        // toast rather than being lost.
        if (activity == null || activity.isFinishing()) {
            toast(null, msg, Toast.LENGTH_SHORT);
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                ApmToast.showToastInActivity(activity, msg);
            }
        });
    }

    private static void showInView(final View anchor, final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (anchor == null) {
            toast(null, msg, Toast.LENGTH_SHORT);
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // A ViewGroup anchor is used as the container itself. Any other view is replaced
                // by its root view, which for a detached view is the view itself; when that is not
                // a ViewGroup, the system toast below is used.
                View root = anchor instanceof ViewGroup ? anchor : anchor.getRootView();
                if (root instanceof ViewGroup) {
                    ApmToast.showToastInGroup((ViewGroup) root, msg);
                } else {
                    toast(anchor.getContext(), msg, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private static void toast(final Context context, final String msg, final int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The application context is used so that the shared sToast holds no activity;
                // with no context given, UIUtils supplies the app-wide one.
                Context ctx = context != null ? context.getApplicationContext() : UIUtils.getContext();
                // With no context at all the message is dropped without notice.
                if (ctx == null) {
                    return;
                }
                // Cancelling first makes a quick second message replace the first at once instead
                // of waiting behind it.
                if (sToast != null) {
                    sToast.cancel();
                }
                sToast = Toast.makeText(ctx, msg, duration);
                sToast.show();
            }
        });
    }

    private static void runOnMain(Runnable r) {
        // On the main thread the runnable runs at once, before the call returns; from any other
        // thread it is handed to UIUtils.runInMainThread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            UIUtils.runInMainThread(r);
        }
    }
}
