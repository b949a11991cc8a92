/*
 * Loads the home product list for a MakerListContract view, one page at a time. It requests 10
 * items per page through the inherited makeRequest and hands the list to the view.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.model.Maker;
import com.belnevia.solrifen.plus.ui.todaytao.makerlist.MakerListContract;

import java.util.List;

public class MakerListPresenter extends BasePresenter<MakerListContract.View> implements
        MakerListContract.Presenter {
    public MakerListPresenter(@NonNull MakerListContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void getHomeMakerList(int page) {
        // The page size is fixed at 10, and the page number comes straight from the caller.
        makeRequest(mBaseMakerApi.getHomeMakerList(page, 10), new ApiObserver<List<Maker>>() {
            @Override
            public void onNextDo(List<Maker> makers) {
                // Checks the view first, since it may be gone by the time the response arrives.
                if (mBaseView != null) {
                    mBaseView.showHomeMakerList(makers);
                }

            }
        });

    }
}
