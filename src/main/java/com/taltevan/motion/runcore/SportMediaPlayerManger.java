/*
 * Turns running events (start, pause, resume, stop, pace warnings, kilometre splits, minute
 * reports, drink reminders) into lists of raw audio resource ids and plays them through a
 * MediaPlayManager on a background HandlerThread. Each public play method clears the shared
 * mResIds list, fills it, and then calls playVoice. playVoice copies the list and posts the copy,
 * so a later call that clears mResIds cannot change audio already queued. The mIsPlay flag gates
 * all playback.
 */
package com.taltevan.motion.runcore;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.taltevan.motion.runcore.utils.MotionUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.TimeFormat;
import unnamed.MediaPlayManager;
import unnamed.VoicePrompts;

public class SportMediaPlayerManger {
    private MediaPlayManager mMediaPlayManager;
    /**
     * Scratch list of resource ids, built on the caller's thread; the handler thread only ever
     * sees a copy of it.
     */
    private List<Integer> mResIds;
    /**
     * Starts enabled; while false, playVoice discards whatever was queued instead of posting it.
     */
    private boolean mIsPlay = true;

    public SportMediaPlayerManger(Context context) {
        mMediaPlayManager = new MediaPlayManager(context);
        mResIds = new ArrayList<Integer>();
        // The looper of this thread runs each posted play request in posting order, away from the
        // caller's thread.
        HandlerThread handlerThread = new HandlerThread("SportMediaPlayerManger");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public boolean isPlay() {
        return mIsPlay;
    }

    public void setPlay(boolean play) {
        mIsPlay = play;
    }

    public void playRunStart() {
        mResIds.clear();
        mResIds.add(com.taltevan.runcore.R.raw.sport_start);
        playVoice();
    }

    public void playRunPause() {
        mResIds.clear();
        mResIds.add(com.taltevan.runcore.R.raw.sport_pause);
        playVoice();
    }

    public void playRunContinue() {
        mResIds.clear();
        mResIds.add(com.taltevan.runcore.R.raw.sport_continue);
        playVoice();
    }

    public void playRunStop() {
        mResIds.clear();
        mResIds.add(com.taltevan.runcore.R.raw.relax);
        playVoice();
    }

    public void gotoStart() {
        mResIds.clear();
        mResIds.add(com.taltevan.runcore.R.raw.in_origin);
        playVoice();
    }

    public void toSlow() {
        mResIds.clear();
        mResIds.add(com.taltevan.runcore.R.raw.hy_run_slow);
        playVoice();
    }

    /**
     * Only weight and distance reach MotionUtil, so the same distance gives the same calories
     * whatever ts is.
     */
    private int calculateCalorie(long distance, long ts, double weight) {
        return MotionUtil.simpleRunCalcuCalorie(weight, distance);
    }

    public void playKilometer(long distance, long tsLastK, long tsTotal, double weight, int gender) {
        mResIds.clear();
        // Integer division truncates to whole kilometres, e.g. 2999 m gives 2; the times are also
        // converted from milliseconds to seconds, e.g. 3725000 ms becomes 3725.
        int mileage = (int) (distance / 1000);
        String szTotalTime = TimeFormat.format((int) (tsTotal / 1000));
        String szKMTime = TimeFormat.format((int) (tsLastK / 1000));
        int consume = calculateCalorie(distance, tsLastK, weight);
        // Under one kilometre nothing is announced; mResIds has already been cleared, so nothing
        // stale is left behind.
        if (mileage <= 0) {
            return;
        }
        // The first kilometre uses a prompt that is not given the total time, only the split time
        // and calories.
        if (mileage == 1) {
            mResIds.addAll(VoicePrompts.firstKilometerVoices(mileage, szKMTime, consume + "", gender));
        } else {
            mResIds.addAll(VoicePrompts.kilometerVoices(mileage, szKMTime, szTotalTime, consume + "", gender));
        }
        playVoice(false);
        vibrator();
    }

    public void playPass(int x, int y) {
        mResIds.clear();
        mResIds.addAll(VoicePrompts.passVoices(x, y));
        playVoice();
    }

    public void playPreMinute(long ts, long distance, long tsKMTime, double weight, int gender) {
        mResIds.clear();
        // Milliseconds become whole minutes, e.g. 185000 ms gives 185 s and then 3 min. The prompt
        // needs at least one minute and more than 10 metres, and the distance is passed in
        // kilometres, e.g. 2500 m becomes 2.5.
        int mins = (int) ((ts / 1000) / 60);
        if (mins > 0&&distance>10) {
            double km = distance;
            int consume = calculateCalorie(distance, ts, weight);
            mResIds.addAll(VoicePrompts.minuteVoices(mins, km / 1000.0, consume + "", gender));
            playVoice(false);
            // Vibration is requested only on every fifth minute, e.g. 5, 10, 15.
            if (mins % 5 == 0)
                vibrator();
        }
    }

    /**
     * 喝水，每20分钟上报让用户喝水
     */
    public void playWatch(long ts) {
        mResIds.clear();
        // mins % 20 is also 0 for anything under 60000 ms, so the reminder plays then too. At 40
        // min the water prompt is chosen. At 260 min the electrolyte prompt is chosen. At 240 min
        // the water prompt is still chosen, because the test is strictly greater than 240.
        int mins = (int) (ts / 1000 / 60);
        if (mins % 20 == 0) {
            if (mins > 240) {
                mResIds.add(com.taltevan.runcore.R.raw.girl_electrolyte);
            }else {
                mResIds.add(com.taltevan.runcore.R.raw.girl_water);
            }
            // This is the only caller that asks for looped playback.
            playVoice(true);
            // The check reads the player's state on the caller's thread right after posting, not
            // inside the posted runnable.
            if (!mMediaPlayManager.isPlaying()){
                vibrator();
            }
        }
    }

    /**
     * Assigned once in the constructor; bound to the looper of the background thread.
     */
    private Handler handler;

    private void playVoice() {
        playVoice(false);
    }

    private void playVoice(final boolean loop) {
        // While muted, the ids are dropped rather than kept, so nothing plays when playback is
        // turned back on.
        if(!mIsPlay){
            mResIds.clear();
            return;
        }
        // Snapshot of mResIds taken on the caller's thread, so the runnable does not depend on the
        // shared list.
        final ArrayList<Integer> queuedResIds = new ArrayList<Integer>();
        queuedResIds.addAll(mResIds);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loop) {
                    mMediaPlayManager.playLoop(queuedResIds);
                } else {
                    mMediaPlayManager.play(queuedResIds);
                }
            }
        });
    }

    public void vibrator() {
    }
}
