/*
 * Records which area of the circle send screen was clicked, given as one of the constants below or
 * any other string. It renders that area as JSON together with a fixed channel value.
 */
package com.belnevia.solrifen.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子 模块 发送 点击
 */
public class CircleSendClickEventProperty implements ShenCeEventProperty {
    /**
     * 圈子 模块 发送 点击 区域
     */
    public static final String TALK = "话题";
    public static final String IMG_VIDEO = "照片视频";
    public static final String QUESTION = "悬赏提问";
    public static final String SEND = "发送";
    private String clickArea;

    public CircleSendClickEventProperty(String clickArea) {
        this.clickArea = clickArea;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // The channel literal is the same one the home, mine, msg and study properties write,
            // and it differs from ClickSchoolEventProperty's.
            object.put("channel", "校外");
            object.put("clickArea", clickArea);
        } catch (JSONException e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.w(e.getMessage(), e);
            }
        } catch (Throwable tr) {
            // 忽略其他异常
        }
        return object;
    }
}
