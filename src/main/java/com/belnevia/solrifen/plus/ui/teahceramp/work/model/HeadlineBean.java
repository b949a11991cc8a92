/*
 * Holds one headline entry read from JSON: its ids, type, title, source, publish time and link.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import com.google.gson.annotations.SerializedName;

public class HeadlineBean {
	/**
	 * Every field except headlineType is public, so callers can read or write the fields directly
	 * as well as through the accessors. All of them stay null when the JSON lacks the key.
	 */
	@SerializedName("wid")
	public String wid = null;
	@SerializedName("headlineId")
	public String headlineId = null;
	/**
	 * headlineType is boxed, so getHeadlineType returns null rather than 0 when no type was sent.
	 */
	@SerializedName("headlineType")
	private Integer headlineType = null;
	@SerializedName("headlineTitle")
	public String headlineTitle = null;
	@SerializedName("headlineSource")
	public String headlineSource = null;
	@SerializedName("publishTime")
	public String publishTime = null;
	@SerializedName("linkUrl")
	public String linkUrl = null;

	public String getWid() {
		return wid;
	}

	public void setWid(String wid) {
		this.wid = wid;
	}

	public String getHeadlineId() {
		return headlineId;
	}

	public void setHeadlineId(String headlineId) {
		this.headlineId = headlineId;
	}

	public Integer getHeadlineType() {
		return headlineType;
	}

	public void setHeadlineType(Integer headlineType) {
		this.headlineType = headlineType;
	}

	public String getHeadlineTitle() {
		return headlineTitle;
	}

	public void setHeadlineTitle(String headlineTitle) {
		this.headlineTitle = headlineTitle;
	}

	public String getHeadlineSource() {
		return headlineSource;
	}

	public void setHeadlineSource(String headlineSource) {
		this.headlineSource = headlineSource;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
