/*
 * Presenter for the teacher home screen. It loads care data, feature items, hot questions and the
 * pending task count, and passes each result to the view while mBaseView is non-null. Three of the
 * four loads go through an Amp3Api built once in the constructor and are sent with makeAmpRequest.
 * Before each of those, TeacherVersionUtils.checkAmp3Api is called, and a true result skips the
 * request. The feature items use the inherited user API and makeRequest with no such check.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.campus.mvp.model.bean.HomeDisplayItemInfo;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.model.HotQuestion;
import com.belnevia.solrifen.plus.model.TaskSummaryBean;
import com.belnevia.solrifen.plus.model.UserCareData;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teacher.home.TeacherHomeContract;

import java.util.List;

/**
 * 首页
 */
public class TeacherHomePresenter extends BasePresenter<TeacherHomeContract.View> implements TeacherHomeContract.Presenter {
    /**
     * Created once per presenter and shared by every amp request it sends.
     */
    private Amp3Api amp3Api;

    public TeacherHomePresenter(@NonNull TeacherHomeContract.View baseView) {
        mBaseView = baseView;
        amp3Api = TeacherVersionUtils.createAmp3Api();
    }

    @Override
    public void getUserCareDataNew() {
        // A true result means the request is skipped and this method never calls the view.
        if (TeacherVersionUtils.checkAmp3Api(amp3Api, mBaseView)) {
            return;
        }
        makeAmpRequest(amp3Api.getUserCareDataNew(), new ApiObserver<List<UserCareData>>() {

            @Override
            public void onNextDo(List<UserCareData> weekData) {
                if (mBaseView != null) {
                    mBaseView.showUserCareDataNew(weekData);
                }
            }
        });
    }

    @Override
    public void getHomeDisplayItem() {
        // Runs without the amp check, so it is sent even when the amp requests are skipped.
        makeRequest(mBaseUserApi.getFeatureAppItem(), new ApiObserver<List<HomeDisplayItemInfo>>() {
            @Override
            public void onNextDo(List<HomeDisplayItemInfo> homeDisplayItemInfos) {
                if (mBaseView != null) {
                    mBaseView.showHomeDisplayItem(homeDisplayItemInfos);
                }
            }
        });
    }

    @Override
    public void getYouWantKnow() {
        if (TeacherVersionUtils.checkAmp3Api(amp3Api, mBaseView)) {
            return;
        }
        makeAmpRequest(amp3Api.getHotQuestions(), new ApiObserver<List<HotQuestion>>() {

            @Override
            public void onNextDo(List<HotQuestion> data) {
                if (mBaseView != null) {
                    mBaseView.showYouWantKnow(data);
                }
            }
        });
    }

    @Override
    public void getUndoTaskCount() {
        if (TeacherVersionUtils.checkAmp3Api(amp3Api, mBaseView)) {
            return;
        }
        makeAmpRequest(amp3Api.getTaskSummary(), new ApiObserver<TaskSummaryBean>() {
            @Override
            public void onNextDo(TaskSummaryBean taskSummaryBean) {
                handleSummary(taskSummaryBean);
            }

            public void handleSummary(TaskSummaryBean summary) {
                if (mBaseView != null) {
                    mBaseView.showUndoTaskDot(summary.getTodoTaskCount());
                }
            }
        });
    }
}
