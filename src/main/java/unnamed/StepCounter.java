package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Step counter of the running module: counts steps while started, with the device's step counter
 * sensor when there is one (and, from Android 10, the activity recognition permission is granted),
 * otherwise with the accelerometer ({@link StepDetector}). It keeps the total and tells its
 * listeners the total and the step rate of the last minute.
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
    private AbstractSensorListener detector;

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
        if (sensorManager == null) {
            return;
        }
        Sensor counter = canCountWithSensor() ? sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) : null;
        if (counter != null) {
            AbstractSensorListener listener = new HardwareStepListener();
            listener.setStepSink(this);
            if (sensorManager.registerListener(listener, counter, SensorManager.SENSOR_DELAY_NORMAL)) {
                detector = listener;
                return;
            }
            listener.destroy();
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            return;
        }
        StepDetector stepDetector = new StepDetector();
        stepDetector.setStepSink(this);
        if (sensorManager.registerListener(stepDetector, accelerometer, SensorManager.SENSOR_DELAY_GAME)) {
            detector = stepDetector;
        } else {
            stepDetector.destroy();
        }
    }

    /** The step counter sensor needs the activity recognition permission from Android 10 on. */
    private boolean canCountWithSensor() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }
        return context.checkSelfPermission("android.permission.ACTIVITY_RECOGNITION")
                == PackageManager.PERMISSION_GRANTED;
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

    /**
     * Reads the step counter sensor, which gives the steps since the device started: the first
     * value is the base, later values report the steps added since the previous one.
     */
    private static final class HardwareStepListener extends AbstractSensorListener {
        private long last = -1;

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (sensorEvent == null || sensorEvent.values == null || sensorEvent.values.length == 0) {
                return;
            }
            long total = (long) sensorEvent.values[0];
            if (last >= 0 && total > last) {
                notifyStepChange((int) Math.min(Integer.MAX_VALUE, total - last));
            }
            // A smaller value means the device restarted counting: it becomes the new base.
            last = total;
        }
    }

    /** The counted steps. */
    public static final class StepData {
        private volatile int totalStep;

        public int getTotalStep() {
            return totalStep;
        }
    }
}
