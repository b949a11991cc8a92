/*
 * Wraps one page of Group search results with its paging numbers, read from the JSON keys datas,
 * totalSize, pageSize and pageNumber.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import com.google.gson.annotations.SerializedName;
import com.belnevia.solrifen.plus.model.Group;

import java.util.List;

public class SearchGroupData {
	@SerializedName("datas")
	private List<Group> datas = null;
	/**
	 * These primitives default to 0 when the key is absent. Their setters take boxed values and
	 * unbox them, so passing null throws NullPointerException.
	 */
	@SerializedName("totalSize")
	private long totalSize;
	@SerializedName("pageSize")
	private int pageSize;
	@SerializedName("pageNumber")
	private int pageNumber;


	public List<Group> getDatas() {
		return datas;
	}

	public void setDatas(List<Group> datas) {
		this.datas = datas;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(Long totalSize) {
		this.totalSize = totalSize;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(Integer pageNumber) {
		this.pageNumber = pageNumber;
	}
}
