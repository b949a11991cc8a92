package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Network checks. */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** True when the app may read the network state (it holds ACCESS_NETWORK_STATE). */
    public static boolean canCheckNetwork(Context context) {
        return context != null && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
