/*
 * Sends every run-module request through one lazily built Retrofit service and turns each raw
 * string answer into a HYRunBaseResponse. Each public method gathers its parameters, wraps the
 * service call in a Call, and hands it to post(). post() gets or builds the service, runs the call
 * on the io scheduler, reads the body with read() or readPlain(), and delivers the result to the
 * callback on the main thread. The base URL, start query and walk-route settings are static state
 * guarded by the class lock. Changing the base URL drops the cached service, so the next request
 * rebuilds it against the new server.
 */
package com.solvelor.hyrun.http;

import android.net.Uri;
import android.text.TextUtils;

import com.belnevia.solrifen.campus.config.HttpUrlManger;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solvelor.hyrun.HYRunInitManager;
import com.solvelor.hyrun.constants.HYRunConstant;
import com.solvelor.hyrun.entity.HYRunAppealEntity;
import com.solvelor.hyrun.entity.HYRunConfigEntity;
import com.solvelor.hyrun.entity.HYRunDetailEntity;
import com.solvelor.hyrun.entity.HYRunMileageAndRankEntity;
import com.solvelor.hyrun.entity.HYRunMySportFinishTaskEntity;
import com.solvelor.hyrun.entity.HYRunMySportTaskEntity;
import com.solvelor.hyrun.entity.HYRunRankEntity;
import com.solvelor.hyrun.entity.HYRunRecordResultEntity;
import com.solvelor.hyrun.entity.HYRunRouteEntity;
import com.solvelor.hyrun.entity.HYRunRunEntity;
import com.solvelor.hyrun.entity.HYRunRunListEntity;
import com.solvelor.hyrun.entity.HYRunStatusEntity;
import com.solvelor.hyrun.entity.HYRunTDetailListEntity;
import com.solvelor.hyrun.entity.HYRunTaskDetailEntity;
import com.solvelor.hyrun.entity.HYRunTimeEntity;
import com.solvelor.hyrun.entity.HYRunUserEntity;
import com.solvelor.hyrun.entity.HYRunWMTDeatailEntity;
import com.solvelor.hyrun.entity.HYRunWalkResultEntity;
import com.solvelor.hyrun.entity.HYRunWeatherEntity;
import com.solvelor.hyrun.entity.HYUpdataEntity;
import com.solvelor.hyrun.entity.HYUploadToken;
import com.solvelor.hyrun.entity.RunOverviewEntity;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import unnamed.ApiRequest;

/**
 * The requests of the run module. Every request is a POST of a JSON body (the parameters plus
 * uid and token of the signed-in run user) to a path of {@link HYRunApiService} under the run
 * server's base URL; the answer {"code", "msg", "data"} is read into a {@link HYRunBaseResponse}
 * whose data has the type the request expects, and handed to the callback on the main thread.
 *
 * <p>The base URL is the one the host app hands to {@link HYRunInitManager#startHYRun}: an
 * http(s) URL is the base itself; a run link (mamp://run...) may carry it in its "server" query
 * parameter (a URL, or a path on the app's own server, as the school's app list gives it); otherwise the base set before through {@link #setBaseUrl} stays. Without a base URL
 * the requests go to the run path on the app's own server ({@link HttpUrlManger#serverUrl}).
 */
public class HYRunHttpRequest {

    /**
     * TEXT types the crash-report part and IMAGE types each uploaded photo; one Gson instance
     * serves both the request bodies and the reading of answers.
     */
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private static final MediaType IMAGE = MediaType.parse("image/*");
    private static final Gson GSON = new Gson();

    /** Path of the run server on the app's own server when no run link names one. */
    private static final String DEFAULT_PATH = "run/";

    /**
     * Once set, it always ends with "/", because setBaseUrl adds one; Retrofit's builder rejects a
     * base URL without a trailing slash.
     */
    private static String baseUrl;
    /** Query of the run link the module was started with; handed on to the OAuth step. */
    private static String startQuery;
    /** Walking-route service (AMap web API compatible) and its key; set by the host app, else the one beside the run path on the app's own server. */
    private static String walkRouteUrl;
    private static String walkRouteKey;
    /**
     * Cached service for the current baseUrl; null means getService builds a new one on its next
     * call.
     */
    private static HYRunApiService service;

    // ---- configuration ----------------------------------------------------------------------

