/*
 * A user card that travels between screens as a Parcelable. Its getters cover two server shapes by
 * falling back between paired fields: id and userId, and img and avatar. getDisplayName and
 * getDisplayRoleInfo build the text a list row shows from the name, alias, role, department,
 * academy and tenant. The Parcel constructor and writeToParcel must read and write the same fields
 * in the same order.
 */
package com.belnevia.solrifen.campus.mvp.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.module.basis.comm.publicclazz.UserTag;
import unnamed.AliasDisplayToggle;

import java.util.ArrayList;
import java.util.List;

/**
 * Short user card (commenters, repliers, fans). id and userId both name the user; servers fill one or the other.
 */
public class UserSimple implements Parcelable {
    /**
     * getId and getUserId each fall back to the other field, so a server that fills only one of
     * the two still gives callers a value from both getters.
     */
    public String id;
    public String userId;
    public String name;
    public String alias;
    public String img;
    public String avatar;
    public String gender;
    public String userRole;
    public String userType;
    public String academy;
    public String tenant;
    public String depart;
    public String departShortName;
    public String branchName;
    public List<UserTag> tags;
    public boolean isGetNewbieTaskBadge;

    public UserSimple() {
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public List<UserTag> getTags() {
        return tags;
    }

    /**
     * id, or userId when id is empty.
     */
    public String getId() {
        // For example, id "" and userId "42" gives "42". When both are empty, userId is returned
        // as it is, which may be null.
        return TextUtils.isEmpty(id) ? userId : id;
    }

    /**
     * userId, or id when userId is empty.
     */
    public String getUserId() {
        return TextUtils.isEmpty(userId) ? id : userId;
    }

    /**
     * img, or avatar when img is empty.
     */
    public String getImg() {
        return TextUtils.isEmpty(img) ? avatar : img;
    }

    public String getUserRole() {
        return userRole;
    }

    /**
     * The alias when one is set and aliases are shown, otherwise the name.
     */
    public String getDisplayName() {
        // A set alias stays hidden while the global toggle is off. Then name is returned, and it
        // may be null.
        if (!TextUtils.isEmpty(alias) && AliasDisplayToggle.isAliasEnabled()) {
            return alias;
        }
        return name;
    }

    /**
     * Line under the name: the short department for teachers (or the department), the academy
     * otherwise, with the school when known.
     */
    public String getDisplayRoleInfo() {
        String unit;
        // The match ignores case, so "teacher" counts. A null or unknown role takes the academy
        // branch.
        if ("TEACHER".equalsIgnoreCase(userRole)) {
            unit = !TextUtils.isEmpty(departShortName) ? departShortName : depart;
        } else {
            unit = academy;
        }
        // For example, tenant "North" and a teacher with an empty departShortName and depart
        // "Physics" gives "North Physics". With no tenant it gives "Physics". With nothing set it
        // gives an empty string, never null.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(tenant)) sb.append(tenant);
        if (!TextUtils.isEmpty(unit)) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(unit);
        }
        return sb.toString();
    }

    /**
     * The reads follow writeToParcel exactly. A field added in one place but not the other shifts
     * every later value.
     */
    protected UserSimple(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.name = in.readString();
        this.alias = in.readString();
        this.img = in.readString();
        this.avatar = in.readString();
        this.gender = in.readString();
        this.userRole = in.readString();
        this.userType = in.readString();
        this.academy = in.readString();
        this.tenant = in.readString();
        this.depart = in.readString();
        this.departShortName = in.readString();
        this.branchName = in.readString();
        // tags is assigned a new list before readList fills it, so it is never null after
        // unparcelling.
        this.tags = new ArrayList<>();
        in.readList(this.tags, UserTag.class.getClassLoader());
        // The flag travels as one byte: 1 is written for true, and any non-zero byte reads back as
        // true.
        this.isGetNewbieTaskBadge = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.name);
        dest.writeString(this.alias);
        dest.writeString(this.img);
        dest.writeString(this.avatar);
        dest.writeString(this.gender);
        dest.writeString(this.userRole);
        dest.writeString(this.userType);
        dest.writeString(this.academy);
        dest.writeString(this.tenant);
        dest.writeString(this.depart);
        dest.writeString(this.departShortName);
        dest.writeString(this.branchName);
        dest.writeList(this.tags);
        dest.writeByte(this.isGetNewbieTaskBadge ? (byte) 1 : (byte) 0);
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<UserSimple> CREATOR = new Creator<UserSimple>() {
        @Override
        public UserSimple createFromParcel(Parcel source) {
            return new UserSimple(source);
        }

        @Override
        public UserSimple[] newArray(int size) {
            return new UserSimple[size];
        }
    };
}
