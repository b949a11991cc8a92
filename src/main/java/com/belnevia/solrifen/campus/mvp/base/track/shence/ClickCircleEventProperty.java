/*
 * Holds the clicked area of the circle screen and renders it as JSON in three variants that differ
 * only in the channel key and value. toJsonObject writes channel, while toRecommendJsonObject and
 * toCircleJsonObject write circle_channel, each with its own value. The caller picks which variant
 * to send.
 */
package com.belnevia.solrifen.campus.mvp.base.track.shence;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击圈子
 */
public class ClickCircleEventProperty implements ShenCeEventProperty {

    /**
     * 点击 圈子 区域
     */
    public static final String RED_RANK = "红人榜";
    public static final String TALK = "话题";
    public static final String FRESH_DETAIL = "新鲜事详情";
    public static final String LIKE = "点赞";
    public static final String COMMENT = "评论";
    public static final String REWARD = "赞赏";
    public static final String FOLLOW = "关注";
    public static final String PUBLISH = "发布页";
    public static final String BOTTOM_TAB = "底TAB";
    private String clickArea;

    public ClickCircleEventProperty(String clickArea) {
        this.clickArea = clickArea;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("channel", "校外");
            object.put("clickArea", clickArea);
        } catch (JSONException e) {
            // Unlike most sibling classes, JSON errors here are printed whatever the debug mode,
            // and other Throwables reach the caller.
            e.printStackTrace();
        }
        return object;
    }

    public JSONObject toRecommendJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // Writes circle_channel rather than channel, so this method and toCircleJsonObject
            // produce a different key from toJsonObject.
            object.put("circle_channel", "推荐");
            object.put("clickArea", clickArea);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public JSONObject toCircleJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("circle_channel", "校内");
            object.put("clickArea", clickArea);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
