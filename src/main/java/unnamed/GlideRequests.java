package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Static entry points that choose the request manager's scope from the host passed in. Each result
 * is cast to AppRequestManager, so ImageLoaderCore must return that type or the call throws
 * ClassCastException.
 */
public final class GlideRequests {

    public static AppRequestManager withContext(Context context) {
        return (AppRequestManager) ImageLoaderCore.retrieveContext(context);
    }

    public static AppRequestManager withActivity(Activity activity) {
        return (AppRequestManager) ImageLoaderCore.retrieveActivity(activity);
    }

    public static AppRequestManager withFragmentActivity(FragmentActivity activity) {
        return (AppRequestManager) ImageLoaderCore.retrieveFragmentActivity(activity);
    }

    public static AppRequestManager withFragment(android.support.v4.app.Fragment fragment) {
        return (AppRequestManager) ImageLoaderCore.retrieveFragment(fragment);
    }

    public static AppRequestManager withView(View view) {
        return (AppRequestManager) ImageLoaderCore.retrieveView(view);
    }
}
