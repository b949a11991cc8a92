package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Base64;

import com.module.basis.util.net.NetWorkUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** Clipboard, launching other apps, and the client information headers of requests. */
public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    /** Puts plain text on the clipboard. */
    public static void copyText(Context context, CharSequence text) {
        if (context == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    public static void copyToClipboard(Context context, CharSequence text) {
        copyText(context, text);
    }

    /** Starts the launcher activity of an installed app; false when it has none. */
    public static boolean launchApp(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public static boolean launchPackage(Context context, String packageName) {
        return launchApp(context, packageName);
    }

    /**
     * Client information sent with requests: JSON of the app version, the system and the device
     * model.
     */
    public static String getCpdailyInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("appVersion", NetWorkUtil.getVersionName());
            info.put("systemName", "android");
            info.put("systemVersion", Build.VERSION.RELEASE);
            info.put("model", Build.MODEL);
            info.put("lang", Locale.getDefault().toString());
        } catch (JSONException e) {
            // Only string values are put; JSONObject does not fail on them.
        }
        return info.toString();
    }

    /** Position header of a request: Base64 of the JSON {@code {"lon":..., "lat":...}}. */
    public static String encodeLocation(double latitude, double longitude) {
        JSONObject position = new JSONObject();
        try {
            position.put("lon", longitude);
            position.put("lat", latitude);
        } catch (JSONException e) {
            // NaN or infinite coordinates: the header carries an empty object.
        }
        return Base64.encodeToString(position.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
