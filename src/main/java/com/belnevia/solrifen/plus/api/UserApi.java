/*
 * Declares the HTTP calls the app makes for profiles, follow and fan lists, feeds and their posts,
 * visitors, rewards, topics, tenant configuration and score records, as a Retrofit interface whose
 * implementation Retrofit generates at runtime. Nothing here holds state. Each method maps its
 * arguments onto a request: @Query values go into the query string, @Path values into the path,
 * and @Body maps to the converter of the Retrofit instance. The reply is parsed into the declared
 * type. Under the RxJava 2 adapter each returned Observable is cold, so the request goes out on
 * subscription and again on every further subscription. List endpoints page by a numeric offset, a
 * timeValue cursor or page numbers, and callers must pass whichever form the method declares.
 */
package com.belnevia.solrifen.plus.api;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.comm.publicclazz.TopknotVo;
import com.belnevia.solrifen.user.bean.WelfareAgencyBean;
import com.belnevia.solrifen.campus.mvp.model.bean.Circle;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItemVo;
import com.belnevia.solrifen.campus.mvp.model.bean.HomeDisplay;
import com.belnevia.solrifen.campus.mvp.model.bean.HomeDisplayItemInfo;
import com.belnevia.solrifen.campus.mvp.model.bean.Poster;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantSimple;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantTagConfig;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSocialInfo;
import com.belnevia.solrifen.plus.model.Academy;
import com.belnevia.solrifen.plus.model.ChannelBean;
import com.belnevia.solrifen.plus.model.CoinRankListBean;
import com.belnevia.solrifen.plus.model.DepartVo;
import com.belnevia.solrifen.plus.model.HomeApp;
import com.belnevia.solrifen.plus.model.InnerInfo;
import com.belnevia.solrifen.plus.model.MsgNoticeState;
import com.belnevia.solrifen.plus.model.NewVisitor;
import com.belnevia.solrifen.plus.model.RecordDetail;
import com.belnevia.solrifen.plus.model.RewardUserItem;
import com.belnevia.solrifen.plus.model.Statistic;
import com.belnevia.solrifen.plus.model.TabBean;
import com.belnevia.solrifen.plus.model.ThemeBean;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.model.UserSimple;
import com.belnevia.solrifen.plus.model.Visitor;
import com.belnevia.solrifen.plus.model.Wrapper;
import com.belnevia.solrifen.plus.model.WrapperWelfare;
import com.belnevia.solrifen.user.bean.CardBean;
import com.belnevia.solrifen.user.bean.CompleteProfileTip;
import com.belnevia.solrifen.user.bean.ContributionBean;
import com.belnevia.solrifen.user.bean.FreshCollectVo;
import com.belnevia.solrifen.user.bean.PublishResult;
import com.belnevia.solrifen.user.bean.ReplyMsgBean;
import com.belnevia.solrifen.user.bean.TalkBean;
import com.belnevia.solrifen.user.bean.UserHotListVo;
import com.belnevia.solrifen.user.bean.YibanNews;
import com.belnevia.solrifen.user.bean.YibanYmms;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import io.reactivex.Observable;

/**
 * Retrofit service for account, feed, visitor, topic and configuration calls. Every method returns
 * an Observable around Wrapper, except getProductList, which uses WrapperWelfare. Relative
 * paths resolve against the base URL the service is built with. Query keys differ between
 * endpoints ("limits" vs "limit", "keyword" vs "keywords"), so copy them exactly.
 */
public interface UserApi {

    @POST("v6/message/push/postXgToken")
    Observable<Wrapper<Object>> postXgToken(@Body Map<String, String> params);

    @POST("v6/user/statistics")
    Observable<Wrapper<Statistic>> getStatistic(@Body Map<String, String> params);

    /**
     * getUserInfo and getMainPage post to the same path with the same body and result types, so
     * for the same map either one builds the same request.
     */
    @POST("v6/user/mainPage")
    Observable<Wrapper<UserComplete>> getUserInfo(@Body Map<String, String> params);

    @POST("v6/user/mainPage")
    Observable<Wrapper<UserComplete>> getMainPage(@Body Map<String, String> params);

