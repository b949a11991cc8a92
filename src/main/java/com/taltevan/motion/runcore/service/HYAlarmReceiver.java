/*
 * Drives a five-second loop on the "hyrunshort" broadcast. Each delivery pauses the detector in
 * HYMotionService and schedules the same broadcast again, and the loop ends once the service
 * reports itself stopped.
 */
package com.taltevan.motion.runcore.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.taltevan.motion.runcore.HYMotionSDK;

/**
 * 短间隔广播接收器
 */

public class HYAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Without this check a null action would make the string switch throw.
        if (intent == null || intent.getAction() == null) return;
        String action = intent.getAction();
        switch (action) {
            case "hyrunshort":
                if (HYMotionService.isStopped()) {
                    return;
                }
                HYMotionService.pauseDetector();

                AlarmManager alarmManager = (AlarmManager) HYMotionSDK.getContext().getSystemService(Context.ALARM_SERVICE);
                Intent intent_short = new Intent();
                intent_short.setAction("hyrunshort");
                // Request code 2 with FLAG_UPDATE_CURRENT and the same action yields the same
                // PendingIntent each time, so rescheduling replaces the pending alarm instead of
                // adding one.
                PendingIntent pendingIntent_short = PendingIntent.getBroadcast(HYMotionSDK.getContext(), 2, intent_short, PendingIntent.FLAG_UPDATE_CURRENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Window length 0 requests delivery at now plus 5000 ms, waking the device if
                    // asleep.
                    alarmManager.setWindow(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000, 0, pendingIntent_short);
                } else {
                    alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000, 0, pendingIntent_short);
                }
                break;
        }
    }
}
