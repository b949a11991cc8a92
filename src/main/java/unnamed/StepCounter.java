package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Step counter of the running module: counts steps with the accelerometer ({@link StepDetector})
 * while started, keeps the total, and tells its listeners the total and the step rate of the last
 * minute.
 */
public final class StepCounter implements AbstractSensorListener.StepSink {

    private static final StepCounter INSTANCE = new StepCounter();
    private static final long RATE_WINDOW_MS = 60_000L;

    private final CopyOnWriteArrayList<StepListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ArrayDeque<long[]> recent = new ArrayDeque<>();
    private final StepData stepData = new StepData();
    private Context context;
    private SensorManager sensorManager;
    private StepDetector detector;

    private StepCounter() {
    }

    public static StepCounter getInstance() {
        return INSTANCE;
    }

    /** Sets the counter up; must come before {@link #start()}. */
    public synchronized void init(Context context, String name) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Starts counting; does nothing when running or when the device has no accelerometer. */
    public synchronized void start() {
        if (detector != null || context == null) {
            return;
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }
        detector = new StepDetector();
        detector.setStepSink(this);
        sensorManager.registerListener(detector, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    /** Stops counting; the total is kept. */
    public synchronized void stop() {
        if (detector != null) {
            if (sensorManager != null) {
                sensorManager.unregisterListener(detector);
            }
            detector.destroy();
            detector = null;
        }
    }

    public void addListener(StepListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(StepListener listener) {
        listeners.remove(listener);
    }

    public StepData getStepData() {
        return stepData;
    }

    @Override
    public void onSteps(int newSteps) {
        final int total;
        final int rate;
        synchronized (this) {
            stepData.totalStep += newSteps;
            total = stepData.totalStep;
            long now = SystemClock.elapsedRealtime();
            recent.addLast(new long[]{now, newSteps});
            int inWindow = 0;
            Iterator<long[]> it = recent.iterator();
            while (it.hasNext()) {
                long[] e = it.next();
                if (now - e[0] > RATE_WINDOW_MS) {
                    it.remove();
                } else {
                    inWindow += (int) e[1];
                }
            }
            rate = inWindow;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                for (StepListener l : listeners) {
                    l.onStepChange(total);
                    l.onStepRate(rate);
                }
            }
        });
    }

    /** The counted steps. */
    public static final class StepData {
        private volatile int totalStep;

        public int getTotalStep() {
            return totalStep;
        }
    }
}