    /**
     * Posts with no body to v6/user/myMainPage, the same path getMyMainPage uses. The two differ
     * only in how the reply is parsed, as LoginUserInfo here and as UserComplete there, so pick by
     * the fields the caller needs.
     */
    @POST("v6/user/myMainPage")
    Observable<Wrapper<LoginUserInfo>> getLoginUserInfo();

    /**
     * A POST with no parameters, so the request body is empty, and the result carries no typed
     * data.
     */
    @POST("v3/logout")
    Observable<Wrapper<Object>> logout();

    /**
     * The header is a request Cache-Control directive. If the OkHttp client has a cache, it caps
     * at 3600 seconds (one hour) the age of a stored response that may be reused. It never extends
     * the freshness the server's own headers allow.
     */
    @GET("v3/user/getUserByClassId")
    @Headers("Cache-Control: max-age=3600")
    Observable<Wrapper<List<UserComplete>>> getClassUserList(@Query("classId") String classId);

    /**
     * Cursor paging: the int is sent under the key limits, and timeValue marks where the page
     * starts. For example, getNewsList("c1", 20, 0) builds
     * v3/circle/freshList?circleId=c1&limits=20&timeValue=0.
     */
    @GET("v3/circle/freshList")
    Observable<Wrapper<List<FreshItem>>> getNewsList(@Query("circleId") String circleId, @Query("limits") int limit, @Query("timeValue") long timeValue);

    @GET("v6/user/listAcademy")
    Observable<Wrapper<List<Academy>>> getAcademy();

    @GET("v6/user/listDepart")
    Observable<Wrapper<List<DepartVo>>> getDeportVo(@Query("departId") String departId);

    @GET("v3/campusMedias")
    Observable<Wrapper<List<UserComplete>>> getCampusMedia(@Query("keyword") String keyword, @Query("limits") int limits, @Query("offset") int offset);

    /**
     * Every String filter is optional in the same way: any filter passed as null drops out of the
     * URL, so only the filters that are set reach the server.
     */
    @GET("v6/user/findStudent")
    Observable<Wrapper<List<UserComplete>>> getClassmates(@Query("grade") String grade, @Query("academy") String academy, @Query("major") String major,
                                                                @Query("sex") String sex, @Query("keyword") String keyword, @Query("limits") int limits, @Query("offset") int offset);

    @GET("v6/user/findTeacher")
    Observable<Wrapper<List<UserComplete>>> getTeacher(@Query("keyword") String keyword, @Query("departId") String departId, @Query("limits") int limits, @Query("offset") int offset);

    @POST("v3/user/item/update")
    Observable<Wrapper<Object>> updateUserInfo(@Body Map<String, String> params);

    @POST("v3/collect")
    Observable<Wrapper<Object>> collect(@Body Map<String, String> params);

    @POST("v3/collect/link")
    Observable<Wrapper<Object>> collectLink(@Body Map<String, String> params);

    @GET("v3/user/collectList")
    Observable<Wrapper<List<FreshCollectVo>>> getCollectList(@Query("limits") int limits, @Query("timeValue") long timeValue);

    /**
     * Unlike getCampusMedia and getClassmates, the search text here goes under keywords, plural.
     * getFollowers below has the same parameter shape.
     */
    @GET("v3/user/fans")
    Observable<Wrapper<List<UserComplete>>> getFans(@Query("userId") String userId, @Query("limits") int limits, @Query("offset") int offset, @Query("keywords") String keywords);

    @GET("v3/user/followees")
    Observable<Wrapper<List<UserComplete>>> getFollowers(@Query("userId") String userId, @Query("limits") int limits, @Query("offset") int offset, @Query("keywords") String keywords);

    @GET("v3/user/newFans")
    Observable<Wrapper<List<UserSimple>>> getNewFans();

    @GET("v3/posters")
    Observable<Wrapper<List<Poster>>> getServiceBanner(@Query("posterId") String posterId);

    @POST("v6/user/myMainPage")
    Observable<Wrapper<UserComplete>> getMyMainPage();

    /**
     * The body is Map<String, Object>, so values need not be strings. How lists or numbers in it
     * are written depends on the converter of the Retrofit instance.
     */
    @POST("v6/user/profiles")
    Observable<Wrapper<List<UserComplete>>> getUserInfoList(@Body Map<String, Object> params);

    @GET("v3/circle/freshList/defaultCircle")
    Observable<Wrapper<List<FreshItem>>> getFreshList(@Query("limits") int limits, @Query("timeValue") long timeValue);

