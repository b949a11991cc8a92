/*
 * Keeps the conversation list's custom conversations in step with server and local data.
 * getInnerInfoFromServer pulls inner messages starting from a per-user time kept in SPCacheUtil,
 * writes them to the database, and splits them by sender type into one organisation conversation
 * and one conversation per media id, updating each through CustomConversationHelper.
 * refreshConversationList runs this pull together with the discover entry, a custom-list refresh
 * event and the app-message pull. The two restore methods rebuild those conversations once per
 * user from the database and the cached last messages. The pull time and in-flight flag are
 * static, so every instance shares one pull state.
 */
package unnamed;

import android.text.TextUtils;

import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.solrifen.campus.application.MyApplication;
import com.belnevia.solrifen.campus.im.CustomConversationHelper;
import com.belnevia.solrifen.campus.manager.AppMessageManager;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.model.Discover;
import com.belnevia.solrifen.plus.model.InnerInfo;
import com.belnevia.solrifen.plus.model.RongCustomConversation;
import com.belnevia.solrifen.plus.ui.rongcloud.rongconlist.RongConListFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.mine.settings.AmpRongConListContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConversationListPresenter extends BasePresenter<AmpRongConListContract.View> implements AmpRongConListContract.Presenter{
    /**
     * Holds the start time of the request last sent, or that value plus one once it has finished.
     * It is shared by all instances and compared against the next computed start time so that
     * repeat pulls are dropped.
     */
    private static long lastInnerInfoPullTime; //最后一次内部信息拉取时间
    /**
     * True from the moment the inner-info request is sent until onNextDo or onError clears it, so
     * calls that overlap a pending request send nothing.
     */
    private static boolean requestInFlight = false;//内部信息请求标志

    public ConversationListPresenter(AmpRongConListContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    /**
     * Reads the organisation conversation summary that saveLastInnerInfoMsg wrote for the current
     * user; an empty string means none was saved.
     */
    public static String getLastInnerInfoMsg() {
        return SPCacheUtil.getString("inner_info_last_msg_" + SystemManager.getInstance().getUserId(), "");
    }

    @Override
    public void getDiscover() {
        if (!SystemManager.getInstance().isEnter()) { //是否进入
            return;
        }
        // When isEnter is false, or when there is no TenantInfo, the view is left unchanged.
        TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
        if (tenantInfo != null) {
            Discover discover = new Discover(tenantInfo.contactDisplayItem);
            if (mBaseView != null) {
                mBaseView.initDiscover(discover);
            }
        }
    }

    @Override
    public void getInnerInfoFromServer() {
        // Does nothing when the user is not logged in, leaving the pull state untouched.
        if (!SystemManager.getInstance().isLogin()) {
            return;
        }
        //最多只从七天前开始拉取
        long tempInnerInfoPullTime = getLastPullTime();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        long time = calendar.getTimeInMillis();

        // Clamps the start to seven days ago, so a saved time of 0 (never pulled) or any older
        // time is replaced by the current time minus seven days.
        if (tempInnerInfoPullTime < time) {
            tempInnerInfoPullTime = time;
        }
        //如果上次拉的时间和这次相等,就不拉取了
        if (tempInnerInfoPullTime != lastInnerInfoPullTime && !requestInFlight) {
            // Reached only when the start time differs from the last one sent and no request is
            // pending. For example, once a saved time of 5000 is sent, lastInnerInfoPullTime stays
            // 5000 until the reply arrives, so a second call is skipped; afterwards it is 5001, so
            // the same saved time passes the check again.
            lastInnerInfoPullTime = tempInnerInfoPullTime;
            requestInFlight = true;
            makeRequest(mBaseUserApi.getInnerInfo(lastInnerInfoPullTime), new ApiObserver<List<InnerInfo>>() {
                @Override
                public void onNextDo(List<InnerInfo> response) {
                    // Bumping the value after any reply, success or error, keeps the next call
                    // with the same saved start time from being blocked by the equality check.
                    lastInnerInfoPullTime++;
                    requestInFlight = false;
                    // An empty reply leaves the saved pull time, the database and every
                    // conversation unchanged.
                    if (response.size() > 0) {
                        // 保存最新拉取的时间
                        saveLastPullTime(response);
                        // 保存消息到数据库
                        saveInnerInfoToDb(response);
                        // Types 0 and 1 go to the single organisation conversation and type 2 is
                        // grouped by media conversation id. Any other type is stored in the
                        // database but updates no conversation.
                        ArrayList<InnerInfo> orgInfos = new ArrayList<>();//组织内消息
                        final HashMap<String, ArrayList<InnerInfo>> mediaInfos = new HashMap<>();//卡片消息
                        for (InnerInfo info : response) {
                            if (info.getSenderFromType() == 0 || info.getSenderFromType() == 1) {
                                orgInfos.add(info);
                            } else if (info.getSenderFromType() == 2) {
                                ArrayList<InnerInfo> mediaInfoList = mediaInfos.get(info.getMediaConversationId());
                                if (mediaInfoList == null) {
                                    mediaInfoList = new ArrayList<>();
                                    mediaInfoList.add(info);
                                    mediaInfos.put(info.getMediaConversationId(), mediaInfoList);
                                } else {
                                    mediaInfoList.add(info);
                                }
                            }
                        }
                        // 组织内
                        if (orgInfos.size() > 0) {
                            // The first organisation message supplies the summary text and time,
                            // and the batch size is passed as the count.
                            InnerInfo firstInnerInfo = orgInfos.get(0);
                            CustomConversationHelper.updateOrCreateCustomViewConversation(//刷新组织内会话
                                    SystemManager.getInstance().getInnerInfoConversationId(),
                                    firstInnerInfo.getTitleThenContent(), firstInnerInfo.getTimeValue(),
                                    orgInfos.size());
                            // The same first message's text is cached so that restoreInnerInfoMsg
                            // can rebuild the conversation later.
                            saveLastInnerInfoMsg(orgInfos);//保存第一条消息到sp
                        }
                        // 卡片
                        if (mediaInfos.size() > 0) {
                            Set<Map.Entry<String, ArrayList<InnerInfo>>> entrySet = mediaInfos.entrySet();
                            for (Map.Entry<String, ArrayList<InnerInfo>> entry : entrySet) {
                                // For each media group, the first message is cached under
                                // userId_mediaId and used for its conversation, with the group
                                // size as the count.
                                if (!entry.getValue().isEmpty()) {
                                    saveMediaLastMsg(entry);
                                    InnerInfo mediaInfo = entry.getValue().get(0);
                                    CustomConversationHelper.updateOrCreateCustomViewConversation(//刷新卡片会话
                                            entry.getKey(), mediaInfo.getTitleThenContent(),
                                            mediaInfo.getTimeValue(), entry.getValue().size());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    // On failure the saved pull time is not changed, so the next call asks for the
                    // same range again.
                    lastInnerInfoPullTime++;
                    requestInFlight = false;
                }
            });
        }
    }

    /**
     * 刷新会话列表
     */
    @Override
    public void refreshConversationList() {
        //刷新组织内的会话列表
        CustomConversationHelper.refreshInnerInfoConversation();
        // Runs the local refreshes first and the two server pulls last; getInnerInfoFromServer
        // returns at once when the user is not logged in.
        getDiscover();
        //发布刷新自定义会话列表事件
        RongConListFragment.postRefreshCustomConListEvent();
        //拉取一次应用消息
        AppMessageManager.getInstance().pullAppInfoMessageFromServer();
        //拉取一次组织内消息并更新对应的会话内容
        getInnerInfoFromServer();
    }

    public void restoreInnerInfoMsg() {
        Logger.logDebug("RongCloudUtils","restoreInnerInfoMsg");
        // Runs once per user and only while RongCloudUtils.isImLoggedIn is set. The flag is
        // written before any work, so the restore is not tried again even if the database read
        // yields nothing.
        if (!SPCacheUtil.getBoolean(SystemManager.getInstance().getUserId() + "_inner_info_restore", false) && RongCloudUtils.isImLoggedIn) {
            SPCacheUtil.putBoolean(SystemManager.getInstance().getUserId() + "_inner_info_restore", true);
            final String lastMsg = getLastInnerInfoMsg();
            RongCustomConversation defaultConCon = new RongCustomConversation(
                    SystemManager.getInstance().getInnerInfoConversationId());
            List<RongCustomConversation> customConversationList = CustomConversationHelper.getCustomConversationList();
            // Proceeds only when a summary was cached and the list holds no conversation equal to
            // one built from the organisation conversation id.
            if (!TextUtils.isEmpty(lastMsg) && !customConversationList.contains(defaultConCon)) {
                InnerInfoPresenter innerInfoPresenter = new InnerInfoPresenter(new InnerInfoEmptyView() {
                    @Override
                    public void showInnerInfo(List<InnerInfo> response) {
                        if (response != null && response.size() > 0) {
                            // Takes the time of the last message the database returned and shows
                            // the cached summary with a count of 0.
                            long timeValue = response.get(response.size() - 1).getTimeValue();
                            Logger.logDebug("RongCloudUtils","restoreInnerInfoMsg:"+lastMsg);
                            CustomConversationHelper.updateOrCreateCustomViewConversation(
                                    SystemManager.getInstance().getInnerInfoConversationId(),
                                    lastMsg, timeValue, 0);
                        }
                    }
                });
                innerInfoPresenter.getInnerInfoFromDB(0);
            }
        }
    }
    public void restoreMediaInnerInfo() {
        Logger.logDebug("RongCloudUtils","restoreMediaInnerInfo");
        // Uses the same once-per-user pattern as restoreInnerInfoMsg, with its own flag key.
        if (!SPCacheUtil.getBoolean(SystemManager.getInstance().getUserId() + "_media_inner_info_restore", false) && RongCloudUtils.isImLoggedIn) {
            SPCacheUtil.putBoolean(SystemManager.getInstance().getUserId() + "_media_inner_info_restore", true);
            MediaInnerInfoPresenter mediaInnerInfoPresenter = new MediaInnerInfoPresenter(new MediaInnerInfoEmptyView() {
                @Override
                public void showMediaInnerInfoAll(List<InnerInfo> list) {

                    HashMap<String, InnerInfo> hashMap = new HashMap<>();
                    for (InnerInfo info : list) {
                        // Keeps only the first message met for each media conversation id, so each
                        // card conversation is rebuilt from one message with a count of 0.
                        if (!hashMap.containsKey(info.getMediaConversationId())) {
                            hashMap.put(info.getMediaConversationId(), info);
                        }
                    }
                    if (hashMap.size() > 0) {
                        Set<Map.Entry<String, InnerInfo>> entrySet = hashMap.entrySet();
                        for (Map.Entry<String, InnerInfo> entry : entrySet) {
                            InnerInfo mediaInfo = entry.getValue();
                            Logger.logDebug("RongCloudUtils","restoreMediaInnerInfo:"+entry.getKey());
                            CustomConversationHelper.updateOrCreateCustomViewConversation(
                                    entry.getKey(), mediaInfo.getTitleThenContent(),
                                    mediaInfo.getTimeValue(), 0);
                        }
                    }
                }
            });
            mediaInnerInfoPresenter.getMediaInnerInfoAllFromDB();
        }
    }

    /**
     * Returns 0 when the user has no saved time; the seven-day clamp in getInnerInfoFromServer
     * then replaces it.
     */
    private long getLastPullTime() {
        return SPCacheUtil.getLong("inner_info_last_pull_time_" + SystemManager.getInstance().getUserId(), 0);
    }

    /**
     * Stores the first message's time as the start of the next pull; the caller calls this only
     * when the list is not empty.
     */
    private void saveLastPullTime(List<InnerInfo> response) {
        SPCacheUtil.putLong("inner_info_last_pull_time_" + SystemManager.getInstance().getUserId(), response.get(0).getTimeValue());
    }

    private void saveLastInnerInfoMsg(List<InnerInfo> response) {
        if (response != null && response.size() > 0) {
            SPCacheUtil.putString("inner_info_last_msg_" + SystemManager.getInstance().getUserId(), response.get(0).getTitleThenContent());
        }
    }

    private void saveMediaLastMsg(Map.Entry<String, ArrayList<InnerInfo>> entry) {
        if (entry != null && !entry.getValue().isEmpty()) {
            // The key is the user id, an underscore, then the media conversation id.
            SPCacheUtil.putString(SystemManager.getInstance().getUserId() + "_" + entry.getKey(), entry.getValue().get(0).getTitleThenContent());
        }
    }

    private void saveInnerInfoToDb(List<InnerInfo> data) {
        if (data != null && data.size() > 0) {
            // Copies the reply into a new list so that the insert on the io scheduler works on its
            // own list; insertInTx writes the whole batch in one transaction.
            final List<InnerInfo> infos = new ArrayList<>(data.size());
            infos.addAll(data);
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Object> e) throws Exception {
                    MyApplication.getApplication().getDaoSession().getInnerInfoDao().insertInTx(infos);
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }
    }
}
