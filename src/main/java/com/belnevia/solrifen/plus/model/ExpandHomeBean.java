/*
 * Holds one user's profile for a home page and carries it across components as a Parcel. The
 * Parcel constructor reads the fields in the order writeToParcel writes them, with the Imprint
 * list sent as a typed list. loadBackground and getConstellation can both write a derived value
 * back into backgroundUrl or constellation, so a bean parcelled after either call carries that
 * derived value.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.module.basis.util.time.DateUtil;
import com.belnevia.solrifen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ImageHelper;

public class ExpandHomeBean  implements Parcelable {
    public ExpandHomeBean(){

    }

    /**
     * The list field initializer runs before this body, so readTypedList fills an existing empty
     * list rather than a null one.
     */
    public ExpandHomeBean(Parcel in) {
        userId = in.readString();
        alias = in.readString();
        gender = in.readString();
        birthDate = in.readString();
        backgroundUrl = in.readString();
        avatar = in.readString();
        introduction = in.readString();
        tenantId = in.readString();
        tenantName = in.readString();
        constellation=in.readString();
        lable=in.readString();
        charm=in.readInt();
        in.readTypedList(list, Imprint.CREATOR);
        notesCount=in.readInt();
        liked = in.readString();
        relationNum = in.readInt();
    }

    public static final Creator<ExpandHomeBean> CREATOR = new Creator<ExpandHomeBean>() {
        @Override
        public ExpandHomeBean createFromParcel(Parcel in) {
            return new ExpandHomeBean(in);
        }

        @Override
        public ExpandHomeBean[] newArray(int size) {
            return new ExpandHomeBean[size];
        }
    };

    public String userId;
    public String alias;
    //性别 MALE 男 FEMALE 女
    public String gender;
    public String birthDate;
    public String backgroundUrl;
    public String avatar;
    public String introduction;
    public String tenantId;
    public String tenantName;
    public String constellation;
    public String lable;
    public int charm;
    public List<Imprint> list=new ArrayList<>();
    public int notesCount;
    public  String liked;
    public int relationNum;

    public void loadBackground(ImageView imageView) {
        if (TextUtils.isEmpty(backgroundUrl)) {
            int res = 0;
            // nextInt(2) returns 0 or 1 and % 2 leaves it unchanged, so viewBgType is 1 or 2 with
            // about equal odds, chosen afresh on every call.
            int viewBgType = new Random().nextInt(2) % 2 + 1;
            if (TextUtils.equals("MALE", gender)) {
                if (viewBgType == 1) {
                    res = R.drawable.expand_man_one;
                } else if (viewBgType == 2) {
                    res = R.drawable.expand_man_two;
                }
            } else if (TextUtils.equals("FEMALE", gender)) {
                if (viewBgType == 1) {
                    res = R.drawable.expand_woman_one;
                } else if (viewBgType == 2) {
                    res = R.drawable.expand_woman_two;
                }
            } else {
                // Any gender other than exactly MALE or FEMALE, null included, gets
                // expand_man_one.
                res = R.drawable.expand_man_one;
            }
            ImageHelper.loadResource(imageView, res);
        } else {
            // A URL with no "http" anywhere in it gets the fixed host prepended and is stored
            // back, so the next call sees a full URL and does not prefix it again. Example:
            // "/bg/1.jpg" becomes that host followed by "/bg/1.jpg".
            if (!backgroundUrl.contains("http")) {
                backgroundUrl = "http://img.campus.example" + backgroundUrl;
            }
            ImageHelper.loadImage(ImageHelper.formatUrl(backgroundUrl), imageView, 0);
        }
    }

    public  String getConstellation(){
        // Computes the value from birthDate through DateUtil only when the field is null or empty,
        // then caches the result in the field.
        constellation = TextUtils.isEmpty(constellation) ? DateUtil.getConstellation(birthDate) : constellation;
        return constellation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(alias);
        dest.writeString(gender);
        dest.writeString(birthDate);
        dest.writeString(backgroundUrl);
        dest.writeString(avatar);
        dest.writeString(introduction);
        dest.writeString(tenantId);
        dest.writeString(tenantName);
        dest.writeString(constellation);
        dest.writeString(lable);
        dest.writeInt(charm);
        dest.writeTypedList(list);
        dest.writeInt(notesCount);
        dest.writeString(liked);
        dest.writeInt(relationNum);
    }
}
