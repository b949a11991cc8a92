package com.belnevia.solrifen.plus.api;

import com.belnevia.solrifen.plus.model.BindAccount;
import com.belnevia.solrifen.plus.model.CountDown;
import com.belnevia.solrifen.plus.model.LoginV4Result;
import com.belnevia.solrifen.plus.model.ThirdAccount;
import com.belnevia.solrifen.plus.model.ValidateV4Result;
import com.belnevia.solrifen.plus.model.Wrapper;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

/**
 * 登录接口类
 */

public interface LoginV4Api {

    //第一步验证
    @POST("v4/authentication/validation")
    Observable<Wrapper<ValidateV4Result>> validation(@Body Map<String, String> map);

    //ids登录
    @POST("v4/campus/ids/login")
    Observable<Wrapper<LoginV4Result>> idsLogin(@Body Map<String, String> map);

    //sso登录
    @POST("v4/campus/cas/login")
    Observable<Wrapper<LoginV4Result>> casLogin(@Body Map<String, String> map);

    //发送短信验证码
    @POST("v4/authentication/mobile/messageCode")
    Observable<Wrapper<CountDown>> sendValidCode(@Body Map<String, String> map);

    //获取绑定手机验证码
    @POST("v4/thirdPartyAccount/mobile/messageCode")
    Observable<Wrapper<CountDown>> sendBindValidCode(@Body Map<String, String> map);

    //第三方登录
    @POST("v4/authentication/thirdPartyLogin")
    Observable<Wrapper<LoginV4Result>> thirdLogin(@Body Map<String, String> map);

    //绑定第三方账号
    @POST("v4/thirdPartyAccount/bind")
    Observable<Wrapper<BindAccount>> accountBind(@Body Map<String, String> map);

    //解绑接口
    @POST("v4/thirdPartyAccount/unbind")
    Observable<Wrapper<Object>> accountUnBind(@Body Map<String, String> map);

    //退出登录
    @POST("v4/authentication/logout")
    Observable<Wrapper<Object>> logout();

    //查询第三方账号 列表
    @POST("v4/thirdPartyAccount/list")
    Observable<Wrapper<List<ThirdAccount>>> thirdAccountList();

}
