package unnamed;

/** Told of the step counter: the total count so far and the step rate. */
public interface StepListener {

    /** @param num total steps counted since the counter was set up */
    void onStepChange(int num);

    /** @param frequency steps per minute */
    void onStepRate(int frequency);
}
