/*
 * Handles account and session calls on URLs built by HttpUrlManger.generateCpdailyUrl: token login
 * and validation, CAS login confirmation, student-number login, login with a code, logout, the
 * profile fetch, app configuration, and an electronic card query on a URL the caller supplies.
 * Each public method calls setNetParameter with a URL and a path flag, then calls load().
 * getMethod and needLogin pick GET or POST and the login rule by comparing mCurrentNetFlag with
 * those same path strings; a path they don't list falls back to the base class. Login-style calls
 * return the raw response String, while getAppConfig and getECardInfo return parsed beans.
 * Exceptions are caught and logged in debug mode, which leaves null as the result.
 */
package com.belnevia.solrifen.campus.mvp.model.net;

import android.text.TextUtils;

import com.module.basis.system.net.BaseProtocol;
import com.module.basis.util.log.LogUtil;
import com.belnevia.solrifen.campus.cache.DataCacheKeyEnum;
import com.belnevia.solrifen.campus.config.HttpUrlManger;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.mvp.model.bean.ECardInfo;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantAppConfigResult;

import org.json.JSONObject;

/**
 * 用户相关协议层
 */

public class UserProtocol extends BaseProtocol {

    @Override
    protected int getMethod() {

        // Profile, logout, CAS confirmation, config and card lookups go out as GET.
        // mCurrentNetFlag must be non-null here, or equals throws.
        if(mCurrentNetFlag.equals("/v3/logout")
                ||mCurrentNetFlag.equals("/v3/user/profile")
                ||mCurrentNetFlag.equals("/v3/cas/loginSuccess")
                ||mCurrentNetFlag.equals("/v3/config")
                ||mCurrentNetFlag.equals("/api/getCardInfo.do")){
            return METHOD_GET;

        }else if(mCurrentNetFlag.equals("/v3/login")
                ||mCurrentNetFlag.equals("/v3/validate")
                ||mCurrentNetFlag.equals("/v3/media/login")
                ||mCurrentNetFlag.equals("/v3/media/login")){
            return METHOD_POST;
        }

        // Any other flag keeps the method chosen by the base class.
        return super.getMethod();
    }

    @Override
    protected boolean needLogin() {
        // Login and logout are marked as needing login; every other flag defers to the base class.
        if(mCurrentNetFlag.equals("/v3/login")
                ||mCurrentNetFlag.equals("/v3/logout")){
            return true;
        }
        return super.needLogin();
    }

    @Override
    protected Object otherParseFromJson(int code, String message, String data) {

        switch (mCurrentNetFlag) {
            case "/v3/logout":
                break;
        }

        return null;
    }

    /**
     * 登录接口
     */
    public String login(){
        String result = null;
        try {
            JSONObject postBody = new JSONObject();
            // The body carries the token read through CacheFactory.loadSpCache under the key
            // user_token.
            postBody.put("idsToken", CacheFactory.loadSpCache("user_token", String.class, ""));
            setNetParameter(HttpUrlManger.generateCpdailyUrl("/v3/login"), "/v3/login",
                null, false, false, null);
            // The JSON text of postBody goes to load as its second argument, and the result is
            // cast to String.
            result = (String) load(null,postBody.toString(),false);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return result;
    }

    /**
     * CAS登录成功接口
     * @return
     */
    public String loginSuccess(){
        String result = null;

        try {
            setNetParameter(HttpUrlManger.generateCpdailyUrl("/v3/cas/loginSuccess"), "/v3/cas/loginSuccess",
                null, false, false, null);
            // Nothing is passed as a body for this GET; the raw result is returned.
            result = (String) load(null,null,false);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return result;
    }

    /**
     * 校验接口
     * @return
     */
    public String validate(){
        String result = null;

        try {

            JSONObject postBody = new JSONObject();
            // Same token body as login, sent to /v3/validate instead.
            postBody.put("idsToken", CacheFactory.loadSpCache("user_token", String.class, ""));

            setNetParameter(HttpUrlManger.generateCpdailyUrl("/v3/validate"), "/v3/validate",
                null, false, false, null);
            result = (String) load(null,postBody.toString(),false);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return result;
    }

    /**
     * 获取用户信息
     * @return
     */
    public String getUserProfile(boolean isOnlyCache){
        String result = null;
        try {
            setNetParameter(HttpUrlManger.generateCpdailyUrl("/v3/user/profile"), "/v3/user/profile",
                null, false, false, null);

            //如果调用类中，isOnlyCache为true是表明不从服务端更新，其他情况均更新服务端
            needCache(true, isOnlyCache, DataCacheKeyEnum.convertKey(DataCacheKeyEnum.user_info));
            result = (String) load(null,null,false);
            //从服务端是更新用户数据的情况下，更新本地，便于取出使用
            if(!isOnlyCache&&!TextUtils.isEmpty(result)){
                CacheFactory.refresSpCache("login_userinfo",String.class,result);
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return result;
    }

    /**
     * 登出
     */
    public void logout(){
        try {
            setNetParameter(HttpUrlManger.generateCpdailyUrl("/v3/logout"), "/v3/logout",
                null, false, false, null);
            // The response is discarded, and failures are only logged.
            load();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
    }

    /**
     * 学号登录
     * @param userId
     * @param password
     * @return
     */
    public String schoolNumberLogin(String userId, String password){
        String result = null;
        try {
            JSONObject postBody = new JSONObject();
            // The credentials go in the JSON body of a POST to /v3/media/login.
            postBody.put("userId", userId);
            postBody.put("password", password);
            setNetParameter(HttpUrlManger.generateCpdailyUrl("/v3/media/login"), "/v3/media/login",
                null, false, false, null);
            result = (String) load(null,postBody.toString(),false);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return result;
    }

    /**
     * 识别验证码登录
     * @param userId
     * @param password
     * @param code
     * @return
     */
    public String humanLogin(String userId, String password,String code){
        String result = null;
        try {
            JSONObject postBody = new JSONObject();
            postBody.put("userId", userId);
            postBody.put("password", password);
            // Same endpoint and body as schoolNumberLogin, plus the code field.
            postBody.put("code", code);
            setNetParameter(HttpUrlManger.generateCpdailyUrl("/v3/media/login"), "/v3/media/login",
                null, false, false, null);
            result = (String) load(null,postBody.toString(),false);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return result;
    }

    /**
     * 获得app配置
     * @return
     */
    public TenantAppConfigResult getAppConfig(){
        TenantAppConfigResult tenantAppConfigResult = null;

        try {
            // GET request whose response is parsed into a TenantAppConfigResult holding the tenant
            // settings and tags.
            setNetParameter(HttpUrlManger.generateCpdailyUrl("/v3/config"), "/v3/config",
                null, true, false, TenantAppConfigResult.class);
            tenantAppConfigResult = (TenantAppConfigResult) load();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return tenantAppConfigResult;
    }

    // 获得电子卡信息
    public ECardInfo getECardInfo(String yktUrl){
        ECardInfo eCardInfo = null;
        try {
            // The full URL comes from the caller; the /api/getCardInfo.do flag is what makes
            // getMethod choose GET.
            setNetParameter(yktUrl, "/api/getCardInfo.do",
                null, true, false, ECardInfo.class);

            eCardInfo = (ECardInfo) load();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return eCardInfo;
    }

}
