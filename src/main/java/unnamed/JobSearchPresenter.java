/*
 * Turns the search screen's keyword and comma-separated filter keys into a Gson JSON body and
 * requests one page of matching jobs for the bound view. buildJobSearchParams fills in the scalar
 * fields. It hands each list filter to addArrayParam, which adds an array only when keys are
 * present.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.model.Job;
import com.belnevia.solrifen.plus.ui.job.search.JobSearchContract;

import java.util.List;

public class JobSearchPresenter extends BasePresenter<JobSearchContract.View> implements JobSearchContract.Presenter {

    public JobSearchPresenter(@NonNull JobSearchContract.View baseView) {
        this.mBaseView = baseView;
    }

    private JsonObject buildJobSearchParams(String searchWord, String workplaceKeys, String industryKeys, String jobKeys, String majorKeys, int pageNum, int pageSize) {
        JsonObject params = new JsonObject();
        // Gson's addProperty writes a JSON null for a null String, so a missing keyword or job
        // type still appears in the body as null.
        params.addProperty("keyWord", searchWord);
        // majorKeys is sent under jobType as one plain string. The other key groups are split into
        // arrays.
        params.addProperty("jobType", majorKeys);
        params.addProperty("pageNum", pageNum);
        params.addProperty("pageSize", pageSize);

        // 工作地点
        addArrayParam("cities", workplaceKeys, params);

        // 行业
        addArrayParam("industries", industryKeys, params);

        // 职位大类
        addArrayParam("categories", jobKeys, params);
        return params;
    }

    /**
     * 添加数组参数
     *
     * @param paramName 数组参数名
     * @param keys      传参的keys
     * @param params    原请求参数
     */
    private void addArrayParam(String paramName, String keys, JsonObject params) {
        // Null or empty keys add nothing, so the field is left out of the body instead of being
        // sent as an empty array. Example: "a,b" becomes ["a","b"]. split drops trailing empty
        // strings, so "a,," gives ["a"], and "," gives an empty array, which the length check
        // skips.
        if (!TextUtils.isEmpty(keys)) {
            String[] array = keys.split(",");
            if (array.length > 0) {
                JsonArray jsonArray = new JsonArray();
                for (String key : array) {
                    jsonArray.add(key);
                }
                params.add(paramName, jsonArray);
            }
        }
    }

    @Override
    public void getJobs(String searchWord, String workplaceKeys, String industryKeys, String jobKeys, String majorKeys, int pageNum) {
        // The page size is fixed at 20.
        JsonObject params = buildJobSearchParams(searchWord, workplaceKeys, industryKeys, jobKeys, majorKeys, pageNum, 20);
        makeRequest(mBaseJobApi.getJobs(params), new ApiObserver<List<Job>>() {
            @Override
            public void onNextDo(List<Job> Jobs) {
                if (mBaseView != null) {
                    mBaseView.showJobs(Jobs);
                }
            }
        });
    }
}
