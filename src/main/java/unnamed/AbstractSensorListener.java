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

    private StepSink sink;

    void setStepSink(StepSink sink) {
        this.sink = sink;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Shortest time per step that is still counted: 200 ms, i.e. 5 steps a second. */
    private static final long MIN_STEP_NANOS = 200L * 1000 * 1000;
    private long lastStepNanos;

    /**
     * Whether steps found at timestampNanos (sensor time) are plausible: at least 200 ms per step
     * since the last accepted ones. An accepted step moves the reference time.
     */
    protected boolean isValidStep(long steps, long timestampNanos) {
        if (lastStepNanos > 0 && timestampNanos - lastStepNanos < steps * MIN_STEP_NANOS) {
            return false;
        }
        lastStepNanos = timestampNanos;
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
