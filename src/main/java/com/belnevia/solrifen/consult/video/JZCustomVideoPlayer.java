package com.belnevia.solrifen.consult.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * The feed and detail video player: the JiaoZi standard player with a duration label in the
 * bottom-right corner of the cover. The label shows while the cover shows and hides once the
 * video starts preparing or playing.
 */
public class JZCustomVideoPlayer extends JZVideoPlayerStandard {

    /** Duration label over the cover; the feeds fill it in. */
    public TextView duration;

    /** Root of the player's inflated layout; the feeds give it a rounded background. */
    public View videoRoot;

    public JZCustomVideoPlayer(Context context) {
        super(context);
    }

    public JZCustomVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        videoRoot = getChildCount() > 0 ? getChildAt(0) : this;
        duration = new TextView(context);
        duration.setTextColor(Color.WHITE);
        duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        duration.setPadding(pad * 2, pad, pad * 2, pad);
        duration.setBackgroundColor(0x66000000);
        duration.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        lp.setMargins(pad * 2, pad * 2, pad * 2, pad * 2);
        addView(duration, lp);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        if (duration != null) {
            duration.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        hideDuration();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        hideDuration();
    }

    private void hideDuration() {
        if (duration != null) {
            duration.setVisibility(View.GONE);
        }
    }
}
