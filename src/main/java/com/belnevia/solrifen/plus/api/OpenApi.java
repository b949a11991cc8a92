/*
 * Declares Retrofit endpoints for app lists and favorites, each returning an RxJava Observable of
 * WrapperAmp that is sent on subscription. Every method takes a header map from its caller, so any
 * credentials or client headers have to be built elsewhere and passed in on each call. Reads are
 * plain GETs, while adding, removing and reordering favorites post form-encoded fields.
 */
package com.belnevia.solrifen.plus.api;

import com.belnevia.solrifen.campus.mvp.model.bean.AppGroupByCategory;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.plus.model.WrapperAmp;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

/**
 * Retrofit throws if a header map argument is null, so callers pass at least an empty map.
 * getAppById sends several ids as the single appIds string, and reordering favorites sends the
 * whole list as one userFavApps field.
 */
public interface OpenApi {

    //获取用户应用
    @GET("app/userAppListGroupByCategory")
    Observable<WrapperAmp<List<AppGroupByCategory>>> getAppGroupByCategoryList(@HeaderMap Map<String, String> header);
    //访客应用
    @GET("app/guestAppList.json")
    Observable<WrapperAmp<List<AppService>>> getGuestAppServiceList(@HeaderMap Map<String, String> headers);
    //访客应用分类
    @GET("app/new/guestAppListGroupByCategory")
    Observable<WrapperAmp<List<AppGroupByCategory>>> getGuestAppGroupByCategoryList(@HeaderMap Map<String, String> headers);

    //获取推荐应用
    @GET("app/recommendAppList")
    Observable<WrapperAmp<List<AppService>>> getRecommendAppServiceList(@HeaderMap Map<String, String> headers);
    //获取已收藏的应用
    @GET("app/favorite/list")
    Observable<WrapperAmp<List<AppService>>> getStoreAppServiceList(@HeaderMap Map<String, String> headers);
    //获取应用
    @GET("app/getAppInfoByIdBatch")
    Observable<WrapperAmp<Object>> getAppById(@HeaderMap Map<String, String> header, @Query("appIds") String appIds);
    //收藏APP
    @FormUrlEncoded
    @POST("app/favorite/add")
    Observable<WrapperAmp<Object>> favoriteAppService(@HeaderMap Map<String, String> header, @Field("appId") String appId, @Field("fromPlatformType") String fromPlatformType);
    //取消收藏
    @FormUrlEncoded
    @POST("app/favorite/delete")
    Observable<WrapperAmp<Object>> cancelFavAppService(@HeaderMap Map<String, String> header, @Field("appId") String appId, @Field("fromPlatformType") String fromPlatformType);
    //更新收藏APP
    @FormUrlEncoded
    @POST("app/favorite/order")
    Observable<WrapperAmp<Object>> reportFavAppService(@HeaderMap Map<String, String> header, @Field("userFavApps") String userFavApps);
}
