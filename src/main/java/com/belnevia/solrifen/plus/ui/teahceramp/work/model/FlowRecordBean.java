/*
 * Records one step of a task's handling history: title, the people who dealt with it, receive and
 * submit times, status and opinion. Every field has a fluent method that sets it and returns this,
 * so a record can be built in one chained expression; plain setters do the same without chaining.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlowRecordBean implements Serializable{
	/**
	 * The string fields start empty rather than null, so their getters return "" for unset values;
	 * dealPerson alone starts null.
	 */
	private String wid = "";
	private String flowTitle = "";
	private List<UserSimpleBean> dealPerson = null;
	private String receiveTime = "";
	private String submitTime = "";
	private String status = "";
	private String opinion = "";

	public FlowRecordBean wid(String wid) {
		this.wid = wid;
		return this;
	}

	public String getWid() {
		return wid;
	}

	public void setWid(String wid) {
		this.wid = wid;
	}

	public FlowRecordBean flowTitle(String flowTitle) {
		this.flowTitle = flowTitle;
		return this;
	}

	public String getFlowTitle() {
		return flowTitle;
	}

	public void setFlowTitle(String flowTitle) {
		this.flowTitle = flowTitle;
	}

	/**
	 * Stores the given list itself rather than a copy, so later addDealPersonItem calls append
	 * into the caller's list.
	 */
	public FlowRecordBean dealPerson(List<UserSimpleBean> dealPerson) {
		this.dealPerson = dealPerson;
		return this;
	}

	/**
	 * Creates the list on first use, so calling this on a fresh record yields a one-item list.
	 * Once a list exists, each call appends in call order and duplicates are kept.
	 */
	public FlowRecordBean addDealPersonItem(UserSimpleBean dealPersonItem) {
		if (this.dealPerson == null) {
			this.dealPerson = new ArrayList<UserSimpleBean>();
		}
		this.dealPerson.add(dealPersonItem);
		return this;
	}

	/**
	 * 处理人
	 * @return dealPerson
	 * */
	public List<UserSimpleBean> getDealPerson() {
		return dealPerson;
	}

	public void setDealPerson(List<UserSimpleBean> dealPerson) {
		this.dealPerson = dealPerson;
	}

	public FlowRecordBean receiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
		return this;
	}

	/**
	 * 接收时间
	 * @return receiveTime
	 * */
	public String getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}

	public FlowRecordBean submitTime(String submitTime) {
		this.submitTime = submitTime;
		return this;
	}

	/**
	 * 提交时间
	 * @return submitTime
	 * */
	public String getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

	public FlowRecordBean status(String status) {
		this.status = status;
		return this;
	}

	/**
	 * 状态
	 * @return status
	 * */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public FlowRecordBean opinion(String opinion) {
		this.opinion = opinion;
		return this;
	}

	/**
	 * 意见
	 * @return opinion
	 * */
	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}
}
