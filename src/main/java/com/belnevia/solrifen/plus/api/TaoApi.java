/*
 * Declares Retrofit endpoints for listing, viewing, publishing and maintaining items, plus their
 * likes and comments. Each returns an RxJava Observable that is sent on subscription. Lists page
 * by a count called limits together with a time-value cursor. Most changes post a body map rather
 * than putting ids in the path. One call, the maker card list, uses a v6 prefix outside the tao
 * paths.
 */
package com.belnevia.solrifen.plus.api;

import android.support.annotation.Nullable;

import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSimple;
import com.belnevia.solrifen.plus.model.CommonResult;
import com.belnevia.solrifen.plus.model.TaoCategory;
import com.belnevia.solrifen.plus.model.TodayTao;
import com.belnevia.solrifen.plus.model.Wrapper;
import com.belnevia.solrifen.user.bean.SetupBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;

/**
 * 校淘
 */

public interface TaoApi {

    /**
     * @param title      搜索key
     * @param limits     分页
     * @param timeValue  时间戳
     * @param sort       排序
     * @param categoryId 可为空
     * @return 校淘列表
     */
    @GET("v3/tao/getTaoList")
    Observable<Wrapper<List<TodayTao>>> getTaoList(@Query("title") @Nullable String title, @Query("limits") int limits, @Query("timeValue") long timeValue, @Query("sortType") int sort, @Query("categoryId") @Nullable String categoryId);

    /**
     * Same query as getTaoList minus the category filter, and a null title is omitted from the
     * query.
     */
    @GET("v3/tao/getMyTaoList")
    Observable<Wrapper<List<TodayTao>>> getMyTaoList(@Query("title") @Nullable String title, @Query("limits") int limits, @Query("timeValue") long timeValue, @Query("sortType") int sort);

    @GET("v3/tao/category")
    Observable<Wrapper<List<TaoCategory>>> getTaoCategory();

    @GET("v6/api/maker/cardList")
    Observable<Wrapper<Object>> getMakerCardList();

    /**
     * The item id goes into the path segment named wid.
     */
    @GET("v3/tao/getTao/{wid}")
    Observable<Wrapper<TodayTao>> getTao(@Path("wid") String wid);

    /**
     * Pages comments by the newest time value seen rather than by an offset.
     */
    @GET("v3/tao/getCommentList/{taoId}")
    Observable<Wrapper<List<Comment>>> getCommentList(@Path("taoId") String taoId, @Query("limits") int limits, @Query("newestTimeValue") long timeValue);

    /**
     * Mixes limits with an offset, unlike the time-cursor lists.
     */
    @GET("v3/tao/getLikeList/{taoId}")
    Observable<Wrapper<List<UserSimple>>> getLikeList(@Path("taoId") String taoId, @Query("limits") int limits, @Query("offset") int offset);

    /**
     * Liking posts a string map, unlike the separate like and unlike paths used for makers.
     */
    @POST("v3/tao/like")
    Observable<Wrapper<Object>> taoLike(@Body Map<String, String> params);

    @POST("v3/tao/publishTaoComment")
    Observable<Wrapper<CommonResult>> publishTaoComment(@Body Map<String, String> params);

    @POST("v3/tao/replyTaoComment")
    Observable<Wrapper<CommonResult>> replyTaoComment(@Body Map<String, String> params);

    @GET("v3/tao/publish/setup")
    Observable<Wrapper<SetupBean>> getTaoSetup();

    /**
     * Update and publish take Object-valued maps, so their fields need not all be strings.
     */
    @POST("v3/tao/update")
    Observable<Wrapper<CommonResult>> updateProduct(@Body Map<String, Object> params);

    @POST("v3/tao/publish")
    Observable<Wrapper<CommonResult>> publishProduct(@Body Map<String, Object> params);

    @POST("v3/tao/delComment")
    Observable<Wrapper<CommonResult>> delComment(@Body Map<String, String> params);

    @POST("v3/tao/polishTao")
    Observable<Wrapper<Object>> polishTao(@Body Map<String, String> params);

    @POST("v3/tao/delTao")
    Observable<Wrapper<CommonResult>> delTao(@Body Map<String, String> params);

    /**
     * Changes status through a string map and returns an untyped payload, as polishTao does.
     */
    @POST("v3/tao/updateTaoStatus")
    Observable<Wrapper<Object>> updateTaoStatus(@Body Map<String, String> params);
}
