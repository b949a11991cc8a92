package com.belnevia.solrifen.plus.api;

import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.model.RobotSession;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

/**
 * 机器人相关接口
 */

public interface RobotApi {
    //机器人会话接口
    @POST("reciveWebMessage")
    Observable<RobotSession> getWebMessage(@Body JsonObject params);
}
