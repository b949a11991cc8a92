package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Base of the accelerometer step detectors: hands counted steps to a callback and rejects steps
 * that come faster than a person can run (more than 5 steps a second).
 */
public abstract class AbstractSensorListener implements SensorEventListener {

    /** Receives counted steps as deltas. */
    public interface OnStepCountListener {
        void onStepCount(int steps);
    }

    /** Shortest time per step that is still counted: 200 ms, i.e. 5 steps a second. */
    private static final long MIN_STEP_NANOS = 200L * 1000 * 1000;

    private OnStepCountListener onStepCountListener;
    private long lastStepNanos;
    private long lastEventNanos;

    public void setOnStepCountListener(OnStepCountListener listener) {
        this.onStepCountListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        lastEventNanos = sensorEvent.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Whether steps taken up to timestampNanos (sensor time) are plausible: at least 200 ms per
     * step since the last accepted ones. An accepted step moves the reference time.
     */
    protected boolean isValidStep(long steps, long timestampNanos) {
        if (timestampNanos <= 0) {
            timestampNanos = lastEventNanos;
        }
        if (lastStepNanos > 0 && timestampNanos - lastStepNanos < steps * MIN_STEP_NANOS) {
            return false;
        }
        lastStepNanos = timestampNanos;
        return true;
    }

    /** Hands steps (a delta) to the callback. */
    protected void notifyStepChange(int steps) {
        OnStepCountListener listener = onStepCountListener;
        if (listener != null && steps > 0) {
            listener.onStepCount(steps);
        }
    }

    /** Stops handing on steps. */
    public void destroy() {
        onStepCountListener = null;
    }
}
