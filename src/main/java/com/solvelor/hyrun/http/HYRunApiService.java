/*
 * Declares the app's HTTP endpoints for Retrofit with RxJava, and each method emits its response
 * as a String. Most calls POST one ApiRequest as the body, with a JSON content-type header, to a
 * path relative to the Retrofit base URL. The two multipart uploads send each PartMap entry as a
 * form part next to the given file parts. oauth2 and getGDWalk take their target at call time
 * through @Url, and getGDWalk adds origin, destination and key as query parameters.
 */
package com.solvelor.hyrun.http;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

import okhttp3.MultipartBody;
import unnamed.ApiRequest;

/**
 * Retrofit builds the implementation from these annotations, and a request goes out only when a
 * returned Observable is subscribed to.
 */
public interface HYRunApiService {

    @GET()
    Observable<String> oauth2(@Url String key);


    //************************************服务状态接口**************************
    @Headers({"Content-type:application/json"})
    @POST("common/serviceStatus")
    Observable<String> getStatus(@Body ApiRequest body);


    //***************************************天气接口*****************************
    @Headers({"Content-type:application/json"})
    @POST("common/getWeather")
    Observable<String> getWeather(@Body ApiRequest body);


    //***********************************注册设备接口*************************
    @Headers({"Content-type:application/json"})
    @POST("common/registerDevice")
    Observable<String> registerDevice(@Body ApiRequest body);


    //******************************测试登录接口*********************************
    @Headers({"Content-type:application/json"})
    @POST("user/testLogin")
    Observable<String> logintest(@Body ApiRequest body);


    //***********************************用户信息接口*************************
    @Headers({"Content-type:application/json"})
    @POST("user/setUserInfo")
    Observable<String> setUserInfo(@Body ApiRequest body);


    //*********************************获取七牛Token接口*************************************
    @Headers({"Content-type:application/json"})
    @POST("common/getQiniuUploadToken")
    Observable<String> getQiniuUploadToken(@Body ApiRequest body);


    //***********************系统时间接口*****************************************************
    @Headers({"Content-type:application/json"})
    @POST("common/getSystemTime")
    Observable<String> getSystemTime(@Body ApiRequest body);


    //*********************版本检测接口*************************
    @Headers({"Content-type:application/json"})
    @POST("common/checkUpdate")
    Observable<String> checkUpdate(@Body ApiRequest body);


    //***************************************获取配置接口*****************************
    @Headers({"Content-type:application/json"})
    @POST("common/getConfig")
    Observable<String> getConfig(@Body ApiRequest body);


    //***************************************上传图片接口*****************************
    @Multipart
    @POST("common/uploadPhotos")
    Observable<String> uploadPic(@PartMap HashMap<String, String> body,
                                       @Part List<MultipartBody.Part> filePart);


    //************************上传异常信息文件接口************************************
    @Multipart
    @POST("common/uploadCrashFile")
    Observable<String> uploadCrashFile(@PartMap HashMap<String, String> body,
                                            @Part List<MultipartBody.Part> filePart);


    //***********************************提交跑步记录接口*****************************
    @Headers({"Content-type:application/json"})
    @POST("run/submitRecord")
    Observable<String> submitRecord(@Body ApiRequest body);


    //***********************************获取步行路线接口*****************************
    @GET()
    Observable<String> getGDWalk(@Url String key,
                                       @Query("origin") String origin,
                                       @Query("destination") String destination,
                                       @Query("key") String ak);


    //***********************************获取跑量和排名接口*****************************
    @Headers({"Content-type:application/json"})
    @POST("run/getMileageAndRank")
    Observable<String> getMileageAndRank(@Body ApiRequest body);


    //***********************************获取排名列表接口*****************************
    @Headers({"Content-type:application/json"})
    @POST("run/getRank")
    Observable<String> getRank(@Body ApiRequest body);

