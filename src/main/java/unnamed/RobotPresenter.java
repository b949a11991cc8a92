/*
 * Drives the robot chat. It sends a question to the robot service, stores the reply in the local
 * RobotSessionDao, and shows it on the view. It also loads saved history in pages of 20, and posts
 * a daily greeting once per user per day. The constructor resolves the user name, the API client
 * and the DAO, and every later call depends on them. All stored rows are keyed by userName, so
 * history belongs to whoever was logged in when the presenter was created.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.time.DateUtil;
import com.belnevia.solrifen.campus.application.MyApplication;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.api.RobotApi;
import com.belnevia.solrifen.plus.model.RobotSession;
import com.belnevia.solrifen.plus.model.RobotSessionDao;
import com.belnevia.solrifen.plus.ui.irobot.IRobotContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Robot
 */

public class RobotPresenter extends BasePresenter<IRobotContract.View> implements IRobotContract.Presenter {

    private static final String UNKNOWN_USER = "default";

    /**
     * Stays "default" when no login info is available. In that case requests and stored rows use
     * that shared key.
     */
    private String userName = UNKNOWN_USER;

    private RobotApi robotApi;
    
    private RobotSessionDao robotSessionDao;

    public RobotPresenter(@NonNull IRobotContract.View baseView) {
        mBaseView = baseView;
        loadLoginUser();
        robotApi = createRobotApi();
        robotSessionDao = MyApplication.getApplication().getDaoSession().getRobotSessionDao();
    }
    
    public String getUserName() {
        return userName;
    }

    private void loadLoginUser() {
        LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
        if (loginUserInfo != null) {
            // The student number is used as the user name for database keys and for the request's
            // toUserName.
            userName = loginUserInfo.studentNo;
        }
    }

    private RobotApi createRobotApi() {
        // The base URL is read from cache, with a built-in fallback. A trailing slash is added
        // when missing, so that endpoint paths join after it. For example, ".../api" becomes
        // ".../api/".
        String baseUrl = SPCacheUtil.getString("robot_url", "http://203.0.113.10:8080/zen/api/");
        if (!TextUtils.isEmpty(baseUrl)) {
            if (!baseUrl.endsWith("/")) {
                baseUrl += "/";
            }
            return ApiManager.getInstance().createForUrl(baseUrl, RobotApi.class);
        }
        // An empty cached URL leaves robotApi null, and getWebMessage then returns without sending
        // anything.
        return null;
    }

    @Override
    public void getWebMessage(String content) {
        if (robotApi == null) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        // The content is prefixed with the tenant code between @@ markers. For example, tenant
        // "T1" with text "hi" gives "@@T1@@hi".
        jsonObject.addProperty("content", String.format(Locale.CHINA, "@@%s@@%s", SystemManager.getInstance().getTenantInfo().tenantCode, content));
        jsonObject.addProperty("toUserName", userName);
        makeObjectRequest(robotApi.getWebMessage(jsonObject), new ApiObserver<RobotSession>() {
            @Override
            public void onNextDo(RobotSession robotSession) {
                saveAndShowAnswer(robotSession);
            }

            private void saveAndShowAnswer(RobotSession robotSession) {
                // The reply is stored before it is shown, so a later history load includes it.
                saveAnswer2Db(robotSession);
                mBaseView.showRobotAnswer(robotSession);
            }
        });
    }

    @Override
    public void saveAsk2Db(RobotSession data) {
        // The question is inserted exactly as given. Its robot flag, time and user must already be
        // set by the caller.
        robotSessionDao.insert(data);
    }

    @Override
    public void saveAnswer2Db(RobotSession data) {
        // These fields are overwritten before insert, so every stored reply is marked as robot,
        // timestamped now and owned by userName, whatever the server sent.
        data.setRobot(true);
        data.setTime(System.currentTimeMillis());
        data.setUser(userName);
        robotSessionDao.insert(data);
    }


    @Override
    public void todayHelp() {
        // The key combines the user name and today's date, so each user gets one greeting per day.
        String key = "todayHelp" + userName + DateUtil.getTodayDate();
        Boolean todayHelp = SPCacheUtil.getBoolean(key, false);
        if (!todayHelp) {
            // The flag is written before the greeting is inserted, so a second call on the same
            // day does nothing.
            SPCacheUtil.putBoolean(key, true);
            // Code 10000 marks the greeting as a robot message stamped with the current time.
            RobotSession robotSession = new RobotSession("你好，请问有什么可以帮助你的吗?",10000,true,System.currentTimeMillis(),userName);
            robotSessionDao.insert(robotSession);
            mBaseView.todayHelpShow(robotSession);
        }
    }

    @Override
    public void getRobotSessionFromDb(final int page) {
        Observable.create(new ObservableOnSubscribe<List<RobotSession>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<RobotSession>> emitter) throws Exception {
                // Works like the inner-info paging: newest first, offset page * 20, limit 20, then
                // reversed so the view gets the page oldest first.
                List<RobotSession> infos = robotSessionDao.queryBuilder()
                        .where(RobotSessionDao.Properties.User.eq(userName))
                        .offset(page * 20)
                        .limit(20)
                        .orderDesc(RobotSessionDao.Properties.Time).list();
                Collections.reverse(infos);
                emitter.onNext(infos);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<RobotSession>>() {
                    @Override
                    public void onNextDo(List<RobotSession> infos) {
                        mBaseView.showRobotSessionFromDb(infos);
                    }
                });
    }
}
