/*
 * Declares one Retrofit call that posts a map to client/validate and emits the wrapped, untyped
 * reply.
 */
package com.belnevia.solrifen.plus.api;

import com.belnevia.solrifen.plus.model.Wrapper;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

/**
 * 校验js接口
 */

public interface JsAuthApi {
  @POST("client/validate")
  Observable<Wrapper<Object>> authJsApi(@Body Map<String, Object> map);
}
