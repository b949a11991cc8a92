/*
 * Records the clicked area of the mine page, from the constants below or any other string. It
 * renders the area as JSON with a fixed channel plus clickArea.
 */
package com.belnevia.solrifen.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击我的
 */
public class ClickMineEventProperty implements ShenCeEventProperty {

    /**
     * 点击 我的 区域
     */
    public static final String TODAY_COIN = "今币";
    public static final String HOME_PAGE = "个人主页";
    public static final String SETTING = "设置";
    public static final String BOTTOM_TAB = "底TAB";
    private String clickArea;

    public ClickMineEventProperty(String clickArea) {
        this.clickArea = clickArea;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("channel", "校外");
            // Uses the same key layout and channel value as the home, circle-send, msg and study
            // properties, so inside the JSON only clickArea tells them apart.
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
