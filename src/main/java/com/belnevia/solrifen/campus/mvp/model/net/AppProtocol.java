/*
 * Requests app-center data: batch app info, the user's stored apps, recommended and guest app
 * lists, a lookup by open URL, storing an app, schedule data and an extended message pull. Each
 * request sets the URL and a flag constant through setNetParameter, refreshes session values with
 * loadCookies, then calls load; getMethod and needLogin choose GET or POST and the login need by
 * comparing that flag. Most requests send the static headMap, so a header one call adds stays for
 * the next. Exceptions are caught, logged only in debug mode, and returned as null or false. The
 * AppInfo getters fetch AppService lists, turn them into JSON text and parse that text into
 * AppInfo.
 */
package com.belnevia.solrifen.campus.mvp.model.net;

import com.alibaba.fastjson.JSON;
import com.module.basis.system.net.BaseProtocol;
import com.module.basis.util.log.LogUtil;
import com.belnevia.solrifen.campus.config.HttpUrlManger;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.AppInfo;
import com.belnevia.solrifen.campus.mvp.model.bean.AppMessageResult;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.campus.mvp.model.bean.AppWithLabel;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ApiManager;
import unnamed.ClipboardUtils;
import unnamed.SignUtil;

/**
 * 应用中心协议请求类
 *
 */
public class AppProtocol extends BaseProtocol
{
	/**
	 * Static, so every instance shares these headers. Values put here, including Content-Type from
	 * the schedule calls, stay for later requests until they are overwritten or removed.
	 */
	private static HashMap<String, String> headMap = new HashMap<>();
	/**
	 * Each constant is both the path handed to generateOpenAmpUrl and the net flag of its request,
	 * so getMethod and needLogin match only if they compare the same constant the request passed.
	 * The schedule and message flags are not built into a URL by generateOpenAmpUrl; the schedule
	 * calls take the full URL from their caller.
	 */
	private final static String APP_LIST_URL_GET_BATCH_SUFFIX = "app/getAppInfoByIdBatch?appIds=";
	private final static String APP_LIST_URL_USER_STORE = "app/userStoreAppList";
	private final static String APP_LIST_URL_RECOMMEND = "app/recommendAppList";
	private final static String APP_LIST_URL_GUEST = "app/guestAppList.json";
	private final static String APP_STORE = "app/storeApp";
	private final static String APP_LIST_URL_GET_BY_OID = "app/getAppInfoByOpenUrl?openUrl=";
	private final static String TYPE_SCHEDULE_GET_DATA = "/schedule_data_url";

	private final static String SCHEDULE_UPDATE_DATA_URL = "/schedule_update_data_url";
	private final static String SCHEDULE_ALL_DATA_URL = "/schedule_all_data_url";
	private final static String MSG_EXTEND_URL = "/V2/mp/restful/mobile/message/extend/get";
	static
	{
		headMap.put("Accept", "application/json");
	}


	/**
	 * GET for the list, lookup and schedule flags, POST for the message pull; any other flag, such
	 * as APP_STORE, gets the base class choice.
	 */
	@Override
	public int getMethod()
	{

		if (mCurrentNetFlag.equals(APP_LIST_URL_GET_BATCH_SUFFIX)
				|| mCurrentNetFlag.equals(APP_LIST_URL_USER_STORE)
				|| mCurrentNetFlag.equals(APP_LIST_URL_RECOMMEND)
				|| mCurrentNetFlag.equals(APP_LIST_URL_GUEST)
				|| mCurrentNetFlag.equals(APP_LIST_URL_GET_BY_OID)
				|| mCurrentNetFlag.equals(TYPE_SCHEDULE_GET_DATA)
				|| mCurrentNetFlag.equals(SCHEDULE_UPDATE_DATA_URL)
				|| mCurrentNetFlag.equals(SCHEDULE_ALL_DATA_URL))
		{
			return METHOD_GET;
		} else if (mCurrentNetFlag.equals(MSG_EXTEND_URL)) {
			return METHOD_POST;
		}
		return super.getMethod();
	}

	/**
	 * Only the batch and user-store requests demand login here; every other flag follows the base
	 * class.
	 */
	@Override
	public boolean needLogin()
	{
		if (mCurrentNetFlag.equals(APP_LIST_URL_GET_BATCH_SUFFIX)
				|| mCurrentNetFlag.equals(APP_LIST_URL_USER_STORE))
		{
			return true;
		}
		return super.needLogin();
	}

	@Override
	public Object otherParseFromJson(int statusCode, String url, String jsonString)
	{
		switch (mCurrentNetFlag)
		{
			case APP_LIST_URL_USER_STORE:
			case APP_LIST_URL_GET_BATCH_SUFFIX:
			{

			}
			break;
		}
		return null;
	}

