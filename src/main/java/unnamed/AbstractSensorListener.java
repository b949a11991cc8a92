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
