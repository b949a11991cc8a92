package unnamed;

import android.os.Handler;
import android.os.Looper;

/** End of a file upload of a web page: the loading spinner goes away. */
public final class UploadUtil {

    private UploadUtil() {
    }

    public static void finishUpload() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LoadingDialogUtils.dismiss();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    LoadingDialogUtils.dismiss();
                }
            });
        }
    }
}
