package com.solvelor.hyrun.tools;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * The one AMap location client of the run screens: startLocation hands continuous fixes (every
 * 2 s, high accuracy, with address) to the given listener, closedLocation stops them.
 */
public class HYLocationUtil {

    private static volatile HYLocationUtil instance;

    private final Context context;
    private AMapLocationClient client;
    private AMapLocationListener listener;

    private HYLocationUtil(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static HYLocationUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (HYLocationUtil.class) {
                if (instance == null) {
                    instance = new HYLocationUtil(context);
                }
            }
        }
        return instance;
    }

    /** Starts locating for the listener; a listener set before is replaced. */
    public synchronized void startLocation(AMapLocationListener locationListener) {
        try {
            if (client == null) {
                client = new AMapLocationClient(context);
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                option.setInterval(2000);
                option.setNeedAddress(true);
                client.setLocationOption(option);
            }
            if (listener != null) {
                client.unRegisterLocationListener(listener);
            }
            listener = locationListener;
            client.setLocationListener(locationListener);
            client.startLocation();
        } catch (Exception e) {
            // The client cannot be made (privacy agreement not accepted, SDK missing): no fixes.
            e.printStackTrace();
        }
    }

    /** Stops locating and releases the client. */
    public synchronized void closedLocation() {
        if (client == null) {
            return;
        }
        if (listener != null) {
            client.unRegisterLocationListener(listener);
            listener = null;
        }
        client.stopLocation();
        client.onDestroy();
        client = null;
    }
}
