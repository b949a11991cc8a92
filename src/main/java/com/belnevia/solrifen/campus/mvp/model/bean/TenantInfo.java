package com.belnevia.solrifen.campus.mvp.model.bean;

import android.text.TextUtils;

import com.belnevia.solrifen.campus.manager.SystemManager;

/**
 * The current school (tenant) and its configuration, as the tenant API returns it; cached as JSON in SharedPreferences by SystemManager.saveTenantInfo. Flags are strings as the server sends them (YES/NO, NEW, OUTER, ...).
 */
public class TenantInfo {
    public String id;
    public String name;
    public String tenantCode;
    public String joinType; // CLOUD, NOTCLOUD, ...
    public int isEnter; // 1 when the school has joined
    public String appId;
    public String idsUrl;
    public String casLoginUrl;
    public String isIdsProxy;
    public String zgAppKey;
    public String ampUrl;
    public String ampUrl2;
    public String appStoreUrl;
    public String amp3Url;
    public String ampRobotUrl;
    public String taskUrl;
    public String priorityUrl;
    public String msgAccessToken;
    public String msgUrl;
    public String msgAppId;
    public String yktBalanceUrl;
    public String yktQrCodeUrl;
    public String yktTransferUrl;
    public String xykUrl;
    public String scheduleOpenUrl;
    public String scheduleDataUrl;
    public String scheduleAllDataUrl;
    public String scheduleUpdateDataUrl;
    public String modifyPassUrl;
    public String modifyPassSuccessUrl;
    public String modifyPassDescr;
    public String iRobotUrl;
    public String shopUrl;
    public String appCacheDisable; // YES disables the web cache
    public String badHttpsBlock; // no: bad certificates are not blocked
    public String servicePagePlace; // RECOMMEND
    public String studentVersion; // CPDAILY_CAMPUS
    public String teacherVersion; // NEW
    public String contactDisplayItem;
    public String contactDisplayItemTeacher;
    public String likeBtnSpace; // OUTER
    public String taoBannerId;
    public String isShowHotList;
    public String circleCanSeeOffCampus; // NO: visitors from outside see no circle
    public String ybSwitch;
    public String homeFirstShow; // RECOMMEND
    public String isNeedAlias; // YES
    public String circleName;

    /**
     * What the current school calls its circle, or 校园圈 when it has not named it.
     */
    public static String getCircleName() {
        TenantInfo info = SystemManager.getInstance().getTenantInfo();
        if (info != null && !TextUtils.isEmpty(info.circleName)) {
            return info.circleName;
        }
        return "校园圈";
    }
}
