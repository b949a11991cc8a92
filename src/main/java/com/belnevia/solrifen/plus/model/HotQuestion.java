/*
 * Parcelable bean for a hot search keyword with a recommend flag stored as an int.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HotQuestion implements Parcelable {
    private int isRecommend;
    private String keyword;


    /**
     * Reads fields in the order writeToParcel writes them, the int first and then the string;
     * changing one order without the other corrupts the restored object.
     */
    protected HotQuestion(Parcel in) {
        isRecommend =  in.readInt();
        keyword =  in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel.
     */
    public static final Creator<HotQuestion> CREATOR = new Creator<HotQuestion>() {
        @Override
        public HotQuestion createFromParcel(Parcel in) {
            return new HotQuestion(in);
        }

        @Override
        public HotQuestion[] newArray(int size) {
            return new HotQuestion[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isRecommend);
        dest.writeString(keyword);
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
