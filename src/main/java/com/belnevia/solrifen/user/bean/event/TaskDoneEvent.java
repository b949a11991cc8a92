package com.belnevia.solrifen.user.bean.event;

/**
 * A task was done. position is its list row, -1 when none is named.
 */
public class TaskDoneEvent {
    private int position = -1;

    public TaskDoneEvent() {
    }

    public TaskDoneEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
