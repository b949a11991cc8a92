package unnamed;

import cn.jzvd.JZMediaSystem;

/** Media engine of the video players: Android's {@code MediaPlayer} (JiaoZi's system engine). */
public class JzMediaInterface extends JZMediaSystem {
}
