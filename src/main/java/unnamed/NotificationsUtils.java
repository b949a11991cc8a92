/*
 * Prompts the user to turn on app notifications, opens the system app details screen, and clears
 * posted notifications. The prompt is rate-limited by a timestamp kept through CacheFactory. That
 * timestamp is written right after the dialog is shown, so the next prompt waits until
 * DateUtil.getTimeDiffer reports at least 7 since then.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;

import com.module.basis.util.time.DateUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.user.widget.DialogUtils;

public class NotificationsUtils {
    public static void showNotificationSettingDialog(final Context context) {
        // Does nothing below KitKat. Any failure inside, including in the cache or dialog calls,
        // is swallowed by the Throwable catch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                long remindTime = CacheFactory.loadSpCache("push_remind_time", long.class, 0L);
                // A stored time of 0 means the dialog was never shown, so the difference is
                // skipped. The dialog appears only in that case or when the difference is 7 or
                // more, and only if notifications are currently off.
                int timeDiffer = remindTime == 0L ? 0 : DateUtil.getTimeDiffer(System.currentTimeMillis() - remindTime);
                if ((remindTime == 0L || timeDiffer >= 7) && !areNotificationsEnabled(context)) {
                    final Dialog dialog = DialogUtils.createFullscreenDialog(context, R.layout.layout_notification_setting);
                    dialog.findViewById(R.id.notification_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            dialog.cancel();
                        }
                    });
                    dialog.findViewById(R.id.go_to_open).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // Tries the settings app's details activity by explicit component
                            // first. If starting it throws, the component is cleared and the same
                            // action and package data are started implicitly; a second failure is
                            // ignored. The dialog closes either way.
                            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails"));
                            intent.setData(Uri.parse("package:" + context.getPackageName()));
                            try {
                                context.startActivity(intent);
                            } catch (RuntimeException e) {
                                intent.setComponent(null);
                                try {
                                    context.startActivity(intent);
                                } catch (RuntimeException ignored) {
                                }
                            }
                            dialog.dismiss();
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                    // Recorded after show, so a later call within the interval is skipped even if
                    // the user ignored the dialog.
                    CacheFactory.refresSpCache("push_remind_time", long.class, System.currentTimeMillis());
                }
            } catch (Throwable e) {
            }
        }
    }

    /***
     * 判断通知是否已开启
     */
    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openAppNotificationSettings(Activity activity) {
        // The package name comes from the app context rather than the passed activity, and
        // NEW_TASK is set on the intent.
        String pakageName = UIUtils.getContext().getPackageName();
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", pakageName, null));
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(localIntent);
    }

    /**
     * 清除所有通知
     */
    public static void cancelAllNotifications() {
        NotificationManager manager = (NotificationManager) UIUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}
