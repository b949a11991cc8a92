/*
 * Presenter for a user's home page that sends user API requests through makeRequest and hands each
 * result to the view: profile data, feed items, statistics, the conceal setting, and follow and
 * reward actions. Every success callback checks mBaseView for null first, so a result that arrives
 * with no view is dropped. Most error handlers call super.onError and then show a toast built by
 * getApiErrorMsg. updateConceal and reward instead turn certain error messages into view
 * callbacks, and getUserFreshList and checkIsConceal keep the default handling.
 */
package unnamed;

import android.app.Activity;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.model.Statistic;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.user.homepage.HomePageContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePagePresenter extends BasePresenter<HomePageContract.View> implements HomePageContract.Presenter {

    public HomePagePresenter(HomePageContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void getMyMainPage() {
        makeRequest(mBaseUserApi.getMyMainPage(), new ApiObserver<UserComplete>() {
            @Override
            public void onNextDo(UserComplete userComplete) {
                if (null != mBaseView) {
                    mBaseView.showUserInfo(userComplete);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The toast does not go through mBaseView, so it appears even when the view is
                // gone.
                ToastUtils.show(getApiErrorMsg(e));
            }
        });
    }

    @Override
    public void getMainPage(Map<String, String> param) {
        makeRequest(mBaseUserApi.getMainPage(param), new ApiObserver<UserComplete>() {
            @Override
            public void onNextDo(UserComplete userComplete) {
                if (null != mBaseView) {
                    mBaseView.showUserInfo(userComplete);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show(getApiErrorMsg(e));
            }
        });
    }

    @Override
    public void getUserFreshList(String userId, int off, long after) {
        // The API takes after before off, which swaps this method's parameter order.
        makeRequest(mBaseUserApi.getUserFreshList(userId, after, off), new ApiObserver<List<FreshItem>>() {

            @Override
            public void onNextDo(List<FreshItem> freshItems) {
                if (null != mBaseView) {
                    mBaseView.showUserFreshList(freshItems);
                }
            }
        });
    }

    @Override
    public void checkIsConceal(String userId) {
        makeRequest(mBaseUserApi.checkIsConceal(userId), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object object) {
                if (null != mBaseView) {
                    // The response must be a Boolean; any other type throws ClassCastException
                    // here.
                    mBaseView.showIsConceal((Boolean) object);
                }
            }
        });
    }

    @Override
    public void updateConceal(String userId, String toggle) {
        makeRequest(mBaseUserApi.updateConceal(userId, toggle), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object object) {
                if (null != mBaseView) {
                    mBaseView.isUpdateConcealSucess();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The view hears of the failure only on an exact, case-insensitive match of this
                // message, and then it gets a fixed text; any other error goes only to
                // super.onError.
                if ("1601,coin_not_sufficient_funds".equalsIgnoreCase(e.getMessage())) {
                    if (null != mBaseView) {
                        mBaseView.isUpdateConcealFail("今币余额不足，快去赚取今币吧");
                    }
                }
            }
        });
    }

    @Override
    public void getStatistic(String userId) {
        // Same request as getMyStatistic, but for a given user id sent under the "userId" key.
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", userId);
        makeRequest(mBaseUserApi.getStatistic(param), new ApiObserver<Statistic>() {
            @Override
            public void onNextDo(Statistic statistic) {
                if (null != mBaseView) {
                    mBaseView.showStatistic(statistic);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show(getApiErrorMsg(e));
            }
        });
    }

    @Override
    public void getMyStatistic() {
        makeRequest(mBaseUserApi.getMyStatistic(), new ApiObserver<Statistic>() {
            @Override
            public void onNextDo(Statistic statistic) {
                if (null != mBaseView) {
                    mBaseView.showStatistic(statistic);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show(getApiErrorMsg(e));
            }
        });

    }

    @Override
    public void focus(Map<String, String> param) {
        makeRequest(mBaseUserApi.focus(param), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object statistic) {
                if (null != mBaseView) {
                    // toggle is read from the request's own map, so the view learns which state
                    // was asked for; a missing key gives null.
                    mBaseView.showFocus(true, param.get("toggle"));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (null != mBaseView) {
                    // A failure reports an empty toggle, and the toast below shows even when the
                    // view is null.
                    mBaseView.showFocus(false, "");
                }
                ToastUtils.show(getApiErrorMsg(e));
            }
        });

    }

    @Override
    public void reward(Map<String, String> param) {
        makeRequest(mBaseUserApi.reward(param), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (null != mBaseView) {
                    mBaseView.showReward(true, "");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (null != mBaseView) {
                    // activity serves only as a null check, so with no top activity an error
                    // containing "1315" shows nothing.
                    Activity activity = ActivityTracker.getTopActivity();
                    String msg = e.getMessage();
                    if (null != msg && msg.contains("1315")) {
                        if (activity != null) {
                            // Every occurrence of "1315" is removed, so a message "1315 not
                            // allowed" becomes " not allowed".
                            msg = e.getMessage().replace("1315", "");
                            mBaseView.showReward(false, msg);
                        }
                    } else {
                        // Other errors, including those with a null message, use getApiErrorMsg
                        // instead.
                        mBaseView.showReward(false, getApiErrorMsg(e));
                    }
                }
            }
        });
    }

}
