package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;

/** Request managers of the image loader, as {@link GlideRequests} hands them out. */
public final class AppImageLoader {

    private AppImageLoader() {
    }

    public static AppRequestManager withFragment(Fragment fragment) {
        return GlideRequests.withFragment(fragment);
    }
}
