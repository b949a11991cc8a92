package com.solvelor.hyrun.tools.hyrun;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.amap.api.location.AMapLocation;

/**
 * Checks GPS before a run: with GPS on and a fix of 50 m or better the run goes on at once;
 * otherwise a dialog says why, and the user can go on anyway or open the location settings.
 */
public class HYRunGPSUtils {

    /** Accuracy (m) a fix needs to count as good. */
    private static final float GOOD_ACCURACY = 50f;

    public interface GpsListener {
        /** Go on: GPS is fine or the user goes on anyway. */
        void sure();

        /** The user went to the location settings. */
        void cancel();
    }

    public static boolean isGpsOpen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void showDialog(final Activity activity, AMapLocation location, final GpsListener listener) {
        boolean open = isGpsOpen(activity);
        boolean goodFix = location != null && location.getErrorCode() == 0
                && location.getAccuracy() > 0 && location.getAccuracy() <= GOOD_ACCURACY;
        if (open && goodFix) {
            listener.sure();
            return;
        }
        String message = open ? "当前GPS信号较弱，可能影响跑步记录的准确性，请到空旷处跑步。"
                : "GPS未开启，跑步轨迹将无法准确记录，请开启GPS。";
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("继续跑步", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.sure();
                    }
                })
                .setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                        }
                        listener.cancel();
                    }
                })
                .show();
    }
}
