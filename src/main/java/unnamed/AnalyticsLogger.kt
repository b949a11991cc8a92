/*
 * Writes log lines under AnalyticsConfig.LOG_TAG, prefixing "[label] " when a label is given and
 * turning a null message into an empty one. Error lines are written at once; debug lines are
 * written only when debug logging is enabled and are posted to the main thread, so they appear
 * after the call returns.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.util.Log

class AnalyticsLogger {
    companion object {
        private class LogRunnable constructor(private val label: String?, private val log: String?) : Runnable {
            override fun run() {
                Log.d(
                    AnalyticsConfig.LOG_TAG,
                    (if (label == null) "" else "[$label] ") + (log ?: "")
                )
            }
        }

        fun e(log: String?) {
            e(null, log)
        }

        fun d(log: String?) {
            d(null, log)
        }

        fun e(label: String?, log: String?) {
            Log.e(
                AnalyticsConfig.LOG_TAG,
                (if (label == null) "" else "[$label] ") + (log ?: "")
            )
        }

        fun d(label: String?, log: String?) {
            if (AnalyticsConfig.logConfig.isDebugEnabled()) {
                Handler(Looper.getMainLooper()).post(LogRunnable(label, log))
            }
        }
    }
}
