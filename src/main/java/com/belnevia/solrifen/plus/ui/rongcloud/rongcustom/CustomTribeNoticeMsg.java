package com.belnevia.solrifen.plus.ui.rongcloud.rongcustom;

import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.model.TribeNotice;

/**
 * A group notice announced in the group chat: its title, text and notice id.
 * On the wire it is the JSON object of its fields (object name CPD:TribeNoticeMsg).
 */
public class CustomTribeNoticeMsg extends CustomTribeMsg {

    /** The message's type name between clients. */
    public static final String OBJECT_NAME = "CPD:TribeNoticeMsg";

    public CustomTribeNoticeMsg() {
    }

    /** Reads a message received as JSON bytes; unreadable bytes leave the fields empty. */
    public CustomTribeNoticeMsg(byte[] data) {
        super(data);
    }

    @Override
    protected String getIdKey() {
        return "noticeId";
    }

    public String getNoticeId() {
        return id;
    }

    public void setNoticeId(String noticeId) {
        this.id = noticeId;
    }

    /** The notice this message announces, for the notice detail screen. */
    public TribeNotice getTribeNotice() {
        JsonObject json = new JsonObject();
        json.addProperty("title", title);
        json.addProperty("content", content);
        json.addProperty("noticeId", id);
        return new Gson().fromJson(json, TribeNotice.class);
    }

    public static final Creator<CustomTribeNoticeMsg> CREATOR = new Creator<CustomTribeNoticeMsg>() {
        @Override
        public CustomTribeNoticeMsg createFromParcel(Parcel in) {
            return readFromParcel(new CustomTribeNoticeMsg(), in);
        }

        @Override
        public CustomTribeNoticeMsg[] newArray(int size) {
            return new CustomTribeNoticeMsg[size];
        }
    };
}
