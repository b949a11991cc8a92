/*
 * Carries a featured-topic name and an online duration, and renders them as a JSON property object
 * for a Sensors event.
 */
package com.belnevia.solrifen.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精选主题帖子
 */
public class CardTimeEventProperty implements ShenCeEventProperty {
    /**
     * 精选主题名称
     */
    private String topicName;
    /**
     * 在线时长
     */
    private long timeLength;

    public CardTimeEventProperty(String topicName, long timeLength) {
        this.topicName = topicName;
        this.timeLength = timeLength;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        // A null topicName removes the jingxuan_name key rather than storing null, per org.json
        // put. JSON errors are logged only in debug mode, and the object is returned either way.
        try {
            object.put("jingxuan_name", topicName);
            object.put("timeLength", timeLength);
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
