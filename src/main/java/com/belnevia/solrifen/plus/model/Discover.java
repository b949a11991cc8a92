/*
 * Tracks which discovery features are enabled as one comma-separated token string such as
 * "FIND_TEACHER,FIND_CLASSMATE". The string comes from a single token, from TenantInfo according
 * to the user's role, or from a Parcel. The query methods all read through getDisplayItems, which
 * turns a null or empty string into ",", so none of them meets null. Equality and hashing ignore
 * case.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;

public class Discover implements Parcelable {

    public final static String FIND_CLASSMATE = "FIND_CLASSMATE";
    public final static String FIND_TEACHER = "FIND_TEACHER";
    public final static String FIND_TRIBE = "FIND_TRIBE";
    public final static String FIND_MEDIA = "FIND_MEDIA";

    /**
     * Shared presets; calling setDisplayItems on one changes it for every holder of that
     * reference.
     */
    public static final Discover DISCOVER_ONLY_TEACHER = new Discover(FIND_TEACHER);
    public static final Discover DISCOVER_ONLY_CLASSMATE = new Discover(FIND_CLASSMATE);
    public static final Discover DISCOVER_ONLY_MEDIA = new Discover(FIND_MEDIA);

    public Discover() {
    }

    public Discover(String displayItems) {
        this.displayItems = displayItems;
    }

    protected Discover(Parcel in) {
        displayItems = in.readString();
    }

    public static final Creator<Discover> CREATOR = new Creator<Discover>() {
        @Override
        public Discover createFromParcel(Parcel in) {
            return new Discover(in);
        }

        @Override
        public Discover[] newArray(int size) {
            return new Discover[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayItems);
    }

    /**
     * Teachers get contactDisplayItemTeacher and others get contactDisplayItem; a null tenantInfo
     * throws NullPointerException.
     */
    public Discover(TenantInfo tenantInfo) {
        if (SystemManager.getInstance().isTeacher()) {
            displayItems = tenantInfo.contactDisplayItemTeacher;
        } else {
            displayItems = tenantInfo.contactDisplayItem;
        }
    }

    public String getDisplayItems() {
        // The "," returned for null or "" splits into an empty array, so hasDiscover yields false.
        if (TextUtils.isEmpty(displayItems)) {
            return ",";
        } else {
            return displayItems;
        }
    }

    public void setDisplayItems(String displayItems) {
        this.displayItems = displayItems;
    }

    private String displayItems;

    public boolean hasDiscover() {
        // Matches whole tokens with case ignored, and only the classmate or teacher token counts:
        // "FIND_MEDIA" gives false, while "find_teacher,FIND_MEDIA" gives true. Tokens are not
        // trimmed.
        String[] split = getDisplayItems().split(",");
        for (String s : split) {
            if (FIND_CLASSMATE.equalsIgnoreCase(s) || FIND_TEACHER.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    //是否能发现老师
    public boolean isFindTeacher() {
        // Case-sensitive substring test on the whole string, unlike the token match in
        // hasDiscover.
        return getDisplayItems().contains(FIND_TEACHER);
    }

    public boolean isFindClassmate() {
        return getDisplayItems().contains(FIND_CLASSMATE);
    }

    //是否能发现媒体
    public boolean isFindMedia() {
        return getDisplayItems().contains(FIND_MEDIA);
    }

    public String getSearchText() {
        String searchList = getDisplayItems();
        // Without a classmate or teacher token, only the plain search label is returned.
        if (searchList == null || !hasDiscover()) {
            return "搜索";
        }

        StringBuilder builder = new StringBuilder();
        builder.append("搜索全校的");
        boolean canSerachClassmate = false;
        // Example: "FIND_CLASSMATE,FIND_TEACHER" gives the prefix, then 同学, "/" and 老师;
        // "FIND_TEACHER" alone gives the prefix then 老师 with no slash.
        if (searchList.contains(FIND_CLASSMATE)) {
            canSerachClassmate = true;
            builder.append("同学");
        }
        if (searchList.contains(FIND_TEACHER)) {
            if (canSerachClassmate) {
                builder.append("/");
            }
            builder.append("老师");
        }
        return builder.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Discover discover = (Discover) o;

        // Uses the raw field, not getDisplayItems; two distinct instances whose field is null are
        // never equal.
        return displayItems != null && displayItems.equalsIgnoreCase(discover.displayItems);

    }

    @Override
    public int hashCode() {
        if (displayItems == null) return 0;
        // Case-folded per character so that items equal ignoring case hash the same.
        int h = 0;
        for (int i = 0; i < displayItems.length(); i++) {
            // Example: "Ab" folds to 97 then 98, giving 31 * 97 + 98 = 3105, the same as for "ab".
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(displayItems.charAt(i)));
        }
        return h;
    }
}
