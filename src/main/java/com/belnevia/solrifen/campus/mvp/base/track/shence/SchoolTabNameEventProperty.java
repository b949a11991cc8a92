/*
 * Wraps the name of a tab inside the school section and renders it as JSON under TAB_name.
 */
package com.belnevia.solrifen.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校内 tab 统计
 */
public class SchoolTabNameEventProperty implements ShenCeEventProperty {
    /**
     * 校内 内部 tab 名字
     */
    private String tabName;

    public SchoolTabNameEventProperty(String tabName) {
        this.tabName = tabName;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // The key is exactly the mixed-case TAB_name. A null tabName leaves it out, and
            // failures still return the object.
            object.put("TAB_name", tabName);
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
