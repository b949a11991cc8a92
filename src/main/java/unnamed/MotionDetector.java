package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.taltevan.motion.runcore.model.HYMotion;
import com.taltevan.motion.runcore.model.HYMotionStateEnum;

/**
 * Measures a motion with GPS: while it runs (state RUNNING) it adds running time every second and,
 * for each good fix (accuracy 30 m or better, a plausible running speed), the distance from the
 * last good fix, and hands the fix on as a track point. Fixes are WGS-84 (the platform's GPS
 * provider). The listener also hears the signal level and every fix.
 */
public class MotionDetector implements LocationListener {

    private static final long TICK_MS = 1000;
    private static final float MAX_ACCURACY = 30f;
    /** Faster than this (m/s) between fixes is a GPS jump, not running. */
    private static final double MAX_SPEED = 12.0;
    /** Moves shorter than this (m) are GPS drift while standing. */
    private static final double MIN_MOVE = 2.0;
    /** A fix older than this (ms) means the signal is gone. */
    private static final long SIGNAL_TIMEOUT = 10 * 1000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MotionListener listener;
    private HYMotion motion;
    private HYMotionStateEnum state = HYMotionStateEnum.READY;
    private LocationManager locationManager;
    private boolean listening;
    private boolean paused;
    private Location lastGood;
    private Location lastLocation;
    private long lastFixTime;
    private long lastTick;
    private int signalLevel = 0;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick();
            handler.postDelayed(this, TICK_MS);
        }
    };

    public MotionDetector(Context context) {
        this.context = context;
    }

    public void setListener(MotionListener listener) {
        this.listener = listener;
    }

    public void setMotion(HYMotion motion) {
        this.motion = motion;
        lastGood = null;
        if (motion != null) {
            // a recovered motion goes on in its stored state; a new one waits (READY) for RUNNING
            HYMotionStateEnum stored = HYMotionStateEnum.stateFromInt(motion.motion_state);
            setState(stored != null ? stored : HYMotionStateEnum.READY);
        }
    }

    /** The latest fix (good or not); null before the first one. */
    public Location getLastLocation() {
        return lastLocation;
    }

    public HYMotionStateEnum getState() {
        return state;
    }

    /** RUNNING measures; a pause keeps locating but adds nothing; STOP ends locating. */
    public void setState(HYMotionStateEnum newState) {
        if (newState == null) {
            return;
        }
        HYMotionStateEnum old = state;
        state = newState;
        if (newState == HYMotionStateEnum.STOP) {
            stopLocating();
            handler.removeCallbacks(ticker);
            return;
        }
        if (newState == HYMotionStateEnum.RUNNING && old != HYMotionStateEnum.RUNNING) {
            // time and distance continue from now, not from before the pause
            lastTick = System.currentTimeMillis();
            lastGood = null;
        }
        if (!paused) {
            startLocating();
            handler.removeCallbacks(ticker);
            handler.postDelayed(ticker, TICK_MS);
        }
    }

    /** The service runs again: locating and timing go on (if not stopped). */
    public void resume() {
        paused = false;
        if (state != HYMotionStateEnum.STOP && motion != null) {
            lastTick = System.currentTimeMillis();
            startLocating();
            handler.removeCallbacks(ticker);
            handler.postDelayed(ticker, TICK_MS);
        }
    }

    /** Locating and timing are suspended (the service is going away). */
    public void pause() {
        paused = true;
        stopLocating();
        handler.removeCallbacks(ticker);
    }

    private void startLocating() {
        if (listening) {
            return;
        }
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this, Looper.getMainLooper());
            listening = true;
        } catch (SecurityException | IllegalArgumentException e) {
            // no location permission or no GPS on this device: the signal stays at level 1
            listening = false;
            reportSignal(1);
        }
    }

    private void stopLocating() {
        if (listening && locationManager != null) {
            locationManager.removeUpdates(this);
        }
        listening = false;
    }

    private void tick() {
        long now = System.currentTimeMillis();
        if (state == HYMotionStateEnum.RUNNING && listener != null) {
            long add = now - lastTick;
            if (add > 0 && add < 60 * 1000) {
                listener.onMotionDurationAdd(add);
            }
        }
        lastTick = now;
        if (lastFixTime == 0 || now - lastFixTime > SIGNAL_TIMEOUT) {
            reportSignal(1);
        }
    }

    private void reportSignal(int level) {
        if (level != signalLevel) {
            signalLevel = level;
            if (listener != null) {
                listener.onGPSSingalChanged(level);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        lastFixTime = System.currentTimeMillis();
        lastLocation = location;
        float accuracy = location.hasAccuracy() ? location.getAccuracy() : Float.MAX_VALUE;
        reportSignal(accuracy <= 10 ? 4 : accuracy <= MAX_ACCURACY ? 3 : 2);
        if (listener == null) {
            return;
        }
        listener.onGPSLocationChanged(location);
        if (state != HYMotionStateEnum.RUNNING || accuracy > MAX_ACCURACY) {
            return;
        }
        if (lastGood == null) {
            lastGood = location;
            listener.onMotionStepRecord(location);
            return;
        }
        double distance = lastGood.distanceTo(location);
        double seconds = Math.max(1, (location.getTime() - lastGood.getTime()) / 1000.0);
        if (distance < MIN_MOVE || distance / seconds > MAX_SPEED) {
            return;
        }
        lastGood = location;
        listener.onMotionDistanceAdd(distance);
        listener.onMotionStepRecord(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        reportSignal(1);
    }
}
