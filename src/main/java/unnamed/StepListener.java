package unnamed;

/**
 * Listener of StepCounter.
 */
public interface StepListener {

    /** The step counter's total since it was started. */
    void onStepChange(int num);

    /** Cadence over the last minute, in steps per minute. */
    void onStepRate(int frequency);
}
