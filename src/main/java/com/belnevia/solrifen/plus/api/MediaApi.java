/*
 * Declares Retrofit endpoints for media accounts: listing and searching them, updating and
 * upgrading one, following it, and reading its fans, visitors and left messages. Each returns an
 * RxJava Observable that is sent on subscription. Paging here uses pageNo and pageSize rather than
 * offset and limit. Most calls are keyed by a mediaId string, while left messages are keyed by a
 * long id. Several calls that change data, such as upgrade, follow, visit and message add or
 * delete, are GET requests that carry their input as query parameters.
 */
package com.belnevia.solrifen.plus.api;

import com.belnevia.solrifen.plus.model.FocusMedia;
import com.belnevia.solrifen.plus.model.LeaveMsg;
import com.belnevia.solrifen.plus.model.MediaBasicInfo;
import com.belnevia.solrifen.plus.model.MediaEdit;
import com.belnevia.solrifen.plus.model.SchoolNumBean;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.model.Visitor;
import com.belnevia.solrifen.plus.model.Wrapper;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

/**
 * 媒体
 */
public interface MediaApi {

    /**
     * Retrofit leaves a null tenantId or name out of the query, so either filter can be skipped.
     */
    @GET("v3/media/mobile/list")
    Observable<Wrapper<List<FocusMedia>>> getMediaList(@Query("tenantId") String tenantId, @Query("name") String name, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("v3/media/mobile/myversions")
    Observable<Wrapper<List<SchoolNumBean>>> getMySchoolNumVersions();

    @GET("v3/media/mobile/upgrade")
    Observable<Wrapper<Object>> upgradeMedia(@Query("mediaId") String mediaId);

    @POST("v3/media/mobile/update")
    Observable<Wrapper<Object>> updateMedia(@Body MediaEdit s);

    /**
     * Sends only the mediaId, with no follow or unfollow flag.
     */
    @GET("v3/media/mobile/fans/toggle")
    Observable<Wrapper<Object>> focus(@Query("mediaId") String mediaId);

    @GET("v3/media/mobile/fans/list")
    Observable<Wrapper<List<UserComplete>>> getMediaFans(@Query("mediaId") String mediaId, @Query("name") String name, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Fan and visit counts come back as Long, while the followed-media count below is an Integer.
     */
    @GET("v3/media/mobile/fans/count")
    Observable<Wrapper<Long>> getMediaFansCount(@Query("mediaId") String mediaId);

    @GET("v3/media/mobile/favor/count")
    Observable<Wrapper<Integer>> getMyFocusMediaCount(@Query("name") String name);

    @GET("v3/media/mobile/favor")
    Observable<Wrapper<List<FocusMedia>>> getMyFocusMediaList(@Query("name") String name, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Posts with no body and no parameters.
     */
    @POST("v3/media/mobile/list/manage")
    Observable<Wrapper<List<SchoolNumBean>>> getSchoolList();

    /**
     * A POST whose only input is the mediaId query parameter.
     */
    @POST("v3/media/mobile/info")
    Observable<Wrapper<MediaBasicInfo>> getMediaBasicInfo(@Query("mediaId") String mediaId);

    @GET("v3/media/mobile/visiting/list")
    Observable<Wrapper<List<Visitor>>> getMediaVisitList(@Query("mediaId") String mediaId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("v3/media/mobile/visiting/count")
    Observable<Wrapper<Long>> getMediaVisitCount(@Query("mediaId") String mediaId);

    /**
     * The argument is sent as visitingId, so callers pass a visit id here despite the parameter
     * name.
     */
    @GET("v3/media/mobile/visiting/delete")
    Observable<Wrapper<Object>> delMediaVisit(@Query("visitingId") String mediaId);

    @GET("v3/media/mobile/visiting/add")
    Observable<Wrapper<Object>> uploadVisit(@Query("mediaId") String mediaId,@Query("type") String type);

    @GET("v3/media/mobile/comment/list")
    Observable<Wrapper<List<LeaveMsg>>> getLeaveList(@Query("mediaId") String mediaId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Fetches the replies under the message whose long id is given.
     */
    @GET("v3/media/mobile/comment/child/list")
    Observable<Wrapper<List<LeaveMsg>>> getNewCommentList(@Query("id") long id, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("v3/media/mobile/comment/get")
    Observable<Wrapper<LeaveMsg>> getMediaDetail(@Query("id") long id);

    /**
     * parentId is a primitive and always sent, while a null replyUserId is dropped from the query.
     */
    @GET("v3/media/mobile/comment/add")
    Observable<Wrapper<Object>> addMsg(@Query("mediaId") String mediaId, @Query("content") String content,@Query("parentId") long parentId,@Query("replyUserId") String replyUserId);

    @GET("v3/media/mobile/comment/delete")
    Observable<Wrapper<Object>> delLeaveMsg(@Query("id") long id);
}
