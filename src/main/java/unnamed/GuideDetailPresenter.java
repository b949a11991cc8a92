/*
 * Sends a search keyword to an Amp3Api question-answer call and shows the result, and looks up
 * cached AppService entries by id. The constructor creates the Amp3Api once, and each query reuses
 * it. getQuestionAnswer returns early when TeacherVersionUtils.checkAmp3Api returns true.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.model.BoyaSearchResult;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teacher.search.guidedetail.GuideDetailContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GuideDetailPresenter extends BasePresenter<GuideDetailContract.View> implements GuideDetailContract.Presenter {

    private Amp3Api amp3Api;

    public GuideDetailPresenter(@NonNull GuideDetailContract.View baseView) {
        mBaseView = baseView;
        amp3Api = TeacherVersionUtils.createAmp3Api();
    }

    @Override
    public void getQuestionAnswer(String query) {
        // A true result from checkAmp3Api ends the call before any request is built.
        if (TeacherVersionUtils.checkAmp3Api(amp3Api, mBaseView)) {
            return;
        }
        // The map's only entry is searchKeyword, holding the raw query.
        HashMap<String, String> params = new HashMap<>(0);
        params.put("searchKeyword", query);
        makeAmpRequest(amp3Api.getQuestionAnswer(params), new ApiObserver<BoyaSearchResult>() {
            @Override
            public void onNextDo(BoyaSearchResult result) {
                showAnswer(result);
            }

            public void showAnswer(BoyaSearchResult result) {
                if (mBaseView != null) {
                    mBaseView.showQuestionAnswer(result);
                }
            }
        });
    }

    /**
     * Returns cached services whose appId is in ids, in the order of ids. Ids not in the cache are
     * skipped, and repeated ids add the same entry again.
     */
    public ArrayList<AppService> findServicesByIds(List<String> ids) {
        ArrayList<AppService> appServices = TeacherVersionUtils.loadCachedAppServices();
        // This parallel list of appIds serves the contains check below.
        List<String> serviceIds = new ArrayList<>(appServices.size());
        for (AppService appService : appServices)
            serviceIds.add(appService.appId);
        ArrayList<AppService> relatedServices = new ArrayList<>();
        for (String id : ids)
            if (serviceIds.contains(id)) {
                // A probe AppService carrying only the id is passed to indexOf, which matches
                // through AppService.equals, to fetch the full cached entry.
                AppService service = new AppService();
                service.appId = id;
                relatedServices.add(appServices.get(appServices.indexOf(service)));
            }
        return relatedServices;
    }
}
