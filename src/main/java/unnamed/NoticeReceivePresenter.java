/*
 * Loads the current user's received notices from the local greenDAO table in pages of up to 20,
 * optionally followed by a server refresh, and counts the user's notices whose stored content is
 * unconfirmed. The user id and DAO are fixed in the constructor, so every query is scoped to the
 * user id read at construction time. getReceiveInformsFromDb reads on an io thread and delivers on
 * the main thread. getReceiveInformFromServer only hands the fetch to TeacherNoticeUtils and takes
 * no callback, so its results do not come back through this class.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.campus.application.MyApplication;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.model.TeacherNotice;
import com.belnevia.solrifen.plus.model.TeacherNoticeDbItem;
import com.belnevia.solrifen.plus.model.TeacherNoticeDbItemDao;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.TeacherNoticeUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.receive.NoticeReceiveContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.CountQuery;

public class NoticeReceivePresenter extends BasePresenter<NoticeReceiveContract.View>
        implements NoticeReceiveContract.Presenter {

    /**
     * Read once at construction; both the page query and the count query filter on this value.
     */
    private String userId;
    private Amp3Api amp3Api;

    private TeacherNoticeDbItemDao teacherNoticeDbItemDao;
    /**
     * Built on the first getUnConfirmedCount call and reused for every later call.
     */
    private CountQuery<TeacherNoticeDbItem> countQuery;

    public NoticeReceivePresenter(@NonNull NoticeReceiveContract.View mBaseView) {
        this.mBaseView = mBaseView;
        userId = SystemManager.getInstance().getUserId();
        amp3Api = TeacherVersionUtils.createAmp3Api();
        teacherNoticeDbItemDao = MyApplication.getApplication().getDaoSession()
                .getTeacherNoticeDbItemDao();
    }

    @Override
    public void getReceiveInformFromServer() {
        TeacherNoticeUtils.getReceiveInformFromServer();
    }

    /**
     * informId is an exclusive upper bound on InformId: passing 100 returns only rows with
     * InformId below 100. All three conditions must hold (this user, SendFlag 1, InformId bound),
     * rows are ordered newest SendTimestamp first, and at most 20 are kept.
     */
    @Override
    public void getReceiveInformsFromDb(final int informId,
            final boolean refreshFromServer, final boolean isFirstPage) {
        Observable.create(
                new ObservableOnSubscribe<List<TeacherNoticeDbItem>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<TeacherNoticeDbItem>> e)
                            throws Exception {
                        // The whole page is emitted as a single list; a table with no matching
                        // rows gives an empty list, not an error.
                        e.onNext(
                                teacherNoticeDbItemDao.queryBuilder()
                                        .where(TeacherNoticeDbItemDao.Properties.UserId.eq(userId),
                                                TeacherNoticeDbItemDao.Properties.SendFlag.eq(1),
                                                TeacherNoticeDbItemDao.Properties.InformId
                                                        .lt(informId)
                                        )
                                        .limit(20)
                                        .orderDesc(TeacherNoticeDbItemDao.Properties.SendTimestamp)
                                        .list()
                        );
                        e.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io()) //异步执行
                .observeOn(AndroidSchedulers.mainThread()) //回调主线程
                .subscribe(new ApiObserver<List<TeacherNoticeDbItem>>() {

                    @Override
                    public void onNextDo(List<TeacherNoticeDbItem> noticeDbItemList) {
                        // With no view, the rows are dropped and the server refresh is skipped
                        // too, since both sit inside this check.
                        if (mBaseView != null) {
                            // Converts each row to its InformationEntity in query order, with the
                            // list presized to the row count.
                            List<TeacherNotice.InformationEntity> yqInformationEntities = new ArrayList<>(
                                    noticeDbItemList.size());
                            for (TeacherNoticeDbItem dbItem : noticeDbItemList) {
                                yqInformationEntities.add(dbItem.getInformationEntity());
                            }
                            mBaseView.showInformFromDb(yqInformationEntities, isFirstPage);
                            // The server refresh starts only after the local page has been handed
                            // to the view, so the database contents are shown first.
                            if (refreshFromServer) {
                                getReceiveInformFromServer();
                            }
                        }
                    }
                });
    }

    /**
     * Counts rows for this user whose stored Content text contains the exact substring
     * "processStatus":0, so a value written with a space after the colon would not match. The
     * count runs synchronously on the calling thread, and greenDAO binds a built query to the
     * thread that created it, so this method should be called from that one thread.
     */
    public void getUnConfirmedCount() {
        if (countQuery == null) {
            countQuery = teacherNoticeDbItemDao.queryBuilder()
                    .where(TeacherNoticeDbItemDao.Properties.UserId.eq(userId),
                            TeacherNoticeDbItemDao.Properties.Content.like("%\"processStatus\":0%"))
                    .buildCount();
        }
        if (mBaseView != null) {
            mBaseView.showNoticeUnConfirmed(countQuery.count());
        }
    }
}
