/*
 * Drives the teacher chat assistant screen. Greetings, hot questions and chat replies come from
 * Amp3Api through makeAmpRequest. Each result is wrapped in a BoyaChatReplyDbItem holding the
 * reply as JSON and handed to the view. Of these, only chat answers are stored by this class;
 * questions are stored when a caller uses saveAsk2Db. History is read from the local database in
 * pages of 20 going backwards in time, with lastQueryTime as the cursor, and each database query
 * runs on a computation thread with its result delivered on the main thread.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.time.DateUtil;
import com.belnevia.solrifen.campus.application.MyApplication;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.model.BoyaChatReply;
import com.belnevia.solrifen.plus.model.BoyaChatReplyDbItem;
import com.belnevia.solrifen.plus.model.BoyaChatReplyDbItemDao;
import com.belnevia.solrifen.plus.model.HotQuestion;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teacher.boya.TeacherBoyaContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class TeacherBoyaPresenter extends BasePresenter<TeacherBoyaContract.View>
        implements TeacherBoyaContract.Presenter {


    private Amp3Api api;
    private String userId;
    private BoyaChatReplyDbItemDao boyaChatReplyDao;

    /**
     * Exclusive upper time bound for the next history page. It starts at construction time, so
     * items inserted after that are not returned by history paging.
     */
    private long lastQueryTime;

    public TeacherBoyaPresenter(@NonNull TeacherBoyaContract.View view) {
        mBaseView = view;
        api = TeacherVersionUtils.getAmp3Api();
        userId = SystemManager.getInstance().getUserId();
        boyaChatReplyDao = MyApplication.getApplication().getDaoSession().getBoyaChatReplyDbItemDao();
        lastQueryTime = System.currentTimeMillis();
    }

    @Override
    public void getGreetings() {
        // A true result from checkAmp3Api ends the call before any request is made.
        if (TeacherVersionUtils.checkAmp3Api(api, mBaseView)) {
            return;
        }


        // Greetings are skipped when a flag for this user and today's date is stored as true; this
        // class only reads that flag.
        if (!SPCacheUtil.getBoolean("greeting" + userId + DateUtil.getTodayDate(), false)) {
            makeAmpRequest(api.getGreetings(), new ApiObserver<List<String>>() {

                @Override
                public void onNextDo(List<String> strings) {


                    if (mBaseView != null) {
                        // An empty list shows nothing. Otherwise the strings are joined with no
                        // separator, so ["Hi", "there"] becomes "Hithere".
                        if (!strings.isEmpty()) {

                            StringBuilder stringBuilder = new StringBuilder();

                            for (String one : strings) {
                                stringBuilder.append(one);
                            }

                            BoyaChatReply boyaChatReply = new BoyaChatReply(stringBuilder.toString());
                            BoyaChatReplyDbItem boyaChatReplyDbItem =
                                    new BoyaChatReplyDbItem(true, userId, System.currentTimeMillis(),
                                            new Gson().toJson(boyaChatReply));

                            // The greeting is shown but not saved to the database.
                            mBaseView.showGreetings(boyaChatReplyDbItem);

                        }
                    }

                }

            });
        }


    }

    @Override
    public void getYouWantKnow() {
        if (TeacherVersionUtils.checkAmp3Api(api, mBaseView)) {
            return;
        }


        makeAmpRequest(api.getHotQuestions(), new ApiObserver<List<HotQuestion>>() {
            @Override
            public void onNextDo(List<HotQuestion> hotQuestions) {

                if (mBaseView != null) {
                    if (!hotQuestions.isEmpty()) {

                        BoyaChatReply boyaChatReply = new BoyaChatReply(hotQuestions);
                        BoyaChatReplyDbItem boyaChatReplyDbItem =
                                new BoyaChatReplyDbItem(true, userId, System.currentTimeMillis(),
                                        new Gson().toJson(boyaChatReply));

                        // The hot-question card is shown but not saved to the database.
                        mBaseView.showYouWantKnow(boyaChatReplyDbItem);
                    }
                }

            }

        });

    }

    @Override
    public void getChatReply(final String text) {
        if (TeacherVersionUtils.checkAmp3Api(api, mBaseView)) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>(0);
        params.put("searchKeyword", text);
        makeAmpRequest(api.getChatReply(params),
                new ApiObserver<BoyaChatReply>() {

                    @Override
                    public void onNextDo(BoyaChatReply reply) {
                        handleReply(reply);
                    }

                    public void handleReply(BoyaChatReply onlineReply) {
                        if (mBaseView != null) {

                            // MAYBE replies carry the user's text so BoyaMaybeMsgDelegate can
                            // quote it in its heading.
                            if ("MAYBE".equalsIgnoreCase(onlineReply.getType())) {
                                onlineReply.setPureText(text);
                            }


                            BoyaChatReplyDbItem boyaChatReplyDbItem =
                                    new BoyaChatReplyDbItem(true, userId, System.currentTimeMillis(),
                                            new Gson().toJson(onlineReply));

                            // The answer is stored before it is shown, so it appears in later
                            // history loads.
                            saveAnswer2Db(boyaChatReplyDbItem);

                            mBaseView.showChatReply(boyaChatReplyDbItem);

                        }

                    }

                });
    }

    @Override
    public void saveAsk2Db(BoyaChatReplyDbItem boyaChatReplyDbItem) {
        boyaChatReplyDao.insert(boyaChatReplyDbItem);
    }

    @Override
    public void saveAnswer2Db(BoyaChatReplyDbItem boyaChatReplyDbItem) {
        boyaChatReplyDao.insert(boyaChatReplyDbItem);
    }

    @Override
    public void getBoyaChatReplyDbItemFromDb() {
        Observable.create(new ObservableOnSubscribe<List<BoyaChatReplyDbItem>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<BoyaChatReplyDbItem>> e) {

                // Takes this user's 20 newest items older than the cursor, then reverses them so
                // they run oldest first for display.
                List<BoyaChatReplyDbItem> list = boyaChatReplyDao.queryBuilder()
                        .where(BoyaChatReplyDbItemDao.Properties.UserId.eq(userId),
                                BoyaChatReplyDbItemDao.Properties.Time.lt(lastQueryTime))
                        .limit(20)
                        .orderDesc(BoyaChatReplyDbItemDao.Properties.Time)
                        .list();

                Collections.reverse(list);

                e.onNext(list);
                e.onComplete();

            }
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<BoyaChatReplyDbItem>>() {
                    @Override
                    public void onNextDo(List<BoyaChatReplyDbItem> boyaChatReplyDbItems) {

                        if (!boyaChatReplyDbItems.isEmpty()) {
                            // After the reversal, index 0 is the oldest item, so the next page
                            // continues below it. An empty page leaves the cursor as it is, and
                            // later calls stay empty.
                            lastQueryTime = boyaChatReplyDbItems.get(0).getTime();
                        }

                        mBaseView.showBoyaChatReplyDbItemFromDb(boyaChatReplyDbItems);
                    }

                });
    }

    @Override
    public void getBoyaChatHasHistory() {
        Observable.create(new ObservableOnSubscribe<List<BoyaChatReplyDbItem>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<BoyaChatReplyDbItem>> e) {

                // No ordering or time bound is applied, since only whether any item exists is
                // used.
                List<BoyaChatReplyDbItem> list = boyaChatReplyDao.queryBuilder()
                        .where(BoyaChatReplyDbItemDao.Properties.UserId.eq(userId))
                        .limit(20)
                        .list();

                e.onNext(list);
                e.onComplete();

            }
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<BoyaChatReplyDbItem>>() {
                    @Override
                    public void onNextDo(List<BoyaChatReplyDbItem> list) {
                        // Reports true when at least one stored item belongs to this user.
                        mBaseView.showBoyaChatHasHistory(list.size() > 0);
                    }

                });
    }
}