    @GET("v3/fresh/{id}")
    Observable<Wrapper<FreshItem>> getFreshDetail(@Path("id") String freshId);

    @GET("v3/user/freshList")
    Observable<Wrapper<List<FreshItem>>> getUserFreshList(@Query("userId") String userId, @Query("timeValue") long timeValue, @Query("limits") int limits);

    /**
     * The reply is a map from String keys to FreshItemVo rather than a list, so callers look items
     * up by key instead of by position.
     */
    @POST("v3/circle/freshItem/get")
    Observable<Wrapper<Map<String, FreshItemVo>>> getReadNum(@Body Map<String, Object> params);

    @GET("v6/config/card/list")
    Observable<Wrapper<List<CardBean>>> getCardList(@Query("location") String location);

    /**
     * The Java parameter is named offset but is sent as timeValue, so this list pages by cursor,
     * not by position.
     */
    @GET("v3/user/visitList")
    Observable<Wrapper<List<Visitor>>> getVisitList(@Query("userId") String userId, @Query("timeValue") long offset, @Query("limits") int limits);

    @GET("v6/config/tenant/campus")
    Observable<Wrapper<Object>> getCampusInfo();

    /**
     * 判断xpost等url>请求动态地址
     * @param dynamicUrl
     * @return
     */
    @GET
    Observable<Wrapper<Object>> requestDynamicUrl(@Url String dynamicUrl);

    /**
     * 判断xpost等url>请求动态地址
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<Wrapper<Object>> requestPostDynamicUrl(@Url String dynamicUrl, @Field("say") String say, @Field("clientkey") String clientkey);

    /**
     * The fixed resetNewVisit=false stays in the path and Retrofit appends the other queries after
     * it, for example v3/user/visitList?resetNewVisit=false&userId=u1&timeValue=0&limits=20.
     * getVisitList calls the same path without that flag.
     */
    @GET("v3/user/visitList?resetNewVisit=false")
    Observable<Wrapper<List<Visitor>>> getVisitListWithoutResetNew(@Query("userId") String userId, @Query("timeValue") long offset, @Query("limits") int limits);

    @POST("v3/user/visit")
    Observable<Wrapper<Object>> uploadVisit(@Body Map<String, String> params);

    @GET("v3/fresh/rewardUserList/{freshId}")
    Observable<Wrapper<List<UserComplete>>> getFreshRewardUserList(@Path("freshId") String freshId, @Query("limits") int limits, @Query("offset") int offset);

    @POST("v3/fresh/publish")
    Observable<Wrapper<PublishResult>> publishFresh(@Body Map<String, Object> params);

    @POST("v3/fresh/comment")
    Observable<Wrapper<PublishResult>> commentFresh(@Body Map<String, String> params);

    @POST("v3/fresh/report")
    Observable<Wrapper<Object>> reportFresh(@Body Map<String, String> params);

    @POST("v3/fresh/delete")
    Observable<Wrapper<Object>> deleteFresh(@Body Map<String, String> params);

    /**
     * 问答圈推荐list
     *
     * @param timeValue
     * @param limits
     * @return
     */
    @GET("v6/content/fresh/listRecommendFresh")
    Observable<Wrapper<List<FreshItem>>> getRecommendList(@Query("timeValue") long timeValue, @Query("limits") int limits);

    /**
     * 推荐问答
     *
     * @param params
     * @return
     */
    @POST("v6/content/fresh/recommendFresh")
    Observable<Wrapper<Object>> recommendFresh(@Body Map<String, String> params);

    /**
     * 签到圈list
     * @param limits
     * @param timeValue
     * @return
     */
    @GET("v3/content/fresh/check/freshList")
    Observable<Wrapper<List<FreshItem>>> getCheckFreshList(@Query("limits") int limits, @Query("timeValue") long timeValue);

    /**
     * Parsed as Wrapper<Integer>, one of the few calls here with a plain numeric result.
     */
    @GET("v3/kf5/getMsgCount")
    Observable<Wrapper<Integer>> getMsgCount();

    @POST("v3/kf5/addKf5Info")
    Observable<Wrapper<Object>> addKf5Info(@Body Map<String, String> params);

    @GET("v3/kf5/clearMsgCount")
    Observable<Wrapper<Object>> clearMsgCount();

