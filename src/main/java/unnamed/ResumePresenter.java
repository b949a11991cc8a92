/*
 * Backs the resume overview screen. It fetches the resume point, the job intent and the resume
 * data, deletes single section entries, and uploads a new avatar. Changing the avatar takes two
 * steps. uploadAvatar first sends the local file through UploadFileImpl on an IO thread. Each
 * successful remote path is then prefixed with a fixed image host and saved by updateAvatar as
 * section "11". Every server call goes through makeRequest and reports to the view only while the
 * view is non-null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

import com.google.gson.JsonObject;
import com.solrifen.pluginimpl.UploadFileImpl;
import com.solrifen.pluginimpl.ossupload.aliyunoss.AliYunOSSUploadSimpleListener;
import com.belnevia.solrifen.plus.model.CheckJobIntent;
import com.belnevia.solrifen.plus.model.JobIntent;
import com.belnevia.solrifen.plus.model.ResumeAll;
import com.belnevia.solrifen.plus.ui.job.resume.ResumeContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ResumePresenter extends BasePresenter<ResumeContract.View> implements ResumeContract.Presenter {

    public ResumePresenter(@NonNull ResumeContract.View resumeView) {
        this.mBaseView = resumeView;
    }

    @Override
    public void getCheckResumePoint() {
        makeRequest(mBaseJobApi.checkJobIntent(), new ApiObserver() {
            @Override
            public void onNextDo(Object object) {
                // Raw observer: the body is cast to CheckJobIntent, and only its resume point
                // reaches the view.
                showCheckResumePoint((CheckJobIntent) object);
            }

            public void showCheckResumePoint(CheckJobIntent checkJobIntent) {
                if (mBaseView != null) {
                    mBaseView.showCheckResumePoint(checkJobIntent.getResumePoint());
                }
            }
        });
    }

    @Override
    public void getJobIntent() {
        makeRequest(mBaseJobApi.getJobIntent(), new ApiObserver() {
            @Override
            public void onNextDo(Object object) {
                showJobIntent((JobIntent) object);
            }

            public void showJobIntent(final JobIntent jobIntent) {
                if (mBaseView != null) {
                    mBaseView.showJobIntent(jobIntent);
                }
            }
        });
    }

    @Override
    public void getResumeAll() {
        // The section argument here is "0". SxjlPresenter passes "3" to the same call, and both
        // read the response as ResumeAll.
        makeRequest(mBaseJobApi.getResume("0"), new ApiObserver() {
            @Override
            public void onNextDo(Object object) {
                showResumeAll((ResumeAll) object);
            }

            public void showResumeAll(ResumeAll resumeAll) {
                if (mBaseView != null) {
                    mBaseView.showResumeAll(resumeAll);
                }
            }
        });
    }

    @Override
    public void deleteSectionSqe(final View view, final String sectionId, String seq) {
        // sectionId and seq identify the entry to delete. On success, the view gets back the same
        // View and sectionId it started from.
        makeRequest(mBaseJobApi.deleteResume(sectionId, seq), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object object) {
                if (mBaseView != null) {
                    mBaseView.deleteSectionSeqSuccess(view, sectionId);
                }
            }
        });
    }

    /**
     * Writes the uploaded image's address into the resume's portrait field. The view is told only
     * after the server accepts the change, and it receives the full address.
     */
    private void updateAvatar(final String avatarPath) {
        JsonObject params = new JsonObject();
        // Section "11" is the fixed section id this update targets.
        params.addProperty("sectionId", "11");
        params.addProperty("portrait", avatarPath);

        makeRequest(mBaseJobApi.updateResume(params), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object object) {
                if (mBaseView != null) {
                    mBaseView.updateAvatarSuccess(avatarPath);
                }
            }
        });
    }

    public void uploadAvatar(final String filePath) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull final ObservableEmitter<String> emitter) throws Exception {
                // The file path is wrapped as a one-element JSON array string, so /sdcard/a.jpg
                // becomes ["/sdcard/a.jpg"].
                new UploadFileImpl("[\"" + filePath + "\"]", null, null, new AliYunOSSUploadSimpleListener() {
                    List<UploadFileImpl.UploadFileResult> mUploadFileResults;

                    @Override
                    public void start(List<UploadFileImpl.UploadFileResult> uploadFileResults) {
                        // A null list from start is ignored, which keeps any earlier list in
                        // place.
                        if (uploadFileResults != null) {
                            mUploadFileResults = uploadFileResults;
                        }
                    }

                    @Override
                    public void error(String message) {
                        // The emitter is checked first because RxJava sends an error emitted after
                        // disposal to the global error handler instead of to this subscriber.
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Exception(message));
                        }
                    }

                    @Override
                    public void end() {
                        // Emits one onNext per successful file, in list order. Failed entries are
                        // skipped without any signal.
                        for (UploadFileImpl.UploadFileResult fileResult : mUploadFileResults) {
                            if (fileResult.success) {
                                Logger.logDebug("uploadImg", fileResult.toString());
                                emitter.onNext(fileResult.getRemotePath());
                            }
                        }
                    }
                }).uploadFile();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>() {
                    @Override
                    public void onNextDo(String remotePath) {
                        // Each remote path is appended to a fixed image host, so a path such as
                        // /a/b.jpg becomes that host followed by /a/b.jpg, and is then saved
                        // through updateAvatar.
                        updateAvatar("http://img.cdn-host.example" + remotePath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mBaseView != null) {
                            // Covers failures of the upload stream. A failure in the later
                            // updateAvatar request goes to that request's own observer.
                            mBaseView.alertWarn("头像上传失败");
                        }
                    }
                });
    }
}
