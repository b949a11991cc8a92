/*
 * Fetches data about users from URLs built by HttpUrlManger.generateBasisUrl: fresh lists,
 * profiles, social counts, follower and followee lists, and a classmate search. Each public method
 * builds its URL, registers it with setNetParameter along with a path flag and a result class,
 * then calls load() and casts what it returns. getMethod and needLogin make every request a GET
 * that needs login. Any exception is caught, logged only when LogUtil.DEBUG_MODE is on, and turned
 * into a null return, so callers must treat null as failure.
 */
package com.belnevia.solrifen.campus.mvp.model.net;

import android.net.Uri;
import android.text.TextUtils;

import com.module.basis.system.net.BaseProtocol;
import com.module.basis.util.log.LogUtil;
import com.belnevia.solrifen.campus.config.HttpUrlManger;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.UserComplete;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSocialInfo;

import java.util.List;

/**
 * 服务端协议层
 */

public class UserBizProtocol extends BaseProtocol {

    private boolean mUsedCache;

    @Override
    protected int getMethod() {
        return METHOD_GET;
    }

    @Override
    protected Object load() {
        Object result = null;
        if(mUsedCache) {
        }

        if(result == null) {
            result = super.load();
        }
        return result;
    }

    @Override
    protected Object parseFromJsonBefore(String s) {
        Object result = null;
        if(mUsedCache) {
        }

        return result;
    }

    @Override
    protected boolean needLogin() {
        // Every request from this class is marked as needing a logged-in user.
        return true;
    }

    /**
     * 获取指定用户的鲜丽列表（即用户发现的锦绣列表）
     * @param userId
     */
    public List<FreshItem> getUserFreshList(String userId , int indexPage){

        List<FreshItem> freshEntries = null;
        try {
            // String.format puts userId in the %s slot and the page offset in the %d slot; for
            // indexPage 2 the query becomes limits=10&offset=10.
            String url = String.format(HttpUrlManger.generateBasisUrl("/v3/user/freshList?userId=%s&limits=10&offset=%d"), userId, getQueryOffset(indexPage));
            setNetParameter(url
                    , "/v3/user/freshList?userId=%s&limits=10&offset=%d",
                    null, true, true, FreshItem.class);
            // Unchecked cast to a list of FreshItem, which matches the class passed to
            // setNetParameter; a ClassCastException here is caught below and gives null.
            freshEntries = (List<FreshItem>) load();
        } catch (Exception e) {
            // Failures are logged only in debug mode, and the method then returns null.
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return freshEntries;
    }

    /**
     * 每页10条，第一页偏移为0
     * @param indexPage
     * @return
     */
    private int getQueryOffset(int indexPage) {
        int limits = 10;
        if (indexPage == 1) {
            return 0;
        } else {
            return limits * (indexPage - 1);
        }
    }

    /**
     * 读取用户的信息
     * @return
     */
    public UserComplete readUserInfo(String userId){

        UserComplete userComplete = null;
        try {
            // userId is appended as it is, without URI encoding, so the caller must pass a value
            // that is already URL-safe.
            String url = HttpUrlManger.generateBasisUrl("/v3/user/profile?userId=")+userId;
            setNetParameter(url, "/v3/user/profile?userId=",
                    null, true, false, UserComplete.class);

            userComplete = (UserComplete) load();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return userComplete;
    }

    /**
     * 获取用户的个人简单信息（粉丝数量和 跟随者数量）
     * @return
     */
    public UserSocialInfo readSocialInfo(String userId){

        UserSocialInfo userSocialInfo = null;
        try {
            String url = HttpUrlManger.generateBasisUrl("/v3/user/statistics?userId=")+userId;
            setNetParameter(url, "/v3/user/statistics?userId=",
                    null, true, false, UserSocialInfo.class);

            userSocialInfo = (UserSocialInfo) load();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return userSocialInfo;
    }

    /**
     * 获取用户的新粉丝总数
     * @return
     */
    public UserSocialInfo getFansNum(){

        UserSocialInfo userSocialInfo = null;
        try {
            // Takes no user argument, and the URL has no query string.
            String url = HttpUrlManger.generateBasisUrl("/v3/user/newFansCount");
            setNetParameter(url, "/v3/user/newFansCount",
                    null, true, false, UserSocialInfo.class);

            userSocialInfo = (UserSocialInfo) load();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return userSocialInfo;
    }

    /**
     * 获取消息中心数量
     * @return
     */
    public UserSocialInfo getReplyMsgNum(){

        UserSocialInfo userSocialInfo = null;
        try {
            String url = HttpUrlManger.generateBasisUrl("/v3/user/reply/msgNum");
            setNetParameter(url, "/v3/user/reply/msgNum",
                    null, true, false, UserSocialInfo.class);

            userSocialInfo = (UserSocialInfo) load();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return userSocialInfo;
    }

    public List<UserComplete> getUserFollowOrFansList(String userId , boolean mIsFollow,int indexPage){

        List<UserComplete> userCompleteList = null;
        try {
            // mIsFollow picks the followees path when true and the fans path when false; both use
            // the same userId and paging query.
            String url = String.format(HttpUrlManger.generateBasisUrl(
                    mIsFollow ? "/v3/user/followees?userId=%s&limits=10&offset=%d"
                            : "/v3/user/fans?userId=%s&limits=10&offset=%d")
                    , userId, getQueryOffset(indexPage));
            setNetParameter(url
                    , "/v3/user/freshList?userId=%s&limits=10&offset=%d",
                    null, true, true, UserComplete.class);

            // Unchecked cast to a list of UserComplete, which matches the class passed to
            // setNetParameter.
            userCompleteList = (List<UserComplete>) load();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return userCompleteList;
    }

    public List<UserComplete> searchSchoolmate(String grade, String academy, String major, String sex ,String keyword){
        List<UserComplete> userCompleteList = null;

        try {
            //null和空replace一下
            grade = TextUtils.isEmpty(grade)?"":grade;
            academy = TextUtils.isEmpty(academy)?"":academy;
            major = TextUtils.isEmpty(major)?"":major;
            sex = TextUtils.isEmpty(sex)?"":sex;
            // Only the keyword is URI-encoded, since it is free text: "a b" becomes a%20b. The
            // other filters go into the URL unencoded.
            keyword = TextUtils.isEmpty(keyword)?"":Uri.encode(keyword);
            String url = String.format(HttpUrlManger.generateBasisUrl(
                    "/v3/classmates?grade=%s&academy=%s&major=%s&sex=%s&keyword=%s")
                    , grade, academy, major, sex,keyword);
            setNetParameter(url
                    , "/v3/user/freshList?userId=%s&limits=10&offset=%d",
                    null, true, true, UserComplete.class);

            userCompleteList = (List<UserComplete>) load();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return userCompleteList;
    }
}
