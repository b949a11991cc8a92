/*
 * Wraps where a collect action happened and renders it as JSON under collect_place.
 */
package com.belnevia.solrifen.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏
 */
public class ClickCollectEventProperty implements ShenCeEventProperty {
    /**
     * 收藏 点击区域
     */
    public static final String SUPER_TOPIC = "超级话题帖子";
    private String clickArea;

    public ClickCollectEventProperty(String clickArea) {
        this.clickArea = clickArea;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // The field is named clickArea but is written as collect_place. SUPER_TOPIC is the one
            // predefined value, though any string is accepted.
            object.put("collect_place", clickArea);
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
