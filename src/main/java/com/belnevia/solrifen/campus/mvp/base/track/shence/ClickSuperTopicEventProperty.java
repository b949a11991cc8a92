/*
 * Records a super-topic click area, either the add-to-home or the remove-from-home label below or
 * any other string. It renders the area as JSON holding only clickArea.
 */
package com.belnevia.solrifen.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickSuperTopicEventProperty implements ShenCeEventProperty {
    public static final String TOP = "添加至首页";
    public static final String UN_TOP = "取消添加至首页";
    private String clickArea;

    public ClickSuperTopicEventProperty(String clickArea) {
        this.clickArea = clickArea;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // No channel key is written, unlike the other clickArea properties; a null clickArea
            // yields an empty object.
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
