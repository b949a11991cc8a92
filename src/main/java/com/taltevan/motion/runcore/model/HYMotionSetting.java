/*
 * Serializable voice-prompt preferences: on or off, whether prompts follow minutes or kilometres,
 * and the interval for each. Defaults are enabled, per kilometre, every 10 minutes and every 1 km.
 */
package com.taltevan.motion.runcore.model;

import java.io.Serializable;

public class HYMotionSetting implements Serializable {
    /**
     * A fixed serialVersionUID stops Java serialization from rejecting stored objects when the
     * computed one would change with the class.
     */
    private static final long serialVersionUID = -8572861283330324040L;

    public enum VOICE_TYPE {
        VOICE_MIN(1), VOICE_KM(2);
        private int value = 0;

        private VOICE_TYPE(int value) {
            this.value = value;
        }
    }

    boolean enable_voice = true;
    VOICE_TYPE voice_type = VOICE_TYPE.VOICE_KM;
    int per_min = 10;
    int per_km = 1;

    public void setEnable_voice(boolean enable_voice) {
        this.enable_voice = enable_voice;
    }

    public boolean getEnable_voice() {
        return this.enable_voice;
    }

    public void setPer_min(int min) {
        this.per_min = min;
    }

    public int getPer_min() {
        return this.per_min;
    }

    public void setPer_km(int km) {
        this.per_km = km;
    }

    public int getPer_km() {
        return this.per_km;
    }

    public void setVoice_type(VOICE_TYPE type) {
        this.voice_type = type;
    }

    /**
     * False whenever voice is off; otherwise true only for VOICE_MIN, so at most one of this and
     * playKMVoice is true.
     */
    public boolean playMinVoice() {
        if (!enable_voice) return false;
        return this.voice_type == VOICE_TYPE.VOICE_MIN;
    }

    public boolean playKMVoice() {
        if (!enable_voice) return false;
        return this.voice_type == VOICE_TYPE.VOICE_KM;
    }
}
