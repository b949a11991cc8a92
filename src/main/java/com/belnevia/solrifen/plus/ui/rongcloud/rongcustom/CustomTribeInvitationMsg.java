package com.belnevia.solrifen.plus.ui.rongcloud.rongcustom;

import android.os.Parcel;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.model.MessageContent;

/**
 * An invitation to join a group, sent one-to-one: title, text and the group id.
 * On the wire it is the JSON object of its fields (object name CPD:TribeInvitationMsg).
 */
public class CustomTribeInvitationMsg extends MessageContent {

    /** The message's type name between clients. */
    public static final String OBJECT_NAME = "CPD:TribeInvitationMsg";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private String title;
    private String content;
    private String tribeId;

    public CustomTribeInvitationMsg() {
    }

    /** Reads a message received as JSON bytes; unreadable bytes leave the fields empty. */
    public CustomTribeInvitationMsg(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(data, UTF_8));
            title = json.optString("title", null);
            content = json.optString("content", null);
            tribeId = json.optString("tribeId", null);
        } catch (JSONException e) {
            Log.e("CustomTribeInvitationMsg", "cannot decode message", e);
        }
    }

    /** The message as JSON bytes for sending. */
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("title", title == null ? "" : title);
            json.put("content", content == null ? "" : content);
            json.put("tribeId", tribeId == null ? "" : tribeId);
        } catch (JSONException e) {
            Log.e("CustomTribeInvitationMsg", "cannot encode message", e);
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

    public String getTribeId() {
        return tribeId;
    }

    public void setTribeId(String tribeId) {
        this.tribeId = tribeId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(tribeId);
    }

    public static final Creator<CustomTribeInvitationMsg> CREATOR = new Creator<CustomTribeInvitationMsg>() {
        @Override
        public CustomTribeInvitationMsg createFromParcel(Parcel in) {
            CustomTribeInvitationMsg message = new CustomTribeInvitationMsg();
        message.title = in.readString();
        message.content = in.readString();
        message.tribeId = in.readString();
            return message;
        }

        @Override
        public CustomTribeInvitationMsg[] newArray(int size) {
            return new CustomTribeInvitationMsg[size];
        }
    };
}
