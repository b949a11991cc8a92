package unnamed;

import android.content.Context;

/** Short messages; see {@link ToastUtils}. */
public final class ToastUtils2 {

    private ToastUtils2() {
    }

    public static void show(Context context, String msg) {
        ToastUtils.showToast(context, msg);
    }

    public static void showToast(Context context, String msg) {
        ToastUtils.showToast(context, msg);
    }
}
