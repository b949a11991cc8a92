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

import unnamed.ObservableHelper;

/**
 * 裂变接口类
 */

public interface ExpandApi {

  // 发布贴子
  @POST("v3/fission/notes/publish")
  ObservableHelper<Wrapper<Object>> publishExpandTie(@Body ExpandPublishBean map);

  // 删除裂变贴子
  @POST("v3/fission/notes/delFissionNote")
  ObservableHelper<Wrapper<Object>> delExpandTie(@Body Map<String, String> map);

  //查询贴子的详情
  @GET("v3/fission/notes/getFissionNote")
  ObservableHelper<Wrapper<Imprint>> getExpandStickerDetail(@Query("noteId") String noteId);

  //获取更多好友的文章列表
  @GET("v3/fission/notes/listFissionNote")
  ObservableHelper<Wrapper<List<Imprint>>> getFissionListNote(@Query("limits") int limit, @Query("timeValue") long timeValue);

  // 发表评论
  @POST("v3/fission/notes/commentNote")
  ObservableHelper<Wrapper<String>> commentExpand(@Body CommentRequest commentRequest);

  // 获取我的裂变列表
  @GET("v3/fission/notes/listUserFissionNotes")
  ObservableHelper<Wrapper<List<Imprint>>> getMyImPrint(@Query("userId") String userId, @Query("limits") int limits,
      @Query("timeValue") long timeValue);

  //查看贴子的评论列表
  @GET("v3/fission/notes/detailListComment")
  ObservableHelper<Wrapper<List<Comment>>> getExpandListComment(@Query("noteId") String noteId, @Query("limits") int limit, @Query("timeValue") long timeValue);

  //查看一组评论
  @GET("v3/fission/notes/homeListComment")
  ObservableHelper<Wrapper<List<Comment>>> getNewFiveCommentList(@Query("noteId") String noteId, @Query("limits") int limit, @Query("timeValue") long timeValue);

  // 回复彩粉评论
  @POST("v3/fission/notes/replyComment")
  ObservableHelper<Wrapper<String>> replyExpandComment(@Body CommentRequest commentRequest);

  // 删除裂变评论
  @POST("v3/fission/notes/delComment")
  ObservableHelper<Wrapper<Object>> delExpandComment(@Body Map<String, String> map);

  // 彩粉喜欢贴子
  @POST("v3/fission/notes/likeNote")
  ObservableHelper<Wrapper<Object>> likeExpand(@Body Map<String, String> map);

  // 喜欢贴子
  @POST("v3/fission/notes/likeNote")
  ObservableHelper<Wrapper<Object>> like(@Body Map<String, String> map);

  // 查看彩粉喜欢列表
  @GET("v3/fission/notes/listNoteLikeUsers")
  ObservableHelper<Wrapper<List<UserComplete>>> getExpandLikeUsers(@Query("noteId") String noteId, @Query("limits") int limit, @Query("timeValue") long timeValue);

  // 彩粉取消喜欢贴子
  @POST("v3/fission/notes/unLikeNote")
  ObservableHelper<Wrapper<Object>> cancelLikeExpand(@Body Map<String, String> map);

  // 获取最近裂变列表
  @GET("v3/fission/fissionUser/queryLastNotesUserList")
  ObservableHelper<Wrapper<List<ExpandUser>>> getLastNotesUserList();


  // 获取分享列表
  @POST("v3/fission/fissionUser/list")
  ObservableHelper<Wrapper<List<ExpandHomeBean>>> getHomeList(@Body Map<String, Object> map);

  //用户中心
  @GET("v3/fission/fissionUser/getUserCenter/{userId}")
  ObservableHelper<Wrapper<ExpandHomeBean>> getUserInfoByUserId(@Path("userId") String userId);

  //获取 朋友入口页面 更多关系的 列表
  @POST("v3/fission/fissionUser/friendPage")
  ObservableHelper<Wrapper<List<ExpandUser>>> getMoreRelationList(@Body Map<String, Object> map);

  //判断是否是好友
  @GET("v3/fission/fissionUser/isFriend/{userId}/{friendId}")
  ObservableHelper<Wrapper<String>> isFriend(@Path("userId") String userId, @Path("friendId") String friendId);

  //查询好友邀请列表
  @GET("v3/fission/friendApply/list/{userId}")
  ObservableHelper<Wrapper<List<ExpandApply>>> getExpandFriendInvitations(@Path("userId") String userId);

  //添加喜欢记录
  @POST("v3/fission/likeRecord/add")
  ObservableHelper<Wrapper<Object>> addLike(@Body Map<String, String> map);

  //圈子好友列表
  @GET("v3/fission/fissionUser/circleList")
  ObservableHelper<Wrapper<List<ExpandUser>>> getCircleFriends();

  //发送好友请求
  @POST("v3/fission/friendApply/send")
  ObservableHelper<Wrapper<Object>> sendApply(@Body Map<String, String> map);

  //接受好友请求
  @POST("v3/fission/friendApply/accept")
  ObservableHelper<Wrapper<Object>> acceptFriendInvitation(@Body Map<String, String> map);

  //邀请入群请求
  @POST("v3/fission/invitation/send")
  ObservableHelper<Wrapper<Object>> sendInvitation(@Body Map<String, String> map);

  //接受邀请入群请求
  @POST("v3/fission/invitation/accept")
  ObservableHelper<Wrapper<Object>> acceptExpandInvitation(@Body Map<String, String> map);

  // 查看用户信息
  @POST("v3/fission/fissionUser/get")
  ObservableHelper<Wrapper<Object>> getUser();

  // 创建裂变身份
  @POST("v3/fission/fissionUser/add")
  ObservableHelper<Wrapper<Object>> addUser(@Body FissionUser fissionUser);

  // 修改裂变身份
  @POST("v3/fission/fissionUser/update")
  ObservableHelper<Wrapper<Object>> updateUser(@Body FissionUser fissionUser);

  // 查看点击贴子
  @POST("v3/fission/browseRecord/add")
  ObservableHelper<Wrapper<Object>> browseRecord(@Body Map<String, String> map);

  //获取申请的条数
  @GET("v3/fission/friendApply/getApplyCount/{userId}")
  ObservableHelper<Wrapper<Integer>> getApplyCount(@Path("userId") String userId);

  //获取好友数量
  @GET("v3/fission/fissionUser/getFriendsCount/{userId}")
  ObservableHelper<Wrapper<Integer>> getFriendsCount(@Path("userId") String userId);

  //加入裂变
  @POST("v3/fission/friendApply/accept")
  ObservableHelper<Wrapper<Object>> acceptJoinInvitation(@Body Map<String, String> map);
}
