package com.solvelor.hyrun.listener;

/**
 * Outcome of starting the run module (service check and sign-in).
 */
public interface HYRunInitListener {
    void success();

    void error();
}
