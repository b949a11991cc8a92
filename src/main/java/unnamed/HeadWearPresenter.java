/*
 * Loads and buys head wear (topknot) items and updates user info, passing results to
 * HeadWearContract.View. Most methods send one mBaseUserApi call through makeRequest.
 * getHeadWearInfo instead zips three calls so the view gets the user, the owned list and the store
 * list together in one HeadWearBean. Purchase and update report only a boolean. getMyTopknotList,
 * getTopknotList and getUserStatisc override only onNextDo, so on failure the view is not called
 * at all.
 */
package unnamed;

import com.module.basis.comm.publicclazz.TopknotVo;
import com.belnevia.solrifen.plus.model.HeadWearBean;
import com.belnevia.solrifen.plus.model.Statistic;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.model.Wrapper;
import com.belnevia.solrifen.plus.model.WrapperFun;
import com.belnevia.solrifen.plus.ui.headwear.HeadWearContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeadWearPresenter extends BasePresenter<HeadWearContract.View> implements HeadWearContract.Presenter {

    /**
     * Stores the view that every callback reads.
     */
    public HeadWearPresenter(HeadWearContract.View view) {
        mBaseView = view;
    }

    @Override
    public void userBuyHeadWear(Map<String, String> params) {
        // The params map goes through unchanged. The response body is ignored, and any success is
        // reported as true.
        makeRequest(mBaseUserApi.userBuyHeadWear(params), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object status) {
                if (null != mBaseView) {
                    mBaseView.showBuyheadWearResult(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // After the base error handling, a failed purchase is reported as false.
                super.onError(e);
                if (null != mBaseView) {
                    mBaseView.showBuyheadWearResult(false);
                }
            }
        });
    }

    @Override
    public void getMyTopknotList() {
        makeRequest(mBaseUserApi.getMyTopknotList(), new ApiObserver<List<TopknotVo>>() {
            @Override
            public void onNextDo(List<TopknotVo> myList) {
                if (null != mBaseView) {
                    mBaseView.showMyTopknotList(myList);
                }
            }
        });
    }

    @Override
    public void getTopknotList(int storeSceneType, int buySceneType) {
        // Both scene types are passed to the API unchanged; getHeadWearInfo uses the fixed pair 21
        // and 0 for the same call.
        makeRequest(mBaseUserApi.getTopknotList(storeSceneType, buySceneType),
                new ApiObserver<List<TopknotVo>>() {
                    @Override
                    public void onNextDo(List<TopknotVo> list) {
                        if (null != mBaseView) {
                            mBaseView.showTopknotList(list);
                        }
                    }
                });
    }


    @Override
    public void getHeadWearInfo(String userId) {
        // One empty list, created with zero initial capacity, serves as the fallback for both list
        // calls.
        List<TopknotVo> initalList = new ArrayList<>(0);
        // zip emits only after each of the three sources has produced an item. Each source
        // replaces an error with a default wrapped value, so one failed call gives an empty
        // UserComplete or an empty list instead of failing the whole result. The WrapperFun map
        // turns each Wrapper into the payload type that Function3 expects.
        Observable
                .zip(mBaseUserApi.getUserInfo(UserComplete.getUserIdMap(userId))
                                .onErrorReturnItem(new Wrapper<>(new UserComplete()))
                                .map(new WrapperFun()),
                        mBaseUserApi.getMyTopknotList()
                                .onErrorReturnItem(new Wrapper<>(initalList))
                                .map(new WrapperFun()),
                        mBaseUserApi.getTopknotList(21, 0)
                                .onErrorReturnItem(new Wrapper<>(initalList))
                                .map(new WrapperFun()),
                        new Function3<UserComplete, List<TopknotVo>, List<TopknotVo>, HeadWearBean>() {
                    @Override
                    public HeadWearBean apply(UserComplete uc, List<TopknotVo> myList, List<TopknotVo> list) throws Exception {
                        HeadWearBean headWearBean = new HeadWearBean();
                        headWearBean.setUserComplete(uc);
                        headWearBean.setMyList(myList);
                        headWearBean.setList(list);
                        return headWearBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<HeadWearBean>() {
                    @Override
                    public void onNextDo(HeadWearBean headWearBean) {
                        if(null == mBaseView)
                            return;
                        mBaseView.showHeadWearInfo(headWearBean);
                    }
                });
    }

    @Override
    public void getUserStatisc(String userId) {
        // The statistics are requested for the userId passed in, which need not be the current
        // user.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        makeRequest(mBaseUserApi.getStatistic(params), new ApiObserver<Statistic>() {
            @Override
            public void onNextDo(Statistic statistic) {
                if (null != mBaseView) {
                    mBaseView.showUserStatics(statistic);
                }
            }
        });
    }

    @Override
    public void updateUserInfo(Map<String, String> params) {
        // As with purchases, only success or failure reaches the view, as a boolean.
        makeRequest(mBaseUserApi.updateUserInfo(params), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (null != mBaseView) {
                    mBaseView.showUpdateResult(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (null != mBaseView) {
                    mBaseView.showUpdateResult(false);
                }
            }
        });
    }
}
