package com.belnevia.solrifen.plus.api;

import com.belnevia.solrifen.plus.model.BindAccount;
import com.belnevia.solrifen.plus.model.LoginV5Result;
import com.belnevia.solrifen.plus.model.ThirdAccount;
import com.belnevia.solrifen.plus.model.Wrapper;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

/**
 * 租戶登录接口类
 */

public interface LoginV5Api {

  //第一步验证
  @POST("v5/authentication/validation")
  Observable<Wrapper<LoginV5Result>> validation(@Body Map<String, String> map);

  //ids登录
  @POST("v5/campus/ids/login")
  Observable<Wrapper<LoginV5Result>> idsLogin(@Body Map<String, String> map);

  //sso登录
  @POST("v5/campus/cas/login")
  Observable<Wrapper<LoginV5Result>> casLogin(@Body Map<String, String> map);

  //第三方登录
  @POST("v5/authentication/thirdPartyLogin")
  Observable<Wrapper<LoginV5Result>> thirdLogin(@Body Map<String, String> map);

  //绑定第三方账号
  @POST("v5/thirdPartyAccount/bind")
  Observable<Wrapper<BindAccount>> accountBind(@Body Map<String, String> map);

  //解绑接口
  @POST("v5/thirdPartyAccount/unbind")
  Observable<Wrapper<Object>> accountUnBind(@Body Map<String, String> map);

  //查询第三方账号 列表
  @POST("v5/thirdPartyAccount/list")
  Observable<Wrapper<List<ThirdAccount>>> thirdAccountList();

  //查询身份列表
  @POST("v5/identity/list")
  Observable<Wrapper<List<LoginV5Result>>> identityList();

  //切换租户/身份
  @POST("v5/identity/switchIdentity")
  Observable<Wrapper<LoginV5Result>> switchIdentity(@Body Map<String, String> map);

  //强制绑定
  @POST("v5/authentication/bind")
  Observable<Wrapper<LoginV5Result>> forceBind(@Body Map<String, String> map);

  //删除身份
  @POST("v5/identity/untieIdentity")
  Observable<Wrapper<Object>> delIdentity(@Body Map<String, String> map);


}