    /** Takes the run server from the URL handed to HYRunInitManager.startHYRun (see class doc). */
    public static synchronized void init(String url) {
        // A null or empty URL changes nothing, so an earlier base URL and start query stay in
        // effect.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A full http(s) URL becomes the base as it is, and startQuery is left as it was.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            setBaseUrl(url);
            return;
        }
        Uri uri = Uri.parse(url);
        // The query is kept even when it names no server, so oauth2 can still forward it to the
        // server set elsewhere.
        startQuery = uri.getEncodedQuery();
        // Android's getQueryParameter throws on opaque URIs, so the query is only looked up on a
        // hierarchical one.
        String server = uri.isHierarchical() ? uri.getQueryParameter("server") : null;
        // For example, server "/run/" gives HttpUrlManger.serverUrl() + "run/", while a full URL
        // is used as given and only gains a trailing slash in setBaseUrl.
        if (!TextUtils.isEmpty(server)) {
            // a path ("/run/") names the run server on the app's own server
            setBaseUrl(server.startsWith("/") ? HttpUrlManger.serverUrl() + server.substring(1) : server);
        }
    }

    public static synchronized void setBaseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // For example, a base ending in "/run" is stored ending in "/run/", and one already ending
        // in "/" is kept unchanged.
        baseUrl = url.endsWith("/") ? url : url + "/";
        // Dropping the service makes the next getService rebuild Retrofit, since a Retrofit
        // instance keeps the base URL it was built with.
        service = null;
        // Keeps the help and guide page addresses in step with the server now in use.
        HYRunApis.setBaseUrl(baseUrl);
    }

    public static synchronized String getBaseUrl() {
        return baseUrl;
    }

    /** The walking-route service used by getGDWalk ("origin", "destination", "key" parameters). */
    public static synchronized void setWalkRouteService(String url, String key) {
        // Neither value is checked: an empty url makes getGDWalk fall back to the app's own
        // server, and a null key is passed on as is.
        walkRouteUrl = url;
        walkRouteKey = key;
    }

    /**
     * Synchronized, so concurrent first requests build only one service and all see the same
     * baseUrl.
     */
    private static synchronized HYRunApiService getService() {
        // With no base URL set by then, for instance when no run link named a server, requests
        // fall back to serverUrl() + "run/".
        if (TextUtils.isEmpty(baseUrl)) {
            // the run path on the app's own server, the one the school's run app names
            setBaseUrl(HttpUrlManger.serverUrl() + DEFAULT_PATH);
        }
        if (service == null) {
            // Connecting may take up to 15 seconds, and reading or writing up to 30 seconds each.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            // Only the string converter is added, so every call returns the raw body and the
            // reading is done here by read() or readPlain().
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(new StringConverterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(HYRunApiService.class);
        }
        return service;
    }

    // ---- common ------------------------------------------------------------------------------

    public static void getStatus(HYRunHttpCallback<HYRunStatusEntity> callback) {
        post(callback, HYRunStatusEntity.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                // Sends only the user's uid and token.
                return s.getStatus(body(params()));
            }
        });
    }

    /** Signs the user in at the run server; the run link's query is handed on as it is. */
    public static void oauth2(HYRunHttpCallback<HYRunUserEntity> callback) {
        post(callback, HYRunUserEntity.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                // baseUrl is set here, because post runs getService, which fills in the default
                // base, before it calls make.
                String url = baseUrl + HYRunApis.OAUTH2;
                if (!TextUtils.isEmpty(startQuery)) {
                    // The query is appended still encoded, as getEncodedQuery returned it, so it
                    // is not encoded a second time.
                    url = url + "?" + startQuery;
                }
                return s.oauth2(url);
            }
        });
    }

    /** Test sign-in with a phone number. */
    public static void login(String tenantCode, String userType, String phone, HYRunHttpCallback<HYRunUserEntity> callback) {
        // The parameters are collected when the method is called, so the uid and token sent are
        // those of the user at that moment.
        final Map<String, Object> p = params();
        p.put("tenantCode", tenantCode);
        p.put("userType", userType);
        p.put("phone", phone);
        post(callback, HYRunUserEntity.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.logintest(body(p));
            }
        });
    }

    public static void getSystemTime(HYRunHttpCallback<HYRunTimeEntity> callback) {
        post(callback, HYRunTimeEntity.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.getSystemTime(body(params()));
            }
        });
    }

    public static void getWeather(String city, HYRunHttpCallback<HYRunWeatherEntity> callback) {
        final Map<String, Object> p = params();
        p.put("city", city);
        post(callback, HYRunWeatherEntity.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.getWeather(body(p));
            }
        });
    }

    public static void getConfig(HYRunHttpCallback<HYRunConfigEntity> callback) {
        post(callback, HYRunConfigEntity.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.getConfig(body(params()));
            }
        });
    }

    public static void checkUpdate(HYRunHttpCallback<HYUpdataEntity> callback) {
        final Map<String, Object> p = params();
        // Tells the server the module version and platform, so it can choose the update level in
        // HYUpdataEntity.
        p.put("sdkVersion", HYRunConstant.HYRUNSDKVERSION);
        p.put("platform", "android");
        post(callback, HYUpdataEntity.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.checkUpdate(body(p));
            }
        });
    }

    public static void registerDevice(String deviceInfo, HYRunHttpCallback<Object> callback) {
        final Map<String, Object> p = params();
        p.put("deviceInfo", deviceInfo);
        // With Object.class, read() puts object data into getMap() and array data into
        // getMapList().
        post(callback, Object.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.registerDevice(body(p));
            }
        });
    }

    public static void setUserInfo(int height, int weight, HYRunHttpCallback<String> callback) {
        final Map<String, Object> p = params();
        p.put("height", height);
        p.put("weight", weight);
        // With String.class, primitive data arrives as its text, and object data as its JSON text,
        // for example {"a":1} becomes "{\"a\":1}".
        post(callback, String.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.setUserInfo(body(p));
            }
        });
    }

    public static void getQiniuUploadToken(HYRunHttpCallback<HYUploadToken> callback) {
        post(callback, HYUploadToken.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.getQiniuUploadToken(body(params()));
            }
        });
    }

    /** Uploads image files; the data is the list of their URLs. */
    public static void uploadPic(List<File> files, HYRunHttpCallback<List<String>> callback) {
        // Multipart requests carry the user fields as text form fields instead of a JSON body.
        final HashMap<String, String> p = stringParams();
        final List<MultipartBody.Part> parts = new ArrayList<>();
        // Each file becomes one part named "files", and its bytes are read from disk when the
        // request is written; an empty list sends only the text fields.
        for (File file : files) {
            parts.add(MultipartBody.Part.createFormData("files", file.getName(), RequestBody.create(IMAGE, file)));
        }
        // Although the type is String, array data goes to read()'s list branch, so ["u1","u2"]
        // ends up in getList() as two strings and getObject() stays null.
        post(callback, String.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.uploadPic(p, parts);
            }
        });
    }

    /** Uploads a crash report file. */
    public static void uploadCrashFile(File file, HYRunHttpCallback<Object> callback) {
        final HashMap<String, String> p = stringParams();
        final List<MultipartBody.Part> parts = new ArrayList<>();
        // The crash report is sent as a single text/plain part named "file".
        parts.add(MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(TEXT, file)));
        post(callback, Object.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.uploadCrashFile(p, parts);
            }
        });
    }

    // ---- runs --------------------------------------------------------------------------------

    /** Submits a finished run (the record as JSON object). */
    public static void submitRecord(Object record, HYRunHttpCallback<HYRunRecordResultEntity> callback) {
        final Map<String, Object> p = params();
        // The record object is serialized by Gson as a whole into the JSON body, beside uid and
        // token.
        p.put("record", record);
        post(callback, HYRunRecordResultEntity.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.submitRecord(body(p));
            }
        });
    }

    /**
     * A walking route between two "longitude,latitude" points from the walking-route service the
     * host app set (setWalkRouteService), else from the one beside the run path on the app's own server.
     */
    public static void getGDWalk(final String origin, final String destination, HYRunHttpCallback<HYRunWalkResultEntity> callback) {
        // plain is true because the route service answers without the code/msg envelope; readPlain
        // parses the whole body and marks it successful.
        post(callback, HYRunWalkResultEntity.class, true, new Call() {
            public Observable<String> make(HYRunApiService s) {
                // The default service sits beside the run path on the app's own server and is
                // rebuilt from serverUrl() on each call, whatever baseUrl is.
                String url = TextUtils.isEmpty(walkRouteUrl) ? HttpUrlManger.serverUrl() + DEFAULT_PATH + "common/walkRoute" : walkRouteUrl;
                // walkRouteKey stays null unless the host app set one.
                return s.getGDWalk(url, origin, destination, walkRouteKey);
            }
        });
    }

    public static void getMileageAndRank(String tenantCode, int sportType, String purpose, HYRunHttpCallback<HYRunMileageAndRankEntity> callback) {
        final Map<String, Object> p = params();
        p.put("tenantCode", tenantCode);
        p.put("sportType", sportType);
        p.put("purpose", purpose);
        post(callback, HYRunMileageAndRankEntity.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.getMileageAndRank(body(p));
            }
        });
    }

    /** Day, week and month rankings in one answer; type 0 asks for all of them. */
    public static void getRank(int type, HYRunHttpCallback<HYRunRankEntity> callback) {
        final Map<String, Object> p = params();
        p.put("type", type);
        post(callback, HYRunRankEntity.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.getRank(body(p));
            }
        });
    }

    public static void getRunPath(long pathId, HYRunHttpCallback<HYRunRouteEntity> callback) {
        final Map<String, Object> p = params();
        p.put("pathId", pathId);
        post(callback, HYRunRouteEntity.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.getRunPath(body(p));
            }
        });
    }

    public static void getRunDetail(long recordId, HYRunHttpCallback<HYRunDetailEntity> callback) {
        final Map<String, Object> p = params();
        // recordId is sent as a JSON number.
        p.put("recordId", recordId);
        post(callback, HYRunDetailEntity.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.getRunDetail(body(p));
            }
        });
    }

    /** Runs between two "yyyy-MM-dd" days. */
    public static void getRecordsOfCalendar(String startDate, String endDate, HYRunHttpCallback<List<HYRunRunEntity>> callback) {
        final Map<String, Object> p = params();
        p.put("startDate", startDate);
        p.put("endDate", endDate);
        // List requests pass the element class; read() sees array data and builds a List of that
        // class in getList().
        post(callback, HYRunRunEntity.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.getRecordsOfCalendar(body(p));
            }
        });
    }

    public static void getRunOverview(int uid, HYRunHttpCallback<RunOverviewEntity> callback) {
        final Map<String, Object> p = params();
        // put replaces the signed-in uid with the one asked for and keeps it first in the
        // LinkedHashMap, so the JSON still begins with uid.
        p.put("uid", uid);
        post(callback, RunOverviewEntity.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.getRunOverview(body(p));
            }
        });
    }

    /**
     * The runs of a year, a page at a time: first "1" also asks for the years that have runs;
     * lastRunDatetime is the start time of the last run already shown (null for the first page).
     */
    public static void getAllRecords(int year, String first, String lastRunDatetime, HYRunHttpCallback<HYRunRunListEntity> callback) {
        final Map<String, Object> p = params();
        p.put("year", year);
        p.put("first", first);
        // For the first page the key is left out entirely instead of being sent as null.
        if (lastRunDatetime != null) {
            p.put("lastRunDatetime", lastRunDatetime);
        }
        post(callback, HYRunRunListEntity.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.getAllRecords(body(p));
            }
        });
    }

    public static void getAppealRunRecords(HYRunHttpCallback<List<HYRunRunEntity>> callback) {
        post(callback, HYRunRunEntity.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.getAppealRunRecords(body(params()));
            }
        });
    }

    public static void getAppealTasks(long recordId, HYRunHttpCallback<List<HYRunTaskDetailEntity>> callback) {
        final Map<String, Object> p = params();
        p.put("recordId", recordId);
        post(callback, HYRunTaskDetailEntity.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.getAppealTasks(body(p));
            }
        });
    }

    /** userTaskIds: comma-separated; photos: comma-separated photo URLs. */
    public static void appeal(long recordId, String userTaskIds, String content, String photos, HYRunHttpCallback<String> callback) {
        final Map<String, Object> p = params();
        p.put("recordId", recordId);
        p.put("userTaskIds", userTaskIds);
        p.put("content", content);
        p.put("photos", photos);
        post(callback, String.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.appeal(body(p));
            }
        });
    }

    public static void getAppeals(int page, HYRunHttpCallback<HYRunAppealEntity> callback) {
        final Map<String, Object> p = params();
        // The page number goes out under "pageNum", the key getFinishedTasks also uses.
        p.put("pageNum", page);
        post(callback, HYRunAppealEntity.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.getAppeals(body(p));
            }
        });
    }

    // ---- tasks -------------------------------------------------------------------------------

    public static void getTodayTasks(HYRunHttpCallback<List<HYRunTaskDetailEntity>> callback) {
        post(callback, HYRunTaskDetailEntity.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.getTodayTasks(body(params()));
            }
        });
    }

    public static void getRunningTasks(HYRunHttpCallback<List<HYRunMySportTaskEntity>> callback) {
        post(callback, HYRunMySportTaskEntity.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.getRunningTasks(body(params()));
            }
        });
    }

    public static void getFinishedTasks(int pageNum, int pageSize, HYRunHttpCallback<HYRunMySportFinishTaskEntity> callback) {
        final Map<String, Object> p = params();
        p.put("pageNum", pageNum);
        p.put("pageSize", pageSize);
        post(callback, HYRunMySportFinishTaskEntity.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.getFinishedTasks(body(p));
            }
        });
    }

    public static void getTaskDetail(String taskId, HYRunHttpCallback<HYRunMySportTaskEntity> callback) {
        final Map<String, Object> p = params();
        p.put("taskId", taskId);
        post(callback, HYRunMySportTaskEntity.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.getTaskDetail(body(p));
            }
        });
    }

    /** Days "yyyy-MM-dd"; complete null (all), "true" or "false". */
    public static void getDailyTaskRecords(long taskId, String startDate, String endDate, String complete, HYRunHttpCallback<List<HYRunTDetailListEntity>> callback) {
        final Map<String, Object> p = params();
        p.put("taskId", taskId);
        p.put("startDate", startDate);
        p.put("endDate", endDate);
        // A null complete leaves the key out, which asks for all days.
        if (complete != null) {
            p.put("complete", complete);
        }
        post(callback, HYRunTDetailListEntity.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.getDailyTaskRecords(body(p));
            }
        });
    }

    public static void getWeeklyTaskRecords(long taskId, String startDate, String endDate, HYRunHttpCallback<HYRunWMTDeatailEntity> callback) {
        final Map<String, Object> p = params();
        p.put("taskId", taskId);
        p.put("startDate", startDate);
        p.put("endDate", endDate);
        post(callback, HYRunWMTDeatailEntity.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.getWeeklyTaskRecords(body(p));
            }
        });
    }

    /** month "yyyy-MM". */
    public static void getMonthlyTaskRecords(long taskId, String month, HYRunHttpCallback<HYRunWMTDeatailEntity> callback) {
        final Map<String, Object> p = params();
        p.put("taskId", taskId);
        p.put("month", month);
        post(callback, HYRunWMTDeatailEntity.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.getMonthlyTaskRecords(body(p));
            }
        });
    }

    public static void getSingleTaskRecords(long taskId, HYRunHttpCallback<HYRunWMTDeatailEntity> callback) {
        final Map<String, Object> p = params();
        p.put("taskId", taskId);
        post(callback, HYRunWMTDeatailEntity.class, new Call() {
            public Observable<String> make(HYRunApiService s) {
                return s.getSingleTaskRecords(body(p));
            }
        });
    }

    // ---- plumbing ----------------------------------------------------------------------------

    /** Makes the call of one request on the service. */
    private interface Call {
        /**
         * Deferring the call lets post create it only after getService has a service, and catch
         * any failure from either step.
         */
        Observable<String> make(HYRunApiService service);
    }

    /** The parameters every request carries: the signed-in run user. */
    private static Map<String, Object> params() {
        // A LinkedHashMap keeps insertion order, so uid and token come first in the JSON; with no
        // signed-in user the map starts empty.
        Map<String, Object> p = new LinkedHashMap<>();
        if (HYRunConstant.user != null) {
            p.put("uid", HYRunConstant.user.getUid());
            p.put("token", HYRunConstant.user.getToken());
        }
        return p;
    }

    private static HashMap<String, String> stringParams() {
        HashMap<String, String> p = new HashMap<>();
        // String.valueOf turns each value, such as the int uid, into text for the multipart form
        // fields.
        for (Map.Entry<String, Object> e : params().entrySet()) {
            p.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return p;
    }

    private static ApiRequest body(Map<String, Object> params) {
        // The map is serialized with Gson, and ApiRequest.json wraps the resulting text as the
        // body of the service call.
        return ApiRequest.json(GSON.toJson(params));
    }

    private static void post(HYRunHttpCallback<?> callback, Type dataType, Call call) {
        // Every request except the walking route expects the code/msg/data envelope.
        post(callback, dataType, false, call);
    }

    /**
     * Runs the call on the io scheduler and hands the read answer to the callback on the main
     * thread. plain: the answer is the data itself (no code/msg envelope).
     */
    private static void post(final HYRunHttpCallback<?> callback, final Type dataType, final boolean plain, Call call) {
        Observable<String> source;
        // Building the service or the call can throw, for example when Retrofit rejects the base
        // URL. That error reaches the callback once, on the calling thread, and nothing is
        // subscribed.
        try {
            source = call.make(getService());
        } catch (RuntimeException e) {
            callback.onError(e);
            return;
        }
        // The map runs on the io thread, so parsing stays off the main thread; a HYRunAppException
        // or Gson error thrown there becomes onError on the main thread.
        source.map(new Function<String, HYRunBaseResponse>() {
            @Override
            public HYRunBaseResponse apply(String body) {
                return plain ? readPlain(body, dataType) : read(body, dataType);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    private static HYRunBaseResponse<Object> readPlain(String body, Type dataType) {
        HYRunBaseResponse<Object> response = new HYRunBaseResponse<>();
        // The code is forced to success, so callers checking isSuccess accept the answer; msg
        // stays null.
        response.setCode(HYRunBaseResponse.CODE_SUCCESS);
        // The whole body is parsed into dataType, and malformed JSON throws, which reaches the
        // callback as an error.
        response.setObject(GSON.fromJson(body, dataType));
        return response;
    }

    /** Reads {"code", "msg", "data"}; the data goes to object, list, map or mapList. */
    @SuppressWarnings("unchecked")
    static HYRunBaseResponse<Object> read(String body, Type dataType) {
        JsonElement rootElement;
        try {
            // A body that is not JSON at all is reported with the same user-facing message as one
            // whose top level is not an object.
            rootElement = new JsonParser().parse(body);
        } catch (RuntimeException e) {
            throw new HYRunAppException("服务器返回数据格式错误");
        }
        if (rootElement == null || !rootElement.isJsonObject()) {
            throw new HYRunAppException("服务器返回数据格式错误");
        }
        JsonObject root = rootElement.getAsJsonObject();
        HYRunBaseResponse<Object> response = new HYRunBaseResponse<>();
        // A missing or null code becomes -1, which isSuccess treats as failure.
        response.setCode(root.has("code") && !root.get("code").isJsonNull() ? root.get("code").getAsInt() : -1);
        // A missing msg becomes "" rather than null, so the message can be shown directly.
        response.setMsg(root.has("msg") && !root.get("msg").isJsonNull() ? root.get("msg").getAsString() : "");
        JsonElement data = root.get("data");
        // Failed answers keep only code and msg, and success with null or absent data leaves
        // object, list, map and mapList all null.
        if (!response.isSuccess() || data == null || data.isJsonNull()) {
            return response;
        }
        // For String requests, non-array data is kept as text: "ok" stays ok, and an object
        // becomes its JSON text.
        if (dataType == String.class && !data.isJsonArray()) {
            response.setObject(data.isJsonPrimitive() ? data.getAsString() : data.toString());
        } else if (data.isJsonArray()) {
            // Untyped arrays become maps; Gson reads their untyped numbers as Double, so 1 arrives
            // as 1.0.
            if (dataType == Object.class) {
                response.setMapList((List<Map<String, Object>>) GSON.fromJson(data,
                        new TypeToken<List<Map<String, Object>>>() { }.getType()));
            } else {
                // Builds List<dataType> at run time, so a single element class serves both single
                // and list requests.
                response.setList((List<Object>) GSON.fromJson(data,
                        TypeToken.getParameterized(List.class, dataType).getType()));
            }
        } else if (data.isJsonObject() && dataType == Object.class) {
            // Untyped object data becomes a map, again with numbers as Double.
            response.setMap((Map<String, Object>) GSON.fromJson(data,
                    new TypeToken<Map<String, Object>>() { }.getType()));
        } else {
            // All remaining cases, including primitive data for a non-String type, are parsed
            // straight into dataType.
            response.setObject(GSON.fromJson(data, dataType));
        }
        return response;
    }

    /** Answers as plain strings (the service reads the JSON itself). */
    private static final class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit look for another converter, so only String-typed calls
            // are handled here.
            if (type != String.class) {
                return null;
            }
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    // string() reads the whole body into memory, and the finally block releases
                    // the connection even when reading fails.
                    try {
                        return value.string();
                    } finally {
                        value.close();
                    }
                }
            };
        }
    }
}
