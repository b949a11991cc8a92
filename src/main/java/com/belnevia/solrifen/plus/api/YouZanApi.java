/*
 * Declares Retrofit endpoints, each returning an RxJava Observable that wraps the response body in
 * a Wrapper. Relative paths resolve against the base URL of the Retrofit instance that creates
 * this interface.
 */
package com.belnevia.solrifen.plus.api;

import com.belnevia.solrifen.plus.model.Wrapper;
import com.belnevia.solrifen.plus.model.YouZanInitToken;
import com.belnevia.solrifen.plus.model.YouZanLoginToken;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import io.reactivex.Observable;

public interface YouZanApi {

    @GET("v3/modelView/get/new")
    Observable<Wrapper<Object>> getModelView();

    /**
     * Uses the same relative path as getModelView, so both methods send the same GET request and
     * differ only in name.
     */
    @GET("v3/modelView/get/new")
    Observable<Wrapper<Object>> getLeaderWord();


    @POST("v3/youzan/access/login")
    Observable<Wrapper<YouZanLoginToken>> youzanLogin();


    @POST("v3/youzan/access/logout")
    Observable<Wrapper<Object>> youzanLogout();


    @POST("v3/youzan/access/initToken")
    Observable<Wrapper<YouZanInitToken>> initToken();

    /**
     * Retrofit puts the id into the {id} path segment, URL-encoding it because encoded is left at
     * its default of false.
     */
    @GET("v3/youzan/coupon/take/{id}")
    Observable<Wrapper<String>> takeCoupon(@Path("id") String id);
}
