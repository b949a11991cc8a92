package com.belnevia.solrifen.plus.api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Observable;

/**
 * Unlike the other services, responses here are read as plain Object with no Wrapper envelope.
 * Every call sends access_id, an account or device_token, a string timestamp, and sign. sign is
 * computed from the values sent, so changing any of them after signing leaves sign no longer
 * matching.
 */
public interface XGApi {

    /**
     * 通过账号获取token列表
     * @param access_id
     * @param account
     * @param timestamp
     * @param sign MD5（access_id=<ACCESS_ID>, account=<ACCOUNT>, timestamp=<TIMESTAMP>, secret=<SECRET>)
     * @return
     */
    @GET("v2/application/get_app_account_tokens")
    Observable<Object> getAllTokensByAccount(
            @Query("access_id") final String access_id,
            @Query("account") final String account,
            @Query("timestamp") final String timestamp,
            @Query("sign") final String sign);
    /**
     * 删除账号的所有token
     * @param access_id
     * @param account
     * @param timestamp
     * @param sign
     * @return
     */
    @GET("v2/application/del_app_account_all_tokens")
    Observable<Object> delAllTokensByAccount(
            @Query("access_id") final String access_id,
            @Query("account") final String account,
            @Query("timestamp") final String timestamp,
            @Query("sign") final String sign);
    /**
     * 通过设备ID获取TAG列表
     * @param access_id
     * @param device_token
     * @param timestamp
     * @param sign
     * @return
     */
    @GET("v2/tags/query_token_tags")
    Observable<Object> getXGTagList(
            @Query("access_id") final String access_id,
            @Query("device_token") final String device_token,
            @Query("timestamp") final String timestamp,
            @Query("sign") final String sign);

}
