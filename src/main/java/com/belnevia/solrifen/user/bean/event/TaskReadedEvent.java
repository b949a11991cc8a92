package com.belnevia.solrifen.user.bean.event;

/**
 * A task was read. position is its list row, -1 when none is named.
 */
public class TaskReadedEvent {
    private int position = -1;

    public TaskReadedEvent() {
    }

    public TaskReadedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
