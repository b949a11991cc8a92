package com.belnevia.solrifen.plus.api;

import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.plus.model.VoteDetail;
import com.belnevia.solrifen.plus.model.VoteLike;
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
 * Comment, like and vote calls keyed by bizId. In getCommentList and getLikeList, the Java name
 * offset holds a long sent as "timeValue", a cursor rather than an item offset, and the count goes
 * as "limits". The bodies of publishComment, replyComment and vote are Map<String, Object>, so
 * values need not be strings. A null bizId or commentId drops that query key. getVoteDetail puts
 * pkUid into the path, URL-encoded.
 */
public interface VoteApi {
    /**
     * 评论
     * @param params
     * @return
     */
    @POST("v6/api/comment/publish")
    Observable<Wrapper<Object>> publishComment(@Body Map<String, Object> params);

    /**
     * 回复评论
     * @param params
     * @return
     */
    @POST("v6/api/comment/replyComment")
    Observable<Wrapper<Object>> replyComment(@Body Map<String, Object> params);

    /**
     * 获取热门评论列表
     * @param bizId
     * @param limit
     * @return
     */
    @GET("v6/api/comment/hotList")
    Observable<Wrapper<List<Comment>>> getHotCommentList(@Query("bizId") String bizId, @Query("limits") int limit);

    /**
     * 获取评论/回复列表
     * @param bizId
     * @param limit
     * @param offset
     * @param sort
     * @return
     */
    @GET("v6/api/comment/list")
    Observable<Wrapper<List<Comment>>> getCommentList(@Query("bizId") String bizId, @Query("limits") int limit, @Query("timeValue") long offset, @Query("sort") String sort);

    /**
     * 删除评论
     * @param commentId
     * @return
     */
    @GET("v6/api/comment/delete")
    Observable<Wrapper<Object>> deleteComment(@Query("commentId") String commentId);

    /**
     * 获取评论数量
     * @param bizId
     * @return
     */
    @GET("v6/api/comment/commentCount")
    Observable<Wrapper<Integer>> getCommentCount(@Query("bizId") String bizId);


    /**
     * 获取点赞列表
     * @param bizId
     * @param limit
     * @param offset
     * @return
     */
    @GET("v6/api/comment/likeList")
    Observable<Wrapper<List<VoteLike>>> getLikeList(@Query("bizId") String bizId, @Query("limits") int limit, @Query("timeValue") long offset);

    /**
     * 根据bizId获取是否点赞
     * @param bizId
     * @return
     */
    @GET("v6/api/comment/hasLike")
    Observable<Wrapper<Object>> isHasLike(@Query("bizId") String bizId);

    /**
     * 评论赞
     * @param commentId
     * @return
     */
    @GET("v6/api/comment/commentLike")
    Observable<Wrapper<Object>> commentLike(@Query("commentId") String commentId);

    /**
     * 取消点赞
     * @param bizId
     * @return
     */
    @GET("v6/api/comment/bizUnLike")
    Observable<Wrapper<Object>> cancelLike(@Query("bizId") String bizId);

    /**
     * 获取点赞数量
     * @param bizId
     * @return
     */
    @GET("v6/api/comment/likeCount")
    Observable<Wrapper<Object>> likeNum(@Query("bizId") String bizId);

    /**
     * 点赞
     * @param bizId
     * @return
     */
    @GET("v6/api/comment/bizLike")
    Observable<Wrapper<Object>> doLike(@Query("bizId") String bizId);

    /**
     * 获取投票信息
     * @param pkUid
     * @return
     */
    @GET("v6/config/pk/get/{pkUid}")
    Observable<Wrapper<VoteDetail>> getVoteDetail(@Path("pkUid") String pkUid);

    /**
     * 投票
     * @param params
     * @return
     */
    @POST("v6/config/pk/vote")
    Observable<Wrapper<Object>> vote(@Body Map<String, Object> params);
}
