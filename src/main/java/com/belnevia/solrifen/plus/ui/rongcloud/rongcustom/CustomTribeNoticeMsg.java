package com.belnevia.solrifen.plus.ui.rongcloud.rongcustom;

import android.os.Parcel;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.model.TribeNotice;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.model.MessageContent;

/**
 * A group notice announced in the group chat: its title, text and notice id.
 * On the wire it is the JSON object of its fields (object name CPD:TribeNoticeMsg).
 */
public class CustomTribeNoticeMsg extends MessageContent {

    /** The message's type name between clients. */
    public static final String OBJECT_NAME = "CPD:TribeNoticeMsg";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private String title;
    private String content;
    private String noticeId;

    public CustomTribeNoticeMsg() {
    }

    /** Reads a message received as JSON bytes; unreadable bytes leave the fields empty. */
    public CustomTribeNoticeMsg(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(data, UTF_8));
            title = json.optString("title", null);
            content = json.optString("content", null);
            noticeId = json.optString("noticeId", null);
        } catch (JSONException e) {
            Log.e("CustomTribeNoticeMsg", "cannot decode message", e);
        }
    }

    /** The message as JSON bytes for sending. */
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("title", title == null ? "" : title);
            json.put("content", content == null ? "" : content);
            json.put("noticeId", noticeId == null ? "" : noticeId);
        } catch (JSONException e) {
            Log.e("CustomTribeNoticeMsg", "cannot encode message", e);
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

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    /** The notice this message announces, for the notice detail screen. */
    public TribeNotice getTribeNotice() {
        JsonObject json = new JsonObject();
        json.addProperty("title", title);
        json.addProperty("content", content);
        json.addProperty("noticeId", noticeId);
        return new Gson().fromJson(json, TribeNotice.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(noticeId);
    }

    public static final Creator<CustomTribeNoticeMsg> CREATOR = new Creator<CustomTribeNoticeMsg>() {
        @Override
        public CustomTribeNoticeMsg createFromParcel(Parcel in) {
            CustomTribeNoticeMsg message = new CustomTribeNoticeMsg();
        message.title = in.readString();
        message.content = in.readString();
        message.noticeId = in.readString();
            return message;
        }

        @Override
        public CustomTribeNoticeMsg[] newArray(int size) {
            return new CustomTribeNoticeMsg[size];
        }
    };
}
