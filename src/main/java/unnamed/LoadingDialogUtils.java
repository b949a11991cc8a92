package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

/** One loading spinner over the page at a time. */
public final class LoadingDialogUtils {

    private static WeakReference<Dialog> current = new WeakReference<>(null);

    private LoadingDialogUtils() {
    }

    /** Shows the spinner over the activity, replacing one already shown. Main thread. */
    public static void show(Activity activity) {
        dismiss();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        current = new WeakReference<>(dialog);
    }

    /** Hides the spinner. Main thread. */
    public static void dismiss() {
        Dialog dialog = current.get();
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // The page went away with its window.
            }
        }
        current = new WeakReference<>(null);
    }
}
