/*
 * Wraps one card name for a card-click event and renders it as JSON under card_name.
 */
package com.belnevia.solrifen.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击主页 卡片
 */
public class ClickCardEventProperty implements  ShenCeEventProperty {
    /**
     * 卡片 名字
     */
    private String cardName;

    public ClickCardEventProperty(String cardName) {
        this.cardName = cardName;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // A null cardName leaves the key out, and any failure still returns the object,
            // possibly empty.
            object.put("card_name", cardName);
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
