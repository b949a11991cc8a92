/*
 * Declares the Retrofit endpoints for maker products and their orders. Each method returns an
 * RxJava Observable, and Retrofit sends its HTTP request when that Observable is subscribed. The
 * calls fall into three groups: browsing products with their likes and comments, managing the
 * member product list, and moving orders through buyer and seller actions. No state is kept here.
 * Paths are relative to the base URL of whichever Retrofit instance creates the proxy, and ids
 * travel either as path segments or inside body maps.
 */
package com.belnevia.solrifen.plus.api;

import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSimple;
import com.belnevia.solrifen.plus.model.CommonResult;
import com.belnevia.solrifen.plus.model.Maker;
import com.belnevia.solrifen.plus.model.MakerCard;
import com.belnevia.solrifen.plus.model.MakerDetail;
import com.belnevia.solrifen.plus.model.MakerMyListBean;
import com.belnevia.solrifen.plus.model.MakerOrder;
import com.belnevia.solrifen.plus.model.Wrapper;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;

/**
 * 创客API
 */
public interface MakerApi {

    /**
     * Paged by offset and limit, which are primitives and so always sent; for example, offset 20
     * with limit 10 skips the first twenty items and asks for ten more.
     */
    @GET("v3/maker/product/index")
    Observable<Wrapper<List<Maker>>> getHomeMakerList(@Query("offset") int offset, @Query("limit") int limit);

    @GET("v3/maker/card/index")
    Observable<Wrapper<MakerCard>> getMakerCard();

    /**
     * Retrofit URL-encodes the id into the path segment, and a null id makes Retrofit throw
     * instead of sending the request.
     */
    @GET("v3/maker/product/detail/{productId}")
    Observable<Wrapper<MakerDetail>> getMakerDetail(@Path("productId") String id);

    /**
     * Takes limit before offset, the reverse of the other paged calls here, so positional
     * arguments must follow this order.
     */
    @GET("v3/maker/product/like/list/{productId}")
    Observable<Wrapper<List<UserSimple>>> getLikeList(@Path("productId") String productId, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Pages comments by a timestamp cursor instead of an offset.
     */
    @GET("v3/maker/product/comment/list")
    Observable<Wrapper<List<Comment>>> getCommentList(@Query("productId") String productId, @Query("limit") int limit, @Query("timestamp") long timestamp);

    /**
     * Liking and unliking use separate paths rather than a flag.
     */
    @POST("v3/maker/product/like/do/{productId}")
    Observable<Wrapper<Object>> makerLike(@Path("productId") String productId);

    @POST("v3/maker/product/like/undo/{productId}")
    Observable<Wrapper<Object>> makerUnLike(@Path("productId") String productId);

    /**
     * The map becomes the request body through whatever converter the Retrofit instance is built
     * with.
     */
    @POST("v3/maker/product/comment")
    Observable<Wrapper<CommonResult>> publishMakerComment(@Body Map<String, String> params);

    @POST("v3/maker/product/comment/reply")
    Observable<Wrapper<CommonResult>> replyMakerComment(@Body Map<String, String> params);

    @POST("v3/maker/product/comment/del/{id}")
    Observable<Wrapper<Object>> delComment(@Path("id") String id);

    @GET("v3/maker/member/product/list")
    Observable<Wrapper<List<MakerMyListBean>>> getMakerMyList(@Query("offset") int offset, @Query("limit") int limit);

    @POST("v3/maker/member/product/apply")
    Observable<Wrapper<Object>> applyMakerProduct(@Body Map<String, Object> params);

    @POST("v3/maker/member/product/del/{productId}")
    Observable<Wrapper<Object>> delMakerProduct(@Path("productId") String productId);

    @GET("v3/maker/order/buyer/list")
    Observable<Wrapper<List<MakerOrder>>> getMakerBuyerList(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * Unlike the other order actions, creating an order yields a String payload inside the
     * wrapper.
     */
    @POST("v3/maker/order/buyer/create")
    Observable<Wrapper<String>> buyerCreateOrder(@Body Map<String, Object> params);

    @POST("v3/maker/order/buyer/cancel/{orderId}")
    Observable<Wrapper<Object>> cancelBuyerOrder(@Path("orderId") String orderId);

    @POST("v3/maker/order/buyer/grade")
    Observable<Wrapper<Object>> evaluateOrder(@Body Map<String, Object> params);

    @GET("v3/maker/order/detail/{orderId}")
    Observable<Wrapper<MakerOrder>> getMakerOrderDetail(@Path("orderId") String orderId);

    @GET("v3/maker/order/seller/list")
    Observable<Wrapper<List<MakerOrder>>> getMakerSellerList(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * Returns only a count of pending seller orders.
     */
    @GET("v3/maker/order/seller/pend/num")
    Observable<Wrapper<Integer>> getMakerPendNum();

    /**
     * Accept, reject, cancel and finish each post nothing but the order id in the path.
     */
    @POST("v3/maker/order/seller/accept/{orderId}")
    Observable<Wrapper<Object>> acceptSellerOrder(@Path("orderId") String orderId);

    @POST("v3/maker/order/seller/reject/{orderId}")
    Observable<Wrapper<Object>> rejectSellerOrder(@Path("orderId") String orderId);

    @POST("v3/maker/order/seller/cancel/{orderId}")
    Observable<Wrapper<Object>> cancelSellerOrder(@Path("orderId") String orderId);

    @POST("v3/maker/order/seller/finish/{orderId}")
    Observable<Wrapper<Object>> finishSellerOrder(@Path("orderId") String orderId);

    /**
     * Deletion uses the shared order path rather than the seller one, despite the method name.
     */
    @POST("v3/maker/order/del/{orderId}")
    Observable<Wrapper<Object>> delSellerOrder(@Path("orderId") String orderId);
}
