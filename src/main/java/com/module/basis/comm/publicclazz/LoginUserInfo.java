/*
 * Holds the signed-in user's profile in public fields and turns the gender and role codes into
 * display text.
 */
package com.module.basis.comm.publicclazz;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 当前登录用户信息
 */
public class LoginUserInfo implements Serializable {
    /**
     * A fixed id keeps stored serialized copies readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String alias;
    public String img;
    public String backgroundImg;
    /**
     * male / female / UNKNOWN
     */
    public String gender;
    public String birthday;
    public String signature;
    public String email;
    public String mobilePhone;
    /**
     * STUDENT / TEACHER / MEDIA ...
     */
    public String userRole;
    public String userLevel;
    /**
     * 用户来源，default 为普通注册用户
     */
    public String userSrcType;
    public String job;
    public String studentNo;
    public String tenant;
    public String tenantShortName;
    public String collegeId;
    public String academy;
    public String academyId;
    public String major;
    public String majorId;
    public String depart;
    public String departId;
    public String departShortName;
    public String grade;
    public String classId;
    public String className;
    public int score;
    /**
     * 1 为匿名
     */
    public int isAnonymous;
    public boolean isGetNewbieTaskBadge;
    /**
     * 是否被禁言
     */
    public boolean bannedWord;
    public List<UserTag> tags;
    public TopknotVo topknot;

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public boolean isBannedWord() {
        return bannedWord;
    }

    /**
     * 性别文字：男、女，未知为空字符串
     */
    public String getGenderStr() {
        // Case-insensitive and null-safe, so "MALE" also matches; null, "UNKNOWN" or any other
        // value gives "".
        if ("male".equalsIgnoreCase(gender)) {
            return "男";
        } else if ("female".equalsIgnoreCase(gender)) {
            return "女";
        }
        return "";
    }

    /**
     * 身份信息：学生为 "19级 学院"，老师为部门，校园号为 "校园号"
     */
    public String getDisplayRoleInfo() {
        if ("STUDENT".equals(userRole)) {
            String gradeStr = "";
            if (!TextUtils.isEmpty(grade)) {
                // Drops the first two characters of a longer grade, e.g. "2019" becomes "19级"; a
                // grade like "19" is used as is.
                gradeStr = (grade.length() > 2 ? grade.substring(2) : grade) + "级";
            }
            // trim removes the joining space when one part is empty, e.g. an empty grade with
            // academy "X" gives "X".
            return (gradeStr + " " + (academy == null ? "" : academy)).trim();
        } else if ("TEACHER".equals(userRole)) {
            return depart == null ? "" : depart;
        } else if ("MEDIA".equals(userRole)) {
            return "校园号";
        }
        // Any other role, including null, gives "".
        return "";
    }
}
