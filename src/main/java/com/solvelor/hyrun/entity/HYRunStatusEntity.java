package com.solvelor.hyrun.entity;

/**
 * Service status; anything but OK stops the run module with the message.
 */
public class HYRunStatusEntity {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
