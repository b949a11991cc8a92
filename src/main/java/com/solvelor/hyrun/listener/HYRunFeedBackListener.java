package com.solvelor.hyrun.listener;

/**
 * Set by the host app: opens its feedback page from the run module.
 */
public interface HYRunFeedBackListener {
    void toFeedBack();
}
