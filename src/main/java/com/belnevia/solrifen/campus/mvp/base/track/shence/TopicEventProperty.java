/*
 * Holds a topic name and the area that was clicked, and turns them into the JSON object sent with
 * the analytics event.
 */
package com.belnevia.solrifen.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A topic was opened: which topic, and from where (e.g. "话题模块", "同学圈头部").
 */
public class TopicEventProperty implements ShenCeEventProperty {
    private String topicName;
    private String clickArea;

    public TopicEventProperty(String topicName, String clickArea) {
        this.topicName = topicName;
        this.clickArea = clickArea;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        // Putting a null value leaves that key out. If put fails, the object keeps the keys added
        // so far and is still returned.
        try {
            object.put("topicName", topicName);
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
