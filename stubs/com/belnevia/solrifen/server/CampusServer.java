// Stand-in for the app's REST server (not part of the app and not served by any registry): a small
// HTTP server on the loopback address that answers the app's REST calls from its own in-memory data,
// seeded from seed.json beside this file. It serves the start and log-in path: tenant (school) list
// and info, config, the logged-in user's page, phone + SMS-code log-in (a code it "sent" is
// accepted, others refused), and a plain school-account (IDS/CAS, not-cloud mobile portal) log-in
// form whose ticket the v6/auth/campus/* and v6/auth/authentication/{cas,cloud,notcloud}/login calls
// accept. What a call writes (new users, bound schools, sessions, profile changes, posts) later
// calls read back.
package com.belnevia.solrifen.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@link #start()} (tests, the start command) or {@link #main(String[])}. Each route is
 * one {@link #route} line in {@link #registerRoutes()}; the handlers live in {@link CampusApi}.
 */
public final class CampusServer {

    /** The app's base-URL setting (HttpUrlManger.SERVER_URL_PROPERTY). */
    public static final String SERVER_URL_PROPERTY = "campus.server.url";
    /** The port the app uses when the setting is absent (HttpUrlManger.DEFAULT_PORT). */
    public static final int DEFAULT_PORT = 18080;

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static CampusServer sRunning;

    private final HttpServer httpServer;
    private final ExecutorService executor;
    private final CampusData data;
    private final List<Route> routes = new ArrayList<>();
    private CampusExpandApi expand;

    private CampusServer(HttpServer httpServer, CampusData data) {
        this.httpServer = httpServer;
        this.data = data;
        this.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "campus-server");
            t.setDaemon(true);
            return t;
        });
        registerRoutes();
        httpServer.createContext("/", this::dispatch);
        httpServer.setExecutor(executor);
    }

    /**
     * Starts the server once per JVM (later calls give the same port): on {@link #DEFAULT_PORT}
     * when free, else on a free port. Sets the app's base-URL setting to it.
     *
     * @return the port
     */
    public static synchronized int start() {
        if (sRunning != null) {
            return sRunning.port();
        }
        HttpServer server;
        try {
            server = bind(DEFAULT_PORT);
        } catch (BindException e) {
            try {
                server = bind(0);
            } catch (IOException e2) {
                throw new IllegalStateException("cannot start the campus server", e2);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the campus server", e);
        }
        CampusServer campus = new CampusServer(server, CampusData.loadSeed());
        // started from a daemon thread, so the dispatcher thread is a daemon too and a JVM that
        // is done (a test run, the start command) can end without stop()
        final HttpServer toStart = server;
        Thread starter = new Thread(toStart::start, "campus-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        sRunning = campus;
        System.setProperty(SERVER_URL_PROPERTY, campus.baseUrl());
        // the run module's upload setting (HYRunQNUtil.UPLOAD_URL_PROPERTY): the file storage stand-in
        System.setProperty("hyrun.upload.url", campus.baseUrl() + "run/qiniu");
        return campus.port();
    }

    private static HttpServer bind(int port) throws IOException {
        return HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    }

    /** Stops the server (the setting stays as it was). */
    public static synchronized void stop() {
        if (sRunning != null) {
            sRunning.httpServer.stop(0);
            sRunning.executor.shutdownNow();
            sRunning = null;
        }
    }

    /** The running server's data (tests may look at it); null when stopped. */
    public static synchronized CampusData data() {
        return sRunning == null ? null : sRunning.data;
    }

    /** The running server's making-friends state (tests may look at it); null when stopped. */
    public static synchronized CampusExpandApi expand() {
        return sRunning == null ? null : sRunning.expand;
    }

    /** The last SMS code the server "sent" to a mobile number, or null. */
    public static String lastSmsCode(String mobile) {
        CampusData d = data();
        return d == null ? null : d.lastSmsCode(mobile);
    }

    /**
     * Logs a user in on the server side, as a log-in call would (a new session): the LoginV6Result
     * JSON of the reply, or null when no such user or server.
     */
    public static synchronized String logIn(String userId) {
        if (sRunning == null || sRunning.data.user(userId) == null) {
            return null;
        }
        return GSON.toJson(new CampusApi(sRunning.data).loginResult(sRunning.data.user(userId), true));
    }

    public int port() {
        return httpServer.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public static void main(String[] args) throws Exception {
        int port = start();
        System.out.println("campus server on http://127.0.0.1:" + port + "/ (-D" + SERVER_URL_PROPERTY + "=http://127.0.0.1:" + port + "/)");
        Thread.currentThread().join();
    }

    // ---- routes --------------------------------------------------------------------------------

    private void registerRoutes() {
        CampusApi api = new CampusApi(data);
        // schools (tenants) and config
        route("GET", "v6/config/guest/tenant/list", api::tenantList);
        route("GET", "v6/config/guest/tenant/listByDistance", api::tenantListByDistance);
        route("GET", "v6/config/guest/tenant/info", api::tenantInfo);
        route("GET", "v3/config", api::tenantConfig);
        route("GET", "v3/tenantList", api::tenantList);
        route("GET", "v3/college/list", api::collegeList);
        route("POST", "v3/open/apply", api::openApply);
        // users
        route("POST", "v6/user/myMainPage", api::myMainPage);
        route("POST", "v6/user/myMainPage/update", api::updateMyMainPage);
        route("POST", "v6/user/mainPage", api::mainPage);
        route("GET", "v3/user/profile", api::legacyProfile);
        // phone + SMS code
        route("POST", "v6/auth/authentication/mobile/messageCode", api::sendSmsCode);
        route("POST", "v6/auth/authentication/bind/mobile/messageCode", api::sendSmsCode);
        route("POST", "v6/auth/deviceChange/mobile/messageCode", api::sendSmsCode);
        route("POST", "v6/auth/thirdPartyAccount/updateMobile/mobile/messageCode", api::sendSmsCode);
        route("POST", "v6/auth/authentication/mobileLogin", api::mobileLogin);
        route("POST", "v6/auth/authentication/bindMobile", api::bindMobile);
        route("POST", "v6/auth/deviceChange/validateMessageCode", api::bindMobile);
        route("POST", "v6/auth/thirdPartyAccount/updateMobile", api::updateMobile);
        // identities and schools of the logged-in user
        route("POST", "v6/auth/authentication/bindTenant", api::bindTenant);
        route("POST", "v6/auth/identity/bindTenant", api::bindTenant);
        route("POST", "v6/auth/identity/list", api::identityList);
        route("POST", "v6/auth/identity/switchTenantLimit", api::switchTenantLimit);
        route("POST", "v6/auth/identity/switchIdentity", api::switchIdentity);
        route("POST", "v6/auth/authentication/validation", api::validation);
        route("POST", "v6/auth/logout", api::logout);
        route("POST", "v3/logout", api::logout);
        // school account (IDS/CAS): the log-in form, then the ticket calls
        route("GET", "ids/{tenantId}", api::idsLoginPage);
        route("GET", "ids/{tenantId}/login", api::idsLoginPage);
        route("POST", "ids/{tenantId}/login", api::idsLogin);
        route("GET", "ids/{tenantId}/mobile/auth", api::idsLoginPage);
        route("POST", "ids/{tenantId}/mobile/auth", api::idsLogin);
        route("GET", "ids/{tenantId}/mobile/default.html", api::idsMobileDefault);
        route("POST", "v6/auth/campus/{kind}/auth", api::campusAuth);
        route("POST", "v6/auth/campus/{kind}/adduser", api::campusAuth);
        route("POST", "v6/auth/authentication/{kind}/login", api::campusLogin);
        route("POST", "v3/cas/loginSuccess", api::legacyCasLoginSuccess);
        route("POST", "v3/media/login", api::legacyAccountLogin);
        // posts of a circle
        CircleApi circle = new CircleApi(data, api);
        route("GET", "v3/circle/freshList", circle::circleFreshList);
        route("POST", "v3/fresh/publish", api::publishFresh);
        route("POST", "v3/fresh/delete", api::deleteFresh);
        route("GET", "v3/circle/freshList/defaultCircle", circle::defaultCircleFreshList);
        route("GET", "v3/circle/freshList/defaultCircle/top", circle::defaultCircleTopList);
        route("GET", "v3/content/fresh/hot/freshList", circle::hotFreshList);
        route("GET", "v6/config/tenant/circle", circle::tenantCircles);
        route("GET", "v3/fresh/{id}", circle::freshDetail);
        route("POST", "v3/thumbsUp", circle::thumbsUp);
        route("POST", "v3/collect", circle::collect);
        route("POST", "v3/fresh/comment", circle::commentFresh);
        route("POST", "v3/comment/reply", circle::commentFresh);
        route("POST", "v3/comment/delete", circle::deleteComment);
        route("GET", "v3/fresh/commentList/{freshId}", circle::commentList);
        // home tab and news
        route("GET", "v6/config/tenant/channel", api::tenantChannel);
        route("GET", "v6/app/list", api::homeAppList);
        route("GET", "v6/config/card/list", api::cardList);
        route("GET", "v6/ad/group/{position}/ad/list", api::posterList);
        route("GET", "v6/content/info/tenantInnerRecommendList", api::tenantRecommendList);
        route("GET", "v6/content/info/cpdailyRecommendList", api::cpdailyRecommendList);
        // topics
        route("GET", "v3/crossTalk/joinList", api::topicJoinList);
        // topics (list, follow), PK votes and coin records: CampusEngageApi
        CampusEngageApi engage = new CampusEngageApi(data, api);
        api.engage = engage;
        route("GET", "v3/crossTalk/list", engage::talkList);
        route("GET", "v3/crossTalk/followList", engage::followList);
        route("GET", "v3/crossTalk/followCrossTalk", engage::followTalk);
        route("GET", "v3/crossTalk/unFollowCrossTalk", engage::unFollowTalk);
        route("GET", "v6/config/pk/get/{pkUid}", engage::pkDetail);
        route("POST", "v6/config/pk/vote", engage::pkVote);
        route("GET", "v3/user/score/records", engage::scoreRecords);
        route("POST", "v3/user/score/operation", engage::scoreOperation);
        // IM (messages, chat): the user's IM token
        CampusImApi im = new CampusImApi(api);
        route("GET", "v3/cpdaily-im/user/getToken", im::getToken);
        // second-hand market (tao)
        CampusTaoApi tao = new CampusTaoApi(data, api);
        route("GET", "v3/tao/category", tao::categories);
        route("GET", "v3/tao/getTaoList", tao::list);
        route("GET", "v3/tao/getMyTaoList", tao::myList);
        route("POST", "v3/tao/update", tao::update);
        route("GET", "v3/tao/getTao/{wid}", tao::detail);
        route("GET", "v3/tao/getLikeList/{taoId}", tao::likeList);
        route("POST", "v3/tao/like", tao::like);
        route("POST", "v3/tao/publish", tao::publish);
        route("POST", "v3/tao/updateTaoStatus", tao::updateStatus);
        route("POST", "v3/tao/delTao", tao::delete);
        // user pages: statistics, visits, following and fans, collected posts
        CampusUserApi userApi = new CampusUserApi(data, api, circle);
        route("POST", "v6/user/statistics", userApi::statistics);
        route("POST", "v6/user/myStatistics", userApi::myStatistics);
        route("POST", "v3/user/visit", userApi::visit);
        route("GET", "v3/user/freshList", userApi::userFreshList);
        route("POST", "v3/user/focus", userApi::focus);
        route("GET", "v3/user/followees", userApi::followees);
        route("GET", "v3/user/fans", userApi::fans);
        route("GET", "v3/user/collectList", userApi::collectList);
        route("GET", "v3/user/rewardUserList/{userId}", userApi::rewardUserList);
        // job search: search, detail, favourite jobs
        CampusJobApi job = new CampusJobApi(data, api);
        route("POST", "v3/jobfind/job/search", job::search);
        route("GET", "v3/jobfind/job/detail/{id}", job::detail);
        route("POST", "v3/jobfind/job/favorite/add/{jobId}", job::addFavorite);
        route("POST", "v3/jobfind/job/favorite/delete/{jobId}", job::deleteFavorite);
        route("GET", "v3/jobfind/job/favorite/list/{pageNum}/{pageSize}", job::favoriteList);

        // ---- login, binding, deep links, scan and share
        CampusAccountApi accounts = new CampusAccountApi(data, api);
        route("POST", "v6/auth/thirdPartyAccount/list", accounts::list);
        route("POST", "v6/auth/thirdPartyAccount/unbind", accounts::unbind);
        route("POST", "v6/auth/identity/untieIdentity", accounts::untieIdentity);
        route("GET", "v3/media/mobile/myversions", accounts::myVersions);
        route("GET", "v3/media/mobile/upgrade", accounts::upgrade);
        route("GET", "v3/campusmedia/login/mobile/bindLoginId", accounts::bindLoginId);

        // ---- home screen, services, push, widget, help
        CampusHomeApi home = new CampusHomeApi(api);
        route("GET", "static/{kind}/{name}", home::image);
        route("GET", "apps/package/{file}", home::appPackage);
        route("GET", "apps/{name}", home::appPage);
        route("GET", "v6/config/tenant/appItem", home::menuItems);
        route("GET", "v3/startImg", home::startAd);
        route("GET", "v3/modelView/get/new", home::popup);
        route("GET", "v6/config/tenant/campus", home::campusSettings);
        route("GET", "schedule/{tenantId}/getSchedule.do", home::schedule);
        route("GET", "schedule/{tenantId}/schoolCalendar.do", home::schoolCalendar);
        route("GET", "v6/config/courseGroup/get", home::courseGroup);
        route("POST", "v6/message/push/postXgToken", home::postPushToken);
        route("GET", "appconfig/webview.json", home::webviewConfig);
        for (String base : new String[]{"open/app/", "amp3/{tenantId}/"}) {
            route("GET", base + "userAppListGroupByCategory", home::groupByCategory);
            route("GET", base + "recommendAppList", home::recommendList);
            route("GET", base + "guestAppList.json", home::guestList);
        }
        route("GET", "open/app/new/guestAppListGroupByCategory", home::guestGroupByCategory);
        route("GET", "open/app/getAppInfoByIdBatch", home::appsById);
        route("GET", "open/app/favorite/list", home::favouriteList);
        route("POST", "open/app/favorite/add", home::addFavourite);
        route("POST", "open/app/favorite/delete", home::cancelFavourite);
        route("POST", "open/app/favorite/order", home::orderFavourites);
        route("GET", "amp3/{tenantId}/userStoreAppList", home::favouriteList);
        route("GET", "amp3/{tenantId}/storeApp", home::addFavourite);
        route("GET", "amp3/{tenantId}/cancelStoreApp", home::cancelFavourite);
        route("POST", "amp3/{tenantId}/saveStoreAppPosition", home::orderFavourites);

        // ---- Me tab, settings, help, users and media accounts
        CampusMeApi me = new CampusMeApi(data, api, userApi);
        userApi.meApi = me;
        route("GET", "v3/user/focusAndMsg/states", me::noticeState);
        route("POST", "v3/user/msg/states", me::saveNoticeState);
        route("GET", "v3/version/check", me::versionCheck);
        route("GET", "v3/cpdaily-im/user/blacklist/getUserBlacklist", me::blackList);
        route("POST", "v3/cpdaily-im/user/blacklist/setUserBlacklist", me::addBlackList);
        route("POST", "v3/cpdaily-im/user/blacklist/delUserBlacklist", me::removeBlackList);
        route("POST", "v3/user/conceal", me::conceal);
        route("GET", "v3/user/conceal/{userId}", me::isConcealed);
        // visitors of a user page (VisitorFragment, Me tab), less those who hide their visits from its owner
        CampusVisitorApi visitors = new CampusVisitorApi(data, api, userApi, me);
        route("GET", "v3/user/visitList", visitors::visitList);
        route("GET", "v3/user/newVisit", visitors::newVisit);
        route("POST", "v3/user/visitList/del", visitors::delete);
        route("POST", "v6/user/profiles", me::profiles);
        route("POST", "v6/user/hideItem/update", me::hideItem);
        route("GET", "v3/user/getUserByClassId", me::classUsers);
        route("POST", "v6/user/basicProfilesByOpenIds", me::profilesByOpenIds);
        route("POST", "v3/user/profiles/openId", me::profilesByOpenId);
        route("POST", "v6/user/simpleProfile", api::mainPage);
        route("GET", "v6/message/innerMsg/list", me::innerMessages);
        route("GET", "v3/user/newFans", userApi::newFans);
        route("GET", "v3/content/fresh/isCheckUser", me::isCheckUser);
        route("GET", "v3/user/reply/list/circle", me::replyList);
        route("GET", "v3/user/reply/msgNum", me::replyNum);
        route("GET", "v3/kf5/getMsgCount", me::helpDeskUnread);
        route("GET", "v3/kf5/clearMsgCount", me::helpDeskRead);
        route("GET", "v3/kf5/posts", me::helpPosts);
        route("GET", "v3/kf5/posts/{postId}", me::helpPost);
        route("POST", "v3/kf5/tickets", me::createTicket);
        CampusMediaApi media = new CampusMediaApi(data, api, userApi);
        route("GET", "v3/media/mobile/list", media::list);
        route("GET", "v3/media/mobile/favor", media::favorList);
        route("GET", "v3/media/mobile/favor/count", media::favorCount);
        route("POST", "v3/media/mobile/list/manage", media::manageList);
        route("POST", "v3/media/mobile/info", media::info);
        route("POST", "v3/media/mobile/update", media::update);
        route("GET", "v3/media/mobile/fans/toggle", media::toggleFan);
        route("GET", "v3/media/mobile/fans/count", media::fanCount);
        route("GET", "v3/media/mobile/fans/list", media::fanList);
        route("GET", "v3/media/mobile/visiting/add", media::addVisit);
        route("GET", "v3/media/mobile/visiting/count", media::visitCount);
        route("GET", "v3/media/mobile/visiting/list", media::visitList);
        route("GET", "v3/media/mobile/visiting/delete", media::deleteVisit);
        route("GET", "v3/media/mobile/comment/list", media::messageList);
        route("GET", "v3/media/mobile/comment/child/list", media::childList);
        route("GET", "v3/media/mobile/comment/get", media::message);
        route("GET", "v3/media/mobile/comment/add", media::addMessage);
        route("GET", "v3/media/mobile/comment/delete", media::deleteMessage);

        // ---- Cordova bridge
        route("POST", "client/validate", new CampusWebApi()::validate);
        CampusBridgeApi bridge = new CampusBridgeApi(api, circle);
        route("GET", "v3/circles/homeDisplay", bridge::homeDisplay);
        route("POST", "v3/collect/link", bridge::collectLink);
        route("GET", "open/app/userStoreAppList", home::favouriteList);

        // ---- news, circle, posts, expand, coins and rewards
        route("GET", "v3/circles/publish", circle::tenantCircles);
        route("GET", "v3/circles/discovery", circle::tenantCircles);
        route("GET", "v3/fresh/commentList/{freshId}/new", circle::newComments);
        route("GET", "v6/content/fresh/listRecommendFresh", circle::recommendFreshList);
        route("GET", "v3/crossTalk/list/fresh", circle::talkFreshList);
        route("GET", "v3/crossTalk/crossTalkByIds", engage::talksByIds);
        route("GET", "v3/crossTalk/getTalkByUserId", engage::talkByUser);
        route("GET", "v3/crossTalk/{id}", engage::talkDetail);
        route("GET", "v3/crossTalkApply/my", engage::myTalkApply);
        route("POST", "v3/crossTalkApply/apply", engage::applyTalk);
        route("POST", "v3/reward", engage::reward);
        route("GET", "v3/fresh/rewardUserList/{freshId}", circle::rewardUserList);
        route("GET", "v3/fresh/likeUserList/{freshId}", circle::likeUserList);
        route("GET", "v3/fresh/commentList/info/{freshId}", circle::commentList);
        route("GET", "v3/fresh/commentList/{freshId}/hot", circle::hotComments);
        route("GET", "consult/{id}", circle::consultPage);
        route("GET", "v3/user/hotList", circle::hotList);
        route("POST", "v3/user/hotList/Like", circle::hotListLike);
        route("GET", "v3/circle/notice", circle::circleNotice);
        route("POST", "v3/fresh/report", circle::reportFresh);
        route("POST", "v3/fresh/user/topFresh", circle::topFresh);
        route("GET", "v3/circle/{id}", circle::circleById);
        route("GET", "v6/content/circle/circleInfo", circle::circleByName);
        route("GET", "v3/topic", circle::consultTopic);
        route("GET", "v3/posters", circle::posters);
        route("GET", "v3/yiban/ymm/list", circle::yibanPosts);
        route("GET", "v3/yiban/news/list", circle::yibanNews);
        route("GET", "page/publish/from_share", circle::sharePublishPage);
        route("GET", "v3/topknot/getTopknotList", engage::topknotList);
        route("GET", "v3/topknot/getMyTopknotList", engage::myTopknotList);
        route("POST", "v3/topknot/userBuy", engage::buyTopknot);
        route("GET", "v3/user/score/treasureList", engage::treasureList);
        route("POST", "v6/api/comment/publish", engage::publishBizComment);
        route("POST", "v6/api/comment/replyComment", engage::replyBizComment);
        route("GET", "v6/api/comment/list", engage::bizCommentList);
        route("GET", "v6/api/comment/hotList", engage::bizHotComments);
        route("GET", "v6/api/comment/commentCount", engage::bizCommentCount);
        route("GET", "v6/api/comment/delete", engage::deleteBizComment);
        route("GET", "v6/api/comment/bizLike", engage::bizLike);
        route("GET", "v6/api/comment/bizUnLike", engage::bizUnLike);
        route("GET", "v6/api/comment/hasLike", engage::hasBizLike);
        route("GET", "v6/api/comment/likeCount", engage::bizLikeCount);
        route("GET", "v6/api/comment/likeList", engage::bizLikeList);
        // making friends (expand): CampusExpandApi
        expand = new CampusExpandApi(data, api);
        route("POST", "v3/fission/fissionUser/get", expand::getUser);
        route("POST", "v3/fission/fissionUser/add", expand::addUser);
        route("POST", "v3/fission/fissionUser/update", expand::updateUser);
        route("POST", "v3/fission/fissionUser/list", expand::homeList);
        route("GET", "v3/fission/fissionUser/getUserCenter/{userId}", expand::userCenter);
        route("GET", "v3/fission/fissionUser/getFriendsCount/{userId}", expand::friendsCount);
        route("GET", "v3/fission/fissionUser/isFriend/{userId}/{friendId}", expand::isFriend);
        route("GET", "v3/fission/fissionUser/circleList", expand::circleList);
        route("POST", "v3/fission/likeRecord/add", expand::addLike);
        route("POST", "v3/fission/friendApply/send", expand::sendApply);
        route("POST", "v3/fission/friendApply/accept", expand::acceptApply);
        route("GET", "v3/fission/friendApply/list/{userId}", expand::applyList);
        route("GET", "v3/fission/friendApply/getApplyCount/{userId}", expand::applyCount);
        route("POST", "v3/fission/browseRecord/add", expand::browseRecord);
        // uploads (OSS): credentials, then the files are stored here and served back
        CampusOssApi oss = new CampusOssApi(api);
        route("GET", "v3/oss/token", oss::token);
        route("PUT", "{bucket}/{key...}", oss::putObject);
        route("GET", "{tenantId}/image/{name}", oss::getObject);
        // the older light apps' file server (fsUrl): uploads, then the files at /cview-img/{id}
        route("POST", "api/upload", oss::upload);
        route("GET", "cview-img/{id}", oss::getObject);

        // ---- groups, contacts, robot chat, run module
        CampusGroupApi group = new CampusGroupApi(data, api, userApi);
        route("GET", "v3/cpdaily-im/tribe/getTribeList", group::tribeList);
        route("GET", "v3/cpdaily-im/tribe/getTribeInfo", group::tribeInfo);
        route("GET", "v3/cpdaily-im/tribe/getTribeMembers", group::members);
        route("POST", "v3/cpdaily-im/tribe/tribeExpel", group::expel);
        route("POST", "v3/cpdaily-im/tribe/tribeJoin", group::join);
        route("POST", "v3/cpdaily-im/tribe/tribeQuit", group::quit);
        route("GET", "v3/cpdaily-im/tribe/announce/popup", group::noticePopup);
        route("GET", "v3/cpdaily-im/tribe/announce/list", group::noticeList);
        route("GET", "v3/cpdaily-im/tribe/announce/count", group::noticeCount);
        route("POST", "v3/cpdaily-im/tribe/announce/create", group::createNotice);
        route("GET", "v3/cpdaily-im/tribe/announce/detail", group::noticeDetail);
        route("POST", "v3/cpdaily-im/tribe/announce/setRead/{announceId}", group::setNoticeRead);
        route("GET", "v6/user/findStudent", group::findStudent);
        route("GET", "v6/user/findTeacher", group::findTeacher);
        route("GET", "v6/user/listAcademy", group::listAcademy);
        route("GET", "v6/user/listDepart", group::listDepart);
        route("POST", "msg/{tenantId}/V2/mp/restful/mobile/message/extend/get", group::appMessages);
        route("POST", "robot/{tenantId}/reciveWebMessage", group::robotAnswer);
        CampusRunApi run = new CampusRunApi();
        route("POST", "run/common/serviceStatus", run::serviceStatus);
        route("GET", "run/user/oauth2", run::oauth2);
        route("POST", "run/common/getSystemTime", run::systemTime);
        route("POST", "run/common/getWeather", run::weather);
        route("POST", "run/common/getConfig", run::config);
        route("POST", "run/common/checkUpdate", run::checkUpdate);
        route("POST", "run/common/registerDevice", run::registerDevice);
        route("GET", "run/h5/guide.html", run::guidePage);
        route("GET", "run/h5/question.html", run::helpPage);
        route("POST", "run/user/setUserInfo", run::setUserInfo);
        route("POST", "run/run/getMileageAndRank", run::mileageAndRank);
        route("POST", "run/run/getRank", run::rank);
        route("POST", "run/run/getRunOverview", run::runOverview);
        route("POST", "run/run/getRunPath", run::runPath);
        route("GET", "run/common/walkRoute", run::walkRoute);
        route("POST", "run/task/getTodayTasks", run::todayTasks);
        route("POST", "run/task/getRunningTasks", run::runningTasks);
        route("POST", "run/task/getFinishedTasks", run::finishedTasks);
        route("POST", "run/task/getTaskDetail", run::taskDetail);
        route("POST", "run/run/getAllRecords", run::allRecords);
        route("POST", "run/run/getRunDetail", run::runDetail);
        route("POST", "run/run/getAppealRunRecords", run::appealRunRecords);
        route("POST", "run/run/getAppealTasks", run::appealTasks);
        route("POST", "run/run/appeal", run::appeal);
        route("POST", "run/run/getAppeals", run::appealList);
        route("POST", "run/run/getRecordsOfCalendar", run::calendarRecords);
        route("POST", "run/run/submitRecord", run::submitRecord);
        route("POST", "run/common/getQiniuUploadToken", run::uploadToken);
        route("POST", "run/qiniu", run::qiniuUpload);
        route("GET", "run/{name}", run::uploadedFile);
        route("GET", "appeal/{name}", run::uploadedFile);
        route("POST", "run/task/getDailyTaskRecords", run::dailyTaskRecords);
        route("POST", "run/task/getWeeklyTaskRecords", run::periodTaskRecords);
        route("POST", "run/task/getMonthlyTaskRecords", run::periodTaskRecords);
        route("POST", "run/task/getSingleTaskRecords", run::periodTaskRecords);

        // ---- jobs and the marketplace
        route("GET", "v3/tao/publish/setup", tao::setup);
        route("GET", "v3/tao/getCommentList/{taoId}", tao::commentList);
        route("POST", "v3/tao/publishTaoComment", tao::comment);
        route("POST", "v3/tao/replyTaoComment", tao::comment);
        route("POST", "v3/tao/delComment", tao::deleteComment);
        route("POST", "v3/tao/polishTao", tao::polish);
        CampusMakerApi maker = new CampusMakerApi(data, api);
        route("GET", "v3/maker/product/index", maker::index);
        route("GET", "v3/maker/card/index", maker::card);
        route("GET", "v3/maker/product/detail/{productId}", maker::detail);
        route("GET", "v3/maker/member/product/list", maker::myList);
        route("POST", "v3/maker/member/product/apply", maker::apply);
        route("POST", "v3/maker/member/product/del/{productId}", maker::deleteProduct);
        route("POST", "v3/maker/product/like/do/{productId}", maker::like);
        route("POST", "v3/maker/product/like/undo/{productId}", maker::like);
        route("GET", "v3/maker/product/like/list/{productId}", maker::likeList);
        route("GET", "v3/maker/product/comment/list", maker::commentList);
        route("POST", "v3/maker/product/comment", maker::comment);
        route("POST", "v3/maker/product/comment/reply", maker::comment);
        route("POST", "v3/maker/product/comment/del/{id}", maker::deleteComment);
        route("POST", "v3/maker/order/buyer/create", maker::createOrder);
        route("GET", "v3/maker/order/buyer/list", maker::buyerOrders);
        route("GET", "v3/maker/order/seller/list", maker::sellerOrders);
        route("GET", "v3/maker/order/seller/pend/num", maker::pendNum);
        route("GET", "v3/maker/order/detail/{orderId}", maker::orderDetail);
        route("POST", "v3/maker/order/buyer/grade", maker::grade);
        for (String step : new String[]{"buyer/cancel", "seller/accept", "seller/reject", "seller/cancel", "seller/finish", "del"}) {
            route("POST", "v3/maker/order/" + step + "/{orderId}", maker::orderStep);
        }
        CampusYouzanApi youzan = new CampusYouzanApi(api);
        for (String access : new String[]{"login", "logout", "initToken"}) {
            route("POST", "v3/youzan/access/" + access, youzan::access);
        }
        route("GET", "v3/youzan/coupon/take/{id}", youzan::takeCoupon);
        route("GET", "youzan/coupon/{id}", youzan::couponPage);
        route("POST", "v3/jobfind/resume/deliver/check/{jobId}", job::checkDeliver);
        route("POST", "v3/jobfind/resume/deliver/{jobId}", job::deliver);
        route("GET", "v3/jobfind/job/deliver/record/{pageNum}/{pageSize}", job::deliverRecord);
        route("GET", "v3/jobfind/resume/section/{sectionId}", job::resume);
        route("POST", "v3/jobfind/resume/update", job::updateResume);
        route("POST", "v3/jobfind/resume/delete/{sectionId}/{seqNum}", job::deleteResume);
        route("GET", "v3/jobfind/job/intent", job::intent);
        route("POST", "v3/jobfind/job/intent/update", job::updateIntent);
        route("GET", "v3/jobfind/job/recommend/check", job::checkIntent);
        route("GET", "v3/jobfind/company/home/jobs", job::companyJobs);
        route("GET", "v3/jobfind/company/home/{id}", job::company);

        // ---- teacher editions
        CampusAmpApi amp = new CampusAmpApi(data, api);
        // the AMP3 server; a school without an amp3Url has it at its ampRobotUrl (TeacherVersionUtils.getAmp3Url)
        for (String amp3 : new String[]{"amp3/{tenant}/", "robot/{tenant}/"}) {
            route("GET", amp3 + "initlogin", amp::initLogin);
            route("GET", amp3 + "index/getBanner", amp::banners);
            route("GET", amp3 + "user/getLoginUserInfo", amp::loginUserInfo);
            route("GET", amp3 + "headline/getHeadlines", amp::headlines);
            route("GET", amp3 + "careData/getHomePageData", amp::homePageData);
            route("GET", amp3 + "careData/getUserCareCards", amp::userCareCards);
            route("POST", amp3 + "careData/getUserCareData", amp::personalData);
            route("POST", amp3 + "boya/getHotQuestions", amp::hotQuestions);
            route("POST", amp3 + "boya/getSearchResult", amp::searchGuides);
            route("POST", amp3 + "boya/getQuestionAnswer", amp::searchGuides);
            route("GET", amp3 + "boya/getGreetings", amp::greetings);
            route("POST", amp3 + "boya/getChatReply", amp::chatReply);
            route("POST", amp3 + "boya/sendAttachmentsEmail", amp::sendAttachmentsEmail);
            route("POST", amp3 + "boya/getAttachmentsSendEmail", amp::attachmentsSendEmail);
            route("GET", amp3 + "task/searchTask", amp::searchTask);
            route("GET", amp3 + "task/getUnReadTaskSummary", amp::unReadTaskSummary);
            route("POST", amp3 + "task/queryTasks", amp::queryTasks);
            route("POST", amp3 + "task/queryMyFlowTasks", amp::queryMyFlowTasks);
            route("POST", amp3 + "task/getTaskDetail", amp::taskDetail);
            route("POST", amp3 + "task/markTaskAsRead", amp::markTaskAsRead);
            route("POST", amp3 + "task/quickDealTask", amp::quickDealTask);
            route("POST", amp3 + "task/getOperationFields", amp::operationFields);
            route("POST", amp3 + "task/getReadTaskDetail", amp::readTaskDetail);
            route("POST", amp3 + "task/getMyFlowDetail", amp::myFlowDetail);
            route("GET", amp3 + "informQuery/queryInforms", amp::queryInforms);
            route("POST", amp3 + "informQuery/searchInforms", amp::queryInforms);
            route("POST", amp3 + "informQuery/queryInformDetail", amp::informDetail);
            route("POST", amp3 + "informHandle/processInform", amp::markInform);
            route("POST", amp3 + "informHandle/readInform", amp::markInform);
            route("POST", amp3 + "informHandle/ignoreInform", amp::markInform);
            route("POST", amp3 + "informQuery/checkGroupAuth", amp::checkGroupAuth);
            route("POST", amp3 + "informHandle/sendInform", amp::sendInform);
            route("POST", amp3 + "informQuery/queryAllDepts", amp::queryAllDepts);
            route("POST", amp3 + "informQuery/searchDept", amp::searchDept);
            route("POST", amp3 + "informQuery/queryUserByDeptId", amp::queryUserByDeptId);
            route("POST", amp3 + "informQuery/queryAuthContact", amp::queryUserByDeptId);
            route("POST", amp3 + "informQuery/searchContact", amp::searchContact);
            route("POST", amp3 + "informQuery/queryLastContact", amp::queryLastContact);
            route("POST", amp3 + "user/searchMyColleagues", amp::searchMyColleagues);
            route("POST", amp3 + "informQuery/searchGroup", amp::searchGroup);
            route("POST", amp3 + "informQuery/queryGroup", amp::searchGroup);
            route("POST", amp3 + "informHandle/addGroup", amp::addGroup);
            route("POST", amp3 + "informHandle/delGroup", amp::delGroup);
            route("POST", amp3 + "informHandle/renameContactGroup", amp::renameGroup);
            route("POST", amp3 + "informQuery/queryGroupMember", amp::queryGroupMember);
            route("POST", amp3 + "informHandle/addGroupMember", amp::changeGroupMembers);
            route("POST", amp3 + "informHandle/delGroupMember", amp::changeGroupMembers);
            route("POST", amp3 + "informHandle/applyAuth", amp::applyAuth);
            route("POST", amp3 + "informHandle/processApplyAuth", amp::processApplyAuth);
            route("GET", amp3 + "informQuery/queryAuthNotice", amp::queryAuthNotice);
            route("POST", amp3 + "task/getTodoTasks", amp::todoTasks);
            route("POST", amp3 + "task/getDoneTasks", amp::doneTasks);
            route("POST", amp3 + "task/getMyFlowInstances", amp::myFlowInstances);
            route("POST", amp3 + "task/getFlowDetail", amp::flowDetail);
            route("POST", amp3 + "task/getOrigins", amp::origins);
            route("GET", amp3 + "task/getTaskSummary", amp::taskSummary);
            route("POST", amp3 + "user/getUserCareDataNew", amp::userCareDataNew);
            route("POST", amp3 + "user/getUserCareItemDirectOpenUrl", amp::userCareItemOpenUrl);
        }
        route("GET", "robot/{tenant}/mobile/index.html", amp::boyaPage);
        route("POST", "v3/user/item/update", amp::updateUserItem);
        CampusTaskApi taskCentre = new CampusTaskApi(api, amp);
        route("GET", "task/{tenant}/taskcenterapp/sys/taskCenter/modules/todoTask/queryTodoTask.do", taskCentre::todoTasks);
        route("GET", "task/{tenant}/taskcenterapp/sys/taskCenter/modules/doneTask/queryDoneTask.do", taskCentre::doneTasks);
        route("GET", "task/{tenant}/taskcenterapp/sys/taskCenter/modules/processTrack/queryProcessTrack.do", taskCentre::processTrack);
        route("GET", "task/{tenant}/taskcenterapp/sys/taskCenter/modules/doneTask/showComments.do", taskCentre::comments);

        // ---- expand, coins and rewards
        route("POST", "v3/fission/fissionUser/friendPage", expand::friendPage);
        route("GET", "v3/fission-static/index.html", expand::relationPage);
        route("GET", "v3/fission/fissionUser/queryLastNotesUserList", expand::lastNotesUsers);
        route("POST", "v3/fission/invitation/send", expand::sendInvitation);
        route("POST", "v3/fission/notes/publish", expand::publishNote);
        route("POST", "v3/fission/notes/delFissionNote", expand::deleteNote);
        route("GET", "v3/fission/notes/getFissionNote", expand::note);
        route("GET", "v3/fission/notes/listFissionNote", expand::noteList);
        route("GET", "v3/fission/notes/listUserFissionNotes", expand::userNotes);
        route("POST", "v3/fission/notes/commentNote", expand::comment);
        route("POST", "v3/fission/notes/replyComment", expand::comment);
        route("GET", "v3/fission/notes/detailListComment", expand::commentList);
        route("GET", "v3/fission/notes/homeListComment", expand::commentList);
        route("POST", "v3/fission/notes/delComment", expand::deleteComment);
        route("POST", "v3/fission/notes/likeNote", expand::likeNote);
        route("POST", "v3/fission/notes/unLikeNote", expand::unlikeNote);
        route("GET", "v3/fission/notes/listNoteLikeUsers", expand::likeUsers);

        // ---- screens opened as a user opens them
        CampusScreensApi screens = new CampusScreensApi(tao);
        route("GET", "v6/api/maker/cardList", screens::makerCards);
        route("GET", "market", screens::marketHome);
        route("GET", "market/product/{wid}", screens::marketPage);
    }

    /** Registers one route; path segments written {name} match any one segment. */
    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    // ---- plumbing ------------------------------------------------------------------------------

    /** A route's handler: gives the data of an ok reply, or a {@link Reply}. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.segments = trim(path).split("/");
            this.handler = handler;
        }

        Map<String, String> match(String method, String path) {
            if (!this.method.equalsIgnoreCase(method)) {
                return null;
            }
            String[] parts = trim(path).split("/");
            String last = segments[segments.length - 1];
            boolean rest = last.endsWith("...}");
            if (rest ? parts.length < segments.length : parts.length != segments.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String s = segments[i];
                if (rest && i == segments.length - 1) {
                    // {name...} at the end: the rest of the path, one or more segments
                    params.put(s.substring(1, s.length() - 4), String.join("/", java.util.Arrays.copyOfRange(parts, i, parts.length)));
                } else if (s.startsWith("{") && s.endsWith("}")) {
                    params.put(s.substring(1, s.length() - 1), parts[i]);
                } else if (!s.equals(parts[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    static String trim(String path) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    /** The path as sent: a target starting "//" (a base URL ending in "/" + "/path") is no authority. */
    static String path(java.net.URI target) {
        return target.getScheme() == null && target.getAuthority() != null ? "//" + target.getAuthority() + target.getPath() : target.getPath();
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = path(exchange.getRequestURI());
            Route found = null;
            Map<String, String> pathParams = null;
            boolean pathKnown = false;
            for (Route route : routes) {
                Map<String, String> params = route.match(method, path);
                if (params != null) {
                    found = route;
                    pathParams = params;
                    break;
                }
                if (route.match(route.method, path) != null) {
                    pathKnown = true;
                }
            }
            if (found == null) {
                // the app called something this stand-in does not serve yet: say so, to add it
                System.err.println("campus server: no route for " + method + " " + path);
                send(exchange, pathKnown ? 405 : 404, "application/json; charset=utf-8",
                        GSON.toJson(CampusApi.errorBody(pathKnown ? 405 : 404, (pathKnown ? "method not allowed: " : "no such endpoint: ") + path)), null);
                return;
            }
            Call call = new Call(exchange, pathParams, this);
            Object result;
            try {
                result = found.handler.handle(call);
            } catch (IllegalArgumentException e) {
                result = Reply.error(400, e.getMessage());
            }
            Reply reply = result instanceof Reply ? (Reply) result : Reply.ok(result);
            send(exchange, reply.status, reply.contentType, reply.payload instanceof byte[] ? (byte[]) reply.payload : reply.body().getBytes(StandardCharsets.UTF_8), reply.headers);
        } catch (Exception e) {
            send(exchange, 500, "application/json; charset=utf-8", GSON.toJson(CampusApi.errorBody(500, String.valueOf(e))), null);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body, Map<String, String> headers) throws IOException {
        send(exchange, status, contentType, body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8), headers);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes, Map<String, String> headers) throws IOException {
        Headers h = exchange.getResponseHeaders();
        h.set("Content-Type", contentType);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                h.add(e.getKey(), e.getValue());
            }
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** One request as the handlers see it. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> pathParams;
        public final Map<String, String> query;
        public final String body;
        /** The body as sent (files). */
        public final byte[] bytes;
        private final Headers headers;
        private final CampusServer server;
        private JsonObject json;
        private Map<String, String> form;

        Call(HttpExchange exchange, Map<String, String> pathParams, CampusServer server) throws IOException {
            this.method = exchange.getRequestMethod();
            this.path = path(exchange.getRequestURI());
            this.pathParams = pathParams;
            this.query = parseForm(exchange.getRequestURI().getRawQuery());
            this.headers = exchange.getRequestHeaders();
            this.bytes = readBytes(exchange.getRequestBody());
            this.body = new String(bytes, StandardCharsets.UTF_8);
            this.server = server;
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        /** A cookie the client sent, or null. */
        public String cookie(String name) {
            List<String> all = headers.get("Cookie");
            if (all == null) {
                return null;
            }
            for (String line : all) {
                for (String part : line.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                        return part.substring(eq + 1).trim();
                    }
                }
            }
            return null;
        }

        /** The JSON body (an empty object when there is none). */
        public JsonObject json() {
            if (json == null) {
                JsonElement e = null;
                if (body != null && !body.trim().isEmpty() && body.trim().startsWith("{")) {
                    e = new JsonParser().parse(body);
                }
                json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return json;
        }

        /** A parameter from the JSON body, the form body or the query; null when absent. */
        public String param(String name) {
            JsonElement e = json().get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            if (form == null) {
                String type = header("Content-Type");
                form = type != null && type.startsWith("application/x-www-form-urlencoded") ? parseForm(body) : new HashMap<>();
            }
            if (form.containsKey(name)) {
                return form.get(name);
            }
            return query.get(name);
        }

        public String required(String name) {
            String value = param(name);
            if (value == null || value.isEmpty()) {
                throw new IllegalArgumentException("missing parameter " + name);
            }
            return value;
        }

        /** The server's base URL, e.g. "http://127.0.0.1:18080/". */
        public String baseUrl() {
            return server.baseUrl();
        }
    }

    /** A reply: status, content type, body and extra headers. */
    public static final class Reply {
        final int status;
        final String contentType;
        final Object payload;
        final Map<String, String> headers = new LinkedHashMap<>();

        private Reply(int status, String contentType, Object payload) {
            this.status = status;
            this.contentType = contentType;
            this.payload = payload;
        }

        /** {"errCode":0,"errMsg":null,"data":data} */
        public static Reply ok(Object data) {
            JsonObject o = new JsonObject();
            o.addProperty("errCode", 0);
            o.add("errMsg", JsonNull.INSTANCE);
            o.add("data", data == null ? JsonNull.INSTANCE : (data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data)));
            return new Reply(200, "application/json; charset=utf-8", o);
        }

        /** {"errCode":code,"errMsg":message,"data":null}, HTTP 200 as the app expects. */
        public static Reply error(int code, String message) {
            return new Reply(200, "application/json; charset=utf-8", CampusApi.errorBody(code, message));
        }

        /** The reply to a call that needs a logged-in user and has none. */
        static Reply notLoggedIn() {
            return error(CampusApi.NOT_LOGGED_IN, "login_state_unauthorized");
        }

        /** A JSON body as it is (servers whose envelope is not errCode/data). */
        public static Reply json(JsonElement body) {
            return new Reply(200, "application/json; charset=utf-8", body);
        }

        /** A file's bytes (or another body that is no JSON) with an HTTP status. */
        public static Reply bytes(int status, String contentType, byte[] data) {
            return new Reply(status, contentType, data);
        }

        public static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html);
        }

        /** A binary body, e.g. an image or a zip. */
        public static Reply bytes(String contentType, byte[] body) {
            return new Reply(200, contentType, body);
        }

        public static Reply redirect(String location) {
            Reply r = new Reply(302, "text/plain; charset=utf-8", "");
            r.headers.put("Location", location);
            return r;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        String body() {
            if (payload instanceof String) {
                return (String) payload;
            }
            return GSON.toJson((JsonElement) payload);
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    static String readAll(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static JsonPrimitive str(String s) {
        return new JsonPrimitive(s);
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }
}
