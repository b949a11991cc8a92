package com.belnevia.solrifen.plus.api;

import com.belnevia.solrifen.plus.model.BindAccount;
import com.belnevia.solrifen.plus.model.LoginV5Result;
import com.belnevia.solrifen.plus.model.ThirdAccount;
import com.belnevia.solrifen.plus.model.Wrapper;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ObservableHelper;

/**
 * 租戶登录接口类
 */

public interface LoginV5Api {

  //第一步验证
  @POST("v5/authentication/validation")
  ObservableHelper<Wrapper<LoginV5Result>> validation(@Body Map<String, String> map);

  //ids登录
  @POST("v5/campus/ids/login")
  ObservableHelper<Wrapper<LoginV5Result>> idsLogin(@Body Map<String, String> map);

  //sso登录
  @POST("v5/campus/cas/login")
  ObservableHelper<Wrapper<LoginV5Result>> casLogin(@Body Map<String, String> map);

  //第三方登录
  @POST("v5/authentication/thirdPartyLogin")
  ObservableHelper<Wrapper<LoginV5Result>> thirdLogin(@Body Map<String, String> map);

  //绑定第三方账号
  @POST("v5/thirdPartyAccount/bind")
  ObservableHelper<Wrapper<BindAccount>> accountBind(@Body Map<String, String> map);

  //解绑接口
  @POST("v5/thirdPartyAccount/unbind")
  ObservableHelper<Wrapper<Object>> accountUnBind(@Body Map<String, String> map);

  //查询第三方账号 列表
  @POST("v5/thirdPartyAccount/list")
  ObservableHelper<Wrapper<List<ThirdAccount>>> thirdAccountList();

  //查询身份列表
  @POST("v5/identity/list")
  ObservableHelper<Wrapper<List<LoginV5Result>>> identityList();

  //切换租户/身份
  @POST("v5/identity/switchIdentity")
  ObservableHelper<Wrapper<LoginV5Result>> switchIdentity(@Body Map<String, String> map);

  //强制绑定
  @POST("v5/authentication/bind")
  ObservableHelper<Wrapper<LoginV5Result>> forceBind(@Body Map<String, String> map);

  //删除身份
  @POST("v5/identity/untieIdentity")
  ObservableHelper<Wrapper<Object>> delIdentity(@Body Map<String, String> map);


}
