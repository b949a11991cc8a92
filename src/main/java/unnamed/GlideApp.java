package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;

/** Request managers of the image loader, as {@link GlideRequests} hands them out. */
public final class GlideApp {

    private GlideApp() {
    }

    public static AppRequestManager with(Context context) {
        return GlideRequests.withContext(context);
    }
}
