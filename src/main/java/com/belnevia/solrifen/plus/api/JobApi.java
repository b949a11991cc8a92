/*
 * Declares the Retrofit endpoints of the job-seeking module: career intent, resume sections, job
 * search and detail, delivery, favorites, company pages and home-page recommendations. Each method
 * returns an RxJava Observable that emits the parsed server reply as a Wrapper around the typed
 * payload, so callers subscribe and read the payload from it. Write calls send a Gson JsonObject
 * body that the caller builds. Reads take ids and paging values as path or query parameters.
 * Delivery is split into checkIsCanDeliver and deliverJob, both keyed by the same jobId.
 * checkCareerObjective and checkJobIntent hit the same recommend/check route and differ only in
 * the type the reply is parsed into.
 */
package com.belnevia.solrifen.plus.api;

import com.google.gson.JsonObject;
import com.belnevia.solrifen.job.model.JobBean;
import com.belnevia.solrifen.plus.model.CheckJobIntent;
import com.belnevia.solrifen.plus.model.CompanyDetail;
import com.belnevia.solrifen.plus.model.Job;
import com.belnevia.solrifen.plus.model.JobDetail;
import com.belnevia.solrifen.plus.model.JobIntent;
import com.belnevia.solrifen.plus.model.ResumeAll;
import com.belnevia.solrifen.plus.model.Wrapper;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;

/**
 * The String constants are implicitly public static final. The numbered ones are the resume
 * section codes named in their comments, kept as Strings to match the String sectionId path value
 * of getResume and deleteResume, and ALL ("0") stands for every section. DATA names a request body
 * field. Paging differs by method: getPublishJobs sends pageNum and pageSize as query parameters.
 * Favorites, delivery records and the recommend lists put them in the path, where
 * getJobListByMajor and getJobListNoLogin bind them under the names num and size.
 */
public interface JobApi {

  //求职履历类型 基本信息
  String JBXX = "1";
  //求职履历类型 教育经历
  String JYJL = "2";
  //求职履历类型 实习经历
  String SXJL = "3";
  //求职履历类型 语言能力
  String YYNL = "4";
  //求职履历类型 项目经验
  String XMJY = "5";
  //求职履历类型 校内职务
  String XNZW = "6";
  //求职履历类型 校内奖励
  String XNJL = "7";
  //求职履历类型 校内活动
  String XNHD = "8";
  //求职履历类型 社会技能
  String SCJN = "9";
  //求职履历类型 技能证书
  String JNZS = "10";
  //求职履历类型 简历头像
  String JLTX = "11";
  //求职履历类型 获取所有简历信息
  String ALL = "0";
  //请求结构体字段名称
  String DATA = "data";


  //求职招聘模块相关接口
  @GET("v3/jobfind/job/recommend/check")
  Observable<Wrapper<JobBean>> checkCareerObjective();

  //检查求职意向
  @GET("v3/jobfind/job/recommend/check")
  Observable<Wrapper<CheckJobIntent>> checkJobIntent();

  //选择求职意向信息请求
  @POST("v3/jobfind/job/intent/update")
  Observable<Wrapper<Object>> updateJobIntent(@Body JsonObject body);

  //根据简历分块获取简历求职履历请求
  @GET("v3/jobfind/resume/section/{sectionId}")
  Observable<Wrapper<ResumeAll>> getResume(@Path(value = "sectionId") String sectionId);

  //发布简历
  @POST("/v3/jobfind/resume/update")
  Observable<Wrapper<Object>> updateResume(@Body JsonObject body);

  //删除求职经历
  @POST("v3/jobfind/resume/delete/{sectionId}/{seqNum}")
  Observable<Wrapper<Object>> deleteResume(@Path(value = "sectionId") String sectionId, @Path(value = "seqNum") String seqNum);

  //获取求职列表
  @POST("v3/jobfind/job/search")
  Observable<Wrapper<List<Job>>> getJobs(@Body JsonObject jsonObject);

  //获取求职详情
  @GET("v3/jobfind/job/detail/{id}")
  Observable<Wrapper<JobDetail>> getJobDetail(@Path(value = "id") String id);

  //检验是否可以投递简历
  @POST("v3/jobfind/resume/deliver/check/{jobId}")
  Observable<Wrapper<Object>> checkIsCanDeliver(@Path("jobId") String jobId);

  //投递简历
  @POST("v3/jobfind/resume/deliver/{jobId}")
  Observable<Wrapper<Object>> deliverJob(@Path("jobId") String jobId);

  //获取公司信息
  @GET("v3/jobfind/company/home/{id}")
  Observable<Wrapper<CompanyDetail>> getCompanyDetail(@Path("id") String id);

  //获取公司发布的岗位
  @GET("v3/jobfind/company/home/jobs")
  Observable<Wrapper<List<Job>>> getPublishJobs(@Query("id") String id, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

  //获取收藏列表
  @GET("v3/jobfind/job/favorite/list/{pageNum}/{pageSize}")
  Observable<Wrapper<List<Job>>> getJobFavorite(@Path(value = "pageNum") int pageNum, @Path(value = "pageSize") int pageSize);

  //添加收藏
  @POST("v3/jobfind/job/favorite/add/{jobId}")
  Observable<Wrapper<Object>> addFavorite(@Path("jobId") String jobId);

  //取消收藏
  @POST("v3/jobfind/job/favorite/delete/{jobId}")
  Observable<Wrapper<Object>> deleteFavorite(@Path("jobId") String jobId);

  //获取投递信息
  @GET("v3/jobfind/job/deliver/record/{pageNum}/{pageSize}")
  Observable<Wrapper<List<Job>>> getJobDeliver(@Path("pageNum") int pageNum, @Path("pageSize") int pageSize);

  //获取意向信息
  @GET("v3/jobfind/job/intent")
  Observable<Wrapper<JobIntent>> getJobIntent();

  //首页相关接口

  //获取登录首页列表
  @GET("v3/jobfind/job/recommend/major/{num}/{size}")
  Observable<Wrapper<List<JobBean>>> getJobListByMajor(@Path("num") int pageNum, @Path("size") int size);

  //获取登录首页列表
  @GET("v3/jobfind/job/recommend/intent/{pageNum}/{pageSize}")
  Observable<Wrapper<List<JobBean>>> getJobListByObjective(@Path("pageNum") int pageNum, @Path("pageSize") int size);

  //获取未登录首页列表
  @GET("v3/jobfind/job/recommend/loginout/{num}/{size}")
  Observable<Wrapper<List<JobBean>>> getJobListNoLogin(@Path("num") int pageNum, @Path(value = "size") int pageSize);


}
