/*
 * Declares, as a Retrofit service interface, the HTTP calls for banners, user care data, tasks and
 * flows, notices, contacts and contact groups, and the boya question endpoints. Each method maps
 * one relative path to an RxJava Observable that emits the decoded WrapperAmp envelope. Retrofit
 * resolves that path against the instance's base URL, and the payload type is the wrapper's type
 * argument. Callers build bodies as a Map or a Gson JsonObject, or pass query maps for GET calls,
 * and Retrofit serializes them with the instance's converter. The interface holds no state, so
 * methods can be called in any order, and each subscription performs its own request.
 */
package com.belnevia.solrifen.plus.api;

import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.model.BoyaChatReply;
import com.belnevia.solrifen.plus.model.BoyaSearchResult;
import com.belnevia.solrifen.plus.model.FlowDetailBean;
import com.belnevia.solrifen.plus.model.FlowInstancesPagerDatas;
import com.belnevia.solrifen.plus.model.HotQuestion;
import com.belnevia.solrifen.plus.model.OriginBean;
import com.belnevia.solrifen.plus.model.SendInformData;
import com.belnevia.solrifen.plus.model.TaskDetailBean;
import com.belnevia.solrifen.plus.model.TaskSummaryBean;
import com.belnevia.solrifen.plus.model.TasksPagerDatas;
import com.belnevia.solrifen.plus.model.TeacherNotice;
import com.belnevia.solrifen.plus.model.UserCareCard;
import com.belnevia.solrifen.plus.model.WrapperAmp;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.AmpContactData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.BannerBean;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.CheckGroupResult;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.ColleaguesDatas;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.FlowDetailInfo;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.HeadlinePageDatas;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.HomePageCareData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.LastContactData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryAllDeptsData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryAuthNoticeData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryGroupMemberData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.ReadTaskDetailBean;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.SearchContactData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.SearchDeptData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.SearchGroupData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskCategoryInfo;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskInfo;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskOperationFieldBean;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskPageData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.UnReadTaskSummaryInfoBean;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.UserBean;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.UserCareData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;

public interface Amp3Api {

    /**
     * 获取banner广告
     *
     * @return
     */
    @GET("index/getBanner")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<WrapperAmp<List<BannerBean>>> getBanner();


    /**
     * 获取用户关注数据
     *
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("user/getUserCareDataNew")
    Observable<WrapperAmp<List<com.belnevia.solrifen.plus.model.UserCareData>>> getUserCareDataNew();

    /**
     * 获取原生资源类别
     *
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("task/getOrigins")
    Observable<WrapperAmp<List<OriginBean>>> getOrigins();

    /**
     * search task
     *
     * @param params
     * @return
     */
    @GET("task/searchTask")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<WrapperAmp<List<TaskCategoryInfo>>> searchTask(@QueryMap HashMap<String, String> params);

    /**
     * get task summary
     *
     * @return
     */
    @GET("task/getTaskSummary")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<WrapperAmp<TaskSummaryBean>> getTaskSummary();

    /**
     * 获取公共模块数据
     *
     * @param params
     * @return
     */
    @POST("user/getUserCareRealData")
    Observable<WrapperAmp<Object>> getUserCareRealData(@Body Map<String, String> params);
    /**
     * 查询通知
     */
    @GET("informQuery/queryAuthNotice")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<WrapperAmp<QueryAuthNoticeData>> queryAuthNotice(@QueryMap Map<String, String> params);

    /**
     * 查询通知列表
     */
    @GET("informQuery/queryInforms")
    Observable<WrapperAmp<TeacherNotice>> getInforms(@QueryMap Map<String, Object> params);

    /**
     * 根据关键字获取信息
     */
    @POST("informQuery/searchInforms")
    Observable<WrapperAmp<TeacherNotice>> searchNotices(@Body JsonObject params);

    /**
     * Posts to the same path as searchNotices, but with a flat Map<String, String> body, so every
     * value must already be a string. searchNotices takes a JsonObject and can carry numbers or
     * nested objects. Neither method sets the JSON Content-Type header that most POST methods here
     * declare, so the request goes out with the content type the converter gives the body. Both
     * decode the reply as TeacherNotice.
     */
    @POST("informQuery/searchInforms")
    Observable<WrapperAmp<TeacherNotice>> searchNoti(@Body Map<String, String> params);

    /**
     * 根据infoId查询通知详情
     */
    @POST("informQuery/queryInformDetail")
    Observable<WrapperAmp<TeacherNotice.InformationEntity>> queryInformDetail(@Body Map<String, Object> params);


    /**
     * Has no typed payload: with WrapperAmp<Object>, the data part is decoded without a target
     * class. Callers therefore get nothing task-specific back unless they inspect that generic
     * structure themselves. The body is a string-to-string map whose keys the caller supplies.
     * Unlike getUnReadTaskSummary below, no Content-Type header is fixed here.
     */
    @POST("task/markTaskAsRead")
    Observable<WrapperAmp<Object>> markTaskAsRead(@Body Map<String, String> params);

