package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Static entry points that choose the request manager's scope from the host passed in. Each result
 * is cast to AppRequestManager, so ImageLoader3 must return that type or the call throws
 * ClassCastException.
 */
public final class GlideRequests {

    public static AppRequestManager withContext(Context context) {
        return (AppRequestManager) ImageLoader3.retrieveContext(context);
    }

    public static AppRequestManager withActivity(Activity activity) {
        return (AppRequestManager) ImageLoader3.retrieveActivity(activity);
    }

    public static AppRequestManager withFragmentActivity(FragmentActivity activity) {
        return (AppRequestManager) ImageLoader3.retrieveFragmentActivity(activity);
    }

    public static AppRequestManager withFragment(android.support.v4.app.Fragment fragment) {
        return (AppRequestManager) ImageLoader3.retrieveFragment(fragment);
    }

    public static AppRequestManager withView(View view) {
        return (AppRequestManager) ImageLoader3.retrieveView(view);
    }
}
