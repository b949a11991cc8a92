/*
 * Wraps where a share action happened and renders it as JSON under share_place; it matches
 * ClickCollectEventProperty except for the key.
 */
package com.belnevia.solrifen.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享
 */
public class ClickShareEventProperty implements ShenCeEventProperty {
    /**
     * 分享 点击区域
     */
    public static final String SUPER_TOPIC = "超级话题帖子";
    private String clickArea;

    public ClickShareEventProperty(String clickArea) {
        this.clickArea = clickArea;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // A null clickArea leaves share_place out, and the object is returned even if writing
            // fails.
            object.put("share_place", clickArea);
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
