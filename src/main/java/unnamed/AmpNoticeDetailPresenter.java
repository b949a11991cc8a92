/*
 * Drives the notice detail screen: it fetches one notice's detail, sends an ignore status for a
 * notice, and marks a notice read. The detail and ignore requests pass the checkAmp3Api guard
 * first, go through TeacherApiRepository, and report back through paired success and failure view
 * callbacks. Marking read chains a server call and a local update, then posts an InformProcess
 * event on the default EventBus before telling the view. Every callback checks mBaseView for null
 * before using it.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.model.TeacherNotice;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.TeacherNoticeUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.detail.amp.AmpNoticeDetailContract;
import com.belnevia.solrifen.user.bean.event.InformProcess;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AmpNoticeDetailPresenter extends BasePresenter<AmpNoticeDetailContract.View>
        implements AmpNoticeDetailContract.Presenter {

    /**
     * Created once in the constructor and only handed to checkAmp3Api in this class; the requests
     * themselves go through TeacherApiRepository.
     */
    private Amp3Api amp3Api;

    public AmpNoticeDetailPresenter(@NonNull AmpNoticeDetailContract.View mBaseView) {
        this.mBaseView = mBaseView;
        amp3Api = TeacherVersionUtils.createAmp3Api();
    }

    @Override
    public void getNotificationDetail(Map<String, Object> map) {
        if (TeacherVersionUtils.checkAmp3Api(amp3Api, mBaseView)) {
            return;
        }
        TeacherApiRepository.getInstance().queryInformDetail(map,
                new ApiManager.RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        showNotification((TeacherNotice.InformationEntity) o);
                    }

                    // Helper on the anonymous callback, reached only from onSuccess above.
                    public void showNotification(TeacherNotice.InformationEntity data) {
                        if (mBaseView != null) {
                            mBaseView.onNotificationSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mBaseView != null) {
                            mBaseView.onNotificationError();
                        }
                    }
                });
    }

    public void ignoreNotice(int informId, int ignoreStatus) {
        if (TeacherVersionUtils.checkAmp3Api(amp3Api, mBaseView)) {
            return;
        }
        // The body holds two numeric properties; for example informId 42 and ignoreStatus 1 give
        // {"informId":42,"ignoreStatus":1}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("informId", informId);
        jsonObject.addProperty("ignoreStatus", ignoreStatus);
        TeacherApiRepository.getInstance().ignoreInform(jsonObject,
                new ApiManager.RequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        if (mBaseView != null) {
                            mBaseView.onIgnoreSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mBaseView != null) {
                            mBaseView.onIgnoreFail();
                        }
                    }
                });
    }

    /**
     * Marking read is two chained calls with no checkAmp3Api guard: markInform (server) first, then
     * markInformProcessed (local row) only after markInform delivers a value.
     */
    public void markNoticeRead(int informId) {
        TeacherNoticeUtils.markInform(informId, new ApiObserver<Object>() {

            @Override
            public void onNextDo(Object s) {
                // Runs only after markInform delivers a value; an error from markInform skips this
                // step and lands in onError below.
                TeacherNoticeUtils.markInformProcessed(informId,
                        new TeacherNoticeUtils.MarkCallback() {

                            @Override
                            public void markSuccess() {
                                // The event is posted before the view callback and is posted even
                                // when mBaseView is null, so EventBus subscribers learn the
                                // informId either way.
                                EventBus.getDefault().post(new InformProcess(informId));
                                if (mBaseView != null) {
                                    mBaseView.onMarkSuccess();
                                }
                            }
                        });
            }

            @Override
            public void onError(Throwable t) {
                // The superclass error handling runs first, then the view is told through
                // onMarkFail.
                super.onError(t);
                if (mBaseView != null) {
                    mBaseView.onMarkFail();
                }
            }
        });
    }
}
