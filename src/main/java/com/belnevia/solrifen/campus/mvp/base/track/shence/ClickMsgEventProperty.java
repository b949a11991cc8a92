/*
 * Records the clicked area of the message page and renders it as JSON with a fixed channel plus
 * clickArea.
 */
package com.belnevia.solrifen.campus.mvp.base.track.shence;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击消息
 */
public class ClickMsgEventProperty implements ShenCeEventProperty {

    /**
     * 点击 消息 区域
     */
    public static final String MSG_DETAIL = "消息详情";
    public static final String SEARCH = "搜索";
    public static final String BOTTOM_TAB = "底TAB";
    public static final String CONTACT = "通讯录";
    private String clickArea;

    public ClickMsgEventProperty(String clickArea) {
        this.clickArea = clickArea;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("channel", "校外");
            object.put("clickArea", clickArea);
        } catch (JSONException e) {
            // JSON errors are printed whatever the debug mode, and no other Throwable is caught
            // here.
            e.printStackTrace();
        }
        return object;
    }
}
