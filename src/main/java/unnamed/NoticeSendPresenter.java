/*
 * Loads the current user's sent notices (sendFlag 0), either from the server page by page or from
 * the local greenDAO table in pages of 20, and passes them to the view. Both paths rely on the
 * user id, Amp3Api and DAO fixed in the constructor. The server path returns early when
 * checkAmp3Api reports true.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.solrifen.campus.application.MyApplication;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.model.TeacherNotice;
import com.belnevia.solrifen.plus.model.TeacherNoticeDbItem;
import com.belnevia.solrifen.plus.model.TeacherNoticeDbItemDao;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.send.NoticeSendContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class NoticeSendPresenter extends BasePresenter<NoticeSendContract.View>
        implements NoticeSendContract.Presenter {
    private Amp3Api amp3Api;
    private TeacherNoticeDbItemDao teacherNoticeDbItemDao;
    private String userId;

    public NoticeSendPresenter(@NonNull NoticeSendContract.View baseView) {
        mBaseView = baseView;
        userId = SystemManager.getInstance().getUserId();
        amp3Api = TeacherVersionUtils.createAmp3Api();
        teacherNoticeDbItemDao = MyApplication.getApplication().getDaoSession().getTeacherNoticeDbItemDao();
    }

    /**
     * Reads a stored time in milliseconds under the key userId + "_NoticeSend". It returns 0 when
     * nothing has been stored for that key.
     */
    private long getLastObtainTimeStamp() {
        return SPCacheUtil.getLong(userId + "_NoticeSend", 0);
    }

    @Override
    public void getSendInformFromServer(String pageNumber, String pageSize) {
        if (TeacherVersionUtils.checkAmp3Api(amp3Api, mBaseView)) {
            return;
        }
        // c is -1 when the stored time is earlier than exactly 30 days before now, 0 when equal
        // and 1 when later. A never-stored stamp of 0 therefore gives -1. Calendar.add carries the
        // 30-day step back into the previous month or year as needed.
        long lastObtainTimeStamp = getLastObtainTimeStamp();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -30);
        long minTimeInMill = calendar.getTimeInMillis();
        int c = lastObtainTimeStamp < minTimeInMill ? -1 : (lastObtainTimeStamp == minTimeInMill ? 0 : 1);

        HashMap<String, Object> params = new HashMap<>();
        // sendFlag goes in as the integer 0, while the page number and size are passed as the
        // caller's strings.
        params.put("sendFlag", 0);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        makeAmpRequest(amp3Api.getInforms(params), new ApiObserver<TeacherNotice>() {

            @Override
            public void onNextDo(TeacherNotice teacherNotice) {
                mBaseView.showInformServer(teacherNotice);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mBaseView.getInformServerError(e);
            }
        });
    }

    /**
     * Pages by key rather than offset. It returns up to 20 rows with InformId strictly below
     * informId, largest first. For the next page, pass the smallest InformId from the previous
     * one. For the first page, pass a value above every stored id. hasMore is forwarded unchanged
     * to showInformFromDb.
     */
    @Override
    public void getSendInformsFromDb(final int informId, final boolean refresh,
                                     final boolean hasMore) {
        Observable.create(new ObservableOnSubscribe<List<TeacherNoticeDbItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TeacherNoticeDbItem>> emitter) throws Exception {
                List<TeacherNoticeDbItem> items = teacherNoticeDbItemDao.queryBuilder().where(
                        TeacherNoticeDbItemDao.Properties.UserId.eq(userId),
                        TeacherNoticeDbItemDao.Properties.SendFlag.eq(0),
                        TeacherNoticeDbItemDao.Properties.InformId.lt(informId)
                )
                        .limit(20)
                        .orderDesc(TeacherNoticeDbItemDao.Properties.InformId)
                        .list();
                emitter.onNext(items);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())       // work on io thread.
                .observeOn(AndroidSchedulers.mainThread())  // callback on ui thread.
                .subscribe(new ApiObserver<List<TeacherNoticeDbItem>>() {
                    @Override
                    public void onNextDo(List<TeacherNoticeDbItem> teacherNoticeDbItems) {
                        if (mBaseView != null) {
                            // Each row is converted with getInformationEntity, keeping the
                            // InformId-descending order for the view.
                            List<TeacherNotice.InformationEntity> informs = new ArrayList<>(teacherNoticeDbItems.size());
                            for (TeacherNoticeDbItem item : teacherNoticeDbItems) {
                                informs.add(item.getInformationEntity());
                            }
                            mBaseView.showInformFromDb(informs, hasMore);
                        }
                    }
                });
    }
}
