/*
 * Declares the v6 authentication endpoints: identity and tenant binding, identity switching,
 * third-party account binding, mobile number change, SMS codes and several login routes. Each call
 * returns an RxJava Observable emitting a Wrapper. Login-type calls carry LoginV6Result, code
 * requests carry CountDown, and the switch check and mobile update carry UpdateStatus. The cloud,
 * notcloud and cas routes each come as an auth, adduser and login set, while mobileLogin and
 * thirdPartyLogin stand alone. By the routes' own comments, switchTenantLimit is called before
 * switchIdentity, and authBindTenant before identityBindTenant.
 */
package com.belnevia.solrifen.plus.api;

import com.belnevia.solrifen.plus.model.BindAccount;
import com.belnevia.solrifen.plus.model.CountDown;
import com.belnevia.solrifen.plus.model.IdentityV6;
import com.belnevia.solrifen.plus.model.LoginV6Result;
import com.belnevia.solrifen.plus.model.ThirdAccount;
import com.belnevia.solrifen.plus.model.UpdateStatus;
import com.belnevia.solrifen.plus.model.Wrapper;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import io.reactivex.Observable;

/**
 * identityList, thirdAccountList, switchTenantLimit and logout send no body. Every other call
 * sends a Map<String, String>, so its field names are set by the caller and the server, not by
 * these signatures. logout is the only method with a header parameter: the caller passes the whole
 * Cookie value, and Retrofit sets it on that one request. The four SMS-code methods reach separate
 * routes, so each flow requests its own code, and verifyDeviceException checks the device-change
 * code.
 */
public interface LoginV6Api {

    //查询身份列表
    @POST("v6/auth/identity/list")
    Observable<Wrapper<List<IdentityV6>>> identityList();

    //绑定身份与租户
    @POST("v6/auth/identity/bindTenant")
    Observable<Wrapper<LoginV6Result>> identityBindTenant(@Body Map<String, String> map);

    //第三方登录
    @POST("v6/auth/authentication/thirdPartyLogin")
    Observable<Wrapper<LoginV6Result>> thirdPartyLogin(@Body Map<String, String> map);

    //切换租户/身份
    @POST("v6/auth/identity/switchIdentity")
    Observable<Wrapper<LoginV6Result>> switchIdentity(@Body Map<String, String> map);

    //查询第三方账号 列表
    @POST("v6/auth/thirdPartyAccount/list")
    Observable<Wrapper<List<ThirdAccount>>> thirdAccountList();

    //绑定第三方账号
    @POST("v6/auth/thirdPartyAccount/bind")
    Observable<Wrapper<BindAccount>> bindThirdAccount(@Body Map<String, String> map);

    //解绑接口
    @POST("v6/auth/thirdPartyAccount/unbind")
    Observable<Wrapper<Object>> unBindThirdAccount(@Body Map<String, String> map);

    //删除身份
    @POST("v6/auth/identity/untieIdentity")
    Observable<Wrapper<Object>> unBindIdentity(@Body Map<String, String> map);

    //退出登录
    @POST("v6/auth/logout")
    Observable<Wrapper<Object>> logout(@Header("Cookie") String sessionCookie);

    //切换租户/身份前检查是否允许
    @POST("v6/auth/identity/switchTenantLimit")
    Observable<Wrapper<UpdateStatus>> switchTenantLimit();

    //获取修改手机号验证码
    @POST("v6/auth/thirdPartyAccount/updateMobile/mobile/messageCode")
    Observable<Wrapper<CountDown>> sendUpdateMobileValidCode(@Body Map<String, String> map);

    //校验验证码 修改手机号
    @POST("v6/auth/thirdPartyAccount/updateMobile")
    Observable<Wrapper<UpdateStatus>> updateMobile(@Body Map<String, String> map);

    //绑定身份与租户前的租户鉴权
    @POST("v6/auth/authentication/bindTenant")
    Observable<Wrapper<LoginV6Result>> authBindTenant(@Body Map<String, String> map);

    //强制绑定手机号
    @POST("v6/auth/authentication/bindMobile")
    Observable<Wrapper<LoginV6Result>> forceBindMobile(@Body Map<String, String> map);

    //云端鉴权
    @POST("v6/auth/campus/cloud/auth")
    Observable<Wrapper<LoginV6Result>> cloudAuth(@Body Map<String, String> map);

    //云端添加用户绑定
    @POST("v6/auth/campus/cloud/adduser")
    Observable<Wrapper<LoginV6Result>> cloudAddUser(@Body Map<String, String> map);

    //云端登录
    @POST("v6/auth/authentication/cloud/login")
    Observable<Wrapper<LoginV6Result>> cloudLogin(@Body Map<String, String> map);

    //非云端鉴权
    @POST("v6/auth/campus/notcloud/auth")
    Observable<Wrapper<LoginV6Result>> notCloudAuth(@Body Map<String, String> map);

    //非云端添加用户绑定
    @POST("v6/auth/campus/notcloud/adduser")
    Observable<Wrapper<LoginV6Result>> notCloudAddUser(@Body Map<String, String> map);

    //非云端登录
    @POST("v6/auth/authentication/notcloud/login")
    Observable<Wrapper<LoginV6Result>> notCloudLogin(@Body Map<String, String> map);

    //手机短信登录
    @POST("v6/auth/authentication/mobileLogin")
    Observable<Wrapper<LoginV6Result>> mobileLogin(@Body Map<String, String> map);

    //单点登录
    @POST("v6/auth/authentication/cas/login")
    Observable<Wrapper<LoginV6Result>> casLogin(@Body Map<String, String> map);

    //cas鉴权
    @POST("v6/auth/campus/cas/auth")
    Observable<Wrapper<LoginV6Result>> casAuth(@Body Map<String, String> map);

    //cas添加用户绑定
    @POST("v6/auth/campus/cas/adduser")
    Observable<Wrapper<LoginV6Result>> casAddUser(@Body Map<String, String> map);

    //校验第三方账号
    @POST("v6/auth/authentication/validation")
    Observable<Wrapper<LoginV6Result>> validation(@Body Map<String, String> map);

    //获取登录短信验证码
    @POST("v6/auth/authentication/mobile/messageCode")
    Observable<Wrapper<CountDown>> sendValidCode(@Body Map<String, String> map);

    //第三方登录时获取绑定手机号的验证码
    @POST("v6/auth/authentication/bind/mobile/messageCode")
    Observable<Wrapper<CountDown>> sendThirdLoginBindValidCode(@Body Map<String, String> map);

    //获取设备变更短信验证码
    @POST("v6/auth/deviceChange/mobile/messageCode")
    Observable<Wrapper<CountDown>> sendDeviceExceptionValidCode(@Body Map<String, String> map);

    //验证短信验证码
    @POST("v6/auth/deviceChange/validateMessageCode")
    Observable<Wrapper<LoginV6Result>> verifyDeviceException(@Body Map<String, String> map);
}
