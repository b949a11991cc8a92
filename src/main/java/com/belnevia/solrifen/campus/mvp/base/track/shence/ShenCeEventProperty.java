package com.belnevia.solrifen.campus.mvp.base.track.shence;

import org.json.JSONObject;

/**
 * Properties of one analytics event, turned into the JSON object sent with it.
 */
public interface ShenCeEventProperty {

    JSONObject toJsonObject();
}
