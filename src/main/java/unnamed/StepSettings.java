/*
 * Reads and writes step-related integer and long values in one preference store, opened once per
 * instance under a fixed store name.
 */
package unnamed;

import android.content.Context;

public class StepSettings {

    private PreferenceStore prefs;
    private static StepSettings instance;
    private String prefsName = "step_service_info";
    private final String settingKey = "setting_step_set";

    public StepSettings(Context context) {
        this.prefs = PreferenceStore.getInstance(context, prefsName);
    }

    /**
     * Lazily creates one shared instance; the Context from the first call is kept and later
     * contexts are ignored.
     */
    public static StepSettings getInstance(Context context) {
        if (instance == null) {
            instance = new StepSettings(context);
        }
        return instance;
    }

    public int getStepSetting(int defValue) {
        return this.prefs.getInt(settingKey, defValue);
    }

    public void setStepSetting(int value) {
        this.prefs.putInt(settingKey, value);
    }

    /**
     * Returns 8000 when no target has been stored; the other getters fall back to 0.
     */
    public int getStepTarget() {
        return this.prefs.getInt("step_target", 8000);
    }

    public int getPreStep() {
        return this.prefs.getInt("pre_step", 0);
    }

    public long getPreStepStamp() {
        return this.prefs.getLong("pre_step_stamp", 0L);
    }

    public long getPreLiveTime() {
        return this.prefs.getLong("pre_live_time", 0L);
    }
}