    @POST("v3/thumbsUp")
    Observable<Wrapper<PublishResult>> doLike(@Body Map<String, String> params);

    @POST("v3/comment/reply")
    Observable<Wrapper<PublishResult>> replyComment(@Body Map<String, String> params);

    @GET("v3/user/newVisit")
    Observable<Wrapper<NewVisitor>> getNewVisit();

    @GET("v3/user/reply/list/circle")
    Observable<Wrapper<ReplyMsgBean>> getReplyMsg();

    @GET("v3/user/reply/msgNum")
    Observable<Wrapper<UserSocialInfo>> getReplyNum();

    @GET("v3/crossTalk/getTalkByUserId")
    Observable<Wrapper<Object>> getTalkByUserId(@Query("userId") String userId);

    @POST("v3/user/focus")
    Observable<Wrapper<Object>> focus(@Body Map<String, String> params);
    @POST("v6/user/simpleProfile")
    Observable<Wrapper<UserComplete>> getUserSimpleInfo(@Body Map<String, String> params);

    @GET("v3/user/focusAndMsg/states")
    Observable<Wrapper<MsgNoticeState>> getMsgNoticeState(@Query("userId") String userId);

    /**
     * Unlike the map-based posts, the body is a MsgNoticeState object, the same type
     * getMsgNoticeState returns, so a fetched state can be changed and posted back.
     */
    @POST("v3/user/msg/states")
    Observable<Wrapper<Object>> setMsgNoticeState(@Body MsgNoticeState msgNoticeState);

    @GET("v6/message/innerMsg/list")
    Observable<Wrapper<List<InnerInfo>>> getInnerInfo(@Query("timeValue") long timeValue);

    @GET("v6/config/tenant/channel")
    Observable<Wrapper<List<ChannelBean>>> getTenantChannel();

    /**
     * The page size is fixed at limit=3 in the path string, and callers cannot change it. lng and
     * lat are sent as the caller's strings, exactly as given.
     */
    @GET("v6/config/guest/tenant/listByDistance?limit=3")
    Observable<Wrapper<List<TenantSimple>>> getTenantInfoByDistance(@Query("lng") String lng, @Query("lat") String lat);

    @POST("v6/user/basicProfilesByOpenIds")
    Observable<Wrapper<List<UserComplete>>> getUserList(@Body Map<String, Object> params);

    @GET("v6/config/guest/tenant/list")
    Observable<Wrapper<List<TenantSimple>>> getGuestTenantList();

    @GET("v6/config/guest/tenant/info")
    Observable<Wrapper<List<TenantInfo>>> getTenantInfo(@Query("ids") String ids);

    @GET
    Observable<WrapperWelfare<WelfareAgencyBean>> getProductList(@Url String productListUrl);

    @POST("v3/reward")
    Observable<Wrapper<Object>> reward(@Body Map<String, String> params);

    @POST("v3/reward/question")
    Observable<Wrapper<Object>> setBestQuestion(@Body Map<String, String> params);

    @GET("v6/app/list")
    Observable<Wrapper<List<HomeApp>>> getHomeAppList();

    @GET("v3/startImg")
    Observable<Wrapper<Object>> getHomeStartAdItem();

    @GET("v3/config")
    Observable<Wrapper<TenantTagConfig>> tagConfig();

    @GET("v3/user/rewardUserList/{userId}")
    Observable<Wrapper<List<RewardUserItem>>> getRewardUserList(@Path("userId") String userId, @Query("limits") int limits, @Query("offset") int offset);

    /**
     * Pages with the key limit, singular, and a lastOpTime cursor rather than limits and
     * timeValue. For example, getRecords(20, 0) builds
     * v3/user/score/records?limit=20&lastOpTime=0.
     */
    @GET("v3/user/score/records")
    Observable<Wrapper<List<RecordDetail>>> getRecords(@Query("limit") int limit, @Query("lastOpTime") long lastOpTime);

    /**
     * The reply is typed as CompleteProfileTip, so a score operation can return a profile tip
     * rather than an empty result.
     */
    @POST("v3/user/score/operation")
    Observable<Wrapper<CompleteProfileTip>> scoreOperation(@Body Map<String, String> params);

    /**
     * The boolean is written into the query as the text true or false, for example
     * ?isYesterday=true.
     */
    @GET("v3/user/hotList")
    Observable<Wrapper<UserHotListVo>> getUserHotList(@Query("isYesterday") boolean isYesterday);

