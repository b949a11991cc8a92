/*
 * Counts steps from three-axis sensor events by reducing each one to its vector length and looking
 * for peaks in that series. isPeak tracks rising and falling runs and records the last peak and
 * valley. On each peak, processMagnitude accepts a step candidate if enough time has passed and
 * the peak-to-valley swing is large enough. It also feeds the swing into a four-slot window from
 * which updateThreshold derives the next dynamicThreshold. countStep then groups candidates by the
 * gap between them before raising totalSteps and reporting the increase through notifyStepChange.
 */
package unnamed;

import android.hardware.SensorEvent;
import android.os.CountDownTimer;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 步数监听
 */
public class StepDetector extends AbstractSensorListener {

    private final int startCount = 1;
    private int tickCount = 0;

    private int state = 0;
    private long lastTickTime = 0;

    boolean aboveThreshold = false;
    int currentRun = 0;
    int lastRun = 0; // 上一轮运行样本数
    boolean wasAbove = false; // 上一时刻是否处于上升状态
    float peakValue = 0; // 波峰值
    float valleyValue = 0; // 波谷值
    float magnitude = 0; // 当前传感器数值的模
    float lastMagnitude = 0; // 上一次计算的传感器数值的模
    long lastAcceptTime = 0; // 最近的一次计步时间
    long prevAcceptTime = 0;
    long currentTime = 0;
    /**
     * Swings of at least this size feed the threshold window; a swing must reach dynamicThreshold,
     * which starts at 0.5, to count as a step.
     */
    final float threshold = 0.2f; // 峰谷差值阈值
    float dynamicThreshold = 0.5f; // 动态阈值，默认为0.5f
    int minInterval = 400; // 两步之间的最小间隔时间

    private long prevStepMillis = 0; //前一步时间
    private long stepMillis = 0; //当前时间
    private int count = 0; //判断是否为同一组

    private int totalSteps = 0;
    private int notifiedSteps = 0;
    private StepListener stepListener;

    /**
     * Holds the most recent peak-to-valley swings. Until it is full, the threshold stays at its
     * default.
     */
    final int windowSize = 4;
    float[] window = new float[windowSize];
    int windowFill = 0;

    private boolean initialized = false;
    private boolean paused = false;

    private float maxRatio = 2.0f; // 2倍动态阈值
    private float minRatio = 0.5f; // 1/2动态阈值
    private float lastPeak = -1;
    private float lastValley = -1;

    public StepDetector() {
        super();
        setupTimer();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        super.onSensorChanged(sensorEvent);
        magnitude = (float) Math.sqrt(sensorEvent.values[0] * sensorEvent.values[0] + sensorEvent.values[1] * sensorEvent.values[1] + sensorEvent.values[2] * sensorEvent.values[2]);
        processMagnitude(magnitude,sensorEvent);
    }

    private void processMagnitude(float magnitude,SensorEvent sensorEvent){
        // 第一次采样，只记录数值
        if (lastMagnitude == 0){
            lastMagnitude = magnitude;
        }else if (isPeak(magnitude,lastMagnitude)){ // 检测到了波峰，判断如何计步
            // 控制步频，步频过高忽略计步
            prevAcceptTime = lastAcceptTime;
            currentTime = System.currentTimeMillis();
            if (currentTime - prevAcceptTime >= minInterval && peakValue - valleyValue >= dynamicThreshold){
                lastAcceptTime = currentTime;
                countStep(sensorEvent);
            }
            // 无论是否足够为一步，都动态修正一次动态阈值
            if (currentTime - prevAcceptTime >= minInterval && peakValue - valleyValue >= threshold){
                lastAcceptTime = currentTime;
                dynamicThreshold = updateThreshold(peakValue - valleyValue);
            }
        }
        lastMagnitude = magnitude;
    }

    /**
     * 是否检测到波峰
     * @param cur 当前数值
     * @param last 上一次的数值
     * @return 是否检测到波峰
     */
    private boolean isPeak(float cur, float last){
        // Example: readings 9.5, 10.2, 9.8. At 10.2 the run is rising; at 9.8 it falls after a
        // rise, so 10.2 becomes peakValue and true is returned. Since aboveThreshold starts false,
        // the first rise records a valley.
        wasAbove = aboveThreshold;
        if (cur >= last){
            aboveThreshold = true;
            currentRun++;
        }else{
            lastRun = currentRun;
            currentRun = 0;
            aboveThreshold = false;
        }
        // 波峰，记录上一次的值为波峰值
        if (!aboveThreshold && wasAbove){
            peakValue = last;
            return true;
        }
        // 波谷，记录上一次的值为波谷值
        if (!wasAbove && aboveThreshold){
            valleyValue = last;
        }
        return false;
    }

