package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belnevia.solrifen.campus.config.HttpUrlManger;

/** Values of the {@code <meta-data>} entries of the app's manifest. */
public final class ConfigUtils {

    private ConfigUtils() {
    }

    /** All meta-data of the application; {@code null} when it has none. */
    public static Bundle getAppMetaData(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public static Bundle getAppInfo(Context context) {
        return getAppMetaData(context);
    }

    /**
     * The meta-data value as text (numbers and booleans too); {@code null} when absent. A value
     * starting with "/" is a path on the app's server (HttpUrlManger.serverUrl()).
     */
    public static String getValue(Context context, String key) {
        Bundle bundle = getAppMetaData(context);
        if (bundle == null || key == null) {
            return null;
        }
        Object value = bundle.get(key);
        if (value instanceof String && ((String) value).startsWith("/")) {
            return HttpUrlManger.serverUrl() + ((String) value).substring(1);
        }
        return value == null ? null : String.valueOf(value);
    }

    public static String getConfigValue(Context context, String key) {
        return getValue(context, key);
    }

    public static String getString(Context context, String key) {
        return getValue(context, key);
    }

    public static String getStringOrDefault(Context context, String key, String defaultValue) {
        String value = getValue(context, key);
        return value == null ? defaultValue : value;
    }
}
