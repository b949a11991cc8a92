package com.belnevia.solrifen.campus.mvp.model.bean;

import android.text.TextUtils;

/**
 * A circle (group feed). itemType is set on the client to pick the list row (common or media).
 */
public class Circle {
    public String id;
    public String name;
    public String icon;
    public String slogan;
    public String h5Url;
    public String dataSrcType; // ALL or a filter
    public String circleType; // e.g. VIRTUAL
    public int userCount;
    public int dynamic;
    public String itemType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDataSrcType() {
        return dataSrcType;
    }

    public String getCircleType() {
        return circleType;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public boolean isH5Url() {
        return !TextUtils.isEmpty(h5Url);
    }
}
