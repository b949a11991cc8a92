/*
 * Models a user profile read from user replies and passes it between screens as a Parcelable.
 * Besides the server fields it holds local-only fields that lists fill in, and these travel
 * through the Parcel as well. Several getters resolve a value rather than return a field:
 * getUserId and getAvatar fall back to a second field, getDisplayName and getAliasThenName choose
 * between alias and name, and getDisplayRoleInfo builds the line under the name from role, grade,
 * academy and department. writeToParcel and the Parcel constructor must list the fields in the
 * same order.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.module.basis.comm.publicclazz.TopknotVo;
import com.module.basis.comm.publicclazz.UserTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AliasDisplayToggle;

/**
 * Full user profile as returned by v6/user/mainPage and the user list calls. The fields marked
 * "local" are never sent by the server: the visitor list and the like list fill them in.
 */
public class UserComplete implements Parcelable {
    /**
     * getUserId falls back to this id when userId is null or empty.
     */
    private String id;
    private String userId;
    private String name;
    private String alias;
    /**
     * getAvatar falls back to this image when avatar is null or empty.
     */
    private String img;
    private String avatar;
    private String gender;
    private String userRole;
    private String userType;
    private String status;
    private String tenantId;
    private String tenant;
    private String tenantName;
    private String depart;
    private String orgFullName;
    private String job;
    private String grade;
    private String academy;
    private String major;
    private String className;
    private String studentNo;
    private String signature;
    private String backgroundImg;
    private String hometown;
    private String birthday;
    private String charm;
    private String officeAddr;
    private String telePhone;
    private String mobilePhone;
    private String email;
    private String tenantShowItems;
    private String userHideItems;
    private int isAnonymous;
    private long timeValue;
    private TopknotVo topknot;
    private List<UserTag> tags;
    private boolean focused;
    private boolean auth;
    private boolean todayReward;
    private boolean rewarding;
    private boolean leaderProtect;
    private boolean sameSchool;
    private boolean getNewbieTaskBadge;

    /** local: 1 marks the "load more" cell at the end of the like list. */
    public int type;
    /** local: visit newer than the last read time */
    private boolean customIsNew;
    /** local: visit time shown in the visitor list */
    private String customVisitTime;
    /** local: visit description shown in the visitor list */
    private String visitDesc;

    public UserComplete() {
    }

    /**
     * Reads every field in the exact order writeToParcel writes it, local fields included. The
     * order is 32 strings, isAnonymous, timeValue, two JSON strings, seven boolean bytes, type,
     * customIsNew and the last two strings. A single field read out of step shifts every later
     * value.
     */
    protected UserComplete(Parcel in) {
        id = in.readString();
        userId = in.readString();
        name = in.readString();
        alias = in.readString();
        img = in.readString();
        avatar = in.readString();
        gender = in.readString();
        userRole = in.readString();
        userType = in.readString();
        status = in.readString();
        tenantId = in.readString();
        tenant = in.readString();
        tenantName = in.readString();
        depart = in.readString();
        orgFullName = in.readString();
        job = in.readString();
        grade = in.readString();
        academy = in.readString();
        major = in.readString();
        className = in.readString();
        studentNo = in.readString();
        signature = in.readString();
        backgroundImg = in.readString();
        hometown = in.readString();
        birthday = in.readString();
        charm = in.readString();
        officeAddr = in.readString();
        telePhone = in.readString();
        mobilePhone = in.readString();
        email = in.readString();
        tenantShowItems = in.readString();
        userHideItems = in.readString();
        isAnonymous = in.readInt();
        timeValue = in.readLong();
        // TopknotVo and UserTag are plain JSON beans, so they travel as their JSON text.
        Gson gson = new Gson();
        // Gson turns the text back into objects. A null topknot or tags is written by toJson as
        // the JSON text null, which parses back to null, so a missing value survives the round
        // trip.
        topknot = gson.fromJson(in.readString(), TopknotVo.class);
        tags = gson.fromJson(in.readString(), new TypeToken<List<UserTag>>() {
        }.getType());
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        focused = in.readByte() != 0;
        auth = in.readByte() != 0;
        todayReward = in.readByte() != 0;
        rewarding = in.readByte() != 0;
        leaderProtect = in.readByte() != 0;
        sameSchool = in.readByte() != 0;
        getNewbieTaskBadge = in.readByte() != 0;
        // Local fields are parcelled too, so a visitor or like-list entry keeps its type, new
        // flag, visit time and description on the other side.
        type = in.readInt();
        customIsNew = in.readByte() != 0;
        customVisitTime = in.readString();
        visitDesc = in.readString();
    }