    private void countStep(SensorEvent sensorEvent){

        Log.e("countStep",""+count+"===="+totalSteps);
        // Candidates that isValidStep rejects return here before any timing or count state
        // changes.
        if(!isValidStep(1L,sensorEvent.timestamp)){
            return;
        }
        prevStepMillis = stepMillis;
        stepMillis = System.currentTimeMillis();
        // Example: after a gap of more than 3 s, count resets to 1 and that candidate adds
        // nothing. The next candidate within 3 s finds count == startCount and adds 2 at once,
        // covering both. Later candidates within 3 s add 1 each. The first candidate ever always
        // takes the reset branch, because prevStepMillis starts at 0.
        if (stepMillis - prevStepMillis <= 3000) {
            {
                Log.e("count",""+count+"===="+totalSteps);
                if (count < startCount) {
                    count++;
                } else if(count == startCount){
                    count++;
                    totalSteps+=count;
                    Log.e(" notifyStepChange",""+(totalSteps - notifiedSteps)+"====");
                    notifyStepChange(totalSteps - notifiedSteps);
                    notifiedSteps = totalSteps;
                }else {
                    totalSteps++;
                    Log.e(" notifyStepChange",""+(totalSteps - notifiedSteps)+"====");
                    notifyStepChange(totalSteps - notifiedSteps);
                    notifiedSteps = totalSteps;
                }
            }
        }else {
            count = 1;
        }
    }



    /**
     * 更新动态阈值
     */
    private float updateThreshold(float cur){
        float result = dynamicThreshold;
        // The first four swings only fill the window and return the current threshold unchanged.
        if (windowFill < windowSize){
            window[windowFill] = cur;
            windowFill++;
        }else{
            // 窗口已满，计算平均值，更新阈值
            result = computeThreshold(window, windowSize);
            // 滑动队列
            for (int i = 1; i < windowSize; i++) {
                window[i - 1] = window[i];
            }
            window[windowSize - 1] = cur;
        }
        return result;
    }

    /**
     * 计算动态步数阈值
     * @param arr 存储着采样值的数组
     * @param length 数组长度，即采样次数
     * @return 动态阈值
     */
    private float computeThreshold(float[] arr, int length){
        float result = 0;
        float sum = 0;
        for (int i = 0; i < length; i++) {
            sum += arr[i];
        }
        // Dividing by windowSize matches length because the only caller passes windowSize.
        // Example: swings 3.0, 3.5, 4.0 and 4.5 average 3.75, which falls in the 3-to-4 tier and
        // gives 2.0.
        sum /= windowSize;
        if (sum >= 8){
            result = 4.3f;
        }else if (sum >= 7 && sum < 8){
            result = 3.3f;
        }else if (sum >= 4 && sum < 7){
            result = 2.3f;
        }else if (sum >= 3 && sum < 4){
            result = 2.0f;
        }else {
            result = 1.7f;
        }
        return result;
    }

    CountDownTimer countDownTimer;
    private void setupTimer(){
        // Runs for 3.5 s with 700 ms ticks, but onTick does nothing; only onFinish acts.
        countDownTimer = new CountDownTimer(3500, 700) {
            @Override
            public void onTick(long l) {
            }
            @Override
            public void onFinish() {
                // With more than four ticks recorded, state becomes 2 and a task runs immediately
                // and then every 4 s. Once more than 5 s have passed since lastTickTime, the task
                // stops its own future runs and resets tickCount and state to 0.
                if (tickCount > 4) {
                    state = 2;

                    final TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            if ((System.currentTimeMillis() - lastTickTime) > 5000) {

                                cancel();
                                tickCount = 0;
                                state = 0;
                            }
                        }
                    };
                    Timer timer = new Timer();
                    timer.schedule(timerTask, 0 , 4000);

                } else {
                    tickCount = 0;
                    state = 0;
                }
            }
        };
    }

    @Override
    public void destroy() {
        super.destroy();
        stepListener = null;
        // Nulling the timer after cancelling lets a second destroy call skip the cancel.
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
