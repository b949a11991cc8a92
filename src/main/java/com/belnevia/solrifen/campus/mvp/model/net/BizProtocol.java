/*
 * Calls the circle and fresh endpoints: feed pages, comment lists, likers, replies, posters,
 * notices, circle lists, colleges, and write actions such as liking, following and deleting. Each
 * method builds the URL from a path template through generateBasisUrl, String.format or ":freshId"
 * replacement. It then passes the unfilled template as the net flag to setNetParameter and calls
 * load. getMethod and parseFromJsonBefore compare those exact template strings, so a template
 * edited in one place must be edited in both. Exceptions are caught, logged only in debug mode,
 * and returned as null, false or an empty string.
 */
package com.belnevia.solrifen.campus.mvp.model.net;

import com.alibaba.fastjson.JSON;
import com.module.basis.system.net.BaseProtocol;
import com.module.basis.util.log.LogUtil;
import com.belnevia.solrifen.campus.activity.chooseSchool.CollegeInfo;
import com.belnevia.solrifen.campus.cache.DataCacheKeyEnum;
import com.belnevia.solrifen.campus.config.HttpUrlManger;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.Circle;
import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.Poster;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.user.bean.ReplyBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BizProtocol extends BaseProtocol {
    /**
     * GET for the read templates, POST for the write ones, and the base class choice for any other
     * flag. "/v3/fresh/" and "/v3/circle/" match because the detail methods pass that fixed prefix
     * as the flag, not the real URL with the id.
     */
    @Override
    public int getMethod() {
        if (mCurrentNetFlag.equals("/v3/circle/freshList?circleId=%s&limits=10&timeValue=%d")
                || mCurrentNetFlag.equals("/v3/circle/freshList?circleId=%s&limits=10&newestTimeValue=%d")
                || mCurrentNetFlag.equals("/v3/circles/discovery")
                || mCurrentNetFlag.equals("/v3/circles/home")
                || mCurrentNetFlag.equals("/v3/circle/notice?circleId=%s&requestType=%s")
                || mCurrentNetFlag.equals("/v3/college/list")
                || mCurrentNetFlag.equals("/v3/user/recommendUser")
                || mCurrentNetFlag.equals("/v3/fresh/")
                || mCurrentNetFlag.equals("/v3/circle/")
                || mCurrentNetFlag.equals("/v3/posters")
                || mCurrentNetFlag.equals("/v3/circle/freshList/info/recommend/top")
                || mCurrentNetFlag.equals("/v3/circle/freshList/info/recommend?limits=10&timeValue=%d")
                || mCurrentNetFlag.equals("/v3/circle/freshList/info/recommend?limits=10&newestTimeValue=%d")
                || mCurrentNetFlag.equals("/v3/circle/freshList/defaultCircle?limits=10&timeValue=%d")
                || mCurrentNetFlag.equals("/v3/fresh/commentList/:freshId/new")
                || mCurrentNetFlag.equals("/v3/circle/freshList/defaultCircle/top")
                || mCurrentNetFlag.equals("/v3/circles/discovery")
                || mCurrentNetFlag.equals("/v3/circles/publish")
                || mCurrentNetFlag.equals("/v3/fresh/likeUserList/:freshId?limits=20&offset=%d")
                || mCurrentNetFlag.equals("/v3/fresh/commentList/:freshId?limits=%d&newestTimeValue=%d")
                || mCurrentNetFlag.equals("/v3/fresh/commentList/info/:freshId?limits=%d&timeValue=%d")
                || mCurrentNetFlag.equals("/v3/fresh/commentList/:freshId/hot")
                || mCurrentNetFlag.equals("/v3/user/reply/list?limits=20&timeValue=%d")
        ) {
            return METHOD_GET;
        } else if (mCurrentNetFlag.equals("/v3/fresh/publish")
                || mCurrentNetFlag.equals("/v3/thumbsUp")
                || mCurrentNetFlag.equals("/v3/user/batchFocus")
                || mCurrentNetFlag.equals("/v3/user/focus")
                || mCurrentNetFlag.equals("/v3/fresh/delete")
                || mCurrentNetFlag.equals("/v3/circle/freshItem/get")
                || mCurrentNetFlag.equals("/v3/comment/delete")
        ) {
            return METHOD_POST;
        }
        return super.getMethod();
    }

    @Override
    public Object parseFromJsonBefore(String jsonString) {
        // For the like, delete and both focus flags this returns true, the value that deleteFresh,
        // focus and likeFresh cast to Boolean; every other flag gets null.
        switch (mCurrentNetFlag) {
            case "/v3/thumbsUp":
            case "/v3/fresh/delete":
            case "/v3/user/batchFocus":
            case "/v3/user/focus":
                return true;
        }
        return null;
    }

    public List<FreshItem> getSingleFreshList(String circleId, long time) {
        try {
            // The template is filled after generateBasisUrl: circleId "c1" and time 1700 end the
            // URL in "freshList?circleId=c1&limits=10&timeValue=1700"; the flag stays the unfilled
            // template so getMethod still matches it.
            String url = String.format(HttpUrlManger.generateBasisUrl("/v3/circle/freshList?circleId=%s&limits=10&timeValue=%d"), circleId, time);
            setNetParameter(url, "/v3/circle/freshList?circleId=%s&limits=10&timeValue=%d", null, true, true, FreshItem.class);
            return (List<FreshItem>) load();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    public List<FreshItem> getSingleFreshListPull(String circleId, long time) {
        try {
            // Same circle feed and page size of 10, but the time is sent as newestTimeValue
            // instead of timeValue.
            String url = String.format(HttpUrlManger.generateBasisUrl("/v3/circle/freshList?circleId=%s&limits=10&newestTimeValue=%d"), circleId, time);
            setNetParameter(url, "/v3/circle/freshList?circleId=%s&limits=10&newestTimeValue=%d", null, true, true, FreshItem.class);
            return (List<FreshItem>) load();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    public List<ReplyBean> getReplyList(long time) {
        try {
            // Fixed page size of 20, with time filling the timeValue slot.
            String url = String.format(HttpUrlManger.generateBasisUrl("/v3/user/reply/list?limits=20&timeValue=%d"), time);
            setNetParameter(url, "/v3/user/reply/list?limits=20&timeValue=%d", null, true, true, ReplyBean.class);
            return (List<ReplyBean>) load();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    public List<Poster> getHomePoster(String posterId) {
        try {
            String url = HttpUrlManger.generateBasisUrl("/v3/posters");
            // posterId goes in the parameter map handed to setNetParameter, not in the URL.
            Map<String, String> headParam = new HashMap<>();
            headParam.put("posterId", posterId);
            setNetParameter(url, "/v3/posters", headParam, true, true, Poster.class);
            return (List<Poster>) load();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }


    public List<FreshItem> getFreshList(long timeValue) {
        try {
            // Recommended feed, 10 items per request, with timeValue as the time slot.
            String url = String.format(HttpUrlManger.generateBasisUrl("/v3/circle/freshList/info/recommend?limits=10&timeValue=%d"), timeValue);
            setNetParameter(url, "/v3/circle/freshList/info/recommend?limits=10&timeValue=%d", null, true, true, FreshItem.class);
            return (List<FreshItem>) load();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    public String getReadNum(String jsonPram) {
        try {
            String url = HttpUrlManger.generateBasisUrl("/v3/circle/freshItem/get");
            // jsonPram is sent unchanged as the POST body with no extra headers, and the reply
            // comes back as raw text.
            setNetParameter(url, "/v3/circle/freshItem/get", null, false, false, String.class);
            return (String) load(null, jsonPram, false);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }



    public List<Comment> getCommentListNew(String freshId) {
        try {
            String url = HttpUrlManger.generateBasisUrl("/v3/fresh/commentList/:freshId/new");
            // The placeholder is replaced by the real id; a null freshId throws in replace and the
            // method returns null.
            url = url.replace(":freshId", freshId);
            setNetParameter(url, "/v3/fresh/commentList/:freshId/new", null, true, true, Comment.class);
            return (List<Comment>) load();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    public List<UserComplete> getLikeUserList(String freshId, int offset) {
        try {
            String url = HttpUrlManger.generateBasisUrl("/v3/fresh/likeUserList/:freshId?limits=20&offset=%d");
            // Replacement runs before format, so the %d for offset is still the only slot: freshId
            // "f9" and offset 40 give "likeUserList/f9?limits=20&offset=40".
            url = url.replace(":freshId", freshId);
            url = String.format(url, offset);
            setNetParameter(url, "/v3/fresh/likeUserList/:freshId?limits=20&offset=%d", null, true, true, UserComplete.class);
            return (List<UserComplete>) load();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    public List<Comment> getCommentList(String freshId, int preGetCount, long commentId) {
        try {
            String url = HttpUrlManger.generateBasisUrl("/v3/fresh/commentList/:freshId?limits=%d&newestTimeValue=%d");
            url = url.replace(":freshId", freshId);
            // preGetCount fills limits and commentId fills the newestTimeValue slot: 10 and 0 give
            // "?limits=10&newestTimeValue=0".
            url = String.format(url, preGetCount, commentId);
            setNetParameter(url, "/v3/fresh/commentList/:freshId?limits=%d&newestTimeValue=%d", null, true, true, Comment.class);
            return (List<Comment>) load();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    public List<Comment> getConsultCommentList(String freshId, int preGetCount, long commentId) {
        try {
            String url = HttpUrlManger.generateBasisUrl("/v3/fresh/commentList/info/:freshId?limits=%d&timeValue=%d");
            url = url.replace(":freshId", freshId);
            // Same filling as getCommentList, but on the info path and with the value in
            // timeValue.
            url = String.format(url, preGetCount, commentId);
            setNetParameter(url, "/v3/fresh/commentList/info/:freshId?limits=%d&timeValue=%d", null, true, true, Comment.class);
            return (List<Comment>) load();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    public List<Comment> getConsultHotCommentList(String freshId) {
        try {
            String url = HttpUrlManger.generateBasisUrl("/v3/fresh/commentList/:freshId/hot");
            url = url.replace(":freshId", freshId);
            setNetParameter(url, "/v3/fresh/commentList/:freshId/hot", null, true, true, Comment.class);
            return (List<Comment>) load();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    public String getNotice(String circleId, String requestKey) {
        try {
            String url = HttpUrlManger.generateBasisUrl("/v3/circle/notice?circleId=%s&requestType=%s");
            url = String.format(url, circleId, requestKey);
            // No response class is given; the text of the result is parsed as a JSON object, and
            // optString returns "" when circleNotice is missing. Text that is not a JSON object
            // throws and gives null.
            setNetParameter(url, "/v3/circle/notice?circleId=%s&requestType=%s", null, false, false, null);
            Object result = load();
            if (result != null) {
                JSONObject object = new JSONObject(result.toString());
                return object.optString("circleNotice");
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    public List<Circle> getPublishCircleList() {
        try {
            String url = HttpUrlManger.generateBasisUrl("/v3/circles/publish");
            setNetParameter(url, "/v3/circles/publish", null, true, true, Circle.class);
            return (List<Circle>) load();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }


    public boolean deleteFresh(String freshId, int rewardCoin) {
        try {
            // A raw map, so rewardCoin stays an Integer and is written as a JSON number; the same
            // map goes to setNetParameter and, serialized, as the body.
            Map params = new HashMap<>(2);
            params.put("freshId", freshId);
            params.put("rewardCoin", rewardCoin);
            String url = HttpUrlManger.generateBasisUrl("/v3/fresh/delete");
            setNetParameter(url, "/v3/fresh/delete", params, false, false, null);
            // A null from load fails unboxing to boolean, throws, and ends in the catch as false.
            return (Boolean) load(null, JSON.toJSONString(params), false);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return false;
    }
    public String deleteComment(String commentId) {
        try {
            Map<String, String> param = new HashMap<>(2);
            param.put("commentId", commentId);
            String url = HttpUrlManger.generateBasisUrl("/v3/comment/delete");
            setNetParameter(url, "/v3/comment/delete", param, false, false, String.class);
            // On failure this returns "" rather than null, unlike most methods here.
            return (String) load(null, JSON.toJSONString(param), false);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return "";
    }

    public List<CollegeInfo> readCityInfo() {
        try {
            String url = HttpUrlManger.generateBasisUrl("/v3/college/list");
            setNetParameter(url, "/v3/college/list", null, true, true, CollegeInfo.class);
            // The college list is cached under the key derived from the city_school entry, with
            // both cache switches on.
            needCache(true, true, DataCacheKeyEnum.convert2DataCacheKey(DataCacheKeyEnum.city_school));
            return (List<CollegeInfo>) load();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    public boolean focus(String toggle, String userId) {
        try {
            // A raw map holding the target userId and the toggle, serialized as the POST body;
            // failures, including a null result, give false.
            Map params = new HashMap<>(2);
            params.put("userId", userId);
            params.put("toggle", toggle);
            String url = HttpUrlManger.generateBasisUrl("/v3/user/focus");
            setNetParameter(url, "/v3/user/focus", params, false, false, null);
            return (Boolean) load(null, JSON.toJSONString(params), false);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return false;
    }

    public Circle getCircleById(String circleId) {
        try {
            // circleId goes into the path, while the flag stays the fixed "/v3/circle/" that
            // getMethod matches.
            String url = HttpUrlManger.generateBasisUrl("/v3/circle/" + circleId);
            setNetParameter(url, "/v3/circle/", null, true, false, Circle.class);
            return (Circle) load();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }


    /**
     * Circles shown as tabs on the home page, as the raw JSON of the reply (a HomeDisplay with its
     * circles). With useCache the last reply kept for this user is used when there is one.
     */
    public String getHomeCircleList(boolean useCache) {
        try {
            String url = HttpUrlManger.generateBasisUrl("/v3/circles/home");
            setNetParameter(url, "/v3/circles/home", null, true, false, String.class);
            // The cache key ends with the user id so users never share a cached reply; useCache
            // drives both cache switches.
            needCache(useCache, useCache, "data_cache_circles_home_" + SystemManager.getInstance().getUserId());
            Object result = load();
            // Whatever load returns is handed back as its string form.
            return result == null ? null : result.toString();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Circles of the discovery list. With useCache the last reply kept for this user is used when
     * there is one.
     */
    public List<Circle> getDiscoveryCircleList(boolean useCache) {
        try {
            String url = HttpUrlManger.generateBasisUrl("/v3/circles/discovery");
            setNetParameter(url, "/v3/circles/discovery", null, true, true, Circle.class);
            needCache(useCache, useCache, "data_cache_circles_discovery_" + SystemManager.getInstance().getUserId());
            return (List<Circle>) load();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Circles of the find page, always fresh from the server.
     */
    public List<Circle> getFindCircleList() {
        return getDiscoveryCircleList(false);
    }

    /**
     * One fresh with its details; the id goes into the path while the flag stays "/v3/fresh/".
     */
    public FreshItem getFreshDetail(String freshId) {
        try {
            String url = HttpUrlManger.generateBasisUrl("/v3/fresh/" + freshId);
            setNetParameter(url, "/v3/fresh/", null, true, false, FreshItem.class);
            return (FreshItem) load();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Likes ("DO") or unlikes ("UNDO") a fresh. parseFromJsonBefore gives true on success; any
     * failure gives false.
     */
    public boolean likeFresh(String toggle, String freshId) {
        try {
            Map<String, String> params = new HashMap<>(2);
            params.put("toggle", toggle);
            params.put("id", freshId);
            String url = HttpUrlManger.generateBasisUrl("/v3/thumbsUp");
            setNetParameter(url, "/v3/thumbsUp", params, false, false, null);
            return (Boolean) load(null, JSON.toJSONString(params), false);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return false;
    }

    /**
     * Every request of this class needs login, whatever its flag.
     */
    @Override
    public boolean needLogin() {
        return true;
    }
}
