/*
 * Presenter for the topic list screen. getTalkBean loads the user's followed topics (10 rows from
 * offset 0) and the general topic list (empty name, 20 rows from offset 0) in parallel. It hands
 * both to the view in one FollowTalkBean. getTalkList and getMyFollowList fetch the same lists
 * separately, the former by page. Results reach the view only when one is set.
 */
package unnamed;

import com.belnevia.solrifen.plus.model.FollowTalkBean;
import com.belnevia.solrifen.plus.model.Wrapper;
import com.belnevia.solrifen.plus.model.WrapperFun;
import com.belnevia.solrifen.user.bean.TalkBean;
import com.belnevia.solrifen.user.classmate.topic.list.TopicListContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TopicListPresenter extends BasePresenter<TopicListContract.View>
        implements TopicListContract.Presenter {

    public TopicListPresenter(TopicListContract.View baseView) {
        mBaseView = baseView;
    }

    @Override
    public void getTalkBean() {
        // Fallback for both zipped requests. A failed request is replaced by a wrapper around this
        // empty list, so one failing list does not hide the other.
        List<TalkBean> emptyList = new ArrayList<>(0);

        Observable.zip(mBaseUserApi.getMyFollowTalkList(10, 0)
                        .onErrorReturnItem(new Wrapper<List<TalkBean>>(emptyList))
                        .map(new WrapperFun<List<TalkBean>>()),
                mBaseUserApi.getTalkList("", 20, 0)
                        .onErrorReturnItem(new Wrapper<List<TalkBean>>(emptyList))
                        .map(new WrapperFun<List<TalkBean>>()),
                new BiFunction<List<TalkBean>, List<TalkBean>, FollowTalkBean>() {
            @Override
            public FollowTalkBean apply(List<TalkBean> followedTalks, List<TalkBean> allTalks) throws Exception {
                // followList holds the followed topics and list holds the general ones, matching
                // the zip's argument order.
                FollowTalkBean allTalkBean = new FollowTalkBean();
                allTalkBean.followList = followedTalks;
                allTalkBean.list = allTalks;
                return allTalkBean;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<FollowTalkBean>() {
                    @Override
                    public void onNextDo(FollowTalkBean followTalkBean) {
                        deliverTalkBean(followTalkBean);
                    }

                    private void deliverTalkBean(FollowTalkBean talkBean) {
                        if (null != mBaseView) {
                            mBaseView.showTalkBean(talkBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors that get past the per-request fallbacks give the view null, so it
                        // still gets one call even without data.
                        super.onError(e);
                        if (null != mBaseView) {
                            mBaseView.showTalkBean(null);
                        }
                    }
                });
    }

    @Override
    public void getTalkList(int page) {
        // The page value fills the third argument, the same slot getTalkBean fills with 0, and the
        // page size stays 20.
        makeRequest(mBaseUserApi.getTalkList("", 20, page),
                new ApiObserver<List<TalkBean>>() {
                    @Override
                    public void onNextDo(List<TalkBean> talkBeen) {
                        if (null != mBaseView) {
                            mBaseView.showTalkList(talkBeen);
                        }
                    }
                });
    }

    @Override
    public void getMyFollowList() {
        // Same request as the followed half of getTalkBean, but without the empty-list fallback.
        makeRequest(mBaseUserApi.getMyFollowTalkList(10, 0),
                new ApiObserver<List<TalkBean>>() {
                    @Override
                    public void onNextDo(List<TalkBean> talkBeen) {
                        if (null != mBaseView) {
                            mBaseView.showFollowList(talkBeen);
                        }
                    }
                });
    }
}
