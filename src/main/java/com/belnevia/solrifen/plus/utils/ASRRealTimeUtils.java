package com.belnevia.solrifen.plus.utils;

import android.widget.Toast;

import com.module.basis.util.ui.UIUtils;

/**
 * Real-time speech recognition for the voice input of the assistant chats.
 *
 * <p>Recognition needs a vendor speech SDK that is not part of this build, so this stand-in
 * recognises nothing: starting to listen tells the user that voice input is not available and
 * reports a stop at once, without a result. Typed input is unaffected.
 */
public class ASRRealTimeUtils {

    /** Progress of one recording. */
    public interface OnAsrListener {
        void onStart();

        void onStop();

        /** Input volume from 0 to 100. */
        void onVoiceVolume(int volume);

        /** The recognised text. */
        void onResult(String result);
    }

    private static ASRRealTimeUtils instance;

    private OnAsrListener asrListener;

    private ASRRealTimeUtils() {
    }

    public static synchronized ASRRealTimeUtils getInstance() {
        if (instance == null) {
            instance = new ASRRealTimeUtils();
        }
        return instance;
    }

    public void setAsrListener(OnAsrListener asrListener) {
        this.asrListener = asrListener;
    }

    /** Whether speech recognition can run on this build; always false here. */
    public boolean isAvailable() {
        return false;
    }

    public void startListening() {
        Toast.makeText(UIUtils.getContext(), "语音识别不可用，请使用文字输入", Toast.LENGTH_SHORT).show();
        if (asrListener != null) {
            asrListener.onStop();
        }
    }

    public void stopListening() {
        if (asrListener != null) {
            asrListener.onStop();
        }
    }

    /** Drops the listener; the screen that set it is going away. */
    public void destroy() {
        asrListener = null;
    }
}