    public List<AppService> loadAppInfoList(String appIds)
    {
        try
        {
            // appIds is appended to the query exactly as given, with no encoding, so the caller
            // supplies the finished id list; the flag matches the batch suffix, so the request is
            // a GET that needs login.
            setNetParameter(HttpUrlManger.generateOpenAmpUrl(APP_LIST_URL_GET_BATCH_SUFFIX) + appIds, APP_LIST_URL_GET_BATCH_SUFFIX, null, true, true, AppService.class);
            loadCookies();
            return (List<AppService>) load(headMap, null, false);
        } catch (Exception e)
        {
            if (LogUtil.DEBUG_MODE)
            {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Every request calls this after setNetParameter and before load, so the shared map holds the
     * current session values; each call overwrites the four values from the previous call.
     */
    private void loadCookies() {
		headMap.put("TGC", ApiManager.getTgc());
		headMap.put("AmpCookies", ApiManager.getAmpCookiesJson());
		headMap.put("SessionToken", ApiManager.getSessionToken());
		headMap.put("CpdailyInfo", ClipboardUtils.getCpdailyInfo());
	}

	public AppMessageResult pullAppInfoMessage(int startPage, int size)
	{
		try
		{
			// The key includes the user id, so each user keeps a separate pull start time.
			String cacheKey = "pull_timestamp" + SystemManager.getInstance().getUserId();
			Long lastPullTime = CacheFactory.loadSpCache(cacheKey, long.class, 0L);
			// First pull for this user: the start is moved seven days back and converted to
			// seconds, for example 1,700,000,000 s now gives 1,699,395,200 (604,800 s less), and
			// it is stored so later calls reuse it. A null from the cache would fail unboxing here
			// and end in the catch, returning null.
			if(lastPullTime==0) {
				Calendar preWeekTime = Calendar.getInstance();
				preWeekTime.add(Calendar.DAY_OF_YEAR, -7);
				lastPullTime = preWeekTime.getTimeInMillis() / 1000;
				CacheFactory.refresSpCache(cacheKey, long.class, lastPullTime);
			}

			String mpAppId = String.valueOf(CacheFactory.loadSpCache("mp_app_id", String.class, ""));
			String accessToken = CacheFactory.loadSpCache("mp_msg_accesstoken", String.class, "");
			String schoolCode = CacheFactory.loadSpCache("mp_school_code", String.class, "");
			String openId = CacheFactory.loadSpCache("open_id", String.class, "");

			JSONObject body = new JSONObject();
			body.put("userId", openId);
			body.put("schoolCode", schoolCode);
			// The signature covers access token, school code and open id joined in that order;
			// swapping any two changes the signature.
			body.put("sign", SignUtil.sign(accessToken + schoolCode + openId));
			body.put("timestamp", String.valueOf(lastPullTime));
			JSONObject pageObj = new JSONObject();
			// Page values are sent as strings, and total goes out as an empty string.
			pageObj.put("start", String.valueOf(startPage));
			pageObj.put("size", String.valueOf(size));
			pageObj.put("total", "");
			body.put("page", pageObj);
			// The server base comes from the cache; when that entry is empty the URL is just the
			// path. The MSG_EXTEND_URL flag makes this a POST.
			setNetParameter(
					CacheFactory.loadSpCache("mp_msg_server_url", String.class, "")
							+ MSG_EXTEND_URL,
					MSG_EXTEND_URL, null,
					true, false, AppMessageResult.class);
			// This request's headers are only appId and accessToken; this map, not headMap, is
			// what load receives.
			Map<String,String> headerParam = new HashMap<>(2);
			headerParam.put("appId", mpAppId);
			headerParam.put("accessToken", accessToken);
			loadCookies();
			return (AppMessageResult) load(headerParam, body.toString(), false);
		} catch (Exception e)
		{
			if (LogUtil.DEBUG_MODE)
			{
				LogUtil.e(e.getMessage(), e);
			}
			return null;
		}
	}

	/**
	 * Returns the list as JSON text; getUserStoreApplications parses the same text into AppInfo
	 * objects.
	 */
	public String getUserStoreApplicationsReturnStr()
    {
        try
        {
            setNetParameter(HttpUrlManger.generateOpenAmpUrl(APP_LIST_URL_USER_STORE), APP_LIST_URL_USER_STORE, null, true, true, AppService.class);
			loadCookies();
			return JSON.toJSONString((List<AppService>) load(headMap, null, false));
        } catch (Exception e)
        {
            if (LogUtil.DEBUG_MODE)
            {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * AppService objects become AppInfo by round-tripping through JSON, so fields carry over where
     * the JSON names match.
     */
    public List<AppInfo> getUserStoreApplications()
    {
        return toAppInfoList(getUserStoreApplicationsReturnStr());
    }

    public List<AppInfo> getRecommendApplications()
    {
        return toAppInfoList(getRecommendApplicationsReturnStr());
    }

    public List<AppInfo> getGuestApplications()
    {
        return toAppInfoList(getGuestApplicationsReturnStr());
    }

    /**
     * The user's apps grouped by their service categories (categoryNames, comma separated), in
     * the order the categories first appear; an app without a category is left out.
     */
    public List<AppWithLabel> getUserApplicationsGroupByServiceLabel()
    {
        List<AppInfo> apps = getUserStoreApplications();
        if (apps == null)
        {
            return null;
        }
        // LinkedHashMap keeps groups in the order labels first appear: apps labelled "B,A" then
        // "A,C" give groups B, A, C.
        Map<String, List<AppInfo>> groups = new LinkedHashMap<>();
        for (AppInfo app : apps)
        {
            if (app == null || app.categoryNames == null)
            {
                continue;
            }
            // An app with several labels lands in every matching group, and a label repeated in
            // one app's string adds that app twice. Empty pieces, as in "A, ,B", are skipped after
            // trimming.
            for (String label : app.categoryNames.split(","))
            {
                label = label.trim();
                if (label.length() == 0)
                {
                    continue;
                }
                List<AppInfo> group = groups.get(label);
                if (group == null)
                {
                    group = new ArrayList<>();
                    groups.put(label, group);
                }
                group.add(app);
            }
        }
        List<AppWithLabel> result = new ArrayList<>();
        for (Map.Entry<String, List<AppInfo>> entry : groups.entrySet())
        {
            result.add(new AppWithLabel(entry.getKey(), entry.getValue()));
        }
        return result;
    }

    /**
     * Adds an app (params: appId) to the user's apps; true when the server took it.
     */
    public boolean storeApp(Map<String, String> params)
    {
        try
        {
            setNetParameter(HttpUrlManger.generateOpenAmpUrl(APP_STORE), APP_STORE, params, false, false, String.class);
            // Removes the Content-Type the schedule calls leave in the shared map, so this request
            // goes out without it. APP_STORE appears in neither list in getMethod, so the base
            // class picks the method.
            headMap.remove("Content-Type");
            loadCookies();
            // Any non-null result counts as stored.
            return load(headMap, null, false) != null;
        } catch (Exception e)
        {
            if (LogUtil.DEBUG_MODE)
            {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return false;
    }

    private static List<AppInfo> toAppInfoList(String json)
    {
        // A null string from a failed request stays null instead of being parsed.
        return json == null ? null : JSON.parseArray(json, AppInfo.class);
    }

    public String getGuestApplicationsReturnStr()
    {
        try
        {
            setNetParameter(HttpUrlManger.generateOpenAmpUrl(APP_LIST_URL_GUEST), APP_LIST_URL_GUEST, null, true, true, AppService.class);
			loadCookies();
			return JSON.toJSONString((List<AppService>) load(headMap, null, false));
        } catch (Exception e)
        {
            if (LogUtil.DEBUG_MODE)
            {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    public String getRecommendApplicationsReturnStr()
    {
        try
        {
            setNetParameter(HttpUrlManger.generateOpenAmpUrl(APP_LIST_URL_RECOMMEND), APP_LIST_URL_RECOMMEND, null, true, true, AppService.class);
            loadCookies();
			// String.valueOf wraps text that is already a String, so the result is the same JSON
			// text.
			return String.valueOf(JSON.toJSONString((List<AppService>) load(headMap, null, false)));
        } catch (Exception e)
        {
            if (LogUtil.DEBUG_MODE)
            {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    public AppService getAppInfoByOpenUrl(String openUrl)
    {
        try
        {
            // openUrl is URL-encoded as UTF-8 before it joins the query, so its own ?, & and
            // spaces stay inside the parameter; "a b&c" becomes "a+b%26c". A null openUrl throws
            // in encode and the method returns null.
            setNetParameter(HttpUrlManger.generateOpenAmpUrl(APP_LIST_URL_GET_BY_OID + URLEncoder.encode(openUrl, "UTF-8")), APP_LIST_URL_GET_BY_OID, null, true, false, AppService.class);
            loadCookies();
			return (AppService) load(headMap, null, false);
        } catch (Exception e)
        {
            if (LogUtil.DEBUG_MODE)
            {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    public String getScheduleData(String url)
    {
        try
        {
            // The caller's URL is used as given; the flag only picks GET in getMethod.
            setNetParameter(url, TYPE_SCHEDULE_GET_DATA, null, false, false, String.class);
			// Content-Type stays in the shared map for every later request until storeApp removes
			// it.
			headMap.put("Content-Type", "application/json");
            loadCookies();
            return (String) load(headMap, null, false);
        } catch (Exception e)
        {
            if (LogUtil.DEBUG_MODE)
            {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    public String getAllScheduleUpdate(String url)
    {
        try
        {
            setNetParameter(url, SCHEDULE_UPDATE_DATA_URL, null, false, false, String.class);
			headMap.put("Content-Type", "application/json");
            loadCookies();
            return (String) load(headMap, null, false);
        } catch (Exception e)
        {
            if (LogUtil.DEBUG_MODE)
            {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    public String getAllSchedule(String url)
    {
        try
        {
            // Appends the from=homepage query to the caller's URL before sending.
            setNetParameter(url + "?from=homepage", SCHEDULE_ALL_DATA_URL, null, false, false, String.class);
			headMap.put("Content-Type", "application/json");
            loadCookies();
            return (String) load(headMap, null, false);
        } catch (Exception e)
        {
            if (LogUtil.DEBUG_MODE)
            {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

}
