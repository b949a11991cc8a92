/*
 * Foreground service that runs the motion detector taken from HYMotionManager and shows the run
 * notification. Its state is static, so HYAlarmReceiver can call pauseDetector and isStopped
 * without a service instance. onCreate sets stopped to false, and onDestroy sets it back and
 * releases the detector and the notification receiver.
 */
package com.taltevan.motion.runcore.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.taltevan.motion.runcore.HYMotionManager;

import unnamed.MotionDetector;

public class HYMotionService extends Service {
    private static MotionDetector motionDetector = null;
    private static HYMotionNotificationHelper notificationHelper = null;

    /**
     * Starts true, so pauseDetector does nothing before the first onCreate.
     */
    private static boolean stopped = true;

    @Override
    public void onCreate() {
        if (motionDetector == null) {
            motionDetector = HYMotionManager.getInstance().getMotionDector();
        }
        if (notificationHelper == null) {
            notificationHelper = new HYMotionNotificationHelper(this);
            notificationHelper.register();
        }
        stopped = false;
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != motionDetector) {
            // Every start command resumes the detector, undoing any pause from the alarm loop.
            motionDetector.resume();
        }
        startForeground(1000, notificationHelper.getNotification());
        // START_STICKY asks the system to recreate the service if it is killed while started.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void pauseDetector() {
        if (null != motionDetector && !stopped) {
            motionDetector.pause();
        }
    }

    public static boolean isStopped() {
        return stopped;
    }

    @Override
    public void onDestroy() {
        motionDetector = null;
        if (notificationHelper != null) {
            notificationHelper.unregister();
            notificationHelper = null;
        }
        stopped = true;
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
