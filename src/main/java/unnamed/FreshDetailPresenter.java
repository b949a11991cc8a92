/*
 * Presenter for one fresh item's detail page. It loads the item and pins or unpins it, and it
 * reports both success and failure to the view through mBaseView after a null check.
 */
package unnamed;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.user.classmate.FreshContract;

import java.util.Map;

public class FreshDetailPresenter extends BasePresenter<FreshContract.View>
        implements FreshContract.Presenter{


    public FreshDetailPresenter(FreshContract.View view) {
        super();
        this.mBaseView = view;
    }

    /**
     * @param freshId 鲜事id
     */
    @Override
    public void getFreshDetail(String freshId) {
        // On success the view gets the item and an empty message. On error it gets null and the
        // exception message, so showFreshDetail must accept a null item.
        makeRequest(mBaseUserApi.getFreshDetail(freshId),
                new ApiObserver<FreshItem>() {
                    @Override
                    public void onNextDo(FreshItem o) {
                        handleFreshDetail(o);
                    }

                    public void handleFreshDetail(FreshItem freshItem) {
                        if(mBaseView != null) {
                            mBaseView.showFreshDetail(freshItem, "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(mBaseView != null) {
                            mBaseView.showFreshDetail(null, e.getMessage());
                        }
                    }
                });
    }


    /**
     * 置顶鲜事
     */
    @Override
    public void topFresh(final Map<String, Object> params) {
        makeRequest(mBaseUserApi.topFresh(params), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if(mBaseView != null) {
                    // On success the toggle value from params is echoed back, and on failure an
                    // empty string is sent instead. params must hold a non-null toggle entry, or
                    // toString throws a NullPointerException.
                    mBaseView.showTopResult(params.get("toggle").toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(mBaseView != null) {
                    mBaseView.showTopResult("");
                }
            }
        });
    }

}
