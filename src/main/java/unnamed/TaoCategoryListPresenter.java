/*
 * Loads one page of tao listings for a given category and passes it to the view.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belnevia.solrifen.plus.model.TaoCategory;
import com.belnevia.solrifen.plus.model.TodayTao;
import com.belnevia.solrifen.plus.ui.todaytao.taocategorylist.TaoCategoryListContract;

import java.util.List;

public class TaoCategoryListPresenter extends BasePresenter<TaoCategoryListContract.View> implements TaoCategoryListContract.Presenter {

    public TaoCategoryListPresenter(@NonNull TaoCategoryListContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void getCategoryTaoList(@Nullable String taoName, long beginId, TaoCategory category) {
        // category is dereferenced here, so it must be non-null, while the @Nullable taoName goes
        // through as given; TaoListPresenter makes the same call with null where this passes
        // category.getId().
        makeRequest(mBaseTaoApi.getTaoList(taoName, 20, beginId, 1, category.getId()), new ApiObserver<List<TodayTao>>(){
            @Override
            public void onNextDo(List<TodayTao> o) {
                if(mBaseView != null) {
                    mBaseView.showCategoryTaoList(o);
                }
            }
        });
    }
}
