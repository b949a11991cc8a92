package com.belnevia.solrifen.plus.ui.rongcloud.rongcustom;

import android.os.Parcel;

/**
 * An invitation to join a group, sent one-to-one: title, text and the group id.
 * On the wire it is the JSON object of its fields (object name CPD:TribeInvitationMsg).
 */
public class CustomTribeInvitationMsg extends CustomTribeMsg {

    /** The message's type name between clients. */
    public static final String OBJECT_NAME = "CPD:TribeInvitationMsg";

    public CustomTribeInvitationMsg() {
    }

    /** Reads a message received as JSON bytes; unreadable bytes leave the fields empty. */
    public CustomTribeInvitationMsg(byte[] data) {
        super(data);
    }

    @Override
    protected String getIdKey() {
        return "tribeId";
    }

    public String getTribeId() {
        return id;
    }

    public void setTribeId(String tribeId) {
        this.id = tribeId;
    }

    public static final Creator<CustomTribeInvitationMsg> CREATOR = new Creator<CustomTribeInvitationMsg>() {
        @Override
        public CustomTribeInvitationMsg createFromParcel(Parcel in) {
            return readFromParcel(new CustomTribeInvitationMsg(), in);
        }

        @Override
        public CustomTribeInvitationMsg[] newArray(int size) {
            return new CustomTribeInvitationMsg[size];
        }
    };
}
