// Stand-in for the LiteAV UGC demo module (not served by a registry): no recorder, the record screen closes without a video.
package com.tencent.liteav.demo.event;

/** Posted on the event bus when a short video was recorded: the video file and its cover image. */
public class VideoEvent {
    private final String videoPath;
    private final String coverPath;

    public VideoEvent(String videoPath, String coverPath) {
        this.videoPath = videoPath;
        this.coverPath = coverPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getCoverPath() {
        return coverPath;
    }
}
