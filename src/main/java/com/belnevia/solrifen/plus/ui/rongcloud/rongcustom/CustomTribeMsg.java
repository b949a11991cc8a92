package com.belnevia.solrifen.plus.ui.rongcloud.rongcustom;

import android.os.Parcel;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.model.MessageContent;

/**
 * Shared body of the group messages that carry a title, a text and one id (the group's or the
 * notice's). On the wire it is the JSON object of its fields; the id's JSON key is
 * {@link #getIdKey()}.
 */
public abstract class CustomTribeMsg extends MessageContent {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    protected String title;
    protected String content;
    protected String id;

    protected CustomTribeMsg() {
    }

    /** Reads a message received as JSON bytes; unreadable bytes leave the fields empty. */
    protected CustomTribeMsg(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(data, UTF_8));
            title = json.optString("title", null);
            content = json.optString("content", null);
            id = json.optString(getIdKey(), null);
        } catch (JSONException e) {
            Log.e(getClass().getSimpleName(), "cannot decode message", e);
        }
    }

    /** JSON key of the id; a constant, as it is asked for while the message is built. */
    protected abstract String getIdKey();

    /** The message as JSON bytes for sending. */
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("title", title == null ? "" : title);
            json.put("content", content == null ? "" : content);
            json.put(getIdKey(), id == null ? "" : id);
        } catch (JSONException e) {
            Log.e(getClass().getSimpleName(), "cannot encode message", e);
        }
        return json.toString().getBytes(UTF_8);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(id);
    }

    /** Fills a new message from a parcel written by writeToParcel. */
    protected static <M extends CustomTribeMsg> M readFromParcel(M message, Parcel in) {
        message.title = in.readString();
        message.content = in.readString();
        message.id = in.readString();
        return message;
    }
}
