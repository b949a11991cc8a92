/*
 * Builds one shared OkHttp client and default Retrofit the first time getInstance is called, and
 * sends the app's API calls through them with RxJava. Each request first gets the encrypted
 * session token and client identity headers, then is logged, then passes a cache interceptor that
 * falls back to the disk cache when offline, while network interceptors copy the request's
 * Cache-Control onto what gets cached. createForUrl reuses the same client for other base URLs,
 * keeping one Retrofit per key. The makeRequest family runs the call on io, delivers on the main
 * thread and unwraps Wrapper or WrapperAmp payloads, and the business methods below are built on
 * it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;
import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.system.net.NetConfig;
import com.module.basis.system.net.OkHTTPHelper;
import com.module.basis.system.net.cookie.CookieJarManager;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.time.DateUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.api.ExpandApi;
import com.belnevia.solrifen.plus.model.FissionUser;
import com.belnevia.solrifen.plus.model.SchoolNumBean;
import com.belnevia.solrifen.plus.model.SchoolNumEvent;
import com.belnevia.solrifen.plus.model.Wrapper;
import com.belnevia.solrifen.plus.model.WrapperAmp;
import com.belnevia.solrifen.plus.model.WrapperAmpFun;
import com.belnevia.solrifen.plus.model.WrapperFun;
import com.belnevia.solrifen.plus.utils.LoginCommonHelper;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.user.bean.CompleteProfileTip;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiManager {

    /**
     * Retrofits for base URLs other than the default, keyed by SignUtil.toKey of the URL exactly
     * as the caller passed it; the constructor creates the map, so it exists once getInstance has
     * run.
     */
    private static HashMap<String, Retrofit> retrofitByUrl;
    private static Retrofit retrofit;
    /**
     * Built once from the certificates NetConfig supplies; it stays null when there are none, and
     * the client then keeps OkHttp's default socket factory.
     */
    private static SSLSocketFactory mSslSocketFactory;
    /**
     * Shared by the default Retrofit and every per-URL Retrofit, so all of them use the same
     * headers, cache, cookies and 15 second timeouts.
     */
    private static OkHttpClient httpClient;
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile ApiManager instance;

    // 单例模式
    private ApiManager() {

        // 缓存目录在应用内部
        File httpCacheDirectory = new File(UIUtils.getContext().getCacheDir(), "responseCache");
        //设置缓存 80M
        int cacheSize = 80 * 1024 * 1024;
        // 80 * 1024 * 1024 = 83,886,080 bytes of responses under the app's cache dir, in
        // "responseCache".
        Cache cache = new Cache(httpCacheDirectory, cacheSize);
        // 无网络时强制使用缓存
        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // FORCE_CACHE makes OkHttp answer only from the disk cache; with nothing cached
                // for the URL the call gets a 504 response instead of reaching the network.
                if (!NetWorkUtil.isNetWorkAvailable()) {
                    return chain.proceed(chain.request().newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
                }
                // A request with no Cache-Control directives gets max-age=0, so a cached copy must
                // be revalidated with the server before it is used; requests that set their own
                // directives pass unchanged.
                if (TextUtils.isEmpty(chain.request().cacheControl().toString())) {
                    return chain.proceed(chain.request().newBuilder()
                            .cacheControl(new CacheControl.Builder().maxAge(0, TimeUnit.SECONDS).build())
                            .build());
                }
                return chain.proceed(chain.request());
            }
        };
        // Runs only when a request reaches the network, so the response stored in the cache
        // carries the request's directives instead of the server's; a request given max-age=0
        // above is stored as max-age=0.
        Interceptor CacheInterceptorOnNet = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // 用请求的 Cache-Control 覆盖响应头
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .header("Cache-Control", chain.request().cacheControl().toString())
                        .removeHeader("Accept-Charset")
                        .build();
            }
        };
        // Application interceptor, run once per call before the cache step; header() replaces any
        // value a service method already set under the same name, and emptyIfNull turns a missing
        // value into an empty one.
        Interceptor headInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return chain.proceed(chain.request().newBuilder()
                        .header("SessionToken", emptyIfNull(getSessionToken())) //SessionToken 公共参数
                        .header("clientType", emptyIfNull(ModuleCommImpl.getInstance().getClientType()))
                        .header("tenantId", emptyIfNull(ModuleCommImpl.getInstance().getTenantId()))
                        .header("User-Agent", emptyIfNull(NetWorkUtil.getDefaultConfigUserAgent()))
                        .header("deviceType", "1")
                        .header("CpdailyStandAlone", emptyIfNull(ModuleCommImpl.getInstance().getBuildPackageType()))
                        .header("CpdailyInfo", emptyIfNull(ClipboardUtils.getCpdailyInfo()))
                        .build());
            }
        };
        // Static, so the certificate read and socket factory build happen at most once even if the
        // constructor ran again.
        if (mSslSocketFactory == null) {
            List<InputStream> inputStreams = new ArrayList<>();
            // read() has to come before getCertificatesData so the list reflects the loaded
            // config.
            NetConfig.read();
            List<byte[]> certificatesData = NetConfig.getCertificatesData();
            if (certificatesData != null && !certificatesData.isEmpty()) {
                for (byte[] certificateData : certificatesData) {
                    ByteArrayInputStream bai = new ByteArrayInputStream(certificateData);
                    inputStreams.add(bai);
                }
                mSslSocketFactory = OkHTTPHelper.getSocketFactory(inputStreams);
            }

        }
        // 添加到http client
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        if (mSslSocketFactory != null) {
            clientBuilder.sslSocketFactory(mSslSocketFactory);
        }
        // Application interceptors run in the order added: headers first, so logging and the cache
        // step see them; network interceptors are skipped when the cache answers.
        httpClient = clientBuilder
                .addInterceptor(headInterceptor)
                .addInterceptor(new LoggingInterceptor.Builder()
                        .loggable(false)
                        .setLevel(Level.BASIC)
                        .log(4)
                        .request("RetrofitRequest")
                        .response("RetrofitResponse")
                        .addHeader("RetrofitHeader", "8.0.4")
                        .build())
                .addInterceptor(cacheInterceptor)
                .addNetworkInterceptor(CacheInterceptorOnNet)
                .addNetworkInterceptor(new StethoInterceptor())
                .cache(cache)
                .cookieJar(CookieJarManager.getInstance())
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(15L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        // Default Retrofit at basisUrl, with Gson conversion and RxJava2 call adapters; create()
        // builds services on it.
        retrofit = new Retrofit.Builder()
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(UrlConfig.BaseUrls.basisUrl)
                .build();
        // Starts with room for four per-URL Retrofits.
        retrofitByUrl = new HashMap<String, Retrofit>(4);
    }

    /** OkHttp refuses null header values: an unset value is sent empty. */
    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    public static ApiManager getInstance() {
        // Double-checked locking: the unsynchronized check keeps the lock off the common path, and
        // the second check inside stops two threads that both saw null from each building a
        // client.
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * The login ticket, DES-encrypted with the same key used for the session token header and the
     * AMP cookie JSON.
     */
    public static String getTgc() {
        return DesCipher.encrypt(LoginCommonHelper.getTgc(), "YOUR_DES_KEY");
    }

    /**
     * SessionToken 请求头参数，返回加密后的会话 Token
     */
    public static String getSessionToken() {
        return DesCipher.encrypt(LoginCommonHelper.getSessionToken(), "YOUR_DES_KEY");
    }

    /**
     * 静态获取Json格式
     */
    public static String getAmpCookiesJson() {
        // Collects up to two arrays, AMP1 and AMP2, one for each AMP server stored in SPCacheUtil;
        // with neither stored the encrypted result is just "{}".
        JSONObject obj = new JSONObject();
        // Only fields literally named name or value are written, so each Cookie becomes
        // {"name":…,"value":…} and its domain, path and expiry are dropped.
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                //只保留name和value属性
                return !(f.getName().equals("name") || f.getName().equals("value"));
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();
        try {
            String sessionToken = LoginCommonHelper.getSessionToken();
            String ampServer1 = SPCacheUtil.getString("amp_server", "");
            if (!TextUtils.isEmpty(ampServer1)) {
                List<Cookie> cookiesFromWebView1 = CookieJarManager.getCookiesFromWebView(ampServer1);
                // Sends the session token next to the WebView cookies; since only name and value
                // are serialized, the domain set here never reaches the output.
                Cookie sessiontokenCookie = new Cookie.Builder()
                        .name("sessionToken")
                        .value(sessionToken)
                        .domain("campus.example")
                        .build();
                // Adds to the list getCookiesFromWebView returned, so that list has to accept
                // additions.
                cookiesFromWebView1.add(sessiontokenCookie);

                JSONArray jsonArray1 = new JSONArray(gson.toJson(cookiesFromWebView1));
                obj.put("AMP1", jsonArray1);
            }

            String ampServer2 = SPCacheUtil.getString("amp_server_2", "");
            if (!TextUtils.isEmpty(ampServer2)) {
                List<Cookie> cookiesFromWebView2 = CookieJarManager.getCookiesFromWebView(ampServer2);
                Cookie sessiontokenCookie = new Cookie.Builder()
                        .name("sessionToken")
                        .value(sessionToken)
                        .domain("campus.example")
                        .build();
                cookiesFromWebView2.add(sessiontokenCookie);
                JSONArray jsonArray2 = new JSONArray(gson.toJson(cookiesFromWebView2));
                obj.put("AMP2", jsonArray2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return DesCipher.encrypt(obj.toString(), "YOUR_DES_KEY");
    }

    /**
     * Maps an untyped result (for example the map Gson produces for an Object field) to clazz by a
     * Gson round trip. A plain new Object() serializes to "{}" and yields null, null input becomes
     * "null" and also yields null, and a JSON that doesn't fit clazz is swallowed as null.
     */
    public static <T> T convertObject(Object dataString, Class<T> clazz) {
        Gson gson = new Gson();
        String json = gson.toJson(dataString);
        if (TextUtils.isEmpty(json) || "{}".equals(json)) {
            return null;
        }
        T obj = null;
        try {
            obj = gson.fromJson(json, clazz);
        } catch (JsonSyntaxException ignored) {
        }
        return obj;
    }

    /**
     * Two encrypted values, the AMP cookie JSON and the login ticket, for requests that send
     * cookie state as parameters.
     */
    public static HashMap<String, String> getCookieParams() {
        HashMap<String, String> cookiesParamVal = new HashMap<>();
        cookiesParamVal.put("AmpCookies", getAmpCookiesJson());
        cookiesParamVal.put("TGC", getTgc());
        return cookiesParamVal;
    }

    public abstract static class RequestCallback<T> {

        public abstract void onSuccess(T o);

        public abstract void onError(Throwable e);
    }

    /**
     * Services from this method always use the default basisUrl.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * 根据Url构造对应的服务
     *
     * @param url     要发送请求的地址：http:// (可以不带)
     * @param service 要对应的接口
     */
    public <T> T createForUrl(String url, Class<T> service) {
        //以 key 缓存对应的 retrofit
        String key = SignUtil.toKey(url);
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(uri.getScheme())) {
            url = "http://" + url;
        }
        Retrofit tempRetrofit = retrofitByUrl.get(key);
        if (tempRetrofit == null) {
            tempRetrofit = new Retrofit.Builder()
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(url)
                    .build();
            retrofitByUrl.put(key, tempRetrofit);
        }
        return tempRetrofit.create(service);
    }


    /**
     * The subscribeOn nearest the source decides where the call runs, here io; the later
     * subscribeOn(mainThread) only moves the subscribe step above it, and observeOn delivers
     * results and errors on the main thread; the value reaches the observer unwrapped.
     */
    public <T> void makeObjectRequest(Observable<T> observable, ApiObserver<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same threading as makeObjectRequest, but map comes after observeOn, so WrapperFun unwraps
     * Wrapper<T> on the main thread and a failure it throws reaches the subscriber's onError.
     */
    public <T> void makeRequest(Observable<Wrapper<T>> observable, ApiObserver<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new WrapperFun<T>())
                .subscribe(subscriber);
    }

    /**
     * As makeRequest, with WrapperAmpFun unwrapping the AMP response format.
     */
    public <T> void makeAmpRequest(Observable<WrapperAmp<T>> observable, ApiObserver<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new WrapperAmpFun<T>())
                .subscribe(subscriber);
    }

    /**
     * 请求动态的url
     */
    public void loadDynamicUrl(final String url, ApiObserver<Object> subscriber) {
        // The caller's observer gets the unwrapped result of GETting the given URL through the
        // base user API.
        makeRequest(BasePresenter.mBaseUserApi.requestDynamicUrl(url), subscriber);
    }

    /**
     * 请求动态页面不需要关注结果，使用此接口即可
     */
    public void requestDynamicUrlSilently(String url) {
        // Only the result is ignored; errors still go to ApiObserver's own onError.
        makeRequest(BasePresenter.mBaseUserApi.requestDynamicUrl(url), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object objects) {

            }
        });
    }

    /**
     * Nothing is requested for an unauthenticated user. When showReward is false the reply is
     * dropped before the switch, so the ONLINE_TWO_M daily flag is saved only when showReward is
     * true; types not listed in the switch show nothing.
     */
    public void showScoreReward(final Activity activity, final String type, final boolean showReward) {
        if (!LoginV6Helper.isAuth()) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>(1);
        hashMap.put("opType", type);
        makeRequest(BasePresenter.mBaseUserApi.scoreOperation(hashMap), new ApiObserver() {
            @Override
            public void onNextDo(Object o) {
                // An answer without data arrives as a plain Object (see WrapperFun), not null.
                CompleteProfileTip awardScore = o instanceof CompleteProfileTip ? (CompleteProfileTip) o : null;
                handleReward(awardScore);
            }

            public void handleReward(CompleteProfileTip awardScore) {
                if (!showReward) {
                    return;
                }
                switch (type) {
                    case "SHARE":

                        // SHARE shows a plain toast when there is no score or a score of 0, and a
                        // coin toast with the score otherwise; unlike the other cases it uses the
                        // activity that was passed in.
                        if (awardScore == null || awardScore.getScore() == 0) {
                            ToastUtils.showToast(activity, "\u5206\u4eab\u6210\u529f");
                        } else {
                            TodayCoinToast.enqueueTodayCoin(activity, awardScore.getScore(), UIUtils.getString(R.string.share_success_gold));
                        }
                        break;
                    case "ONLINE_TWO_M":
                        if (awardScore != null && awardScore.getScore() > 0) {
                            // Uses the current foreground activity, since OnlineTimer calls this
                            // two minutes after start, when the screen may have changed.
                            TodayCoinToast.enqueueTodayCoin(BaseActivity.getForegroundActivity(), awardScore.getScore(), "\u5728\u7ebf\u65f6\u957f\u4e24\u5206\u949f");
                        }

                        //用户在线时长达到两分钟时，将今日时间保存下来，如果再登陆，则不再显示
                        String today = DateUtil.getTodayDate();
                        // Key is tenantId + userId + today's date joined with no separator;
                        // OnlineTimer builds the same key and skips its timer for the rest of the
                        // day once this is true.
                        SPCacheUtil.putBoolean(SystemManager.getInstance().getTenantId() + SystemManager.getInstance().getUserId() + today, true);
                        break;
                    case "LEARNING_CARD":
                        if (awardScore != null && awardScore.getScore() > 0) {
                            TodayCoinToast.enqueueTodayCoin(BaseActivity.getForegroundActivity(), awardScore.getScore(), " \u5b66\u4e60\u6253\u5361\u6210\u529f");
                        }
                        break;
                    case "LOGIN_IN":
                        if (awardScore != null && awardScore.getScore() > 0) {
                            TodayCoinToast.enqueueTodayCoin(BaseActivity.getForegroundActivity(), awardScore.getScore(), "\u767b\u5f55\u6210\u529f");
                        }
                        break;
                }

            }
        });
    }

    /**
     * 打开裂变页面
     */
    public void openFissionPage(final Context context, final String userId, final String identity) {
        // A null or "{}" user means the current user has no record yet, so the introduction page
        // opens; any user object opens the home page.
        ExpandApi expandApi = ApiManager.getInstance().create(ExpandApi.class);
        ApiManager.getInstance().makeRequest(expandApi.getUser(), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object userObj) {
                FissionUser user = ApiManager.convertObject(userObj, FissionUser.class);
                if (user == null) {
                    UrlRouter.openExpandIntroduce(context, userId, identity);
                } else {
                    UrlRouter.openExpandHome(context);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showErrorToast("\u7cfb\u7edf\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            }
        });
    }

    /**
     * A reply of exactly "yes" opens the expand home with type 2; any other reply, null included,
     * falls to chat, which only starts when a login user exists: contacts get a normal chat,
     * others one opened with type "MEDIA".
     */
    public void checkFriendAndChat(final Context context, final String userId) {
        ExpandApi expandApi = ApiManager.getInstance().create(ExpandApi.class);
        ApiManager.getInstance().makeRequest(expandApi.isFriend(SystemManager.getInstance().getUserId(), userId), new ApiObserver<String>() {
            @Override
            public void onNextDo(String isFriend) {
                if (TextUtils.equals("yes", isFriend)) {
                    UrlRouter.openExpandHomeWithType(context, userId, 2);
                } else {
                    if (SystemManager.getInstance().getLoginUserInfo() != null) {
                        // 联系人直接聊天，否则转为临时聊天
                        if (ContactHelper.isContact(userId)) {
                            ConsultRouter.openChat(context, userId);
                        } else {
                            ConsultRouter.openChatWithType(context, userId, "MEDIA");
                        }
                    }
                }
            }
        });
    }

    /**
     * On success the list is cached as fastjson text under "school_list" and its size is posted;
     * on error a count of 0 is posted so listeners still get an event.
     */
    public void fetchSchoolList() {
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseMediaApi.getSchoolList(), new ApiObserver<List<SchoolNumBean>>() {
            @Override
            public void onNextDo(List<SchoolNumBean> list) {
                // A null list updates no cache and posts no event, unlike the error path.
                if (list == null) {
                    return;
                }
                CacheFactory.refresSpCache("school_list", String.class, JSON.toJSONString(list));
                SchoolNumEvent numEvent = new SchoolNumEvent();
                numEvent.schoolNum = list.size();
                EventBus.getDefault().post(numEvent);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                SchoolNumEvent numEvent = new SchoolNumEvent();
                numEvent.schoolNum = 0;
                EventBus.getDefault().post(numEvent);
            }
        });
    }

    /**
     * 上报访问记录，默认用户不上报
     */
    public void reportVisit(String uid, ApiObserver<Object> callback) {
        // Skipped for a uid of "default" in any case and for a default current user; the callback
        // is never invoked then.
        if ("default".equalsIgnoreCase(uid)) {
            return;
        }
        if (SystemManager.getInstance().isDefault()) {
            return;
        }
        HashMap<String, String> map = new HashMap<>(1);
        map.put("userId", uid);
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.uploadVisit(map), callback);
    }
}