    //***********************************获取跑步路径接口*****************************
    @Headers({"Content-type:application/json"})
    @POST("run/getRunPath")
    Observable<String> getRunPath(@Body ApiRequest body);


    //***********************************获取跑步详情接口*****************************
    @Headers({"Content-type:application/json"})
    @POST("run/getRunDetail")
    Observable<String> getRunDetail(@Body ApiRequest body);


    //***********************************获取日历界面跑步数据接口*********************
    @Headers({"Content-type:application/json"})
    @POST("run/getRecordsOfCalendar")
    Observable<String> getRecordsOfCalendar(@Body ApiRequest body);


    //***********************************获取跑步记录数接口**************************
    @Headers({"Content-type:application/json"})
    @POST("run/getRecordNumOfCalendar")
    Observable<String> getRecordNumOfCalendar(@Body ApiRequest body);


    //***********************************跑步概览接口********************************
    @Headers({"Content-type:application/json"})
    @POST("run/getRunOverview")
    Observable<String> getRunOverview(@Body ApiRequest body);


    //***********************************所有跑步记录接口****************************
    @Headers({"Content-type:application/json"})
    @POST("run/getAllRecords")
    Observable<String> getAllRecords(@Body ApiRequest body);


    //***********************************获取申诉候选跑步记录接口********************************
    @Headers({"Content-type:application/json"})
    @POST("run/getAppealRunRecords")
    Observable<String> getAppealRunRecords(@Body ApiRequest body);


    //***********************************获取申诉候选任务列表接口********************************
    @Headers({"Content-type:application/json"})
    @POST("run/getAppealTasks")
    Observable<String> getAppealTasks(@Body ApiRequest body);


    //***********************************跑步申诉接口********************************************
    @Headers({"Content-type:application/json"})
    @POST("run/appeal")
    Observable<String> appeal(@Body ApiRequest body);


    //***********************************获取申诉列表接口******************************
    @Headers({"Content-type:application/json"})
    @POST("run/getAppeals")
    Observable<String> getAppeals(@Body ApiRequest body);


    //***********************************今日任务列表接口********************************************
    @Headers({"Content-type:application/json"})
    @POST("task/getTodayTasks")
    Observable<String> getTodayTasks(@Body ApiRequest body);


    //***********************************正在进行任务列表接口****************************************
    @Headers({"Content-type:application/json"})
    @POST("task/getRunningTasks")
    Observable<String> getRunningTasks(@Body ApiRequest body);


    //***********************************已完成任务列表接口********************************************
    @Headers({"Content-type:application/json"})
    @POST("task/getFinishedTasks")
    Observable<String> getFinishedTasks(@Body ApiRequest body);


    //***********************************我的任务列表接口****************************************
    @Headers({"Content-type:application/json"})
    @POST("task/getMyTasks")
    Observable<String> getMyTasks(@Body ApiRequest body);


    //***********************************任务详情接口********************************************
    @Headers({"Content-type:application/json"})
    @POST("task/getTaskDetail")
    Observable<String> getTaskDetail(@Body ApiRequest body);


    //***********************************周任务跑步记录接口********************************************
    @Headers({"Content-type:application/json"})
    @POST("task/getWeeklyTaskRecords")
    Observable<String> getWeeklyTaskRecords(@Body ApiRequest body);


    //***********************************月任务跑步记录接口********************************************
    @Headers({"Content-type:application/json"})
    @POST("task/getMonthlyTaskRecords")
    Observable<String> getMonthlyTaskRecords(@Body ApiRequest body);


    //***********************************每日任务跑步记录接口********************************************
    @Headers({"Content-type:application/json"})
    @POST("task/getDailyTaskRecords")
    Observable<String> getDailyTaskRecords(@Body ApiRequest body);


    //***********************************单个任务跑步记录接口**************************************
    @Headers({"Content-type:application/json"})
    @POST("task/getSingleTaskRecords")
    Observable<String> getSingleTaskRecords(@Body ApiRequest body);


}
