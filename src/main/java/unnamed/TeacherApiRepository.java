/*
 * Wraps remote service calls in callback-style methods. Each method asks ampApi for a request
 * (loadRecommendAppServices uses BasePresenter.mBaseOpenApi instead) and hands it, with an
 * ApiObserver, to ApiManager.makeAmpRequest. The observer then passes the typed result to the
 * caller's RequestCallback. On failure, every method except loadRecommendAppServices runs the
 * observer's base onError and then forwards the same Throwable to callback.onError. The instance
 * comes from getInstance, which also replaces the shared static ampApi on each call. Two methods
 * add local behaviour: the recommended-services load falls back to a list cached in shared
 * preferences, and processApplyAuth shows the error text as a toast.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.model.SendInformData;
import com.belnevia.solrifen.plus.model.TeacherNotice;
import com.belnevia.solrifen.plus.model.UserCareCard;
import com.belnevia.solrifen.plus.model.WrapperAmp;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.AmpContactData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.BannerBean;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.ColleaguesDatas;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.FlowDetailInfo;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.HeadlinePageDatas;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.HomePageCareData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryAllDeptsData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryAuthNoticeData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryGroupMemberData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.ReadTaskDetailBean;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.SearchContactData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.SearchGroupData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskCategoryInfo;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskInfo;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskOperationFieldBean;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskPageData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.UserBean;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.UserCareData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherApiRepository {

    /**
     * Static and shared by every caller. It is reassigned on each getInstance call, so each
     * request method uses whichever client was created most recently.
     */
    private static Amp3Api ampApi;

    private static TeacherApiRepository instance = null;

    /**
     * Double-checked creation under the class lock builds the repository once. The client
     * assignment below sits outside that block and runs on every call.
     */
    public static TeacherApiRepository getInstance() {
        if (instance == null) {
            synchronized (TeacherApiRepository.class) {
                if (instance == null) {
                    instance = new TeacherApiRepository();
                }
            }
        }

        // Creates a new client on every call, even when the instance already exists. The request
        // methods read this field when they run, not when the instance was made.
        ampApi = TeacherVersionUtils.createAmp3Api();

        return instance;
    }

    /**
     * Loads recommended app services from the open API, using the cookie parameters. Any stream
     * error is replaced by onErrorReturnItem with a wrapper around the locally cached list, so a
     * failed request emits cached (possibly empty) data instead of an error.
     */
    public void loadRecommendAppServices(final ApiManager.RequestCallback<List<AppService>> callback) {
        ApiManager.getInstance().makeAmpRequest(
                BasePresenter.mBaseOpenApi.getRecommendAppServiceList(ApiManager.getCookieParams())
                        .onErrorReturnItem(new WrapperAmp<>(getCachedRecommendAppService())), new ApiObserver<List<AppService>>() {
                    @Override
                    public void onNextDo(List<AppService> appServices) {
                        callback.onSuccess(appServices);
                    }

                    // Only the base handling runs here. Unlike every other method in this class,
                    // the callback is not told about the error.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 获取广告位
     */
    public void loadBanners(final ApiManager.RequestCallback<List<BannerBean>> callback) {
        // The observer's two hooks form the pattern the later methods repeat. onNextDo hands the
        // typed payload straight to callback.onSuccess, and onError lets the base ApiObserver
        // handle the failure before passing the same Throwable to callback.onError.
        ApiManager.getInstance().makeAmpRequest(ampApi.getBanner(), new ApiObserver<List<BannerBean>>() {
            @Override
            public void onNextDo(List<BannerBean> bannerResponse) {
                callback.onSuccess(bannerResponse);
            }

            @Override
            public void onError(Throwable e) {
                // super runs before the callback, so whatever the base observer does on error
                // always happens before the caller's handler sees it.
                super.onError(e);
                callback.onError(e);
            }
        });
    }


    /**
     * careWid is passed to getHomePageData without any null or empty check.
     */
    public void loadHomePageCares(String careWid, ApiManager.RequestCallback<List<HomePageCareData>> callback) {
        ApiManager.getInstance().makeAmpRequest(ampApi.getHomePageData(careWid), new ApiObserver<List<HomePageCareData>>() {
            @Override
            public void onNextDo(List<HomePageCareData> homePageCareData) {
                callback.onSuccess(homePageCareData);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * Forwards the UserBean from getLoginUserInfo unchanged. Nothing is stored in this repository,
     * so callers keep the result themselves if they need it again.
     */
    public void loadLoginUserInfo(final ApiManager.RequestCallback<UserBean> callback) {
        ApiManager.getInstance().makeAmpRequest(ampApi.getLoginUserInfo(), new ApiObserver<UserBean>() {
            @Override
            public void onNextDo(UserBean userBean) {
                callback.onSuccess(userBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * 在用户可操作的节点列出任务列表
     */
    public void queryTasks(Map<String, String> param, final ApiManager.RequestCallback<TaskPageData> callback) {
        // The param map goes to ampApi.queryTasks exactly as given, so any keys the server needs
        // must already be in it. The reply arrives as one TaskPageData.
        ApiManager.getInstance().makeAmpRequest(ampApi.queryTasks(param), new ApiObserver<TaskPageData>() {
            @Override
            public void onNextDo(TaskPageData taskPageData) {
                callback.onSuccess(taskPageData);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * 获取头条新闻
     */
    public void loadHeadlines(String typeName, String newsNo, String newsTo, final ApiManager.RequestCallback<HeadlinePageDatas> callback) {
        // The three strings go to getHeadlines in the order typeName, newsNo, newsTo. All three
        // share the type String, so swapped arguments at a call site still compile.
        ApiManager.getInstance().makeAmpRequest(ampApi.getHeadlines(typeName, newsNo, newsTo), new ApiObserver<HeadlinePageDatas>() {
            @Override
            public void onNextDo(HeadlinePageDatas headlineBean) {
                callback.onSuccess(headlineBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * 我的流程任务列表
     */
    public void queryMyFlowTasks(Map<String, String> param, final ApiManager.RequestCallback<TaskPageData> callback) {
        // Uses the same TaskPageData result type as queryTasks but a different endpoint, so one
        // page model serves both task lists.
        ApiManager.getInstance().makeAmpRequest(ampApi.queryMyFlowTasks(param), new ApiObserver<TaskPageData>() {
            @Override
            public void onNextDo(TaskPageData taskResponse) {
                callback.onSuccess(taskResponse);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * 获取任务搜索分类
     */
    public void searchTasks(HashMap<String, String> param, final ApiManager.RequestCallback<List<TaskCategoryInfo>> callback) {
        // Takes a HashMap rather than a Map, so a caller holding another Map type must copy it
        // into a HashMap first. The reply is a list of TaskCategoryInfo.
        ApiManager.getInstance().makeAmpRequest(ampApi.searchTask(param), new ApiObserver<List<TaskCategoryInfo>>() {
            @Override
            public void onNextDo(List<TaskCategoryInfo> taskCategories) {
                callback.onSuccess(taskCategories);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * 我的流程任务详情
     */
    public void getTaskDetail(Map<String, String> param, final ApiManager.RequestCallback<TaskInfo> callback) {
        // Delivers the single TaskInfo produced by getTaskDetailNew for the given param map.
        ApiManager.getInstance().makeAmpRequest(ampApi.getTaskDetailNew(param), new ApiObserver<TaskInfo>() {
            @Override
            public void onNextDo(TaskInfo task) {
                callback.onSuccess(task);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * 我的流程传阅任务详情
     */
    public void getReadTaskDetail(Map<String, String> param, final ApiManager.RequestCallback<ReadTaskDetailBean> callback) {
        // Kept apart from getTaskDetail because this reply is parsed into ReadTaskDetailBean
        // rather than TaskInfo.
        ApiManager.getInstance().makeAmpRequest(ampApi.getReadTaskDetail(param), new ApiObserver<ReadTaskDetailBean>() {
            @Override
            public void onNextDo(ReadTaskDetailBean readTaskDetail) {
                callback.onSuccess(readTaskDetail);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * Reads a JSON string stored per user under the key userId + "app_recommend", defaulting to an
     * empty string. A non-empty value is parsed with fastjson into AppService objects; a missing
     * or empty entry gives a new empty list. No separator is added, so for user id 42 the key is
     * "42app_recommend".
     */
    public List<AppService> getCachedRecommendAppService() {
        String wrapperRecommendAppJson = CacheFactory.loadSpCache(SystemManager.getInstance().getUserId()+ "app_recommend", String.class, "");
        if (!TextUtils.isEmpty(wrapperRecommendAppJson)) {
            return JSON.parseArray(wrapperRecommendAppJson, AppService.class);
        }
        return new ArrayList<AppService>(0);
    }

    /**
     * 快速处理任务
     */
    public void quickDealTask(Map<String, Object> param, final ApiManager.RequestCallback<Object> callback) {
        // The param map takes Object values, unlike the String-only maps of the query methods
        // above, so non-string fields can be sent. The reply is passed on untyped.
        ApiManager.getInstance().makeAmpRequest(ampApi.quickDealTaskNew(param), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object s) {
                callback.onSuccess(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * 我发起的/我的已办/我的流转详情
     */
    public void getMyFlowDetail(Map<String, String> param, final ApiManager.RequestCallback<FlowDetailInfo> callback) {
        // The reply is parsed as FlowDetailInfo, a separate model from the TaskInfo of
        // getTaskDetail, and forwarded unchanged.
        ApiManager.getInstance().makeAmpRequest(ampApi.getMyFlowDetail(param), new ApiObserver<FlowDetailInfo>() {
            @Override
            public void onNextDo(FlowDetailInfo myFlowDetail) {
                callback.onSuccess(myFlowDetail);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * Takes no parameters. The list of UserCareData is forwarded as returned, with no filtering or
     * ordering applied here.
     */
    public void getUserCareData(ApiManager.RequestCallback<List<UserCareData>> callback) {
        ApiManager.getInstance().makeAmpRequest(ampApi.getUserCareData(), new ApiObserver<List<UserCareData>>() {
            @Override
            public void onNextDo(List<UserCareData> userCareDatas) {
                callback.onSuccess(userCareDatas);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * 按单位查询用户列表
     */
    public void queryUserByDeptId(Map<String, String> param, final ApiManager.RequestCallback<AmpContactData> callback) {
        // The param map is sent as is, and the reply arrives wrapped in one AmpContactData rather
        // than as a bare list.
        ApiManager.getInstance().makeAmpRequest(ampApi.queryUserByDeptId(param), new ApiObserver<AmpContactData>() {
            @Override
            public void onNextDo(AmpContactData ampContactData) {
                callback.onSuccess(ampContactData);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * 查询我的同事
     */
    public void searchMyColleagues(Map<String, String> param, final ApiManager.RequestCallback<ColleaguesDatas> callback) {
        // Same flow as queryUserByDeptId, but the reply is parsed as ColleaguesDatas.
        ApiManager.getInstance().makeAmpRequest(ampApi.searchMyColleagues(param), new ApiObserver<ColleaguesDatas>() {
            @Override
            public void onNextDo(ColleaguesDatas colleaguesDatas) {
                callback.onSuccess(colleaguesDatas);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * 查询所有单位
     */
    public void queryAllDepts(Map<String, String> param, final ApiManager.RequestCallback<QueryAllDeptsData> callback) {
        // The unit list comes back inside a QueryAllDeptsData object, which is handed to the
        // callback untouched.
        ApiManager.getInstance().makeAmpRequest(ampApi.queryAllDepts(param), new ApiObserver<QueryAllDeptsData>() {
            @Override
            public void onNextDo(QueryAllDeptsData queryAllDeptList) {
                callback.onSuccess(queryAllDeptList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * 查询我的通知
     */
    public void searchNotice(Map<String, String> param, final ApiManager.RequestCallback<TeacherNotice> callback) {
        // searchNoti takes a flat String map, while searchNotices below sends a JsonObject body;
        // both replies parse into TeacherNotice, so one callback type serves either call.
        ApiManager.getInstance().makeAmpRequest(ampApi.searchNoti(param), new ApiObserver<TeacherNotice>() {
            @Override
            public void onNextDo(TeacherNotice tNotice) {
                callback.onSuccess(tNotice);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * 查询我的通知
     */
    public void searchNotices(JsonObject param, final ApiManager.RequestCallback<TeacherNotice> callback) {
        // Use this variant when the request needs a JSON body rather than flat key-value
        // parameters.
        ApiManager.getInstance().makeAmpRequest(ampApi.searchNotices(param), new ApiObserver<TeacherNotice>() {
            @Override
            public void onNextDo(TeacherNotice tNotice) {
                callback.onSuccess(tNotice);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * 申请授权
     */
    public void processApplyAuth(Map<String, String> param, final ApiManager.RequestCallback<Object> callback) {
        // This is the only method here that shows feedback itself: its onError turns the failure
        // message into a toast before notifying the caller.
        ApiManager.getInstance().makeAmpRequest(ampApi.processApplyAuth(param), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Strips the literal prefix api_error_ when present. For the message
                // "api_error_busy" the prefix length is 10, and substring(10, 14) leaves "busy".
                // An empty message, or one without the prefix, is shown unchanged.
                String message = e.getMessage();
                String prefix = "api_error_";
                if (!TextUtils.isEmpty(message) && message.startsWith(prefix)) {
                    int index = prefix.length();
                    int length = message.length();
                    message = message.substring(index, length);
                }
                // The toast appears on each failure of this call, before callback.onError runs,
                // and it shows the trimmed text rather than the raw message.
                ToastUtils.showToast(UIUtils.getContext(), message);

                callback.onError(e);
            }
        });
    }

    /**
     * 申请授权
     */
    public void applyAuth(Map<String, String> param, final ApiManager.RequestCallback<Object> callback) {
        // Unlike processApplyAuth, no toast is shown, so the caller alone decides how to report
        // the error.
        ApiManager.getInstance().makeAmpRequest(ampApi.applyAuth(param), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * 获取授权页数据
     */
    public void queryAuthNotice(Map<String, String> param, final ApiManager.RequestCallback<QueryAuthNoticeData> callback) {
        // The param map is forwarded unchanged, and the reply arrives as one QueryAuthNoticeData.
        ApiManager.getInstance().makeAmpRequest(ampApi.queryAuthNotice(param), new ApiObserver<QueryAuthNoticeData>() {
            @Override
            public void onNextDo(QueryAuthNoticeData queryAuthNoticeData) {
                callback.onSuccess(queryAuthNoticeData);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * The body is a Map<String, Object>, and the server's reply is parsed into SendInformData for
     * the callback.
     */
    public void sendInform(Map<String, Object> param, final ApiManager.RequestCallback<SendInformData> callback) {
        ApiManager.getInstance().makeAmpRequest(ampApi.sendInform(param), new ApiObserver<SendInformData>() {
            @Override
            public void onNextDo(SendInformData sendInformData) {
                callback.onSuccess(sendInformData);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * The result type is the nested TeacherNotice.InformationEntity, the same model used for
     * entries of a notice reply.
     */
    public void queryInformDetail(Map<String, Object> param, final ApiManager.RequestCallback<TeacherNotice.InformationEntity> callback) {
        ApiManager.getInstance().makeAmpRequest(ampApi.queryInformDetail(param), new ApiObserver<TeacherNotice.InformationEntity>() {
            @Override
            public void onNextDo(TeacherNotice.InformationEntity informDetail) {
                callback.onSuccess(informDetail);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * Takes an Object-valued map like sendInform and returns the members wrapped in
     * QueryGroupMemberData.
     */
    public void queryGroupMember(Map<String, Object> param, final ApiManager.RequestCallback<QueryGroupMemberData> callback) {
        ApiManager.getInstance().makeAmpRequest(ampApi.queryGroupMember(param), new ApiObserver<QueryGroupMemberData>() {
            @Override
            public void onNextDo(QueryGroupMemberData queryGroupMemberData) {
                callback.onSuccess(queryGroupMemberData);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * 搜索用户
     */
    public void searchContact(JsonObject params, final ApiManager.RequestCallback<SearchContactData> callback) {
        // The search criteria travel as a JsonObject body, and the matches arrive wrapped in
        // SearchContactData.
        ApiManager.getInstance().makeAmpRequest(ampApi.searchContact(params), new ApiObserver<SearchContactData>() {
            @Override
            public void onNextDo(SearchContactData response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * 查询分组
     */
    public void searchGroup(JsonObject params, final ApiManager.RequestCallback<SearchGroupData> callback) {
        // searchGroup and queryGroup below both parse into SearchGroupData but call different
        // endpoints, so one result model serves both.
        ApiManager.getInstance().makeAmpRequest(ampApi.searchGroup(params), new ApiObserver<SearchGroupData>() {
            @Override
            public void onNextDo(SearchGroupData response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * 查询群组
     */
    public void queryGroup(JsonObject params, final ApiManager.RequestCallback<SearchGroupData> callback) {
        ApiManager.getInstance().makeAmpRequest(ampApi.queryGroup(params), new ApiObserver<SearchGroupData>() {
            @Override
            public void onNextDo(SearchGroupData response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * The reply is left as a plain Object and passed through, so the callback only learns whether
     * the call succeeded.
     */
    public void ignoreInform(JsonObject params, final ApiManager.RequestCallback<Object> callback) {
        ApiManager.getInstance().makeAmpRequest(ampApi.ignoreInform(params), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * 删除分组
     */
    public void deleteGroup(JsonObject params, final ApiManager.RequestCallback<Object> callback) {
        // The group-editing calls from here on (delete group, rename, remove member, build, add
        // member) each take a JsonObject and return an untyped Object. The caller mainly tells
        // success from failure by which callback method runs.
        ApiManager.getInstance().makeAmpRequest(ampApi.deleteGroup(params), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * 修改分组名称
     */
    public void modifyGroupName(JsonObject params, final ApiManager.RequestCallback<Object> callback) {
        ApiManager.getInstance().makeAmpRequest(ampApi.modifyGroupName(params), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * 删除组成员
     */
    public void deleteGroupMember(JsonObject params, final ApiManager.RequestCallback<Object> callback) {
        ApiManager.getInstance().makeAmpRequest(ampApi.deleteGroupMember(params), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * 保存分组
     */
    public void buildGroup(JsonObject params, final ApiManager.RequestCallback<Object> callback) {
        ApiManager.getInstance().makeAmpRequest(ampApi.buildGroup(params), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * 添加分组成员
     */
    public void addGroupMember(JsonObject params, final ApiManager.RequestCallback<Object> callback) {
        ApiManager.getInstance().makeAmpRequest(ampApi.addGroupMember(params), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * Takes no parameters and returns the UserCareCard list as sent by the server.
     */
    public void getUserCareCards(ApiManager.RequestCallback<List<UserCareCard>> callback) {
        ApiManager.getInstance().makeAmpRequest(ampApi.getUserCareCards(), new ApiObserver<List<UserCareCard>>() {
            @Override
            public void onNextDo(List<UserCareCard> userCareCards) {
                callback.onSuccess(userCareCards);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * Takes no input and passes the raw Object reply through; its shape is left for the caller to
     * interpret.
     */
    public void initLogin(final ApiManager.RequestCallback<Object> callback) {
        ApiManager.getInstance().makeAmpRequest(ampApi.initLogin(), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object loginConfirmOut) {
                callback.onSuccess(loginConfirmOut);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * 查询节点可操作字段
     */
    public void queryFields(JsonObject params, final ApiManager.RequestCallback<ArrayList<TaskOperationFieldBean>> callback) {
        // The callback is typed with ArrayList, not List, so the observer's generic type must
        // match that concrete type for the call to compile.
        ApiManager.getInstance().makeAmpRequest(ampApi.queryFields(params), new ApiObserver<ArrayList<TaskOperationFieldBean>>() {
            @Override
            public void onNextDo(ArrayList<TaskOperationFieldBean> taskOperationFields) {
                callback.onSuccess(taskOperationFields);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

}
