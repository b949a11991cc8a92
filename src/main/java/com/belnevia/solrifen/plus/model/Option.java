package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One entry of the language or certificate picker, read from the job dictionary database (id,
 * pid, name) or rebuilt from a resume entry (with the parent name and seqNum of that entry).
 * checked is the picker's selection state.
 */
public class Option implements Parcelable {
    private String id;
    private String pid;
    private String name;
    private String pname;
    private String seqNum;
    private boolean checked;

    protected Option(Parcel in) {
        id = in.readString();
        pid = in.readString();
        name = in.readString();
        pname = in.readString();
        seqNum = in.readString();
        checked = in.readByte() != 0;
    }

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(pid);
        dest.writeString(name);
        dest.writeString(pname);
        dest.writeString(seqNum);
        dest.writeByte(checked ? (byte) 1 : (byte) 0);
    }

    public Option() {
    }

    /** An entry with a name only, e.g. the "无" (none) entry. */
    public Option(String name) {
        this.name = name;
    }

    public Option(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public Option(String id, String pid, String name) {
        this.id = id;
        this.pid = pid;
        this.name = name;
    }

    public Option(String id, String pid, String name, String pname) {
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.pname = pname;
    }

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getPname() {
        return pname;
    }

    public String getSeqNum() {
        return seqNum;
    }

    public void setSeqNum(String seqNum) {
        this.seqNum = seqNum;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Two options are the same entry when their ids match; entries without an id (the "无" entry)
     * match by name. The checked state is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Option)) {
            return false;
        }
        Option other = (Option) o;
        if (id != null || other.id != null) {
            return TextUtils.equals(id, other.id);
        }
        return TextUtils.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        if (id != null) {
            return id.hashCode();
        }
        return name == null ? 0 : name.hashCode();
    }
}
