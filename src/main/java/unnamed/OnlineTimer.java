/*
 * Reports the ONLINE_TWO_M score event once the user has been online two minutes, unless today's
 * flag shows it was already reported. The flag key matches the one showScoreReward writes, so
 * after one report later starts that day return at once. cancelOnlineTimer drops a pending report.
 */
package unnamed;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.time.DateUtil;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemManager;

import java.util.Timer;
import java.util.TimerTask;

public class OnlineTimer {

    private Timer timer;
    public void startOnlineTimer() {
        String today = DateUtil.getTodayDate();
        boolean yetShowTip = CacheFactory.loadSpCache(SystemManager.getInstance().getTenantId() + SystemManager.getInstance().getUserId() + today, boolean.class, false);
        if (yetShowTip) {
            return;
        }
        // A second start before the first fires queues another task on the same Timer; whichever
        // runs first cancels the Timer, and with it the other task.
        if (timer == null) {
            timer = new Timer();
        }
        // Runs once after 2 * 60 * 1000 = 120,000 ms on the Timer's own background thread; the
        // request itself is then moved to io by makeRequest.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ApiManager.getInstance().showScoreReward(BaseActivity.getForegroundActivity(), "ONLINE_TWO_M", true);
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        }, 2 * 60 *1000);
    }

    /**
     * Timer.cancel discards the pending task, so no report is sent.
     */
    public void cancelOnlineTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
}}
