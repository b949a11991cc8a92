/*
 * Feeds simulated page-load progress to a WaveProgressView on the main thread. A runnable that
 * reposts itself raises the value every 100 ms, in steps that shrink as it nears 95. setProgress()
 * jumps to 100 when loading ends. The value is kept in this object, so it survives onDestroy and a
 * later initWaveView resumes from it.
 */
package com.module.basis.ui.view.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * 页面加载时驱动 WaveProgressView：进度逐步增长并越来越慢（最多到 95%），加载完成时调用 setProgress() 到 100%
 */
public class WaveProgressUtil {
    private static final long STEP_DELAY = 100;
    private static final int WAIT_LIMIT = 95;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private WaveProgressView mWaveView;
    private int mProgress;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            if (mWaveView == null) {
                return;
            }
            if (mProgress < WAIT_LIMIT) {
                // 离上限越近增长越慢
                int step = Math.max(1, (WAIT_LIMIT - mProgress) / 10);
                mProgress = Math.min(WAIT_LIMIT, mProgress + step);
                mWaveView.setProgress(mProgress);
                // The chain stops reposting once the value reaches 95, or when the view has been
                // released.
                mHandler.postDelayed(this, STEP_DELAY);
            }
        }
    };

    /**
     * 绑定进度控件并从当前进度开始增长
     */
    public void initWaveView(WaveProgressView waveView) {
        // Any pending step is cancelled first, so rebinding never runs two chains at once.
        mHandler.removeCallbacks(mStep);
        mWaveView = waveView;
        if (waveView == null) {
            return;
        }
        waveView.setMaxProgress(100);
        waveView.setProgress(mProgress);
        mHandler.postDelayed(mStep, STEP_DELAY);
    }

    /**
     * 加载完成：停止增长并显示 100%
     */
    public void setProgress() {
        mHandler.removeCallbacks(mStep);
        mProgress = 100;
        if (mWaveView != null) {
            mWaveView.setProgress(100);
        }
    }

    /**
     * 设置当前进度（例如重新开始时设为0）
     */
    public void setProgress(int progress) {
        // Clamps to 0..100 but posts no step, so a chain that has already stopped resumes only
        // after initWaveView.
        mProgress = Math.max(0, Math.min(100, progress));
        if (mWaveView != null) {
            mWaveView.setProgress(mProgress);
        }
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * 页面销毁时停止并释放控件
     */
    public void onDestroy() {
        mHandler.removeCallbacks(mStep);
        mWaveView = null;
    }
}
