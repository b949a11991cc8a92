/*
 * Turns the work detail screen's requests into Amp3Api calls and routes the replies back to the
 * view. Each public method first asks TeacherVersionUtils.checkAmp3Api whether to stop, then
 * builds a map of string parameters. It hands the resulting call and an ApiObserver to
 * makeAmpRequest, and onNextDo then calls one view callback. The view and the API client are set
 * once in the constructor and shared by all four requests.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.model.FlowDetailBean;
import com.belnevia.solrifen.plus.model.TaskDetailBean;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teacher.work.WorkDetailContract;

import java.util.HashMap;

public class WorkDetailPresenter extends BasePresenter<WorkDetailContract.View> implements WorkDetailContract.Presenter {

    private Amp3Api amp3Api;

    /**
     * Stores the view in the inherited mBaseView, which every observer below calls back on.
     */
    public WorkDetailPresenter(@NonNull WorkDetailContract.View baseView) {
        mBaseView = baseView;
        amp3Api = TeacherVersionUtils.createAmp3Api();
    }

    @Override
    public void getFlowDetail(String serviceId, String flowInstanceId) {

        // When checkAmp3Api returns true, no request is made and the view gets no detail callback
        // from this call.
        if (TeacherVersionUtils.checkAmp3Api(amp3Api, mBaseView)) return;

        // Capacity 0 only sizes the first allocation; the map grows as the keys are put.
        HashMap<String, String> params = new HashMap<>(0);
        params.put("serviceId", serviceId);
        params.put("flowInstanceId", flowInstanceId);

        makeAmpRequest(amp3Api.getFlowDetail(params), new ApiObserver() {
            @Override
            public void onNextDo(Object datas) {
                // The payload is cast to FlowDetailBean. A null payload is dropped by
                // showFlowDetail without calling the view.
                showFlowDetail((FlowDetailBean) datas);
            }

            public void showFlowDetail(FlowDetailBean flowDetailBean) {
                if (flowDetailBean != null) {
                    mBaseView.showFlowDetailResult(flowDetailBean);
                }
            }

        });

    }


    @Override
    public void getTaskDetail(String serviceId, String taskId, String flowInstanceId) {
        // Uses the same early exit as getFlowDetail, so no request is made and no dialog is shown.
        if (TeacherVersionUtils.checkAmp3Api(amp3Api, mBaseView)) return;

        HashMap<String, String> params = new HashMap<>(0);
        params.put("serviceId", serviceId);
        params.put("taskId", taskId);
        params.put("flowInstanceId", flowInstanceId);

        makeAmpRequest(amp3Api.getTaskDetail(params), new ApiObserver() {
            @Override
            public void onNextDo(Object datas) {
                // A null TaskDetailBean is dropped, and showDetailResult runs only for a non-null
                // one.
                showTaskDetail((TaskDetailBean) datas);
            }

            public void showTaskDetail(TaskDetailBean taskDetailBean) {
                if (taskDetailBean != null) {
                    mBaseView.showDetailResult(taskDetailBean);
                }

            }

            @Override
            public void onError(Throwable throwable) {
                // The base error handling always runs first. Only the exact message "900,任务已经处理过"
                // also makes the view show the already-handled dialog.
                super.onError(throwable);
                if (TextUtils.equals(throwable.getMessage(), "900,任务已经处理过")) {
                    mBaseView.showDealedDialog();
                }
            }
        });
    }


    @Override
    public void markTaskAsRead(String serviceId, String taskId, String flowInstanceId) {
        if (TeacherVersionUtils.checkAmp3Api(amp3Api, mBaseView)) return;
        HashMap<String, String> params = new HashMap<>(0);
        params.put("serviceId", serviceId);
        params.put("taskId", taskId);
        params.put("flowInstanceId", flowInstanceId);

        makeAmpRequest(amp3Api.markTaskAsRead(params), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object datas) {
                // The payload is ignored, and any successful reply counts as the task being marked
                // read.
                mBaseView.onReadedSuccess();
            }
        });

    }


    @Override
    public void quickDealTask(String serviceId, String taskId, String flowInstanceId, String operate) {
        if (TeacherVersionUtils.checkAmp3Api(amp3Api, mBaseView)) return;
        HashMap<String, String> params = new HashMap<>(0);
        params.put("serviceId", serviceId);
        params.put("taskId", taskId);
        params.put("flowInstanceId", flowInstanceId);
        // operate is sent as given and handed back to onQuickDealSuccess, so the view knows which
        // action succeeded.
        params.put("operate", operate);

        makeAmpRequest(amp3Api.quickDealTask(params), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object datas) {
                mBaseView.onQuickDealSuccess(operate);
            }
        });

    }
}
