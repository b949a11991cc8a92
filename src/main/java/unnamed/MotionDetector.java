package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.taltevan.motion.runcore.model.HYMotion;
import com.taltevan.motion.runcore.model.HYMotionStateEnum;

/**
 * GPS tracking of a running exercise: while running it reports the time run every second, the
 * distance between good position fixes (accuracy 50 m or better, plausible speed) and each fix of
 * the route; it reports the GPS signal level whenever it changes.
 */
public class MotionDetector implements LocationListener {

    private static final long TICK_MS = 1000L;
    private static final float MAX_ACCURACY_M = 50f;
    /** Faster than this (m/s) between two fixes is a GPS jump, not running. */
    private static final float MAX_SPEED = 12f;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MotionListener listener;
    private HYMotion motion;
    private HYMotionStateEnum state = HYMotionStateEnum.READY;
    private Location lastLocation;
    private Location lastCounted;
    private int signalLevel = -1;
    private boolean tracking;
    private long lastTick;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (state != HYMotionStateEnum.RUNNING) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            long passed = now - lastTick;
            lastTick = now;
            if (listener != null && passed > 0) {
                listener.onMotionDurationAdd(passed);
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public MotionDetector(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setListener(MotionListener listener) {
        this.listener = listener;
    }

    /** The exercise being tracked. */
    public void setMotion(HYMotion motion) {
        this.motion = motion;
    }

    public HYMotion getMotion() {
        return motion;
    }

    /** The last good position fix, {@code null} before one. */
    public Location getLastLocation() {
        return lastLocation;
    }

    /**
     * Running starts tracking and the clock; pauses stop the clock and distance (positions still
     * arrive); stop ends tracking.
     */
    public void setState(HYMotionStateEnum newState) {
        if (newState == null) {
            return;
        }
        HYMotionStateEnum old = state;
        state = newState;
        handler.removeCallbacks(ticker);
        switch (newState) {
            case RUNNING:
                startTracking();
                if (old != HYMotionStateEnum.RUNNING) {
                    // Distance restarts from the next fix, so a pause does not count as running.
                    lastCounted = null;
                }
                lastTick = SystemClock.elapsedRealtime();
                handler.postDelayed(ticker, TICK_MS);
                break;
            case STOP:
                stopTracking();
                break;
            default:
                startTracking();
                break;
        }
    }

    private void startTracking() {
        if (tracking) {
            return;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            updateSignal(0);
            return;
        }
        try {
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, TICK_MS, 0f, this, Looper.getMainLooper());
            tracking = true;
        } catch (SecurityException | IllegalArgumentException e) {
            updateSignal(0);
        }
    }

    private void stopTracking() {
        if (!tracking) {
            return;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            lm.removeUpdates(this);
        }
        tracking = false;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        updateSignal(levelOf(location));
        if (listener != null) {
            listener.onGPSLocationChanged(location);
        }
        if (!location.hasAccuracy() || location.getAccuracy() > MAX_ACCURACY_M) {
            return;
        }
        lastLocation = location;
        if (state != HYMotionStateEnum.RUNNING) {
            return;
        }
        if (lastCounted != null) {
            float d = lastCounted.distanceTo(location);
            long dt = Math.max(1L, (location.getTime() - lastCounted.getTime()) / 1000L);
            if (d / dt > MAX_SPEED) {
                return;
            }
            if (d > 0f && listener != null) {
                listener.onMotionDistanceAdd(d);
            }
        }
        lastCounted = location;
        if (listener != null) {
            listener.onMotionStepRecord(location);
        }
    }

    private static int levelOf(Location location) {
        if (!location.hasAccuracy()) {
            return 1;
        }
        float a = location.getAccuracy();
        if (a <= 15f) {
            return 3;
        }
        if (a <= 30f) {
            return 2;
        }
        return a <= MAX_ACCURACY_M ? 1 : 0;
    }

    private void updateSignal(int level) {
        if (level != signalLevel) {
            signalLevel = level;
            if (listener != null) {
                listener.onGPSSingalChanged(level);
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        updateSignal(0);
    }
}
