/*
 * A Parcelable chat reply in which the type string tags what kind of reply it is and which payload
 * is filled. The constructors pair TEXT, or a caller-given type, with pureText, and pair
 * WANT_KNOWN with hotQuestions. The field comments tie maybeAsks to MAYBE, while the guide and
 * data-service payloads are set through setters. writeToParcel writes all eight fields in a fixed
 * order, and the Parcel constructor reads them back in the same order.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BoyaChatReply implements Parcelable {

    // 欢迎回来
    public static final String TYPE_WELCOME_BACK = "WELCOME_BACK";

    // 文字回复
    public static final String TYPE_TEXT = "TEXT";

    // 您可能想了解
    public static final String TYPE_MAYBE = "MAYBE";

    // 您可能想知道
    public static final String TYPE_WANT_KNOW = "WANT_KNOWN";

    // 业务办理
    public static final String TYPE_DATASERVICE = "DATASERVICE";

    // 办事指引
    public static final String TYPE_GUIDE = "GUIDE";

    private String docId;

    private String searchId;

    /**
     * Meant to hold a TYPE_ constant value such as TEXT or WANT_KNOWN, but setType and the
     * two-argument constructor accept any string.
     */
    private String type;

    private String pureText;

    private BoyaGuide guideContent;

    private BoyaDataServices dataServices;

    // type == TYPE_MAYBE
    private List<String> maybeAsks;

    // type == TYPE_WANT_KNOW
    private List<HotQuestion> hotQuestions;

    /**
     * A plain text reply; the type is fixed to TYPE_TEXT.
     */
    public BoyaChatReply(String content) {
        this.pureText = content;
        type = TYPE_TEXT;
    }

    /**
     * Pairs text with any type, for example a TYPE_WELCOME_BACK reply that carries text.
     */
    public BoyaChatReply(String pureText, String type) {
        this.pureText = pureText;
        this.type = type;
    }

    /**
     * Builds a WANT_KNOWN reply; pureText and every other payload stay null.
     */
    public BoyaChatReply(List<HotQuestion> hotQuestions) {
        type = TYPE_WANT_KNOW;
        this.hotQuestions = hotQuestions;
    }

    protected BoyaChatReply(Parcel in) {
        docId = in.readString();
        searchId = in.readString();
        type = in.readString();
        pureText = in.readString();
        // Nested parcelables are read with their own class loader so that the Parcel can create
        // them.
        guideContent = in.readParcelable(BoyaGuide.class.getClassLoader());
        dataServices = in.readParcelable(BoyaDataServices.class.getClassLoader());
        // A null list written by writeStringList or writeTypedList comes back as null here, so a
        // missing payload stays null after the round trip.
        maybeAsks = in.createStringArrayList();
        hotQuestions = in.createTypedArrayList(HotQuestion.CREATOR);
    }

    public static final Creator<BoyaChatReply> CREATOR = new Creator<BoyaChatReply>() {
        @Override
        public BoyaChatReply createFromParcel(Parcel in) {
            return new BoyaChatReply(in);
        }

        @Override
        public BoyaChatReply[] newArray(int size) {
            return new BoyaChatReply[size];
        }
    };

    public List<HotQuestion> getHotQuestions() {
        return hotQuestions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(docId);
        dest.writeString(searchId);
        dest.writeString(type);
        dest.writeString(pureText);
        // writeParcelable writes the class name ahead of the object, which is why the reading side
        // passes a class loader.
        dest.writeParcelable(guideContent, flags);
        dest.writeParcelable(dataServices, flags);
        dest.writeStringList(maybeAsks);
        // Each HotQuestion is written through its own writeToParcel, which matches the
        // HotQuestion.CREATOR used when reading.
        dest.writeTypedList(hotQuestions);
    }

    public BoyaGuide getGuideContent() {
        return guideContent;
    }

    public void setGuideContent(BoyaGuide guideContent) {
        this.guideContent = guideContent;
    }

    public BoyaDataServices getDataServices() {
        return dataServices;
    }

    public void setDataServices(BoyaDataServices dataServices) {
        this.dataServices = dataServices;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPureText() {
        return pureText;
    }

    public void setPureText(String pureText) {
        this.pureText = pureText;
    }

    public List<String> getMaybeAsks() {
        return maybeAsks;
    }

    public void setMaybeAsks(List<String> maybeAsks) {
        this.maybeAsks = maybeAsks;
    }
}
