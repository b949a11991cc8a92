/*
 * Records the clicked area for a course click and renders it as JSON with a fixed channel plus
 * clickArea.
 */
package com.belnevia.solrifen.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击课程
 */
public class ClickStudyEventProperty implements ShenCeEventProperty {

    /**
     * 点击课程 区域
     */
    public static final String CLICK_SECTION = "首页课程";
    private String clickArea;

    public ClickStudyEventProperty(String clickArea) {
        this.clickArea = clickArea;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("channel", "校外");
            // CLICK_SECTION is the only predefined area, but any string is passed through
            // unchanged.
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
