/*
 * Groups task entities into a finished list and a running list. The setters store and the getters
 * return the same list references, with no copying and no defaults, so either list may be null.
 */
package com.solvelor.hyrun.entity;

import java.util.List;

public class HYRunMySportEntity {
    private List<HYRunMySportTaskEntity> finished;
    private List<HYRunMySportTaskEntity> running;

    public List<HYRunMySportTaskEntity> getFinished() {
        return finished;
    }

    public void setFinished(List<HYRunMySportTaskEntity> finished) {
        this.finished = finished;
    }

    public List<HYRunMySportTaskEntity> getRunning() {
        return running;
    }

    public void setRunning(List<HYRunMySportTaskEntity> running) {
        this.running = running;
    }
}
