/*
 * Records a link jump as a URL plus the position it came from, and renders both into JSON under
 * url and position.
 */
package com.belnevia.solrifen.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转链接统计
 */
public class JumpLinkEventProperty implements ShenCeEventProperty {
    /**
     * 跳转链接
     */
    private String url;

    /**
     * 跳转位置
     * 首页banner 首页卡片位  服务页banner 资讯内部 同学圈
     */
    public static final String HOME_BANNER = "首页banner";
    public static final String HOME_CARD = "首页卡片位";
    public static final String SERVICE_BANNER = "服务页banner";
    public static final String CONSULT_INNER = "资讯内部";
    public static final String CLASSMATE_CIRCLE = "同学圈";
    public static final String APPLICATION = "应用";

    private String position;

    public JumpLinkEventProperty(String url, String position) {
        this.url = url;
        this.position = position;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // A null field drops its key. Failures are logged only in debug mode, and the object
            // is still returned.
            object.put("url", url);
            object.put("position", position);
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
