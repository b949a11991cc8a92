/*
 * Presenter for a topic detail screen. It fetches a topic's fresh posts, either alone or combined
 * with its hot list, follows or unfollows a topic, and passes each success to the view when one is
 * set. It also keeps per-user local state in SPCacheUtil: a JSON list of recently used super topic
 * ids, most recent first, and a flag recording that the super topic entry was clicked. Every cache
 * method rebuilds its key from the current user id, so each signed-in user has separate data.
 * Changes to the recent list post SaveRecentUseAppServiceEvent.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.model.Wrapper;
import com.belnevia.solrifen.plus.model.WrapperFun;
import com.belnevia.solrifen.user.bean.ClassmateCircleBean;
import com.belnevia.solrifen.user.bean.event.SaveRecentUseAppServiceEvent;
import com.belnevia.solrifen.user.classmate.topic.detail.TopicDetailContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TopicDetailPresenter extends BasePresenter<TopicDetailContract.View>
        implements TopicDetailContract.Presenter {

    public TopicDetailPresenter(TopicDetailContract.View baseView) {
        mBaseView = baseView;
    }

    public void release() {
    }

    @Override
    public void getFreshTalkList(String name, long lastTime, int rows) {
        makeRequest(mBaseUserApi.getFreshTalkList(name, lastTime, rows),
                new ApiObserver<List<FreshItem>>() {
                    @Override
                    public void onNextDo(List<FreshItem> items) {
                        // The null check skips delivery when no view is set.
                        if (null != mBaseView) {
                            mBaseView.showFreshTalkList(items);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getAllFreshTalkList(String name, long lastTime, int rows) {
        // Fallback payload for the zip below. Either request that fails is replaced by a wrapper
        // around this empty list, so zip still emits and a failed hot list does not block the
        // fresh list.
        List<FreshItem> emptyList = new ArrayList<>(0);

        // The first hot item is shown on top, followed by the fresh list
        Observable.zip(mBaseUserApi.getHotFreshList(name)
                        .onErrorReturnItem(new Wrapper<List<FreshItem>>(emptyList))
                        .map(new WrapperFun<List<FreshItem>>()),
                mBaseUserApi.getFreshTalkList(name, lastTime, rows)
                        .onErrorReturnItem(new Wrapper<List<FreshItem>>(emptyList))
                        .map(new WrapperFun<List<FreshItem>>()),
                new BiFunction<List<FreshItem>, List<FreshItem>, ClassmateCircleBean>() {
            @Override
            public ClassmateCircleBean apply(List<FreshItem> hotItems, List<FreshItem> freshItems) throws Exception {
                ClassmateCircleBean circleBean = new ClassmateCircleBean();

                // Only the first hot item is kept and flagged isHot. An empty hot list leaves the
                // hot slot unset.
                if (!CollectionUtils.isEmpty(hotItems)) {
                    FreshItem hotItem = hotItems.get(0);
                    hotItem.isHot = true;
                    circleBean.setHotFreshItem(hotItem);
                }
                // The fresh list is set even when it is empty, for example after its request
                // failed.
                circleBean.setFreshItemList(freshItems);
                return circleBean;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ClassmateCircleBean>() {
                    @Override
                    public void onNextDo(ClassmateCircleBean circleBean) {
                        deliverAllTalkList(circleBean);
                    }

                    private void deliverAllTalkList(ClassmateCircleBean beans) {
                        if (null != mBaseView) {
                            mBaseView.showAllFreshTalkList(beans);
                        }
                    }
                });
    }

    @Override
    public void followCrossTalk(String talkName) {
        makeRequest(mBaseUserApi.followCrossTalk(talkName),
                new ApiObserver<Object>() {
                    @Override
                    public void onNextDo(Object o) {
                        if (null != mBaseView) {
                            // true reports a follow; unFollowCrossTalk reports false through the
                            // same view method.
                            mBaseView.showFollowResult(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void unFollowCrossTalk(String talkName) {
        makeRequest(mBaseUserApi.unFollowCrossTalk(talkName),
                new ApiObserver<Object>() {
                    @Override
                    public void onNextDo(Object o) {
                        if (null != mBaseView) {
                            mBaseView.showFollowResult(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    // 以下是 超级话题本地数据相关
    public boolean isSuperTopicCached(String wid) {
        // The key is the user id plus a suffix, so user "42" reads "42_super_topic". A missing
        // value defaults to the JSON text "[]", which parses to an empty list.
        String superTopicKey = SystemManager.getInstance().getUserId() + "_super_topic";
        String cacheData = SPCacheUtil.getString(superTopicKey, "[]");
        List<String> topicList = new Gson().fromJson(cacheData, new TypeToken<ArrayList<String>>() {
        }.getType());
        // Exact string match on the topic id.
        return topicList.contains(wid);
    }

    public void saveRecentSuperTopic(String wid) {
        String superTopicKey = SystemManager.getInstance().getUserId() + "_super_topic";
        String cacheData = SPCacheUtil.getString(superTopicKey, "[]");
        List<String> topicList = new Gson().fromJson(cacheData, new TypeToken<ArrayList<String>>() {
        }.getType());
        // Keeps each id once and moves it to the front. Starting from ["a","b"], saving "b" gives
        // ["b","a"], and then saving "c" gives ["c","b","a"]. Nothing here trims the list's
        // length.
        if (topicList.contains(wid)) {
            topicList.remove(wid);
            topicList.add(0, wid);
        } else {
            topicList.add(0, wid);
        }
        SPCacheUtil.putString(superTopicKey, new Gson().toJson(topicList));

        // Posted after the write, so the cache already holds the new list when the event is sent.
        EventBus.getDefault().post(new SaveRecentUseAppServiceEvent(null));
    }

    public void removeRecentSuperTopic(String wid) {
        String superTopicKey = SystemManager.getInstance().getUserId() + "_super_topic";
        String cacheData = SPCacheUtil.getString(superTopicKey, "[]");
        List<String> topicList = new Gson().fromJson(cacheData, new TypeToken<ArrayList<String>>() {
        }.getType());
        // Removing an absent id leaves the list unchanged, but the list is still rewritten and the
        // event still posted.
        topicList.remove(wid);
        SPCacheUtil.putString(superTopicKey, new Gson().toJson(topicList));

        EventBus.getDefault().post(new SaveRecentUseAppServiceEvent(null));
    }

    /**
     * Returns a list parsed freshly from the cache, most recent first. Changing it does not touch
     * the stored data.
     */
    public List<String> getRecentSuperTopics() {
        String superTopicKey = SystemManager.getInstance().getUserId() + "_super_topic";
        String cacheData = SPCacheUtil.getString(superTopicKey, "[]");
        return new Gson().fromJson(cacheData, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    public boolean isSuperTopicClicked() {
        // Uses a separate per-user key. It reads false until markSuperTopicClicked stores true,
        // and nothing here resets it.
        String superTopicClickedKey = SystemManager.getInstance().getUserId() + "_super_topic_clicked";

        return SPCacheUtil.getBoolean(superTopicClickedKey, false);
    }

    public void markSuperTopicClicked() {
        String superTopicClickedKey = SystemManager.getInstance().getUserId() + "_super_topic_clicked";

        SPCacheUtil.putBoolean(superTopicClickedKey, true);
    }
}