    /**
     * Android rebuilds a UserComplete through this CREATOR. That includes TodayTao's cUser and
     * baseUser, which are read with this class's loader.
     */
    public static final Creator<UserComplete> CREATOR = new Creator<UserComplete>() {
        @Override
        public UserComplete createFromParcel(Parcel in) {
            return new UserComplete(in);
        }

        @Override
        public UserComplete[] newArray(int size) {
            return new UserComplete[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(alias);
        dest.writeString(img);
        dest.writeString(avatar);
        dest.writeString(gender);
        dest.writeString(userRole);
        dest.writeString(userType);
        dest.writeString(status);
        dest.writeString(tenantId);
        dest.writeString(tenant);
        dest.writeString(tenantName);
        dest.writeString(depart);
        dest.writeString(orgFullName);
        dest.writeString(job);
        dest.writeString(grade);
        dest.writeString(academy);
        dest.writeString(major);
        dest.writeString(className);
        dest.writeString(studentNo);
        dest.writeString(signature);
        dest.writeString(backgroundImg);
        dest.writeString(hometown);
        dest.writeString(birthday);
        dest.writeString(charm);
        dest.writeString(officeAddr);
        dest.writeString(telePhone);
        dest.writeString(mobilePhone);
        dest.writeString(email);
        dest.writeString(tenantShowItems);
        dest.writeString(userHideItems);
        dest.writeInt(isAnonymous);
        dest.writeLong(timeValue);
        // A fresh Gson instance is made on each write. The two JSON strings must stay at this
        // position, between timeValue and the boolean bytes, to match the constructor.
        Gson gson = new Gson();
        dest.writeString(gson.toJson(topknot));
        dest.writeString(gson.toJson(tags));
        dest.writeByte(focused ? (byte) 1 : (byte) 0);
        dest.writeByte(auth ? (byte) 1 : (byte) 0);
        dest.writeByte(todayReward ? (byte) 1 : (byte) 0);
        dest.writeByte(rewarding ? (byte) 1 : (byte) 0);
        dest.writeByte(leaderProtect ? (byte) 1 : (byte) 0);
        dest.writeByte(sameSchool ? (byte) 1 : (byte) 0);
        dest.writeByte(getNewbieTaskBadge ? (byte) 1 : (byte) 0);
        dest.writeInt(type);
        dest.writeByte(customIsNew ? (byte) 1 : (byte) 0);
        dest.writeString(customVisitTime);
        dest.writeString(visitDesc);
    }

    /**
     * The request body of v6/user/mainPage: {"userId": userId}.
     */
    public static Map<String, String> getUserIdMap(String userId) {
        // Builds a new mutable HashMap on each call. A null userId is stored as a null value,
        // which HashMap allows.
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        return map;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Lists that send userId instead of id (the like list) are read through this; falls back to id.
     */
    public String getUserId() {
        // TextUtils.isEmpty treats both null and "" as missing. For example, userId "" with id "7"
        // returns "7"; if both are missing, id is returned as it is.
        return TextUtils.isEmpty(userId) ? id : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * The alias while the alias switch is on and an alias is set, otherwise the real name.
     */
    public String getDisplayName() {
        // The toggle is queried only when an alias exists. Example: with alias "aliasA" and name
        // "nameB", this returns "aliasA" when the switch is on and "nameB" when it is off. An
        // empty alias always gives the name.
        if (!TextUtils.isEmpty(alias) && AliasDisplayToggle.isAliasEnabled()) {
            return alias;
        }
        return name;
    }

    /**
     * The alias when one is set, otherwise the name.
     */
    public String getAliasThenName() {
        // Unlike getDisplayName, this ignores the alias switch, so a non-empty alias is always
        // shown.
        return TextUtils.isEmpty(alias) ? name : alias;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Lists that send avatar instead of img are read through this; falls back to img.
     */
    public String getAvatar() {
        // Same fallback rule as getUserId: a null or empty avatar yields img, which may itself be
        // null.
        return TextUtils.isEmpty(avatar) ? img : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isMedia() {
        // equalsIgnoreCase is called on the constant, so a null userRole or userType is simply no
        // match. Either field set to "media" in any letter case is enough.
        return "MEDIA".equalsIgnoreCase(userRole) || "MEDIA".equalsIgnoreCase(userType);
    }

    public String getStatus() {
        return status;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTenant() {
        return tenant;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    /** The short school name is what the feed shows as the user's school, so it is kept as tenantName. */
    public void setTenantShortName(String tenantShortName) {
        this.tenantName = tenantShortName;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getDepart() {
        return depart;
    }

    public String getOrgFullName() {
        return orgFullName;
    }

    public String getJob() {
        return job;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getAcademy() {
        return academy;
    }

    public void setAcademy(String academy) {
        this.academy = academy;
    }

    public String getMajor() {
        return major;
    }

    public String getClassName() {
        return className;
    }

    public String getStudentNo() {
        return studentNo;
    }

    /**
     * The line under the name: "19级 academy" for a student (grade "2019"), the department (or the
     * academy) for a teacher, "校园号" for a media account, "" otherwise.
     */
    public String getDisplayRoleInfo() {
        // Roles are matched case-insensitively and in this order. A STUDENT or TEACHER userRole
        // therefore wins over a MEDIA userType.
        if ("STUDENT".equalsIgnoreCase(userRole)) {
            String gradeStr = "";
            if (!TextUtils.isEmpty(grade)) {
                // A four-character grade keeps its last two characters; a grade of any other
                // length is used whole. So "2019" gives "19级", "19" gives "19级", and "Senior"
                // gives "Senior级".
                gradeStr = (grade.length() == 4 ? grade.substring(2) : grade) + "级";
            }
            String academyStr = academy == null ? "" : academy;
            // trim removes the joining space when one part is empty. Grade empty with academy
            // "Math" gives "Math", grade "2019" with academy null gives "19级", and both empty give
            // "".
            return (gradeStr + " " + academyStr).trim();
        } else if ("TEACHER".equalsIgnoreCase(userRole)) {
            // An empty department falls through to academy, and a null academy ends as "", so a
            // teacher never gets null.
            if (!TextUtils.isEmpty(depart)) {
                return depart;
            }
            return academy == null ? "" : academy;
        } else if (isMedia()) {
            return "校园号";
        }
        // Any other role, including a null userRole whose userType is not media, gets an empty
        // string.
        return "";
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public String getHometown() {
        return hometown;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCharm() {
        return charm;
    }

    public String getOfficeAddr() {
        return officeAddr;
    }

    public String getTelePhone() {
        return telePhone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getEmail() {
        return email;
    }

    public String getTenantShowItems() {
        return tenantShowItems;
    }

    public String getUserHideItems() {
        return userHideItems;
    }

    public void setUserHideItems(String userHideItems) {
        this.userHideItems = userHideItems;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public long getTimeValue() {
        return timeValue;
    }

    public void setTimeValue(long timeValue) {
        this.timeValue = timeValue;
    }

    public TopknotVo getTopknot() {
        return topknot;
    }

    public List<UserTag> getTags() {
        return tags;
    }

    public boolean isFocused() {
        return focused;
    }

    /**
     * Changes only this object. A copy already parcelled to another screen keeps its old value.
     */
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean isAuth() {
        return auth;
    }

    public boolean isTodayReward() {
        return todayReward;
    }

    public void setTodayReward(boolean todayReward) {
        this.todayReward = todayReward;
    }

    public boolean isRewarding() {
        return rewarding;
    }

    public void setRewarding(boolean rewarding) {
        this.rewarding = rewarding;
    }

    public boolean isLeaderProtect() {
        return leaderProtect;
    }

    public boolean isSameSchool() {
        return sameSchool;
    }

    public boolean isGetNewbieTaskBadge() {
        return getNewbieTaskBadge;
    }

    public boolean isCustomIsNew() {
        return customIsNew;
    }

    /** Returns this, so the visitor list can chain the local fields. */
    public UserComplete setCustomIsNew(boolean customIsNew) {
        // Example chain: user.setCustomIsNew(true).setCustomVisitTime(t).setVisitDesc(d).
        this.customIsNew = customIsNew;
        return this;
    }

    public String getCustomVisitTime() {
        return customVisitTime;
    }

    public UserComplete setCustomVisitTime(String customVisitTime) {
        this.customVisitTime = customVisitTime;
        return this;
    }

    public String getVisitDesc() {
        return visitDesc;
    }

    public UserComplete setVisitDesc(String visitDesc) {
        this.visitDesc = visitDesc;
        return this;
    }
}
