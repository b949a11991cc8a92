package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Counts steps with the accelerometer (StepDetector) while started; listeners hear the total and
 * the cadence of the last minute (on the main thread). The total runs on across stop and start
 * until the counter is made anew.
 */
public class StepCounter {

    /** The counted steps. */
    public static class StepData {
        private int totalStep;

        public int getTotalStep() {
            return totalStep;
        }
    }

    private static final long RATE_WINDOW_MS = 60 * 1000;
    private static StepCounter instance;

    private final List<StepListener> listeners = new ArrayList<>();
    private final LinkedList<long[]> recent = new LinkedList<>();
    private final StepData stepData = new StepData();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private String userKey = "";
    private SensorManager sensorManager;
    private StepDetector detector;

    private StepCounter() {
    }

    public static synchronized StepCounter getInstance() {
        if (instance == null) {
            instance = new StepCounter();
        }
        return instance;
    }

    /** key: whose steps these are (may be empty). */
    public synchronized void init(Context context, String key) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.userKey = key == null ? "" : key;
    }

    public String getUserKey() {
        return userKey;
    }

    /** Starts counting (no-op when already started or without an accelerometer). */
    public synchronized void start() {
        if (detector != null || context == null) {
            return;
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            return;
        }
        detector = new StepDetector();
        detector.setOnStepCountListener(new AbstractSensorListener.OnStepCountListener() {
            @Override
            public void onStepCount(final int steps) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        addSteps(steps);
                    }
                });
            }
        });
        sensorManager.registerListener(detector, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    public synchronized void stop() {
        if (detector != null && sensorManager != null) {
            sensorManager.unregisterListener(detector);
            detector.destroy();
        }
        detector = null;
    }

    public synchronized void addListener(StepListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(StepListener listener) {
        listeners.remove(listener);
    }

    public StepData getStepData() {
        return stepData;
    }

    private void addSteps(int steps) {
        long now = System.currentTimeMillis();
        List<StepListener> copy;
        int rate = 0;
        synchronized (this) {
            stepData.totalStep += steps;
            recent.add(new long[]{now, steps});
            while (!recent.isEmpty() && now - recent.getFirst()[0] > RATE_WINDOW_MS) {
                recent.removeFirst();
            }
            for (long[] entry : recent) {
                rate += (int) entry[1];
            }
            copy = new ArrayList<>(listeners);
        }
        for (StepListener listener : copy) {
            listener.onStepChange(stepData.totalStep);
            listener.onStepRate(rate);
        }
    }
}
