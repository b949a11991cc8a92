/*
 * Holds one task record, mostly as strings plus the int fields PRIORITY and DELETE_FLAG, and moves
 * it between components as a Parcel. The only constructor builds an instance from a Parcel.
 * writeToParcel emits values in the same order that constructor reads them, so the two sequences
 * must always change together. getFormMobileUrlThenFormUrl picks between two URL fields; the other
 * methods read or store single fields.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class DoneTask implements Parcelable {
    /**
     * Every String field starts as null and may stay null; Parcel writeString and readString carry
     * null through unchanged.
     */
    private String PROCESS_ID;
    private String PROCESS_INSTANCE_ID;
    private String SUBJECT;
    private String BIZ_DOMAIN;
    private String PROCESS_NAME;
    private String FORM_URL_VIEW;
    private String FORM_MOBILE_URL_VIEW;
    private String FORM_URL;
    private String FORM_MOBILE_URL;
    private String ACTUAL_OWNER_NAME;
    private String TASK_ID;
    private String STATUS;
    private String APP_ID;
    private String PROCESS_INSTANCE_INITIATOR_ID;
    private String BIZ_GROUP_ID;
    private String BIZ_TASK_STATUS;
    private String ID_INSTANCE;
    private String ACTUAL_OWNER_ID;
    private String ID;
    private String NODE_ID;
    private String NODE_NAME;
    private String CREATED_BY_IDS;
    /**
     * Kept as a String; no numeric conversion happens in this class.
     */
    private String DURATION;
    private String PROCESS_INSTANCE_INITIATOR;
    private String BIZ_DOMAIN_SUBTYPE;
    private String IS_MERGE_TASK;
    private String PROCESS_INSTANCE_IMAGE_URL;
    private String PROCESS_INSTANCE_STATUS;
    /**
     * A primitive int, so it is 0 when never set rather than null, and it is parcelled with
     * writeInt and readInt.
     */
    private int PRIORITY;
    private String TASK_COMMENT;
    private String LAST_TASK_STATUS;
    private String CREATED_ON;
    private String CREATED_BY_NAMES;
    private String BIZ_KEY;
    private String DISTRIBUTE;
    private String CREATED_BY_DEPTS;
    /**
     * Also an int that defaults to 0; its place among the strings in the Parcel sequence is fixed
     * by the read and write order.
     */
    private int DELETE_FLAG;
    private String MERGE_NUM;
    private String PROCESS_SOURCE;
    private String END_ON;
    private String RECEIVE_ON;
    private String ACTUAL_OWNER_DEPT;

    /**
     * Reads values strictly in the order writeToParcel writes them. A Parcel carries no field
     * names, so one read out of step shifts every later field, and an int read where a string was
     * written misreads the data instead of failing.
     */
    protected DoneTask(Parcel in) {
        PROCESS_ID = in.readString();
        PROCESS_INSTANCE_ID = in.readString();
        SUBJECT = in.readString();
        BIZ_DOMAIN = in.readString();
        PROCESS_NAME = in.readString();
        FORM_URL_VIEW = in.readString();
        FORM_URL = in.readString();
        ACTUAL_OWNER_NAME = in.readString();
        TASK_ID = in.readString();
        STATUS = in.readString();
        APP_ID = in.readString();
        PROCESS_INSTANCE_INITIATOR_ID = in.readString();
        BIZ_GROUP_ID = in.readString();
        BIZ_TASK_STATUS = in.readString();
        ID_INSTANCE = in.readString();
        ACTUAL_OWNER_ID = in.readString();
        ID = in.readString();
        NODE_ID = in.readString();
        NODE_NAME = in.readString();
        CREATED_BY_IDS = in.readString();
        DURATION = in.readString();
        PROCESS_INSTANCE_INITIATOR = in.readString();
        BIZ_DOMAIN_SUBTYPE = in.readString();
        IS_MERGE_TASK = in.readString();
        PROCESS_INSTANCE_IMAGE_URL = in.readString();
        PROCESS_INSTANCE_STATUS = in.readString();
        // The first int in the sequence, between PROCESS_INSTANCE_STATUS and TASK_COMMENT;
        // writeToParcel writes it at the same position.
        PRIORITY = in.readInt();
        TASK_COMMENT = in.readString();
        LAST_TASK_STATUS = in.readString();
        CREATED_ON = in.readString();
        CREATED_BY_NAMES = in.readString();
        BIZ_KEY = in.readString();
        DISTRIBUTE = in.readString();
        CREATED_BY_DEPTS = in.readString();
        // The second int, between CREATED_BY_DEPTS and MERGE_NUM, again matching the order in
        // writeToParcel.
        DELETE_FLAG = in.readInt();
        MERGE_NUM = in.readString();
        PROCESS_SOURCE = in.readString();
        END_ON = in.readString();
        RECEIVE_ON = in.readString();
        ACTUAL_OWNER_DEPT = in.readString();
    }

    /**
     * Writes the sequence the Parcel constructor reads: 40 values, all strings except PRIORITY and
     * DELETE_FLAG. The flags argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(PROCESS_ID);
        dest.writeString(PROCESS_INSTANCE_ID);
        dest.writeString(SUBJECT);
        dest.writeString(BIZ_DOMAIN);
        dest.writeString(PROCESS_NAME);
        dest.writeString(FORM_URL_VIEW);
        dest.writeString(FORM_URL);
        dest.writeString(ACTUAL_OWNER_NAME);
        dest.writeString(TASK_ID);
        dest.writeString(STATUS);
        dest.writeString(APP_ID);
        dest.writeString(PROCESS_INSTANCE_INITIATOR_ID);
        dest.writeString(BIZ_GROUP_ID);
        dest.writeString(BIZ_TASK_STATUS);
        dest.writeString(ID_INSTANCE);
        dest.writeString(ACTUAL_OWNER_ID);
        dest.writeString(ID);
        dest.writeString(NODE_ID);
        dest.writeString(NODE_NAME);
        dest.writeString(CREATED_BY_IDS);
        dest.writeString(DURATION);
        dest.writeString(PROCESS_INSTANCE_INITIATOR);
        dest.writeString(BIZ_DOMAIN_SUBTYPE);
        dest.writeString(IS_MERGE_TASK);
        dest.writeString(PROCESS_INSTANCE_IMAGE_URL);
        dest.writeString(PROCESS_INSTANCE_STATUS);
        dest.writeInt(PRIORITY);
        dest.writeString(TASK_COMMENT);
        dest.writeString(LAST_TASK_STATUS);
        dest.writeString(CREATED_ON);
        dest.writeString(CREATED_BY_NAMES);
        dest.writeString(BIZ_KEY);
        dest.writeString(DISTRIBUTE);
        dest.writeString(CREATED_BY_DEPTS);
        dest.writeInt(DELETE_FLAG);
        dest.writeString(MERGE_NUM);
        dest.writeString(PROCESS_SOURCE);
        dest.writeString(END_ON);
        dest.writeString(RECEIVE_ON);
        dest.writeString(ACTUAL_OWNER_DEPT);
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's unparceling looks up this public static field; createFromParcel delegates to the
     * protected constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<DoneTask> CREATOR = new Creator<DoneTask>() {
        @Override
        public DoneTask createFromParcel(Parcel in) {
            return new DoneTask(in);
        }

        @Override
        public DoneTask[] newArray(int size) {
            return new DoneTask[size];
        }
    };

    /**
     * These getters and setters return and store references unchanged; a setter accepts null and
     * applies no validation.
     */
    public String getPROCESS_ID() {
        return PROCESS_ID;
    }

    /**
     * The parameter name differs from the field only in the case of its first letter, and the
     * this. prefix is what assigns the field.
     */
    public void setPROCESS_ID(String pROCESS_ID) {
        this.PROCESS_ID = pROCESS_ID;
    }

    public String getPROCESS_INSTANCE_ID() {
        return PROCESS_INSTANCE_ID;
    }

    public void setPROCESS_INSTANCE_ID(String pROCESS_INSTANCE_ID) {
        this.PROCESS_INSTANCE_ID = pROCESS_INSTANCE_ID;
    }

    public String getSUBJECT() {
        return SUBJECT;
    }

    /**
     * Here the parameter shadows the field of the same name, so this. is required; without it the
     * parameter would be assigned to itself.
     */
    public void setSUBJECT(String SUBJECT) {
        this.SUBJECT = SUBJECT;
    }

    public String getBIZ_DOMAIN() {
        return BIZ_DOMAIN;
    }

    public void setBIZ_DOMAIN(String BIZ_DOMAIN) {
        this.BIZ_DOMAIN = BIZ_DOMAIN;
    }

    public String getPROCESS_NAME() {
        return PROCESS_NAME;
    }

    public void setPROCESS_NAME(String pROCESS_NAME) {
        this.PROCESS_NAME = pROCESS_NAME;
    }

    /**
     * Returns only FORM_URL_VIEW; no fallback to FORM_MOBILE_URL_VIEW is applied.
     */
    public String getFORM_URL_VIEW() {
        return FORM_URL_VIEW;
    }

    public void setFORM_URL_VIEW(String FORM_URL_VIEW) {
        this.FORM_URL_VIEW = FORM_URL_VIEW;
    }

    /**
     * Prefers FORM_MOBILE_URL unless it is null or zero-length, then returns FORM_URL, which may
     * itself be null. Example: a FORM_MOBILE_URL of "" with a FORM_URL of "/f" gives "/f"; a
     * mobile value of " " is not empty and is returned as it is.
     */
    public String getFormMobileUrlThenFormUrl() {
        if (!TextUtils.isEmpty(FORM_MOBILE_URL))
            return FORM_MOBILE_URL;
        else
            return FORM_URL;
    }

    /**
     * Raw FORM_URL with no fallback; getFormMobileUrlThenFormUrl returns the mobile form address
     * first when it is set.
     */
    public String getFORM_URL() {
        return FORM_URL;
    }

    public void setFORM_URL(String FORM_URL) {
        this.FORM_URL = FORM_URL;
    }

    public String getACTUAL_OWNER_NAME() {
        return ACTUAL_OWNER_NAME;
    }

    public void setACTUAL_OWNER_NAME(String ACTUAL_OWNER_NAME) {
        this.ACTUAL_OWNER_NAME = ACTUAL_OWNER_NAME;
    }

    public String getTASK_ID() {
        return TASK_ID;
    }

    public void setTASK_ID(String TASK_ID) {
        this.TASK_ID = TASK_ID;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getAPP_ID() {
        return APP_ID;
    }

    public void setAPP_ID(String APP_ID) {
        this.APP_ID = APP_ID;
    }

    public String getPROCESS_INSTANCE_INITIATOR_ID() {
        return PROCESS_INSTANCE_INITIATOR_ID;
    }

    public void setPROCESS_INSTANCE_INITIATOR_ID(String pROCESS_INSTANCE_INITIATOR_ID) {
        this.PROCESS_INSTANCE_INITIATOR_ID = pROCESS_INSTANCE_INITIATOR_ID;
    }

    public String getBIZ_GROUP_ID() {
        return BIZ_GROUP_ID;
    }

    public void setBIZ_GROUP_ID(String BIZ_GROUP_ID) {
        this.BIZ_GROUP_ID = BIZ_GROUP_ID;
    }

    public String getBIZ_TASK_STATUS() {
        return BIZ_TASK_STATUS;
    }

    public void setBIZ_TASK_STATUS(String BIZ_TASK_STATUS) {
        this.BIZ_TASK_STATUS = BIZ_TASK_STATUS;
    }

    public String getID_INSTANCE() {
        return ID_INSTANCE;
    }

    public void setID_INSTANCE(String ID_INSTANCE) {
        this.ID_INSTANCE = ID_INSTANCE;
    }

    public String getACTUAL_OWNER_ID() {
        return ACTUAL_OWNER_ID;
    }

    public void setACTUAL_OWNER_ID(String ACTUAL_OWNER_ID) {
        this.ACTUAL_OWNER_ID = ACTUAL_OWNER_ID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getNODE_ID() {
        return NODE_ID;
    }

    public void setNODE_ID(String NODE_ID) {
        this.NODE_ID = NODE_ID;
    }

    public String getNODE_NAME() {
        return NODE_NAME;
    }

    public void setNODE_NAME(String NODE_NAME) {
        this.NODE_NAME = NODE_NAME;
    }

    public String getCREATED_BY_IDS() {
        return CREATED_BY_IDS;
    }

    public void setCREATED_BY_IDS(String CREATED_BY_IDS) {
        this.CREATED_BY_IDS = CREATED_BY_IDS;
    }

    public String getDURATION() {
        return DURATION;
    }

    public void setDURATION(String DURATION) {
        this.DURATION = DURATION;
    }

    public String getPROCESS_INSTANCE_INITIATOR() {
        return PROCESS_INSTANCE_INITIATOR;
    }

    public void setPROCESS_INSTANCE_INITIATOR(String pROCESS_INSTANCE_INITIATOR) {
        this.PROCESS_INSTANCE_INITIATOR = pROCESS_INSTANCE_INITIATOR;
    }

    public String getBIZ_DOMAIN_SUBTYPE() {
        return BIZ_DOMAIN_SUBTYPE;
    }

    public void setBIZ_DOMAIN_SUBTYPE(String BIZ_DOMAIN_SUBTYPE) {
        this.BIZ_DOMAIN_SUBTYPE = BIZ_DOMAIN_SUBTYPE;
    }

    /**
     * IS_MERGE_TASK is a String, not a boolean, so callers compare its text, and it may be null.
     */
    public String getIS_MERGE_TASK() {
        return IS_MERGE_TASK;
    }

    public void setIS_MERGE_TASK(String IS_MERGE_TASK) {
        this.IS_MERGE_TASK = IS_MERGE_TASK;
    }

    public String getPROCESS_INSTANCE_IMAGE_URL() {
        return PROCESS_INSTANCE_IMAGE_URL;
    }

    public void setPROCESS_INSTANCE_IMAGE_URL(String pROCESS_INSTANCE_IMAGE_URL) {
        this.PROCESS_INSTANCE_IMAGE_URL = pROCESS_INSTANCE_IMAGE_URL;
    }

    public String getPROCESS_INSTANCE_STATUS() {
        return PROCESS_INSTANCE_STATUS;
    }

    public void setPROCESS_INSTANCE_STATUS(String pROCESS_INSTANCE_STATUS) {
        this.PROCESS_INSTANCE_STATUS = pROCESS_INSTANCE_STATUS;
    }

    /**
     * Any int is accepted here, negatives included; no range is enforced.
     */
    public int getPRIORITY() {
        return PRIORITY;
    }

    public void setPRIORITY(int PRIORITY) {
        this.PRIORITY = PRIORITY;
    }

    public String getTASK_COMMENT() {
        return TASK_COMMENT;
    }

    public void setTASK_COMMENT(String TASK_COMMENT) {
        this.TASK_COMMENT = TASK_COMMENT;
    }

    public String getLAST_TASK_STATUS() {
        return LAST_TASK_STATUS;
    }

    public void setLAST_TASK_STATUS(String LAST_TASK_STATUS) {
        this.LAST_TASK_STATUS = LAST_TASK_STATUS;
    }

    /**
     * Timestamps such as CREATED_ON, END_ON and RECEIVE_ON are kept as strings, with no parsing or
     * format check here.
     */
    public String getCREATED_ON() {
        return CREATED_ON;
    }

    public void setCREATED_ON(String CREATED_ON) {
        this.CREATED_ON = CREATED_ON;
    }

    public String getCREATED_BY_NAMES() {
        return CREATED_BY_NAMES;
    }

    public void setCREATED_BY_NAMES(String CREATED_BY_NAMES) {
        this.CREATED_BY_NAMES = CREATED_BY_NAMES;
    }

    public String getBIZ_KEY() {
        return BIZ_KEY;
    }

    public void setBIZ_KEY(String BIZ_KEY) {
        this.BIZ_KEY = BIZ_KEY;
    }

    public String getDISTRIBUTE() {
        return DISTRIBUTE;
    }

    public void setDISTRIBUTE(String DISTRIBUTE) {
        this.DISTRIBUTE = DISTRIBUTE;
    }

    public String getCREATED_BY_DEPTS() {
        return CREATED_BY_DEPTS;
    }

    public void setCREATED_BY_DEPTS(String CREATED_BY_DEPTS) {
        this.CREATED_BY_DEPTS = CREATED_BY_DEPTS;
    }

    /**
     * DELETE_FLAG is an int, not a boolean; any int is stored as given.
     */
    public int getDELETE_FLAG() {
        return DELETE_FLAG;
    }

    public void setDELETE_FLAG(int DELETE_FLAG) {
        this.DELETE_FLAG = DELETE_FLAG;
    }

    /**
     * MERGE_NUM is a String that holds whatever was set or parcelled; no numeric parsing happens
     * here.
     */
    public String getMERGE_NUM() {
        return MERGE_NUM;
    }

    public void setMERGE_NUM(String MERGE_NUM) {
        this.MERGE_NUM = MERGE_NUM;
    }

    public String getPROCESS_SOURCE() {
        return PROCESS_SOURCE;
    }

    public void setPROCESS_SOURCE(String PROCESS_SOURCE) {
        this.PROCESS_SOURCE = PROCESS_SOURCE;
    }

    public String getEND_ON() {
        return END_ON;
    }

    public void setEND_ON(String END_ON) {
        this.END_ON = END_ON;
    }

    public String getRECEIVE_ON() {
        return RECEIVE_ON;
    }

    public void setRECEIVE_ON(String RECEIVE_ON) {
        this.RECEIVE_ON = RECEIVE_ON;
    }

    public String getACTUAL_OWNER_DEPT() {
        return ACTUAL_OWNER_DEPT;
    }

    public void setACTUAL_OWNER_DEPT(String ACTUAL_OWNER_DEPT) {
        this.ACTUAL_OWNER_DEPT = ACTUAL_OWNER_DEPT;
    }

    /**
     * This is the field getFormMobileUrlThenFormUrl checks first, so setting it to a non-empty
     * value changes that method's result.
     */
    public String getFORM_MOBILE_URL() {
        return FORM_MOBILE_URL;
    }

    public void setFORM_MOBILE_URL(String FORM_MOBILE_URL) {
        this.FORM_MOBILE_URL = FORM_MOBILE_URL;
    }

    public String getFORM_MOBILE_URL_VIEW() {
        return FORM_MOBILE_URL_VIEW;
    }

    public void setFORM_MOBILE_URL_VIEW(String FORM_MOBILE_URL_VIEW) {
        this.FORM_MOBILE_URL_VIEW = FORM_MOBILE_URL_VIEW;
    }
}
