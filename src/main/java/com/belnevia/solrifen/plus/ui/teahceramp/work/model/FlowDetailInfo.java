/*
 * Pairs one flow's details with its task data, read from the JSON keys flowInfo and taskInfo; both
 * stay null until set or sent.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FlowDetailInfo implements Serializable{
	@SerializedName("flowInfo")
	private FlowDetailBean flowInfo = null;
	@SerializedName("taskInfo")
	private TaskInfo taskInfo = null;

	public FlowDetailBean getFlowInfo() {
		return flowInfo;
	}

	public void setFlowInfo(FlowDetailBean flowInfo) {
		this.flowInfo = flowInfo;
	}

	public TaskInfo getTaskInfo() {
		return taskInfo;
	}

	public void setTaskInfo(TaskInfo taskInfo) {
		this.taskInfo = taskInfo;
	}
}
