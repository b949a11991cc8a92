// Stand-in for the Cordova fork's PluginResult (served cordova needs androidx): a plugin's answer to one exec call, with its status, message and keep-callback flag.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginResult {

    public enum Status {
        NO_RESULT,
        OK,
        CLASS_NOT_FOUND_EXCEPTION,
        ILLEGAL_ACCESS_EXCEPTION,
        INSTANTIATION_EXCEPTION,
        MALFORMED_URL_EXCEPTION,
        IO_EXCEPTION,
        INVALID_ACTION,
        JSON_EXCEPTION,
        ERROR
    }

    private final int status;
    /** The message as a JavaScript literal. */
    private final String encodedMessage;
    /** A JSON message, encoded when the result is sent (callers may fill it after building the result). */
    private Object json;
    private boolean keepCallback = false;

    public PluginResult(Status status) {
        this(status, defaultMessage(status));
    }

    public PluginResult(Status status, String message) {
        this.status = status.ordinal();
        this.encodedMessage = message == null ? "null" : JSONObject.quote(message);
    }

    public PluginResult(Status status, JSONArray message) {
        this.status = status.ordinal();
        this.encodedMessage = "null";
        this.json = message;
    }

    public PluginResult(Status status, JSONObject message) {
        this.status = status.ordinal();
        this.encodedMessage = "null";
        this.json = message;
    }

    public PluginResult(Status status, int i) {
        this.status = status.ordinal();
        this.encodedMessage = String.valueOf(i);
    }

    public PluginResult(Status status, float f) {
        this.status = status.ordinal();
        this.encodedMessage = String.valueOf(f);
    }

    public PluginResult(Status status, boolean b) {
        this.status = status.ordinal();
        this.encodedMessage = String.valueOf(b);
    }

    private static String defaultMessage(Status status) {
        switch (status) {
            case NO_RESULT:
                return "No result";
            case OK:
                return "OK";
            case CLASS_NOT_FOUND_EXCEPTION:
                return "Class not found";
            case ILLEGAL_ACCESS_EXCEPTION:
                return "Illegal access";
            case INSTANTIATION_EXCEPTION:
                return "Instantiation error";
            case MALFORMED_URL_EXCEPTION:
                return "Malformed url";
            case IO_EXCEPTION:
                return "IO error";
            case INVALID_ACTION:
                return "Invalid action";
            case JSON_EXCEPTION:
                return "JSON error";
            default:
                return "Error";
        }
    }

    public void setKeepCallback(boolean b) {
        this.keepCallback = b;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public int getStatus() {
        return status;
    }

    /** The message as a JavaScript literal (a quoted string, JSON, number or boolean). */
    public String getMessage() {
        return json == null ? encodedMessage : json.toString();
    }
}
