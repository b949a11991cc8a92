package com.belnevia.solrifen.plus.ui.rongcloud.rongcustom;

import android.os.Parcel;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.model.MessageContent;

/**
 * A shared post, article or link sent in a chat: title, cover image, summary and the link it opens.
 * On the wire it is the JSON object of its fields (object name CPD:FreshMsg).
 */
public class CustomFreshMsg extends MessageContent {

    /** The message's type name between clients. */
    public static final String OBJECT_NAME = "CPD:FreshMsg";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private String title;
    private String img;
    private String summary;
    private String url;

    public CustomFreshMsg() {
    }

    /** Reads a message received as JSON bytes; unreadable bytes leave the fields empty. */
    public CustomFreshMsg(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(data, UTF_8));
            title = json.optString("title", null);
            img = json.optString("img", null);
            summary = json.optString("summary", null);
            url = json.optString("url", null);
        } catch (JSONException e) {
            Log.e("CustomFreshMsg", "cannot decode message", e);
        }
    }

    /** The message as JSON bytes for sending. */
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("title", title == null ? "" : title);
            json.put("img", img == null ? "" : img);
            json.put("summary", summary == null ? "" : summary);
            json.put("url", url == null ? "" : url);
        } catch (JSONException e) {
            Log.e("CustomFreshMsg", "cannot encode message", e);
        }
        return json.toString().getBytes(UTF_8);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(img);
        dest.writeString(summary);
        dest.writeString(url);
    }

    public static final Creator<CustomFreshMsg> CREATOR = new Creator<CustomFreshMsg>() {
        @Override
        public CustomFreshMsg createFromParcel(Parcel in) {
            CustomFreshMsg message = new CustomFreshMsg();
        message.title = in.readString();
        message.img = in.readString();
        message.summary = in.readString();
        message.url = in.readString();
            return message;
        }

        @Override
        public CustomFreshMsg[] newArray(int size) {
            return new CustomFreshMsg[size];
        }
    };
}
