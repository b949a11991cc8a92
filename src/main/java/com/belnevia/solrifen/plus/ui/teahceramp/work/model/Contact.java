/*
 * Holds one person's profile as read from JSON (identity, name, avatar link, rank, department,
 * office, first character, authorization level and status) plus client-side fields for user type,
 * a check flag and a time value. Identity is userWid alone: equals and hashCode ignore every other
 * field, so two contacts with the same wid count as one in sets and maps.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Contact implements Serializable {
	/**
	 * Each annotation names the JSON key Gson reads into the field below; fields with an
	 * initializer keep it when the key is absent.
	 */
	@SerializedName("userWid")
	private long userWid;
	@SerializedName("userId")
	private String userId = null;
	@SerializedName("userName")
	private String userName = null;
	@SerializedName("iconUrl")
	private String iconUrl = null;
	@SerializedName("rankId")
	private String rankId = null;
	@SerializedName("rankTitle")
	private String rankTitle = null;
	@SerializedName("deptId")
	private String deptId = null;
	@SerializedName("deptName")
	private String deptName = null;
	@SerializedName("officeId")
	private String officeId = null;
	@SerializedName("officeName")
	private String officeName = null;
	@SerializedName("firstChar")
	private String firstChar;
	@SerializedName("authLevel")
	private int authLevel;
	@SerializedName("authStatus")
	private Integer authStatus = null;
	/**
	 * These three have no annotation, so Gson would match them by field name.
	 */
	private String userType;
	private boolean checkStatus = false;
	private long _time;

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public boolean isCheckStatus() {
		return checkStatus;
	}
	
	public void setCheckStatus(boolean checkStatus) {
		this.checkStatus = checkStatus;
	}

	/**
	 * 用户标识
	 **/
	public long getUserWid() {
		return userWid;
	}

	/**
	 * The Long is unboxed into the primitive field, so passing null throws NullPointerException;
	 * setAuthlevel does the same with its Integer.
	 */
	public void setUserWid(Long userWid) {
		this.userWid = userWid;
	}

	/**
	 * 用户id
	 **/
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 用户名称
	 **/
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * 用户头像
	 **/
	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * 职称id
	 **/
	public String getRankId() {
		return rankId;
	}

	public void setRankId(String rankId) {
		this.rankId = rankId;
	}

	/**
	 * 职称名称
	 **/
	public String getRankTitle() {
		return rankTitle;
	}

	public void setRankTitle(String rankTitle) {
		this.rankTitle = rankTitle;
	}

	/**
	 * 所属部门id
	 **/
	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	/**
	 * 所属部门名称
	 **/
	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	/**
	 * 所属岗位id
	 **/
	public String getOfficeId() {
		return officeId;
	}

	public void setOfficeId(String officeId) {
		this.officeId = officeId;
	}

	/**
	 * 所属岗位名称
	 **/
	public String getOfficeName() {
		return officeName;
	}

	public void setOfficeName(String officeName) {
		this.officeName = officeName;
	}

	/**
	 * 认证状态
	 **/
	public Integer getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(Integer authStatus) {
		this.authStatus = authStatus;
	}

	public Integer getAuthlevel() {
		return authLevel;
	}

	public void setAuthlevel(Integer authlevel) {
		this.authLevel = authlevel;
	}

	/**对于当前人，需要申请*/
	public boolean needApply() {
		// The comparisons unbox authStatus, so a null status throws here and in the three methods
		// below. With authLevel 2, this and otherApplied split the cases: status 1 gives true
		// here, while status 2 or 3 gives true there. An authLevel other than 0 or 2 makes all
		// four false.
		return authLevel == 2 && authStatus != 3 && authStatus != 2;
	}
	
	/**对于其他人，可以申请*/
	public boolean otherNeedApply() {
		// With authLevel 0, status 2 or 3 returns false here and true in agreedApply; any other
		// status returns true here.
		return authLevel == 0 && authStatus != 2 && authStatus != 3;
	}
	
	/**对于其他人，有人申请*/
	public boolean otherApplied() {
		return authLevel == 2 && (authStatus == 2 || authStatus == 3);
	}
	
	/**对于自己，有人同意*/
	public boolean agreedApply() {
		return authLevel == 0 && (authStatus == 2 || authStatus == 3);
	}

	public String getFirstChar() {
		return firstChar;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Contact contact = (Contact) o;
		return !(userWid != contact.userWid);
	}

	@Override
	public int hashCode() {
		// The cast keeps the low 32 bits, so wids 4294967297 and 1 both hash to 1 while staying
		// unequal; equal wids still give equal hashes.
		return (int) userWid;
	}

	public void setFirstChar(String firstChar) {
		this.firstChar = firstChar;
	}

	public void setNanoTime(long nanoTime) {
		_time = nanoTime;
	}

	public long getNanoTime() {
		return _time;
	}

	@Override
	public String toString() {
		// A fresh instance prints "name:null \nwid:0 \ntime:0", with each value on its own line.
		return String.format("name:%s \nwid:%s \ntime:%s", getUserName(), String.valueOf(getUserWid()), String.valueOf(getNanoTime()));
	}
	
}
