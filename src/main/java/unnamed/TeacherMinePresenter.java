/*
 * Presents the teacher profile screen. It loads the logged-in user's info and caches it, and it
 * replaces the avatar by first uploading a local image and then saving the resulting URL to the
 * profile. Each request goes through makeRequest with an ApiObserver, and a result reaches the
 * view only while mBaseView is non-null. uploadAvatar feeds updateAvatar, so an avatar change is
 * two requests in sequence.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.solrifen.pluginimpl.UploadFileImpl;
import com.solrifen.pluginimpl.compplugin.Des3;
import com.solrifen.pluginimpl.ossupload.aliyunoss.AliYunOSSUploadSimpleListener;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.plus.ui.teacher.mine.TeacherMineContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherMinePresenter extends BasePresenter<TeacherMineContract.View> implements TeacherMineContract.Presenter {

    /**
     * The view is kept in the inherited mBaseView field, which every callback checks before use.
     */
    public TeacherMinePresenter(@NonNull TeacherMineContract.View view) {
        mBaseView = view;
    }

    @Override
    public void getLoginUserInfo() {
        makeRequest(
                mBaseUserApi.getLoginUserInfo(),
                new ApiObserver<LoginUserInfo>() {
                    @Override
                    public void onNextDo(LoginUserInfo loginUserInfo) {
                        // The cache is written before the view check, so it is refreshed even with
                        // no view attached. The value is the user info as JSON, encoded with Des3,
                        // under the key "login_userinfo".
                        CacheFactory.refresSpCache("login_userinfo", String.class, Des3.encode(new Gson().toJson(loginUserInfo)));
                        if (mBaseView != null) {
                            mBaseView.showLoginUserInfo(loginUserInfo);
                        }
                    }
                }
        );
    }

    private void updateAvatar(String filePath) {
        Map<String, String> params = new HashMap<>();
        // Only the imgUrl field is sent, so updateUserInfo receives just the new avatar URL.
        params.put("imgUrl", filePath);
        makeRequest(
                mBaseUserApi.updateUserInfo(params),
                new ApiObserver<Object>() {
                    @Override
                    public void onNextDo(Object o) {
                        if (mBaseView != null) {
                            mBaseView.alertSuccess("头像更新成功");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, so the base observer's error handling still
                        // applies before the warning is shown.
                        super.onError(e);
                        if (mBaseView != null) {
                            mBaseView.alertWarn("头像更新失败");
                        }
                    }
                }
        );
    }

    /**
     * The upload runs on the io scheduler and the profile update runs on the main thread. Only
     * results marked success reach updateAvatar. error() passes a failed upload to the subscriber,
     * which shows a warning.
     */
    public void uploadAvatar(final String filePath) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull final ObservableEmitter<String> emitter) {
                // The single path is wrapped as a one-element JSON array string: "/sdcard/a.jpg"
                // becomes ["/sdcard/a.jpg"].
                new UploadFileImpl("[\"" + filePath + "\"]", null, null, new
                        AliYunOSSUploadSimpleListener() {
                            List<UploadFileImpl.UploadFileResult> mUploadFileResults;

                            @Override
                            public void start(List<UploadFileImpl.UploadFileResult> uploadFileResults) {
                                if (uploadFileResults != null) {
                                    // A null list from start leaves any earlier value in place.
                                    mUploadFileResults = uploadFileResults;
                                }
                            }

                            @Override
                            public void error(String error) {
                                // The listener's error text is wrapped in an Exception so that it
                                // reaches the subscriber's onError below.
                                emitter.onError(new Exception(error));
                            }

                            @Override
                            public void end() {
                                // Each successful result emits its remote path, so two successful
                                // entries would trigger two profile updates; failed entries emit
                                // nothing.
                                for (UploadFileImpl.UploadFileResult fileResult : mUploadFileResults) {
                                    if (fileResult.success)
                                    {
                                        Logger.logDebug("uploadImg", fileResult.toString());
                                        emitter.onNext(fileResult.getRemotePath());
                                    }
                                }
                            }

                        }).uploadFile();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>() {

                    @Override
                    public void onNextDo(String remotePath) {
                        updateAvatar("http://img.example" + remotePath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mBaseView != null) {
                            mBaseView.alertWarn("头像上传失败");
                        }
                    }
                });
    }
}
