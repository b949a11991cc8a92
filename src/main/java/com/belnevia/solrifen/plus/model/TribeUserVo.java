/*
 * Holds one tribe member's profile fields and picks the name to show. getDisplayName() shows the
 * alias only when it is non-empty and the global alias toggle is on; otherwise it shows the real
 * name.
 */
package com.belnevia.solrifen.plus.model;

import com.module.basis.util.string.StringUtil;

import unnamed.AliasDisplayToggle;

/**
 * 部落用户
 */

public class TribeUserVo {

    public String id;//用户id号
    public String academy;//学院名称
    public String academyId;//学院Id
    public String alias;//部落中别名
    public String gender;//性别
    public String grade;//所属年级
    public String img;//用户头像
    public String imId;
    public String name;//用户姓名
    public String tenantId;//租户Id
    public String tribeRole;//用户角色
    public String userRole;
    public boolean isCheck;

    //别名开关打开且有别名时显示部落中别名
    public String getDisplayName() {
        if(StringUtil.isNotEmpty(alias) && AliasDisplayToggle.isAliasEnabled()){
            return alias;
        }else {
            return name;
        }
    }
    /**
     * Makes the same choice as getDisplayName(), but the caller's isCanEdit flag replaces the
     * global toggle. A null or empty alias still falls back to name, whatever the flag says.
     */
    public String getDisplayName(boolean isCanEdit) {
        if(StringUtil.isNotEmpty(alias) && isCanEdit){
            return alias;
        }else {
            return name;
        }
    }

}