    @POST("v3/user/hotList/Like")
    Observable<Wrapper<Object>> redListLike(@Body Map<String, Object> params);

    @GET("v3/topic")
    Observable<Wrapper<Object>> getTopicBean(@Query("topicId") String topicId, @Query("limits") int limits, @Query("offset") int offset);

    @GET("v6/api/learning/communityCard/get/{communityCarId}")
    Observable<Wrapper<Object>> getCommunityCard(@Path("communityCarId") String communityCarId);

    /**
     * The Java parameter is called title, but its value is sent under the key groupId.
     */
    @GET("v6/config/courseGroup/get")
    Observable<Wrapper<Object>> getCourseCard(@Query("groupId") String title);

    @GET("v3/crossTalk/list")
    Observable<Wrapper<List<TalkBean>>> getTalkList(@Query("keyword") String keyword, @Query("limits") int limit, @Query("offset") int offset);

    @GET("v3/crossTalk/joinList")
    Observable<Wrapper<List<ContributionBean>>> getContributionList(@Query("talkId") String talkId);

    @GET("v3/crossTalk/followList")
    Observable<Wrapper<List<TalkBean>>> getMyFollowTalkList(@Query("limits") int limit, @Query("offset") int offset);

    @GET("v3/crossTalkApply/my")
    Observable<Wrapper<Object>> getopicApplyStatus();

    @POST("v3/crossTalkApply/apply")
    Observable<Wrapper<Object>> applyTopic(@Body Map<String, String> params);

    @POST("v3/topknot/userBuy")
    Observable<Wrapper<Object>> userBuyHeadWear(@Body Map<String, String> params);

    @GET("v3/user/score/treasureList")
    Observable<Wrapper<List<CoinRankListBean>>> treasureList();

    @GET("v6/config/tenant/appItem")
    Observable<Wrapper<List<HomeDisplayItemInfo>>> getFeatureAppItem();

    @GET("v3/crossTalk/{id}")
    Observable<Wrapper<TalkBean>> getCrossTalkDetail(@Path("id") String talkId);

    @GET("v3/content/fresh/isCheckUser")
    Observable<Wrapper<Object>> isCheckUser();

    /**
     * Takes two cursors, timeValue and newestTimeValue, plus limits. getCpdailyRecommendList below
     * has the same parameter shape on a different path.
     */
    @GET("v6/content/info/tenantInnerRecommendList")
    Observable<Wrapper<List<FreshItem>>> getTenantRecommendList(@Query("timeValue") long timeValue, @Query("newestTimeValue") long newestTimeValue, @Query("limits") int limits);

    @GET("v6/content/info/cpdailyRecommendList")
    Observable<Wrapper<List<FreshItem>>> getCpdailyRecommendList(@Query("timeValue") long timeValue, @Query("newestTimeValue") long newestTimeValue, @Query("limits") int limits);

    /******************** topic相关 *****************/
    @GET("v3/crossTalk/followCrossTalk")
    Observable<Wrapper<Object>> followCrossTalk(@Query("talkId") String talkId);

    @GET("v3/crossTalk/unFollowCrossTalk")
    Observable<Wrapper<Object>> unFollowCrossTalk(@Query("talkId") String talkId);

    @GET("v3/content/fresh/hot/freshList")
    Observable<Wrapper<List<FreshItem>>> getHotFreshList(@Query("talkId") String talkId);

    @GET("v3/crossTalk/list/fresh")
    Observable<Wrapper<List<FreshItem>>> getFreshTalkList(@Query("talkId") String talkId, @Query("timeValue") long timeValue, @Query("limits") int limits);

    //获取话题列表
    @GET("v3/crossTalk/crossTalkByIds")
    Observable<Wrapper<List<TalkBean>>> getCrossTalkByIds(@Query("ids") String ids);

    // --------------------------------玩转更多start--------------------------------------
    @GET("v6/config/tenant/campusTab")
    Observable<Wrapper<List<TabBean>>> getMyCampusTabList();

    @GET("v6/config/tenant/campusTheme")
    Observable<Wrapper<ThemeBean>> getMyCampusTheme();

