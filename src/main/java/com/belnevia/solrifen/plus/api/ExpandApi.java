package com.belnevia.solrifen.plus.api;

import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.plus.model.ExpandApply;
import com.belnevia.solrifen.plus.model.ExpandHomeBean;
import com.belnevia.solrifen.plus.model.ExpandPublishBean;
import com.belnevia.solrifen.plus.model.ExpandUser;
import com.belnevia.solrifen.plus.model.FissionUser;
import com.belnevia.solrifen.plus.model.Imprint;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.model.Wrapper;
import com.belnevia.solrifen.user.bean.CommentRequest;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;

/**
 * 裂变接口类
 */

public interface ExpandApi {

  // 发布贴子
  @POST("v3/fission/notes/publish")
  Observable<Wrapper<Object>> publishExpandTie(@Body ExpandPublishBean map);

  // 删除裂变贴子
  @POST("v3/fission/notes/delFissionNote")
  Observable<Wrapper<Object>> delExpandTie(@Body Map<String, String> map);

  //查询贴子的详情
  @GET("v3/fission/notes/getFissionNote")
  Observable<Wrapper<Imprint>> getExpandStickerDetail(@Query("noteId") String noteId);

  //获取更多好友的文章列表
  @GET("v3/fission/notes/listFissionNote")
  Observable<Wrapper<List<Imprint>>> getFissionListNote(@Query("limits") int limit, @Query("timeValue") long timeValue);

  // 发表评论
  @POST("v3/fission/notes/commentNote")
  Observable<Wrapper<String>> commentExpand(@Body CommentRequest commentRequest);

  // 获取我的裂变列表
  @GET("v3/fission/notes/listUserFissionNotes")
  Observable<Wrapper<List<Imprint>>> getMyImPrint(@Query("userId") String userId, @Query("limits") int limits,
      @Query("timeValue") long timeValue);

  //查看贴子的评论列表
  @GET("v3/fission/notes/detailListComment")
  Observable<Wrapper<List<Comment>>> getExpandListComment(@Query("noteId") String noteId, @Query("limits") int limit, @Query("timeValue") long timeValue);

  //查看一组评论
  @GET("v3/fission/notes/homeListComment")
  Observable<Wrapper<List<Comment>>> getNewFiveCommentList(@Query("noteId") String noteId, @Query("limits") int limit, @Query("timeValue") long timeValue);

  // 回复彩粉评论
  @POST("v3/fission/notes/replyComment")
  Observable<Wrapper<String>> replyExpandComment(@Body CommentRequest commentRequest);

  // 删除裂变评论
  @POST("v3/fission/notes/delComment")
  Observable<Wrapper<Object>> delExpandComment(@Body Map<String, String> map);

  // 彩粉喜欢贴子
  @POST("v3/fission/notes/likeNote")
  Observable<Wrapper<Object>> likeExpand(@Body Map<String, String> map);

  // 喜欢贴子
  @POST("v3/fission/notes/likeNote")
  Observable<Wrapper<Object>> like(@Body Map<String, String> map);

  // 查看彩粉喜欢列表
  @GET("v3/fission/notes/listNoteLikeUsers")
  Observable<Wrapper<List<UserComplete>>> getExpandLikeUsers(@Query("noteId") String noteId, @Query("limits") int limit, @Query("timeValue") long timeValue);

  // 彩粉取消喜欢贴子
  @POST("v3/fission/notes/unLikeNote")
  Observable<Wrapper<Object>> cancelLikeExpand(@Body Map<String, String> map);

  // 获取最近裂变列表
  @GET("v3/fission/fissionUser/queryLastNotesUserList")
  Observable<Wrapper<List<ExpandUser>>> getLastNotesUserList();


  // 获取分享列表
  @POST("v3/fission/fissionUser/list")
  Observable<Wrapper<List<ExpandHomeBean>>> getHomeList(@Body Map<String, Object> map);

  //用户中心
  @GET("v3/fission/fissionUser/getUserCenter/{userId}")
  Observable<Wrapper<ExpandHomeBean>> getUserInfoByUserId(@Path("userId") String userId);

  //获取 朋友入口页面 更多关系的 列表
  @POST("v3/fission/fissionUser/friendPage")
  Observable<Wrapper<List<ExpandUser>>> getMoreRelationList(@Body Map<String, Object> map);

  //判断是否是好友
  @GET("v3/fission/fissionUser/isFriend/{userId}/{friendId}")
  Observable<Wrapper<String>> isFriend(@Path("userId") String userId, @Path("friendId") String friendId);

  //查询好友邀请列表
  @GET("v3/fission/friendApply/list/{userId}")
  Observable<Wrapper<List<ExpandApply>>> getExpandFriendInvitations(@Path("userId") String userId);

  //添加喜欢记录
  @POST("v3/fission/likeRecord/add")
  Observable<Wrapper<Object>> addLike(@Body Map<String, String> map);

  //圈子好友列表
  @GET("v3/fission/fissionUser/circleList")
  Observable<Wrapper<List<ExpandUser>>> getCircleFriends();

  //发送好友请求
  @POST("v3/fission/friendApply/send")
  Observable<Wrapper<Object>> sendApply(@Body Map<String, String> map);

  //接受好友请求
  @POST("v3/fission/friendApply/accept")
  Observable<Wrapper<Object>> acceptFriendInvitation(@Body Map<String, String> map);

  //邀请入群请求
  @POST("v3/fission/invitation/send")
  Observable<Wrapper<Object>> sendInvitation(@Body Map<String, String> map);

  //接受邀请入群请求
  @POST("v3/fission/invitation/accept")
  Observable<Wrapper<Object>> acceptExpandInvitation(@Body Map<String, String> map);

  // 查看用户信息
  @POST("v3/fission/fissionUser/get")
  Observable<Wrapper<Object>> getUser();

  // 创建裂变身份
  @POST("v3/fission/fissionUser/add")
  Observable<Wrapper<Object>> addUser(@Body FissionUser fissionUser);

  // 修改裂变身份
  @POST("v3/fission/fissionUser/update")
  Observable<Wrapper<Object>> updateUser(@Body FissionUser fissionUser);

  // 查看点击贴子
  @POST("v3/fission/browseRecord/add")
  Observable<Wrapper<Object>> browseRecord(@Body Map<String, String> map);

  //获取申请的条数
  @GET("v3/fission/friendApply/getApplyCount/{userId}")
  Observable<Wrapper<Integer>> getApplyCount(@Path("userId") String userId);

  //获取好友数量
  @GET("v3/fission/fissionUser/getFriendsCount/{userId}")
  Observable<Wrapper<Integer>> getFriendsCount(@Path("userId") String userId);

  //加入裂变
  @POST("v3/fission/friendApply/accept")
  Observable<Wrapper<Object>> acceptJoinInvitation(@Body Map<String, String> map);
}
