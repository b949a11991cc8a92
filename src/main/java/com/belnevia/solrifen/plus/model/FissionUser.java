/*
 * Holds a user's profile as public fields, mostly strings, and picks a profile background through
 * loadBackground. With no backgroundUrl it chooses one of two drawables by gender at random.
 * Otherwise it prefixes a fixed host onto a URL that lacks "http", stores that URL back, and loads
 * it.
 */
package com.belnevia.solrifen.plus.model;

import android.text.TextUtils;
import android.widget.ImageView;

import com.belnevia.solrifen.R;

import java.util.Random;

import unnamed.ImageHelper;

/**
 * 裂变出来的User
 */

public class FissionUser {
    public  String alias;
    //性别 MALE 男 FEMALE 女
    public  String gender;
    public  String avatar;
    public  String tenantId;
    public  String tenantName;
    public String introduction;
    public String backgroundUrl;
    public String constellation;
    public String lable;
    public String liked;
    public  String birthDate;
    /**
     * Unlike ExpandHomeBean.charm, this value is a String.
     */
    public  String charm;
    public int notesCount;

    public void loadBackground(ImageView imageView) {
        if (TextUtils.isEmpty(backgroundUrl)) {
            int res = 0;
            int viewBgType;
            // Gives 1 or 2 with about equal odds, since % 2 leaves the 0 or 1 from nextInt(2)
            // unchanged.
            viewBgType = new Random().nextInt(2) % 2 + 1;

            if (TextUtils.equals("MALE", gender)) {
                if (viewBgType == 1) {
                    res = R.drawable.expand_man_one;
                } else if (viewBgType == 2) {
                    res = R.drawable.expand_man_two;
                }
            } else if (TextUtils.equals("FEMALE", gender) ) {
                if (viewBgType == 1) {
                    res = R.drawable.expand_woman_one;
                } else if (viewBgType == 2) {
                    res = R.drawable.expand_woman_two;
                }
            } else {
                // An unmatched or null gender falls back to expand_woman_one.
                res = R.drawable.expand_woman_one;
            }

            ImageHelper.loadResource(imageView, res);
        } else {
            if (!backgroundUrl.contains("http")) {
                backgroundUrl = "http://img.campus.example" + backgroundUrl;
            }
            ImageHelper.loadImage(ImageHelper.formatUrl(backgroundUrl), imageView, 0);
        }
    }
}
