/*
 * Loads media messages for the current user and pushes each result to the bound view. Two of its
 * loaders read the local database, and basic media details come from the network. The two database
 * loaders build an Observable that reads on the io scheduler and delivers on the Android main
 * thread, so the view callbacks run on the UI thread. Both loaders read the user id from the
 * shared preference cache, so that id must be stored there before they are called.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.solrifen.campus.application.MyApplication;
import com.belnevia.solrifen.plus.model.InnerInfo;
import com.belnevia.solrifen.plus.model.InnerInfoDao;
import com.belnevia.solrifen.plus.model.MediaBasicInfo;
import com.belnevia.solrifen.plus.ui.mediainnerinfo.MediaInnerInfoContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

public class MediaInnerInfoPresenter extends BasePresenter<MediaInnerInfoContract.View>
        implements MediaInnerInfoContract.Presenter {

    public MediaInnerInfoPresenter(@NonNull MediaInnerInfoContract.View baseView) {
        this.mBaseView = baseView;
    }

    @Override
    public void getMediaInnerInfoFromDB(final int offset, final String mId) {
        // The query is deferred: it runs only when the chain below subscribes, and then on an io
        // thread.
        Observable.create(new ObservableOnSubscribe<List<InnerInfo>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<InnerInfo>> emitter)
                    throws Exception {
                InnerInfoDao infoDao =
                        MyApplication.getApplication().getDaoSession().getInnerInfoDao();
                String userId = SPCacheUtil.getString("user_id", "");
                // Takes a page of 20 rows for this user and sender, newest first; for example,
                // offset 1 skips the 20 newest rows and returns rows 21 to 40 in descending time.
                List<InnerInfo> innerInfoList = infoDao.queryBuilder()
                        .where(InnerInfoDao.Properties.UserId.eq(userId),
                                InnerInfoDao.Properties.CUserId.eq(mId))
                        .offset(offset * 20).limit(20)
                        .orderDesc(InnerInfoDao.Properties.TimeValue).distinct().list();
                // Reversing puts the page oldest first, so in the example row 40 is emitted first
                // and row 21 last.
                Collections.reverse(innerInfoList);
                emitter.onNext(innerInfoList);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<InnerInfo>>() {
                    @Override
                    public void onNextDo(List<InnerInfo> data) {
                        if (mBaseView != null) {
                            mBaseView.showMediaInnerInfo(data);
                        }
                    }

                    // Any exception thrown by the query ends up here and is reported on the view
                    // through alertApiErrorMsg.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        alertApiErrorMsg(mBaseView, t);
                    }
                });
    }

    @Override
    public void getMediaInnerInfoAllFromDB() {
        Observable.create(new ObservableOnSubscribe<List<InnerInfo>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<InnerInfo>> emitter)
                    throws Exception {
                InnerInfoDao infoDao =
                        MyApplication.getApplication().getDaoSession().getInnerInfoDao();
                String userId = SPCacheUtil.getString("user_id", "");
                // Unpaged: returns all rows for this user whose sender type is neither 0 nor 1,
                // newest first. The conversation list restore relies on this order to keep the
                // newest row per media conversation.
                List<InnerInfo> innerInfoList = infoDao.queryBuilder()
                        .where(InnerInfoDao.Properties.UserId.eq(userId),
                                InnerInfoDao.Properties.SenderFromType.notIn(0, 1))
                        .orderDesc(InnerInfoDao.Properties.TimeValue).distinct().list();
                emitter.onNext(innerInfoList);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<InnerInfo>>() {
                    @Override
                    public void onNextDo(List<InnerInfo> data) {
                        if (mBaseView != null) {
                            mBaseView.showMediaInnerInfoAll(data);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        alertApiErrorMsg(mBaseView, t);
                    }
                });
    }

    @Override
    public void getMediaBasicInfo(String mId) {
        // Unlike the two loaders, this call goes to the media API through makeRequest instead of
        // the local database.
        makeRequest(mBaseMediaApi.getMediaBasicInfo(mId),
                new ApiObserver<MediaBasicInfo>() {
                    @Override
                    public void onNextDo(MediaBasicInfo data) {
                        if (mBaseView != null) {
                            mBaseView.showMediaBasicInfo(data);
                        }
                    }
                });
    }
}