    /**
     * 获取消息数量
     *
     * @return
     */
    @GET("task/getUnReadTaskSummary")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<WrapperAmp<UnReadTaskSummaryInfoBean>> getUnReadTaskSummary();

    /**
     * 获取未读信息详情
     *
     * @param params
     * @return
     */
    @POST("task/getTaskDetail")
    Observable<WrapperAmp<TaskInfo>> getTaskDetailNew(@Body Map<String, String> params);

    /**
     * 获取已读信息详情
     *
     * @param params
     * @return
     */
    @POST("task/getReadTaskDetail")
    Observable<WrapperAmp<ReadTaskDetailBean>> getReadTaskDetail(@Body Map<String, String> params);

    //获取新闻发布列表
    @GET("headline/getHeadlines")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<WrapperAmp<HeadlinePageDatas>> getHeadlines(@Query("keyword") String keyword, @Query("pageNumber") String pageNumber, @Query("pageSize") String pageSize);

    /**
     * 获取我的关注用户页面信息
     */
    @GET("careData/getUserCareCards")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<WrapperAmp<List<UserCareCard>>> getUserCareCards();

    /**
     * 获取我的关注数据
     */
    @GET("careData/getHomePageData")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<WrapperAmp<List<HomePageCareData>>> getHomePageData(@Query("keyword") String keyword);

