/*
 * Records which area of the home page was clicked, from the constants below or any other string.
 * It renders the area as JSON with a fixed channel plus clickArea.
 */
package com.belnevia.solrifen.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页 模块 发送 点击
 */
public class ClickHomeClickEventProperty implements ShenCeEventProperty {
    /**
     * 点击 主页 区域
     */
    public static final String COURSE = "课表";
    public static final String POSTER = "海报位";
    public static final String CARD = "卡片";
    public static final String OUTER_APP = "校外应用";
    public static final String CONSULT = "资讯";
    public static final String BOTTOM_TAB = "底TAB";
    private String clickArea;

    public ClickHomeClickEventProperty(String clickArea) {
        this.clickArea = clickArea;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // The channel literal is identical in every instance and only clickArea varies; a null
            // clickArea drops that key.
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
