package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belnevia.solrifen.plus.model.TaoCategory;
import com.belnevia.solrifen.plus.model.TodayTao;
import com.belnevia.solrifen.plus.ui.todaytao.taosearch.TaoSearchContract;

import java.util.List;

/**
 * Requests one page of search results and passes the list to the view, checking first that the
 * view is still attached.
 */
public class TaoSearchPresenter extends BasePresenter<TaoSearchContract.View> implements TaoSearchContract.Presenter {

    public TaoSearchPresenter(@NonNull TaoSearchContract.View view) {
        mBaseView = view;
    }

    @Override
    public void getSearchTaoList(@Nullable String search, long from, TaoCategory category) {
        // Fixed page size of 20 starting at the caller's offset. A null category sends a null id,
        // so the search is not restricted by category.
        makeRequest(mBaseTaoApi.getTaoList(search, 20, from, 1, category == null ? null : category.getId()), new ApiObserver<List<TodayTao>>() {
            @Override
            public void onNextDo(List<TodayTao> todayTaos) {
                if (mBaseView != null) {
                    mBaseView.showSearchTaoList(todayTaos);
                }
            }
        });
    }
}
