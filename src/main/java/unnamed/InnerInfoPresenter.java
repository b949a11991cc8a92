/*
 * Loads one page of inner-info records from the local database for the cached user and passes them
 * to the view. The query runs on an io scheduler. The result is delivered on the main thread
 * through ApiObserver's onNextDo. Each page holds 20 rows.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.solrifen.campus.application.MyApplication;
import com.belnevia.solrifen.plus.model.InnerInfo;
import com.belnevia.solrifen.plus.model.InnerInfoDao;
import com.belnevia.solrifen.plus.ui.innerinfo.InnerInfoContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

/**
 * 私信
 */
public class InnerInfoPresenter extends BasePresenter<InnerInfoContract.View> implements InnerInfoContract.Presenter {

    public InnerInfoPresenter(@NonNull InnerInfoContract.View baseView) {
        mBaseView = baseView;
    }

    @Override
    public void getInnerInfoFromDB(final int page) {

        Observable.create(new ObservableOnSubscribe<List<InnerInfo>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<InnerInfo>> emitter) throws Exception {
                InnerInfoDao innerInfoDao = MyApplication.getApplication().getDaoSession().getInnerInfoDao();

                // The user id comes from the shared-preferences cache, so records are scoped to
                // whichever user id was stored there last.
                String userId = SPCacheUtil.getString("user_id", "");

                // Keeps rows for this user whose sender type is 0 or 1, sorts them newest first,
                // skips page * 20 rows and takes 20. For example, page 2 returns the 41st to 60th
                // newest distinct rows.
                List<InnerInfo> infos = innerInfoDao.queryBuilder()
                        .where(InnerInfoDao.Properties.UserId.eq(userId),
                                InnerInfoDao.Properties.SenderFromType.in(0, 1))
                        .offset(page * 20)
                        .limit(20)
                        .orderDesc(InnerInfoDao.Properties.TimeValue).distinct().list();
                // The page is fetched newest first and then reversed, so the view receives it
                // oldest first.
                Collections.reverse(infos);
                emitter.onNext(infos);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<InnerInfo>>() {
                    @Override
                    public void onNextDo(List<InnerInfo> infos) {
                        // The view may have been cleared by the time the background query
                        // finishes, so it is checked before use.
                        if (mBaseView != null) {
                            mBaseView.showInnerInfo(infos);
                        }
                    }
                });
    }


}
