/*
 * Declares Retrofit endpoints for chat: fetching a token, reading tribes and their members,
 * creating chat rooms, managing tribe announcements and blacklists, and joining or leaving tribes.
 * Each returns an RxJava Observable that is sent on subscription. All paths share one v3 prefix
 * except the custom sender lookup, which uses a v6 message path. Tribe and announcement ids travel
 * as query values, path segments or body maps, depending on the call.
 */
package com.belnevia.solrifen.plus.api;

import com.belnevia.solrifen.plus.model.TribeInfo;
import com.belnevia.solrifen.plus.model.TribeNotice;
import com.belnevia.solrifen.plus.model.TribeUserVo;
import com.belnevia.solrifen.plus.model.UserSimple;
import com.belnevia.solrifen.plus.model.Wrapper;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;

public interface RongImApi {

    /**
     * The token payload is declared as Object, so its shape is not fixed here.
     */
    @GET("v3/cpdaily-im/user/getToken")
    Observable<Wrapper<Object>> getToken();

    @GET("v3/cpdaily-im/tribe/getTribeInfo")
    Observable<Wrapper<TribeInfo>> getTribeInfo(@Query("tribeId") String tribeId);

    @GET("v3/cpdaily-im/tribe/getTribeList")
    Observable<Wrapper<List<TribeInfo>>> getTribeList();

    @GET("v3/cpdaily-im/chat/getChatRoom")
    Observable<Wrapper<Object>> getChatRoom(@Query("id") String id);

    /**
     * Paged with offset before limit, while the announcement list below takes limit before offset.
     */
    @GET("v3/cpdaily-im/tribe/getTribeMembers")
    Observable<Wrapper<List<TribeUserVo>>> getTribeMembers(@Query("tribeId") String tribeId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * The ids argument is sent under the query name id.
     */
    @GET("v3/cpdaily-im/chat/createChatRoom")
    Observable<Wrapper<Object>> createChatRoom(@Query("id") String ids, @Query("talkId") String talkId, @Query("chatName") String chatName);

    @POST("v3/cpdaily-im/tribe/tribeExpel")
    Observable<Wrapper<Object>> expelTribe(@Body Map<String, Object> params);

    @GET("v3/cpdaily-im/tribe/announce/popup")
    Observable<Wrapper<TribeNotice>> getTribeNoticePopup(@Query("tribeId") String tribeId);

    @GET("v3/cpdaily-im/tribe/announce/list")
    Observable<Wrapper<List<TribeNotice>>> getTribeNoticeList(@Query("tribeId") String tribeId, @Query("limit") int limit, @Query("offset") int offset);

    @GET("v3/cpdaily-im/tribe/announce/count")
    Observable<Wrapper<Integer>> getTribeNoticeCount(@Query("tribeId") String tribeId);

    /**
     * Creating an announcement yields a String payload.
     */
    @POST("v3/cpdaily-im/tribe/announce/create")
    Observable<Wrapper<String>> createTribeNotice(@Body Map<String, String> params);

    @GET("v3/cpdaily-im/tribe/announce/detail")
    Observable<Wrapper<TribeNotice>> getTribeNoticeDetail(@Query("announceId") String announceId);

    /**
     * Marks one announcement read, with its id URL-encoded into the path.
     */
    @POST("v3/cpdaily-im/tribe/announce/setRead/{announceId}")
    Observable<Wrapper<Object>> reportTribeNoticeRead(@Path("announceId") String announceId);

    /**
     * Several ids travel as one string in the ids parameter.
     */
    @GET("v6/message/innerMsg/getCustomSenderInfo")
    Observable<Wrapper<List<UserSimple>>> getCustomSenderInfo(@Query("ids") String ids);

    /**
     * Returns plain strings filtered by shieldType.
     */
    @GET("v3/cpdaily-im/user/blacklist/getUserBlacklist")
    Observable<Wrapper<List<String>>> getBlackList(@Query("shieldType") String shieldType);

    @POST("v3/cpdaily-im/user/blacklist/setUserBlacklist")
    Observable<Wrapper<Object>> addBlackList(@Body Map<String, Object> params);

    @POST("v3/cpdaily-im/user/blacklist/delUserBlacklist")
    Observable<Wrapper<Object>> removeBlackList(@Body Map<String, Object> params);

    /**
     * Quitting and joining post string maps, while expelling and blacklist changes post maps with
     * Object values.
     */
    @POST("v3/cpdaily-im/tribe/tribeQuit")
    Observable<Wrapper<Object>> quitTribe(@Body Map<String, String> params);

    @POST("v3/cpdaily-im/tribe/tribeJoin")
    Observable<Wrapper<Object>> addTrible(@Body Map<String, String> params);


}
