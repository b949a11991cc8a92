/*
 * Builds connectivity monitors for image request managers. Each Monitor registers a broadcast
 * receiver for connectivity changes while started, and calls the listener only when the connected
 * state flips. onStart reads the current state before registering, so the first broadcast is
 * compared against a real baseline; onStop unregisters. Because of the registered flag, a repeated
 * start or stop does nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;

/** Network watchers for the request managers: they tell when the device goes on- or offline. */
public final class DefaultConnectivityMonitorFactory implements ConnectivityMonitorFactory {

    @Override
    public ConnectivityMonitor build(Context context, ConnectivityMonitor.ConnectivityListener listener) {
        // The application context is kept instead of the one passed in, so the monitor does not
        // hold on to a short-lived context such as an activity.
        return new Monitor(context.getApplicationContext(), listener);
    }

    /** Watches connectivity broadcasts between start and stop. */
    static final class Monitor implements ConnectivityMonitor {
        private final Context context;
        private final ConnectivityListener listener;
        private boolean registered;
        private boolean connected;

        private final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Only a change from the last seen state reaches the listener; two broadcasts in a
                // row while online produce no call.
                boolean was = connected;
                connected = isConnected();
                if (was != connected) {
                    listener.onConnectivityChanged(connected);
                }
            }
        };

        Monitor(Context context, ConnectivityListener listener) {
            this.context = context;
            this.listener = listener;
        }

        private boolean isConnected() {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                return info != null && info.isConnected();
            } catch (SecurityException e) {
                return true;
            }
        }

        @Override
        public void onStart() {
            if (registered) {
                return;
            }
            connected = isConnected();
            try {
                context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                registered = true;
            } catch (SecurityException e) {
                // If registering throws, registered stays false, so onStop will not try to
                // unregister a receiver that was never added.
                registered = false;
            }
        }

        @Override
        public void onStop() {
            if (registered) {
                context.unregisterReceiver(receiver);
                registered = false;
            }
        }

        @Override
        public void onDestroy() {
        }
    }
}