    /**
     * Posts with no parameters and an empty body, unlike getStatistic, which posts a map built by
     * the caller to v6/user/statistics.
     */
    @POST("v6/user/myStatistics")
    Observable<Wrapper<Statistic>> getMyStatistic();

    @POST("v6/user/hideItem/update")
    Observable<Wrapper<Object>> updatePageItem(@Body Map<String, String> params);

    @POST("v6/user/myMainPage/update")
    Observable<Wrapper<Object>> updateMyProfile(@Body Map<String, String> params);

    /**
     * extendIds=yb_channel_circle is fixed in the path string, so every call requests that same
     * extension.
     */
    @GET("v3/circles/homeDisplay?extendIds=yb_channel_circle")
    Observable<Wrapper<HomeDisplay>> getHomeDisplay();

    @GET("v6/config/tenant/circle")
    Observable<Wrapper<List<Circle>>> getCircleList();

    @GET("v3/circles/publish")
    Observable<Wrapper<List<Circle>>> getPublishCircleList();

    @GET("v6/content/circle/circleInfo")
    Observable<Wrapper<Object>> getCircleByName(@Query("circleName") String name);

    @GET("/v6/ad/group/{psotion}/ad/list")
    Observable<Wrapper<List<Poster>>> getPosterList(@Path("psotion") String position);

    @GET("v3/youzan/points/sync")
    Observable<Wrapper<Object>> youzanPointsSync();

    @GET("v3/yiban/auth/mainPageLogin")
    Observable<Wrapper<Object>> convertYibanUrl();

    @POST("v3/user/visitList/del")
    Observable<Wrapper<Object>> delVisitHistory(@Query("targetId") String targetId, @Query("timestamp") long timestamp);

    /**
     * Pages by pageSize and pageNumber, a third paging style beside offset and cursor.
     * getYibanYmmsList uses the same keys.
     */
    @GET("v3/yiban/news/list")
    Observable<Wrapper<List<YibanNews>>> getYibanNewsList(@Query("pageSize") int pageSize, @Query("pageNumber") int pageNumber);

    @GET("v3/yiban/ymm/list")
    Observable<Wrapper<List<YibanYmms>>> getYibanYmmsList(@Query("pageSize") int pageSize, @Query("pageNumber") int pageNumber);

    @GET("v3/topknot/getTopknotList")
    Observable<Wrapper<List<TopknotVo>>> getTopknotList(@Query("limits") int limits, @Query("offset") int offset);

    @GET("v3/topknot/getMyTopknotList")
    Observable<Wrapper<List<TopknotVo>>> getMyTopknotList();

    /**
     * Same query-only POST shape as delVisitHistory. toggle is a String, so the caller chooses its
     * exact text.
     */
    @POST("v3/user/conceal")
    Observable<Wrapper<Object>> updateConceal(@Query("targetId") String targetId, @Query("toggle") String toggle);

    @GET("v3/user/conceal/{userId}")
    Observable<Wrapper<Object>> checkIsConceal(@Path("userId") String userId);

    // --------------------------------玩转更多end--------------------------------------

    // --------------------------------随时问start--------------------------------------

    @POST("v3/open/apply")
    Observable<Wrapper<Object>> apply(@Body Map<String, String> params);

    /**
     * The body is Map<String, Object>, which passes non-string values to the converter, unlike the
     * many posts here that take Map<String, String>.
     */
    @POST("v3/fresh/user/topFresh")
    Observable<Wrapper<Object>> topFresh(@Body Map<String, Object> params);

    @GET("v3/circle/freshList/defaultCircle/top")
    Observable<Wrapper<List<FreshItem>>> getTopFreshList();

    @GET("v3/circle/fresh/info/recommend/some/{freshId}")
    Observable<Wrapper<List<FreshItem>>> getConsultVideoList(@Path("freshId") String freshId);

    // --------------------------------随时问end--------------------------------------

    String SCORE_TYPE_LOGIN_IN = "LOGIN_IN";
    /**
     * Interface fields are implicitly public static final. The value ONLINE_TWO_M does not match
     * the constant's name, so code that reads stored values must compare against the string rather
     * than infer it from the name.
     */
    String SCORE_TYPE_LOGIN_TWO = "ONLINE_TWO_M";
    String SCORE_TYPE_LEARNING_CARD = "LEARNING_CARD";
    String SCORE_TYPE_SAHRE = "SHARE";


}
