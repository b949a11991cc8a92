/*
 * Retrofit interface for the application store (favourite, recommended, guest and categorized app
 * lists) and two task center back ends. The app-store methods take a @HeaderMap that the caller
 * fills on each request, as none of them fixes a header. The taskcenterapp .do methods page with
 * int query parameters. The taskCenter POST methods send a string map body with a broad Accept
 * header. Every result arrives wrapped in WrapperAmp and is emitted through an RxJava Observable.
 */
package com.belnevia.solrifen.plus.api;

import com.belnevia.solrifen.campus.mvp.model.bean.AppGroupByCategory;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.plus.model.CommentPublic;
import com.belnevia.solrifen.plus.model.DataQueryDoneTask;
import com.belnevia.solrifen.plus.model.DataQueryProcessTrace;
import com.belnevia.solrifen.plus.model.DataQueryTodoTask;
import com.belnevia.solrifen.plus.model.DataShowComments;
import com.belnevia.solrifen.plus.model.ProcessTracePublic;
import com.belnevia.solrifen.plus.model.QueryPageRows;
import com.belnevia.solrifen.plus.model.WrapperAmp;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import io.reactivex.Observable;

public interface AmpApi {

    @GET("userStoreAppList")
    Observable<WrapperAmp<List<AppService>>> getStoreAppServiceList(@HeaderMap Map<String,String> headers);

    @GET("recommendAppList")
    Observable<WrapperAmp<List<AppService>>> getRecommendAppServiceList(@HeaderMap Map<String,String> headers);

    /**
     * The pageSize=1000 query is fixed in the path, and Retrofit keeps it alongside any other
     * query parameters. A null header map throws IllegalArgumentException.
     */
    @GET("guestAppList.json?pageSize=1000")
    Observable<WrapperAmp<List<AppService>>> getGuestAppServiceList(@HeaderMap Map<String,String> headers);

    /**
     * Sends a form-encoded body holding one field, userFavApps. How the app positions are laid out
     * inside that string is left to the caller.
     */
    @FormUrlEncoded
    @POST("saveStoreAppPosition")
    Observable<WrapperAmp<Object>> saveFavAppPosition(@HeaderMap Map<String,String> headers,@Field("userFavApps") String userFavApps);

    @GET("storeApp")
    Observable<WrapperAmp<Object>> favoriteAppService(@HeaderMap Map<String,String> headers,@Query("appId") String appId);

    @GET("cancelStoreApp")
    Observable<WrapperAmp<Object>> cancelFavAppService(@HeaderMap Map<String,String> headers,@Query("appId") String appId);

    //获取全部应用列表接口
    @GET("userAppListGroupByCategory?pageSize=1000")
    Observable<WrapperAmp<List<AppGroupByCategory>>> getAppGroupByCategoryList(@HeaderMap Map<String,String> headers);

    @GET
    Observable<WrapperAmp<List<AppGroupByCategory>>> getOpenTenantAppGroupByCategoryList(@Url String url);

    @GET("taskcenterapp/sys/taskCenter/modules/todoTask/queryTodoTask.do")
    Observable<WrapperAmp<DataQueryTodoTask>> getTodoTask(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    @GET("taskcenterapp/sys/taskCenter/modules/doneTask/queryDoneTask.do")
    Observable<WrapperAmp<DataQueryDoneTask>> getDoneTask(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    @GET("taskcenterapp/sys/taskCenter/modules/processTrack/queryProcessTrack.do")
    Observable<WrapperAmp<DataQueryProcessTrace>> getProcessTrack(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    @GET("taskcenterapp/sys/taskCenter/modules/doneTask/showComments.do")
    Observable<WrapperAmp<DataShowComments>> getComments(@Query("APP_ID") String appId,@Query("PROCESS_INSTANCE_ID") String processId);

    /**
     * Unlike the two taskCenter methods below, the payload here is an untyped Object, so the
     * caller must read its structure itself.
     */
    @Headers("Accept: text/html,application/xhtml+xml,application/xml,application/json;q=0.9,*/*;q=0.8")
    @POST("taskCenter/todoTask/getTodoTask")
    Observable<WrapperAmp<Object>> getTodoTaskPublic(@Body Map<String,String> params);

    @Headers("Accept: text/html,application/xhtml+xml,application/xml,application/json;q=0.9,*/*;q=0.8")
    @POST("taskCenter/processTrack/getProcessTrack")
    Observable<WrapperAmp<QueryPageRows<ProcessTracePublic>>> getProcessTrackPublic(@Body Map<String,String> params);

    @Headers("Accept: text/html,application/xhtml+xml,application/xml,application/json;q=0.9,*/*;q=0.8")
    @POST("taskCenter/processTrack/showComments")
    Observable<WrapperAmp<QueryPageRows<CommentPublic>>> getCommentsPublic(@Body Map<String,String> params);


}
