/*
 * Plays one URL from the intent in a JZCustomVideoPlayer, starting immediately in onCreate. Back
 * presses go to the player first, and every pause releases all videos.
 */
package com.belnevia.solrifen.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.consult.video.JZCustomVideoPlayer;
import com.belnevia.solrifen.plus.base.MvpActivity;

import cn.jzvd.JZVideoPlayer;

/**
 * Plays one video ("video_url") full width and starts at once; leaving the screen stops it.
 */
public class VideoPlayActivity extends MvpActivity {

    JZCustomVideoPlayer videoPlayer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        videoPlayer = findViewById(R.id.video_player);
        String url = getIntent().getStringExtra("video_url");
        // A null or empty URL shows a toast and closes before the player is set up.
        if (TextUtils.isEmpty(url)) {
            toast("视频地址无效");
            finish();
            return;
        }
        // Set up in normal window mode with an empty title.
        videoPlayer.setUp(url, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        videoPlayer.startVideo();
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is released on every pause and only started in onCreate, so returning to the
        // screen does not restart it.
        JZVideoPlayer.releaseAllVideos();
    }
}
