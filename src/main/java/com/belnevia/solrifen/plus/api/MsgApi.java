/*
 * Posts a JSON body with appId and accessToken sent as headers, and returns the raw JSON reply
 * without the usual wrapper type.
 */
package com.belnevia.solrifen.plus.api;

import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import io.reactivex.Observable;

/**
 * 消息接口
 */

public interface MsgApi {
    @POST("V2/mp/restful/mobile/message/extend/status/get")
    Observable<JsonObject> getMessageStatus(@Header("appId") String appId, @Header("accessToken") String accessToken, @Body JsonObject params);
}
