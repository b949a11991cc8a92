/*
 * Wraps one SpeechRecognizer at a time behind a process-wide singleton. Each public method first
 * hops to the main thread, so the recognizer field is only touched there. startRecognition drops
 * any earlier session, creates a recognizer and listens with partial results on, and each partial
 * and final text reaches getText. The recognizer is destroyed and cleared after final results,
 * after an error, or on cancel, which makes later stop or cancel calls no-ops.
 */
package com.belnevia.solrifen.utils;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.module.basis.util.ui.UIUtils;

import java.util.ArrayList;

/**
 * Speech to text for web pages, through the device's speech recognition service: start listening,
 * stop (the text heard so far is then recognised) or cancel. Text arrives as it is recognised.
 */
public class RecordAudioUtil {

    public interface OnGetTextListener {
        void getText(String text);

        void recognizeError();
    }

    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile RecordAudioUtil instance;
    private SpeechRecognizer recognizer;

    private RecordAudioUtil() {
    }

    public static RecordAudioUtil getInstance() {
        if (instance == null) {
            synchronized (RecordAudioUtil.class) {
                if (instance == null) {
                    instance = new RecordAudioUtil();
                }
            }
        }
        return instance;
    }

    /** Language codes of the web API: 0 Mandarin, 1 English, 2 Cantonese. */
    private static String locale(int language) {
        // Any other value, such as 5, falls back to zh-CN.
        switch (language) {
            case 1:
                return "en-US";
            case 2:
                return "zh-HK";
            default:
                return "zh-CN";
        }
    }

    /** With the microphone permission granted; runs on the main thread (a page's call comes on the web view's bridge thread). */
    public void startRecognition(final OnGetTextListener listener, int language) {
        if (!UIUtils.isRunInMainThread()) {
            // The call is re-posted unchanged, so it returns at once here and runs later on the
            // main thread.
            UIUtils.post(() -> startRecognition(listener, language));
            return;
        }
        // Only one recognizer may exist, so a new start first tears down the previous session.
        cancelRecognition();
        if (!SpeechRecognizer.isRecognitionAvailable(UIUtils.getContext())) {
            if (listener != null) {
                // A device with no recognition service is reported as an ordinary recognition
                // error.
                listener.recognizeError();
            }
            return;
        }
        recognizer = SpeechRecognizer.createSpeechRecognizer(UIUtils.getContext());
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onError(int error) {
                // The recognizer is released before the listener is called, so a recognition that
                // the listener starts from this callback is not destroyed afterwards.
                release();
                if (listener != null) {
                    listener.recognizeError();
                }
            }

            @Override
            public void onResults(Bundle results) {
                deliver(results);
                release();
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                // Partial results arrive repeatedly while the user speaks, so getText can fire
                // many times in one session.
                deliver(partialResults);
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }

            private void deliver(Bundle bundle) {
                ArrayList<String> texts = bundle == null ? null
                        : bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                // Only the first candidate is passed on; missing or empty lists are ignored.
                if (listener != null && texts != null && !texts.isEmpty()) {
                    listener.getText(texts.get(0));
                }
            }
        });
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale(language));
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        recognizer.startListening(intent);
    }

    /** Stops listening; what was said so far is still recognised and delivered. */
    public void stopRecording() {
        if (!UIUtils.isRunInMainThread()) {
            UIUtils.post(this::stopRecording);
            return;
        }
        if (recognizer != null) {
            // Nothing is released here; the recognizer stays until onResults or onError destroys
            // it.
            recognizer.stopListening();
        }
    }

    /** Stops listening and drops what was said. */
    public void cancelRecognition() {
        if (!UIUtils.isRunInMainThread()) {
            UIUtils.post(this::cancelRecognition);
            return;
        }
        if (recognizer != null) {
            // Unlike stopRecording, this destroys the recognizer and clears the field straight
            // away.
            recognizer.cancel();
            release();
        }
    }

    private void release() {
        if (recognizer != null) {
            recognizer.destroy();
            // Clearing the field makes stop and cancel do nothing once a session has ended.
            recognizer = null;
        }
    }
}
