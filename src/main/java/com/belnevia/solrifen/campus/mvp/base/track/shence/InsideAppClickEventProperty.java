/*
 * Carries an app ID and app name for an in-school app click and renders them as JSON under
 * appID_new and app_name.
 */
package com.belnevia.solrifen.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校内应用点击
 */
public class InsideAppClickEventProperty implements ShenCeEventProperty {
    /**
     * 应用id
     * 应用名称
     */
    private String appID;
    private String appName;

    public InsideAppClickEventProperty(String appID, String appName) {
        this.appID = appID;
        this.appName = appName;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // Uses the same keys as OutsideAppClickEventProperty, so the two payloads have the
            // same structure; a null value omits its key.
            object.put("appID_new", appID);
            object.put("app_name", appName);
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
