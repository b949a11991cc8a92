package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.campus.manager.AppMessageManager;
import com.belnevia.solrifen.campus.mvp.model.bean.AppMessage;
import com.belnevia.solrifen.plus.ui.appmsglist.AppMessageListContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Messages of one light app, a page at a time from the app message store, oldest first within a
 * page so the newest message ends up at the bottom of the list.
 */
public class AppMessageListPresenter extends BasePresenter<AppMessageListContract.View>
        implements AppMessageListContract.Presenter {

    public AppMessageListPresenter(@NonNull AppMessageListContract.View view) {
        mBaseView = view;
    }

    /** @param page 0 for the newest page */
    @Override
    public void getMessage(final String appId, final int page) {
        Observable.create(new ObservableOnSubscribe<List<AppMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AppMessage>> emitter) {
                List<AppMessage> messages = new ArrayList<>(
                        AppMessageManager.getInstance().loadAppInfoMessage(appId, page + 1));
                Collections.reverse(messages);
                emitter.onNext(messages);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<AppMessage>>() {
                    @Override
                    public void onNextDo(List<AppMessage> messages) {
                        if (mBaseView != null) {
                            mBaseView.showMessage(messages);
                        }
                    }
                });
    }

    /**
     * Asks the message server for the latest messages (and so their handled state) and then lets
     * the page redraw.
     */
    @Override
    public void refreshMessageListStatus(List<AppMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                AppMessageManager.getInstance().pullAppInfoMessageFromServer();
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>() {
                    @Override
                    public void onNextDo(Object done) {
                        if (mBaseView != null) {
                            mBaseView.updateStatusFinished();
                        }
                    }
                });
    }
}
