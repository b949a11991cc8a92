package unnamed;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

/** The video player that is playing now (JiaoZi player). */
public final class VideoPlayerManager {

    private VideoPlayerManager() {
    }

    /** The current player, {@code null} when none plays. */
    public static JZVideoPlayer getCurrentPlayer() {
        return JZVideoPlayerManager.getCurrentJzvd();
    }
}
