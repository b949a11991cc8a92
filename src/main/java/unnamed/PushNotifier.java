/*
 * Turns a push message into a system notification whose tap opens HomeActivity with the message
 * URL. showNotification stores the context that postNotification then uses, so postNotification
 * needs a context set first.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.solvelor.hyrun.R;
import com.belnevia.solrifen.plus.model.PushMsgBean;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;

public class PushNotifier {

    private Context context;
    public void showNotification(PushMsgBean pushMsgBean, Context context) {
        this.context = context;
        postNotification(pushMsgBean);
    }

    public void postNotification(PushMsgBean pushMsgBean ) {
        // A null message posts nothing.
        if (pushMsgBean == null) return;
        Intent intent = new Intent(context, HomeActivity.class);
        // The "message" extra marks the launch as coming from a push, and "message_url" carries
        // where to go.
        intent.putExtra("message", "message");
        intent.putExtra("message_url", pushMsgBean.getUrl());
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so tapping opens the newest message's URL.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.app_icon)
                .setTicker(pushMsgBean.getTitle())
                .setContentTitle(pushMsgBean.getTitle())
                .setContentText(pushMsgBean.getBody())
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true);
        Notification notification = builder.getNotification();
        // Fixed id 999: each new push replaces the previous notification instead of adding
        // another.
        nm.notify(999, notification);

    }
}
