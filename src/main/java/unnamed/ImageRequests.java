package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;

/** Request managers of the image loader, as {@link GlideRequests} hands them out. */
public final class ImageRequests {

    private ImageRequests() {
    }

    public static AppRequestManager withContext(Context context) {
        return GlideRequests.withContext(context);
    }

    public static AppRequestManager withFragment(Fragment fragment) {
        return GlideRequests.withFragment(fragment);
    }
}
