/*
 * Holds the read-status counts for a task and the list of users involved, read from the JSON keys
 * unReadNum, readNum and users. equals and hashCode use all three fields, so two instances match
 * only when both counts and the user lists are equal.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ReadTaskDetailBean implements Serializable{
	@SerializedName("unReadNum")
	private Integer unReadNum = null;
	@SerializedName("readNum")
	private Integer readNum = null;
	@SerializedName("users")
	private ArrayList<UserSimpleBean> users = null;

	public Integer getUnReadNum() {
		return unReadNum;
	}

	public void setUnReadNum(Integer unReadNum) {
		this.unReadNum = unReadNum;
	}

	public Integer getReadNum() {
		return readNum;
	}

	public void setReadNum(Integer readNum) {
		this.readNum = readNum;
	}

	public ArrayList<UserSimpleBean> getUsers() {
		return users;
	}

	public void setUsers(ArrayList<UserSimpleBean> users) {
		this.users = users;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ReadTaskDetailBean that = (ReadTaskDetailBean) o;
		// Each field comparison handles null: two nulls count as equal and a null against a value
		// does not. The users lists are compared by ArrayList.equals, element by element.
		return !(unReadNum == null ? that.unReadNum != null : !unReadNum.equals(that.unReadNum)) && !(readNum == null ? that.readNum != null : !readNum.equals(that.readNum)) && !(users == null ? that.users != null : !users.equals(that.users));
	}

	@Override
	public int hashCode() {
		// With every field null the result is 17*31*31*31 = 506447; with unReadNum 1 and the rest
		// null it is 507408.
		int result = 17;
		result = 31 * result + (unReadNum == null ? 0 : unReadNum.hashCode());
		result = 31 * result + (readNum == null ? 0 : readNum.hashCode());
		result = 31 * result + (users != null ? users.hashCode() : 0);
		return result;
	}
	@Override
	public String toString() {
		return "class ReadTaskDetailBean {\n" +
			"  unReadNum: " + unReadNum + "\n" +
			"  readNum: " + readNum + "\n" +
			"  users: " + users + "\n" +
			"}\n";
	}
}
