/*
 * Feeds the conversation list with items that are not ordinary IM chats: the tenant discover
 * entry, platform notices and media messages pulled from the server, and one-time restores of
 * those custom conversations from the local database. A server pull splits each batch by sender
 * type. Notice items become one conversation, and media items are grouped into one conversation
 * each. Type-3 senders also get their names and avatars put into the IM user cache. Pull progress
 * lives in static fields shared by every instance. Per-user state, such as the last pull time and
 * last message text, is kept in the shared preference cache under keys that include the user id.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.solrifen.campus.application.MyApplication;
import com.belnevia.solrifen.campus.im.CustomConversationHelper;
import com.belnevia.solrifen.campus.manager.AppMessageManager;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.model.Discover;
import com.belnevia.solrifen.plus.model.InnerInfo;
import com.belnevia.solrifen.plus.model.InnerInfoDao;
import com.belnevia.solrifen.plus.model.RongCustomConversation;
import com.belnevia.solrifen.plus.model.UserSimple;
import com.belnevia.solrifen.plus.ui.rongcloud.rongconlist.RongConListContract;
import com.belnevia.solrifen.plus.ui.rongcloud.rongconlist.RongConListFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongConListPresenter extends BasePresenter<RongConListContract.View>
        implements RongConListContract.Presenter {

    /**
     * Holds the last pull start time a request was sent for; a call with the same start time is
     * skipped until a response or error moves it on.
     */
    private static long pendingPullTime;
    /**
     * True from sending a pull until its response or error, so overlapping pulls are dropped.
     */
    private static boolean isPullingInnerInfo;

    public RongConListPresenter(RongConListContract.View baseView) {
        this.mBaseView = baseView;
    }

    /**
     * Returns the text of the latest notice stored by saveInnerInfoLastMsg for the current user,
     * or an empty string if none was stored.
     */
    public static String getInnerInfoLastMsg() {
        return SPCacheUtil.getString("inner_info_last_msg_"
                + SystemManager.getInstance().getUserId(), "");
    }

    @Override
    public void getDiscover() {
        // Nothing is shown until SystemManager reports that the user has entered, and a missing
        // tenant also leaves the view untouched.
        if (!SystemManager.getInstance().isEnter()) {
            return;
        }
        TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
        if (tenantInfo != null) {
            Discover discover = new Discover(tenantInfo);
            if (mBaseView != null) {
                mBaseView.initDiscover(discover);
            }
        }
    }

    @Override
    public void getInnerInfoFromServer() {
        if (!SystemManager.getInstance().isLogin()) {
            return;
        }
        // The pull window starts at the stored time, but never earlier than seven days ago; with
        // nothing stored, the default 0 is clamped to now minus seven days.
        long lastTime = getInnerInfoLastPullTime();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        long _7DaysAgoTime = calendar.getTimeInMillis();
        if (lastTime < _7DaysAgoTime) {
            lastTime = _7DaysAgoTime;
        }
        // Skips when a pull is in flight or when this start time was already requested. After a
        // reply, pendingPullTime is bumped by one: a stored time T leaves it at T+1, so a later
        // call with T passes.
        if (lastTime == pendingPullTime || isPullingInnerInfo) {
            return;
        }

        // Both flags are set before the request, so a second call made before the reply returns
        // early.
        pendingPullTime = lastTime;
        isPullingInnerInfo = true;
        makeRequest(mBaseUserApi.getInnerInfo(lastTime),
                new ApiObserver<List<InnerInfo>>() {
                    @Override
                    public void onNextDo(List<InnerInfo> data) {
                        pendingPullTime++;
                        isPullingInnerInfo = false;
                        // An empty reply changes nothing but the flags, so the stored pull time
                        // stays put.
                        if (data.size() > 0) {
                            // Pull time and rows are saved before the split, so the next pull
                            // starts from the first item's time value.
                            saveInnerInfoLastPullTime(data);
                            saveInnerInfoToDb(data);
                            //notice inner info处理
                            List<InnerInfo> noticeInnerInfoList = new ArrayList<>();
                            //media inner info处理
                            HashMap<String, ArrayList<InnerInfo>> mediaInnerInfoMap =
                                    new HashMap<>();
                            //user inner info处理
                            Set<String> userIdSet = new HashSet<>();
                            // Types 0 and 1 go to the notice list, and every other type is grouped
                            // by media conversation id. Type 3 also adds the sender's user id to
                            // the set, so a type-3 item lands in both a media group and the id
                            // set.
                            for (InnerInfo innerInfo : data) {
                                //notice inner info处理
                                if (innerInfo.getSenderFromType() == 0
                                        || innerInfo.getSenderFromType() == 1) {
                                    noticeInnerInfoList.add(innerInfo);
                                }
                                //media inner info处理
                                else {
                                    String mediaConversationId =
                                            innerInfo.getMediaConversationId();
                                    ArrayList<InnerInfo> mediaInnerInfoList =
                                            mediaInnerInfoMap.get(mediaConversationId);
                                    if (mediaInnerInfoList == null) {
                                        ArrayList<InnerInfo> infoList = new ArrayList<>();
                                        infoList.add(innerInfo);
                                        mediaInnerInfoMap.put(mediaConversationId, infoList);
                                    } else {
                                        mediaInnerInfoList.add(innerInfo);
                                    }
                                }
                                //user inner info处理
                                if (innerInfo.getSenderFromType() == 3) {
                                    userIdSet.add(innerInfo.getCUserId());
                                }
                            }

                            //notice inner info处理
                            if (noticeInnerInfoList.size() > 0) {
                                // The first notice item supplies the preview text and time, and
                                // the notice count is passed as the last argument.
                                InnerInfo latestInnerInfo = noticeInnerInfoList.get(0);
                                CustomConversationHelper.updateOrCreateCustomViewConversation(
                                        SystemManager.getInstance().getInnerInfoConversationId(),
                                        latestInnerInfo.getTitleThenContent(),
                                        latestInnerInfo.getTimeValue(),
                                        noticeInnerInfoList.size());
                                // Stores the preview text so restoreInnerInfoMsg can rebuild this
                                // conversation later.
                                saveInnerInfoLastMsg(noticeInnerInfoList);
                            }

                            //media inner info处理
                            if (mediaInnerInfoMap.size() > 0) {
                                Set<Map.Entry<String, ArrayList<InnerInfo>>> mediaInnerInfoEntrys =
                                        mediaInnerInfoMap.entrySet();
                                for (Map.Entry<String, ArrayList<InnerInfo>> entry : mediaInnerInfoEntrys) {
                                    if (!entry.getValue().isEmpty()) {
                                        // Stores the text of each media conversation's first item
                                        // under the user id plus the conversation key. That item
                                        // and the group size then update or create the
                                        // conversation.
                                        saveConversationLastMsg(entry);
                                        InnerInfo info = entry.getValue().get(0);
                                        CustomConversationHelper.updateOrCreateCustomViewConversation(
                                                entry.getKey(),
                                                info.getTitleThenContent(),
                                                info.getTimeValue(),
                                                entry.getValue().size());
                                    }
                                }
                            }

                            //user inner info处理
                            if (userIdSet.size() > 0) {
                                // Ids are joined with a trailing comma in the set's iteration
                                // order; for example, u1 and u2 become u1,u2,
                                StringBuilder userIds = new StringBuilder();
                                for (String cUserId : userIdSet) {
                                    userIds.append(cUserId).append(",");
                                }

                                // Sent through ApiManager directly rather than this presenter's
                                // makeRequest, using the shared static IM API.
                                ApiManager.getInstance().makeRequest(BasePresenter.mRongImApi.getCustomSenderInfo(
                                        userIds.toString()), new ApiObserver<List<UserSimple>>() {
                                    @Override
                                    public void onNextDo(List<UserSimple> data) {
                                        for (UserSimple user : data) {
                                            String name = user.getName();
                                            // One fixed sender id, matched ignoring case, is shown
                                            // under a fixed display name instead of the returned
                                            // name.
                                            if ("CPDAILY_XIAO_I".equalsIgnoreCase(user.getId())) {
                                                name = "今日校园小i";
                                            }
                                            // Cached under the returned id plus the
                                            // _inner_media_info suffix, with the image string
                                            // parsed as the avatar URI.
                                            String userId = user.getId()
                                                    + "_inner_media_info";
                                            RongIM.getInstance().refreshUserInfoCache(
                                                    new UserInfo(userId, name, Uri.parse(user.getImg())));
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Errors update both flags the same way as a reply, so a later call with
                        // the same start time is allowed.
                        pendingPullTime++;
                        isPullingInnerInfo = false;
                    }
                });
    }

    /**
     * 初始化或刷新服务端数据（消息列表中包含）
     */
    @Override
    public void refreshConversationList() {
        //内部内容
        CustomConversationHelper.refreshInnerInfoConversation();
        //發現
        getDiscover();
        //通知列表刷新
        RongConListFragment.postRefreshCustomConListEvent();
        //app消息
        AppMessageManager.getInstance().pullAppInfoMessageFromServer();
        //平台消息
        getInnerInfoFromServer();
    }

    public void restoreInnerInfoMsg() {
        Logger.logDebug("RongCloudUtils", "restoreInnerInfoMsg");
        // Runs at most once per user and only while the IM connection is logged in. The flag is
        // written before the lookup, so a later call returns early even if this one finds nothing.
        if (SPCacheUtil.getBoolean(SystemManager.getInstance().getUserId()
                + "_inner_info_restore", false)
                || !RongCloudUtils.isImLoggedIn) {
            return;
        }
        SPCacheUtil.putBoolean(SystemManager.getInstance().getUserId()
                + "_inner_info_restore", true);
        final String lastMsg = getInnerInfoLastMsg();
        RongCustomConversation noticeConversation =
                new RongCustomConversation(SystemManager.getInstance()
                        .getInnerInfoConversationId());
        List<RongCustomConversation> conversationList =
                CustomConversationHelper.getCustomConversationList();
        // Restores only when a last notice text was saved and the custom list holds no
        // conversation equal to one built from the notice conversation id.
        if (!TextUtils.isEmpty(lastMsg) && !conversationList.contains(noticeConversation)) {
            new InnerInfoPresenter(new InnerInfoEmptyView() {
                @Override
                public void showInnerInfo(List<InnerInfo> innerInfoList) {
                    // Uses the saved text with the time of the last item in the first database
                    // page, and passes 0 as the count.
                    if (innerInfoList != null && innerInfoList.size() > 0) {
                        long time = innerInfoList.get(
                                innerInfoList.size() - 1).getTimeValue();
                        Logger.logDebug("RongCloudUtils", "restoreInnerInfoMsg:" + lastMsg);
                        CustomConversationHelper
                                .updateOrCreateCustomViewConversation(
                                        SystemManager.getInstance().
                                                getInnerInfoConversationId(),
                                        lastMsg, time, 0);
                    }
                }
            }).getInnerInfoFromDB(0);
        }
    }

    public void restoreMediaInnerInfo() {
        Logger.logDebug("RongCloudUtils", "restoreMediaInnerInfo");
        // Applies the same once-per-user, IM-logged-in guard as restoreInnerInfoMsg, under its own
        // preference key.
        if (SPCacheUtil.getBoolean(SystemManager.getInstance().getUserId()
                + "_media_inner_info_restore", false)
                || !RongCloudUtils.isImLoggedIn) {
            return;
        }
        SPCacheUtil.putBoolean(SystemManager.getInstance().getUserId()
                + "_media_inner_info_restore", true);
        new MediaInnerInfoPresenter(new MediaInnerInfoEmptyView() {
            @Override
            public void showMediaInnerInfoAll(List<InnerInfo> innerInfoList) {
                HashMap<String, InnerInfo> mediaInnerInfoMap = new HashMap<>();
                // The database list is newest first, so keeping only the first item per media
                // conversation id keeps its newest message; for example, rows at times 9 and 5 for
                // one id keep 9.
                for (InnerInfo innerInfo : innerInfoList) {
                    if (!mediaInnerInfoMap.containsKey(innerInfo.getMediaConversationId())) {
                        mediaInnerInfoMap.put(innerInfo.getMediaConversationId(), innerInfo);
                    }
                }
                if (mediaInnerInfoMap.size() > 0) {
                    Set<Map.Entry<String, InnerInfo>> mediaInnerInfoEntrys =
                            mediaInnerInfoMap.entrySet();
                    for (Map.Entry<String, InnerInfo> entry : mediaInnerInfoEntrys) {
                        InnerInfo info = entry.getValue();
                        Logger.logDebug("RongCloudUtils", "restoreMediaInnerInfo:" + entry.getKey());
                        // Recreates each media conversation with count 0.
                        CustomConversationHelper.updateOrCreateCustomViewConversation(entry.getKey(),
                                info.getTitleThenContent(), info.getTimeValue(), 0);
                    }
                }
            }
        }).getMediaInnerInfoAllFromDB();
    }

    private long getInnerInfoLastPullTime() {
        // Uses a per-user key and returns 0 when nothing was stored, which the caller clamps to
        // seven days ago.
        return SPCacheUtil.getLong("inner_info_last_pull_time_"
                + SystemManager.getInstance().getUserId(), 0L);
    }

    private void saveInnerInfoLastPullTime(List<InnerInfo> list) {
        // Stores the first item's time value, so the caller must pass a non-empty list.
        SPCacheUtil.putLong("inner_info_last_pull_time_"
                        + SystemManager.getInstance().getUserId(),
                list.get(0).getTimeValue());
    }

    private void saveInnerInfoLastMsg(List<InnerInfo> list) {
        if (list != null && list.size() > 0) {
            SPCacheUtil.putString("inner_info_last_msg_"
                    + SystemManager.getInstance().getUserId(), list.get(0).getTitleThenContent());
        }
    }

    private void saveConversationLastMsg(Map.Entry<String, ArrayList<InnerInfo>> entry) {
        if (entry != null && !entry.getValue().isEmpty()) {
            // The key is the user id, an underscore, then the conversation id.
            SPCacheUtil.putString(SystemManager.getInstance().getUserId() + "_" + entry.getKey(),
                    entry.getValue().get(0).getTitleThenContent());
        }
    }

    private void saveInnerInfoToDb(final List<InnerInfo> innerInfoList) {
        if (innerInfoList != null && innerInfoList.size() > 0) {
            //将innerInfoList中的元素拷贝至innerInfos提供给被观察者中
            final List<InnerInfo> innerInfos = new ArrayList<>(innerInfoList.size());
            innerInfos.addAll(innerInfoList);
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Object> emitter)
                        throws Exception {
                    InnerInfoDao dao = MyApplication.getApplication().getDaoSession().getInnerInfoDao();
                    // Runs on an io thread and nothing waits on it, so the pull handler continues
                    // before the rows are written.
                    dao.insertInTx(innerInfos);
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }
    }
}
