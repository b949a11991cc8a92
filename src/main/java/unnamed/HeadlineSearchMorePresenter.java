/*
 * Fetches a page of headlines matching a keyword and hands it to its view with that keyword.
 * searchHeadlines uses amApi only for the checkAmp3Api gate, then issues getHeadlines on a newly
 * created Amp3Api through makeAmpRequest.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.search.HeadLineSearchMoreContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.HeadlinePageDatas;

public class HeadlineSearchMorePresenter extends BasePresenter<HeadLineSearchMoreContract.View>
        implements HeadLineSearchMoreContract.Presenter {
    private Amp3Api amApi;

    public HeadlineSearchMorePresenter(@NonNull HeadLineSearchMoreContract.View view) {
        mBaseView = view;
        amApi = TeacherVersionUtils.createAmp3Api();
    }

    public void searchHeadlines(final String keyword, String pageNumber, String pageSize) {
        if (TeacherVersionUtils.checkAmp3Api(amApi, mBaseView)) {
            return;
        }
        // The observer is raw, so onNextDo gets an Object and casts it to HeadlinePageDatas; with
        // no onError override here, failures go to ApiObserver's own handling.
        makeAmpRequest(TeacherVersionUtils.createAmp3Api().getHeadlines(keyword, pageNumber, pageSize), new ApiObserver() {
            @Override
            public void onNextDo(Object o) {
                showHeadlines((HeadlinePageDatas) o);
            }

            void showHeadlines(HeadlinePageDatas res) {
                mBaseView.showHeadLinesResult(res, keyword);
            }
        });
    }
}
