/*
 * Feeds the tao list view: the banner, a page of listings, the category list and the maker card
 * each load through their own request and land in a matching view method. refreshBanner chains two
 * steps. It reloads tenant info, saves the first entry through SystemManager, and then calls
 * getBanner with that entry's taoBannerId. getBanner returns early with a null banner when the id
 * is empty, and no request is made in that case.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.Poster;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.model.MakerCard;
import com.belnevia.solrifen.plus.model.TaoCategory;
import com.belnevia.solrifen.plus.model.TodayTao;
import com.belnevia.solrifen.plus.ui.todaytao.taolist.TaoListContract;

import java.util.List;

public class TaoListPresenter extends BasePresenter<TaoListContract.View> implements TaoListContract.Presenter {

    public TaoListPresenter(@NonNull TaoListContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void getBanner(String id) {
        // TextUtils.isEmpty treats null and an empty id alike, so the view receives null at once
        // instead of the API being called.
        if (TextUtils.isEmpty(id)) {
            mBaseView.showBanner(null);
            return;
        }
        makeRequest(mBaseUserApi.getServiceBanner(id), new ApiObserver<List<Poster>>(){
            @Override
            public void onNextDo(List<Poster> o) {
                if(mBaseView != null) {
                    mBaseView.showBanner(o);
                }
            }
        });
    }

    @Override
    public void getTaoList(@Nullable String taoName, long beginId) {
        // This passes null in the last position, where TaoCategoryListPresenter passes
        // category.getId().
        makeRequest(mBaseTaoApi.getTaoList(taoName, 20, beginId, 1, null), new ApiObserver<List<TodayTao>>(){
            @Override
            public void onNextDo(List<TodayTao> o) {
                if(mBaseView != null) {
                    mBaseView.showTaoList(o);
                }
            }
        });
    }

    @Override
    public void getTaoCategory() {
        makeRequest(mBaseTaoApi.getTaoCategory(), new ApiObserver<List<TaoCategory>>(){
            @Override
            public void onNextDo(List<TaoCategory> o) {
                if(mBaseView != null) {
                    mBaseView.showTaoCategory(o);
                }
            }
        });
    }

    @Override
    public void getMakerShops() {
        makeRequest(mBaseMakerApi.getMakerCard(), new ApiObserver<MakerCard>(){
            @Override
            public void onNextDo(MakerCard o) {
                showCard(o);
            }

            private void showCard(MakerCard o) {
                if(mBaseView != null) {
                    mBaseView.showMakerShops(o);
                }
            }
        });
    }

    @Override
    public void refreshBanner() {
        makeRequest(mBaseUserApi.getTenantInfo(SystemManager.getInstance().getTenantId()), new ApiObserver<List<TenantInfo>>(){
            @Override
            public void onNextDo(List<TenantInfo> o) {
                // An empty tenant list leaves the saved info and the banner untouched; when there
                // are several entries, only the first is used.
                if (!o.isEmpty()) {
                    TenantInfo info = o.get(0);
                    // Saving happens before getBanner, so the stored tenant info is already
                    // updated when the banner request starts.
                    SystemManager.saveTenantInfo(info);
                    getBanner(info.taoBannerId);
                }
            }
        });
    }
}
