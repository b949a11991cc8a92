package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Base of the sensor based step detectors: subclasses read the sensor values in
 * {@link #onSensorChanged} and report new steps with {@link #notifyStepChange}.
 */
public abstract class AbstractSensorListener implements SensorEventListener {

    /** Receives the steps a detector finds. */
    interface StepSink {
        void onSteps(int newSteps);
    }

    /** A person walks or runs at most about 5 steps a second; faster "steps" are shaking. */
    private static final long MIN_NANOS_PER_STEP = 200_000_000L;

    private StepSink sink;
    /** Sensor time (ns) of the last step that was let through, 0 before one. */
    private long lastValidStepNanos;

    void setStepSink(StepSink sink) {
        this.sink = sink;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Checks found steps against the sensor clock: they count when the event is newer than the
     * last counted step and at most one step per 200 ms lies in between (e.g. 1 step 150 ms after
     * the last one is shaking, not walking). Counted steps move the mark on.
     *
     * @param steps          number of steps the event stands for
     * @param eventTimeNanos {@code SensorEvent.timestamp} of the event
     */
    protected boolean isValidStep(long steps, long eventTimeNanos) {
        if (steps <= 0) {
            return false;
        }
        if (lastValidStepNanos != 0) {
            long passed = eventTimeNanos - lastValidStepNanos;
            if (passed <= 0 || passed < steps * MIN_NANOS_PER_STEP) {
                return false;
            }
        }
        lastValidStepNanos = eventTimeNanos;
        return true;
    }

    /** Reports steps found since the last report. */
    protected void notifyStepChange(int newSteps) {
        StepSink s = sink;
        if (s != null && newSteps > 0) {
            s.onSteps(newSteps);
        }
    }

    /** Stops reporting. */
    public void destroy() {
        sink = null;
    }
}
