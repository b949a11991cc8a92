package unnamed;

import cn.jzvd.JZMediaManager;

/** The data source the shared video player is playing. */
public final class CurrentVideoSource {

    private CurrentVideoSource() {
    }

    public static Object getCurrentDataSource() {
        return JZMediaManager.getCurrentDataSource();
    }

    public static Object getCurrent() {
        return JZMediaManager.getCurrentDataSource();
    }
}
