/*
 * Records which area inside the school section was clicked and renders it as JSON with channel and
 * clickArea.
 */
package com.belnevia.solrifen.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校内 点击
 */
public class ClickSchoolEventProperty implements ShenCeEventProperty {
    /**
     * 点击区域
     */
    public static final String SCHOOL_CONSULT = "校内资讯";
    public static final String SCHOOL_APP = "校内应用";
    public static final String BANNER = "banner";
    public static final String EDIT_SERVICE = "编辑服务";
    public static final String SEARCH = "搜索";
    public static final String HOME = "首页";
    private String clickArea;

    public ClickSchoolEventProperty(String clickArea) {
        this.clickArea = clickArea;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // The channel value here differs from the one the other click properties write under
            // the same two keys. So a search click, where SEARCH equals
            // ClickMsgEventProperty.SEARCH, is told apart only by channel.
            object.put("channel", "校内");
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