    /**
     * 重命名联系人分组
     *
     * @param params
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("informHandle/renameContactGroup")
    Observable<WrapperAmp<Object>> renameContactGroup(@Body Map<String, String> params);

    /**
     * 搜索联系人
     *
     * @param params
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("informQuery/searchContact")
    Observable<WrapperAmp<SearchContactData>> searchContact(@Body JsonObject params);

    /**
     * 全校通讯录（有公务/通讯权限的）
     *
     * @param params
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("informQuery/queryAuthContact")
    Observable<WrapperAmp<AmpContactData>> queryAuthContact(@Body Map<String, String> params);

    /**
     * 搜索部门
     *
     * @param params
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("informQuery/searchDept")
    Observable<WrapperAmp<SearchDeptData>> searchDept(@Body Map<String, Object> params);

    /**
     * 查询所有部门
     *
     * @param params
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("informQuery/queryAllDepts")
    Observable<WrapperAmp<QueryAllDeptsData>> queryAllDepts(@Body Map<String, String> params);

    /**
     * 查询部门用户
     *
     * @param params
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("informQuery/queryUserByDeptId")
    Observable<WrapperAmp<AmpContactData>> queryUserByDeptId(@Body Map<String, String> params);

    //查询最近联系人
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("informQuery/queryLastContact")
    Observable<WrapperAmp<LastContactData>> queryLastContact(@Body Map<String, String> params);

    //删除最近联系人
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("informHandle/delLastContact")
    Observable<WrapperAmp<Object>> delLastContact(@Body Map<String, String> params);

    //新建自定义通讯录(分组)
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("informHandle/addGroup")
    Observable<WrapperAmp<Object>> buildGroup(@Body JsonObject params);

    //删除自定义通讯录(分组)
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("informHandle/delGroup")
    Observable<WrapperAmp<Object>> deleteGroup(@Body JsonObject params);

    //自定义通讯录(分组)成员查询
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("informQuery/queryGroupMember")
    Observable<WrapperAmp<QueryGroupMemberData>> queryGroupMember(@Body Map<String, Object> params);

    //修改自定义通讯录(分组)名称
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("informHandle/renameContactGroup")
    Observable<WrapperAmp<Object>> modifyGroupName(@Body JsonObject params);

    //添加自定义通讯录(分组)成员
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("informHandle/addGroupMember")
    Observable<WrapperAmp<Object>> addGroupMember(@Body JsonObject params);

    //删除自定义通讯录(分组)成员
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("informHandle/delGroupMember")
    Observable<WrapperAmp<Object>> deleteGroupMember(@Body JsonObject params);

    //搜索分组
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("informQuery/searchGroup")
    Observable<WrapperAmp<SearchGroupData>> searchGroup(@Body JsonObject params);

    //查询分组
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("informQuery/queryGroup")
    Observable<WrapperAmp<SearchGroupData>> queryGroup(@Body JsonObject params);

    //初始化老师端登录
    @GET("initlogin")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<WrapperAmp<Object>> initLogin();

    //老师申请公务/通讯查询权限
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("informHandle/applyAuth")
    Observable<WrapperAmp<Object>> applyAuth(@Body Map<String, String> params);

    //老师同意/拒绝申请权限
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("informHandle/processApplyAuth")
    Observable<WrapperAmp<Object>> processApplyAuth(@Body Map<String, String> params);

    //获取热点问题
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("boya/getHotQuestions")
    Observable<WrapperAmp<List<HotQuestion>>> getHotQuestions();

    //获取登录用户信息
    @GET("user/getLoginUserInfo")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<WrapperAmp<UserBean>> getLoginUserInfo();

    //获取波雅回复
    @POST("boya/getChatReply")
    Observable<WrapperAmp<BoyaChatReply>> getChatReply(@Body Map<String, String> params);

    //获取波雅有关文档结果
    @POST("boya/getSearchResult")
    Observable<WrapperAmp<BoyaSearchResult>> getSearchResult(@Body Map<String, String> params);

    //获取波雅自带问题以及答案
    @POST("boya/getQuestionAnswer")
    Observable<WrapperAmp<BoyaSearchResult>> getQuestionAnswer(@Body Map<String, String> params);

    //向用户的邮箱发送附件
    @POST("boya/sendAttachmentsEmail")
    Observable<WrapperAmp<Object>> sendAttachmentsEmail(@Body Map<String, Object> params);

    //获取发送附件的邮箱
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("boya/getAttachmentsSendEmail")
    Observable<WrapperAmp<String>> getAttachmentsSendEmail();

    //波雅页面获取问候语
    @GET("boya/getGreetings")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<WrapperAmp<List<String>>> getGreetings();


    //获取已办任务列表
    @POST("task/getDoneTasks")
    Observable<WrapperAmp<TasksPagerDatas>> getDoneTasks(@Body Map<String, String> params);

    //查询待办任务列表
    @POST("task/getTodoTasks")
    Observable<WrapperAmp<TasksPagerDatas>> getTodoTasks(@Body Map<String, String> params);

    //查询我的流程实例列表
    @POST("task/getMyFlowInstances")
    Observable<WrapperAmp<FlowInstancesPagerDatas>> getMyFlowInstances(@Body Map<String, String> params);

    //查询待办任务详情
    @POST("task/getTaskDetail")
    Observable<WrapperAmp<TaskDetailBean>> getTaskDetail(@Body Map<String, String> params);

    //获取办结任务详情
    @POST("task/getFlowDetail")
    Observable<WrapperAmp<FlowDetailBean>> getFlowDetail(@Body Map<String, String> params);

    //新版任务中心 获取权限范围内任务
    @POST("task/queryTasks")
    Observable<WrapperAmp<TaskPageData>> queryTasks(@Body Map<String, String> param);

    //新版任务中心 获取我发起的流程
    @POST("task/queryMyFlowTasks")
    Observable<WrapperAmp<TaskPageData>> queryMyFlowTasks(@Body Map<String, String> param);

    //新版任务中心 获取我发起的流程详情
    @POST("task/getMyFlowDetail")
    Observable<WrapperAmp<FlowDetailInfo>> getMyFlowDetail(@Body Map<String, String> param);

    //新版任务中心 信息快速处理
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("task/quickDealTask")
    Observable<WrapperAmp<Object>> quickDealTask(@Body Map<String, String> param);

    //新版任务中心 信息快速处理
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("task/quickDealTask")
    Observable<WrapperAmp<Object>> quickDealTaskNew(@Body Map<String, Object> param);

    //获取任务节点信息（审核、转交、变更操作）
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("task/getNextUndoTask")
    Observable<WrapperAmp<TaskInfo>> getNextUndoTask(@Body JsonObject param);

    //获取操作字段
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("task/getOperationFields")
    Observable<WrapperAmp<ArrayList<TaskOperationFieldBean>>> queryFields(@Body JsonObject param);

    //检查分组发布权限
    @POST("informQuery/checkGroupAuth")
    Observable<WrapperAmp<CheckGroupResult>> checkGroupAuth(@Body Map<String, Object> param);

    //快速发文（发送通知）
    @POST("informHandle/sendInform")
    Observable<WrapperAmp<SendInformData>> sendInform(@Body Map<String, Object> param);

    //公务/通讯录获取同事
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("user/searchMyColleagues")
    Observable<WrapperAmp<ColleaguesDatas>> searchMyColleagues(@Body Map<String, String> param);

    //通知处理-处理通知
    @POST("informHandle/processInform")
    Observable<WrapperAmp<Object>> markInformProcess(@Body Map<String, Object> param);

    //通知处理-阅读通知
    @POST("informHandle/readInform")
    Observable<WrapperAmp<Object>> markInformRead(@Body Map<String, Object> param);

    /***
     * 获取用户关注的接口
     * @return
     */
    @POST("careData/getUserCareData")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<WrapperAmp<List<UserCareData>>> getUserCareData();

    //通知处理页面-忽略通知接口
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("informHandle/ignoreInform")
    Observable<WrapperAmp<Object>> ignoreInform(@Body JsonObject params);

    //获取用户待办任务快速处理地址
    @POST("user/getUserCareItemDirectOpenUrl")
    Observable<WrapperAmp<String>> getUserCareItemDirectOpenUrl(@Body Map<String, String> params);
}
