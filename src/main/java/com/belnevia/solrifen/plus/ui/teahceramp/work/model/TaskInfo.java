/*
 * Holds everything about one work task: identifiers, service and app names, origin, timing,
 * urgency and read flags, links for dealing with or viewing it on PC and mobile, and state
 * strings. It also holds lists of key-value rows, flow records and operations, plus attachment and
 * opinion objects. Each field can be set through a plain setter or through a fluent method that
 * returns this, so calls chain. The add*Item methods create their list on first use, so callers
 * can add items without setting a list first.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskInfo implements Serializable{
	/**
	 * wid is boxed and starts null.
	 */
	private Integer wid = null;
	/**
	 * Most string fields start empty, so their getters return "" when unset.
	 */
	private String taskId = "";
	private String serviceId = "";
	private String serviceName = "";
	private String appId = "";
	private String taskName = "";
	private String handleDept = "";
	private String bizName = "";
	private String originId = "";
	private String originName = "";
	private String receiveTime = "";
	private String dealTime = "";
	/**
	 * These two flags are boxed and start null, and their getters return the boxed value as is, so
	 * unboxing an unset flag throws NullPointerException.
	 */
	private Integer isUrgent = null;
	private Integer read = null;

	/**
	 * Unlike isUrgent and read, this flag's getter turns null into 0, so getCanQuickDeal returns 0
	 * when the flag was never set.
	 */
	private Integer canQuickDeal = null;
	/**
	 * These four fields, unlike the other strings, start null, so their getters need null checks
	 * rather than emptiness checks.
	 */
	private String applierName = null;
	private String flowInstanceId = null;
	private String serviceOpenUrl = "";
	private String pcServiceDealUrl = "";
	private String mobileServiceDealUrl = "";
	private String pcServiceViewUrl = null;
	private String mobileServiceViewUrl = null;
	/**
	 * Has no initializer, so it is null until set, and isHasAttachment returns that null as a
	 * Boolean.
	 */
	private Boolean hasAttachment;
	private String flowChartUrl = "";
	private String taskState = "";
	private String dealStatus = "";
	private String flowState = "";
	private String distribute = "";
	/**
	 * The list and object fields start null, and their getters return them as stored, so a task
	 * built without them yields null rather than an empty list.
	 */
	private List<KeyValueBean> keyValueInfo = null;
	private List<FlowRecordBean> flowRecords = null;
	private Integer isCustomOperation = null;
	private List<TaskOperationBean> operations = null;
	private TaskInfoAttachments attachments = null;
	private TaskInfoOpinions opinions = null;

	/**
	 * Sets the field and returns this; for example new TaskInfo().wid(7).taskId("t") leaves
	 * getWid() at 7 and getTaskId() at "t".
	 */
	public TaskInfo wid(Integer wid) {
		this.wid = wid;
		return this;
	}

	/**
	 * The int return type forces a null guard, so callers get 0 for an unset wid and cannot tell
	 * it apart from a wid that really is 0.
	 */
	public int getWid() {
		return wid == null ? 0 : wid;
	}

	public void setWid(Integer wid) {
		this.wid = wid;
	}

	public TaskInfo taskId(String taskId) {
		this.taskId = taskId;
		return this;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public TaskInfo serviceId(String serviceId) {
		this.serviceId = serviceId;
		return this;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public TaskInfo serviceName(String serviceName) {
		this.serviceName = serviceName;
		return this;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public TaskInfo appId(String appId) {
		this.appId = appId;
		return this;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public TaskInfo taskName(String taskName) {
		this.taskName = taskName;
		return this;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public TaskInfo handleDept(String handleDept) {
		this.handleDept = handleDept;
		return this;
	}

	public String getHandleDept() {
		return handleDept;
	}

	public void setHandleDept(String handleDept) {
		this.handleDept = handleDept;
	}

	public TaskInfo bizName(String bizName) {
		this.bizName = bizName;
		return this;
	}

	public String getBizName() {
		return bizName;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public TaskInfo originId(String originId) {
		this.originId = originId;
		return this;
	}

	public String getOriginId() {
		return originId;
	}

	public void setOriginId(String originId) {
		this.originId = originId;
	}

	public TaskInfo originName(String originName) {
		this.originName = originName;
		return this;
	}

	public String getOriginName() {
		return originName;
	}

	public void setOriginName(String originName) {
		this.originName = originName;
	}

	public TaskInfo receiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
		return this;
	}

	public String getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}

	public TaskInfo dealTime(String dealTime) {
		this.dealTime = dealTime;
		return this;
	}

	public String getDealTime() {
		return dealTime;
	}

	public void setDealTime(String dealTime) {
		this.dealTime = dealTime;
	}

	public TaskInfo isUrgent(Integer isUrgent) {
		this.isUrgent = isUrgent;
		return this;
	}

	/**
	 * Returns the boxed value as is, so the result may be null when unset.
	 */
	public Integer getIsUrgent() {
		return isUrgent;
	}

	public void setIsUrgent(Integer isUrgent) {
		this.isUrgent = isUrgent;
	}

	public TaskInfo read(Integer read) {
		this.read = read;
		return this;
	}

	/**
	 * 阅读状态
	 * @return read
	 * */
	public Integer getRead() {
		return read;
	}

	public void setRead(Integer read) {
		this.read = read;
	}

	public TaskInfo canQuickDeal(Integer canQuickDeal) {
		this.canQuickDeal = canQuickDeal;
		return this;
	}

	/**
	 * The null guard maps an unset flag to 0 before unboxing to the int return type.
	 */
	public int  getCanQuickDeal() {
		return canQuickDeal == null ? 0 : canQuickDeal;
	}

	public void setCanQuickDeal(Integer canQuickDeal) {
		this.canQuickDeal = canQuickDeal;
	}

	public TaskInfo applierName(String applierName) {
		this.applierName = applierName;
		return this;
	}

	public String getApplierName() {
		return applierName;
	}

	public void setApplierName(String applierName) {
		this.applierName = applierName;
	}

	public TaskInfo flowInstanceId(String flowInstanceId) {
		this.flowInstanceId = flowInstanceId;
		return this;
	}

	public String getFlowInstanceId() {
		return flowInstanceId;
	}

	public void setFlowInstanceId(String flowInstanceId) {
		this.flowInstanceId = flowInstanceId;
	}

	public TaskInfo serviceOpenUrl(String serviceOpenUrl) {
		this.serviceOpenUrl = serviceOpenUrl;
		return this;
	}

	public String getServiceOpenUrl() {
		return serviceOpenUrl;
	}

	public void setServiceOpenUrl(String serviceOpenUrl) {
		this.serviceOpenUrl = serviceOpenUrl;
	}

	public TaskInfo pcServiceDealUrl(String pcServiceDealUrl) {
		this.pcServiceDealUrl = pcServiceDealUrl;
		return this;
	}

	public String getPcServiceDealUrl() {
		return pcServiceDealUrl;
	}

	public void setPcServiceDealUrl(String pcServiceDealUrl) {
		this.pcServiceDealUrl = pcServiceDealUrl;
	}

	public TaskInfo mobileServiceDealUrl(String mobileServiceDealUrl) {
		this.mobileServiceDealUrl = mobileServiceDealUrl;
		return this;
	}

	public String getMobileServiceDealUrl() {
		return mobileServiceDealUrl;
	}

	public void setMobileServiceDealUrl(String mobileServiceDealUrl) {
		this.mobileServiceDealUrl = mobileServiceDealUrl;
	}

	/**
	 * The deal links above start as "", while this link and its mobile counterpart start null, so
	 * code choosing between deal and view links must test emptiness on one side and null on the
	 * other.
	 */
	public TaskInfo pcServiceViewUrl(String pcServiceViewUrl) {
		this.pcServiceViewUrl = pcServiceViewUrl;
		return this;
	}

	public String getPcServiceViewUrl() {
		return pcServiceViewUrl;
	}

	public void setPcServiceViewUrl(String pcServiceViewUrl) {
		this.pcServiceViewUrl = pcServiceViewUrl;
	}

	public TaskInfo mobileServiceViewUrl(String mobileServiceViewUrl) {
		this.mobileServiceViewUrl = mobileServiceViewUrl;
		return this;
	}

	public String getMobileServiceViewUrl() {
		return mobileServiceViewUrl;
	}

	public void setMobileServiceViewUrl(String mobileServiceViewUrl) {
		this.mobileServiceViewUrl = mobileServiceViewUrl;
	}

	public TaskInfo hasAttachment(Boolean hasAttachment) {
		this.hasAttachment = hasAttachment;
		return this;
	}

	/**
	 * Returns the boxed field, so a statement such as if (task.isHasAttachment()) throws
	 * NullPointerException when the flag was never set.
	 */
	public Boolean isHasAttachment() {
		return hasAttachment;
	}

	public void setHasAttachment(Boolean hasAttachment) {
		this.hasAttachment = hasAttachment;
	}

	public TaskInfo flowChartUrl(String flowChartUrl) {
		this.flowChartUrl = flowChartUrl;
		return this;
	}

	public String getFlowChartUrl() {
		return flowChartUrl;
	}

	public void setFlowChartUrl(String flowChartUrl) {
		this.flowChartUrl = flowChartUrl;
	}

	public TaskInfo taskState(String taskState) {
		this.taskState = taskState;
		return this;
	}

	/**
	 * 任务状态
	 * @return taskState
	 * */
	public String getTaskState() {
		return taskState;
	}

	public void setTaskState(String taskState) {
		this.taskState = taskState;
	}

	public TaskInfo dealStatus(String dealStatus) {
		this.dealStatus = dealStatus;
		return this;
	}

	/**
	 * 办理状态
	 * @return dealStatus
	 * */
	public String getDealStatus() {
		return dealStatus;
	}

	public void setDealStatus(String dealStatus) {
		this.dealStatus = dealStatus;
	}

	public TaskInfo flowState(String flowState) {
		this.flowState = flowState;
		return this;
	}

	/**
	 * 流转状态
	 * @return flowState
	 * */
	public String getFlowState() {
		return flowState;
	}

	public void setFlowState(String flowState) {
		this.flowState = flowState;
	}

	/**
	 * distribute is held as a string, not a boolean; this class does no parsing of it.
	 */
	public TaskInfo distribute(String distribute) {
		this.distribute = distribute;
		return this;
	}

	/**
	 * 可以分配
	 * @return distribute
	 * */
	public String getDistribute() {
		return distribute;
	}

	public void setDistribute(String distribute) {
		this.distribute = distribute;
	}

	/**
	 * Stores the given list itself rather than a copy, so a later addKeyValueInfoItem appends into
	 * the caller's list; flowRecords and operations behave the same way.
	 */
	public TaskInfo keyValueInfo(List<KeyValueBean> keyValueInfo) {
		this.keyValueInfo = keyValueInfo;
		return this;
	}

	/**
	 * On a task whose list is null, this creates an ArrayList before appending. Two calls give a
	 * two-item list in call order, duplicates included.
	 */
	public TaskInfo addKeyValueInfoItem(KeyValueBean keyValueInfoItem) {
		if (this.keyValueInfo == null) {
			this.keyValueInfo = new ArrayList<KeyValueBean>();
		}
		this.keyValueInfo.add(keyValueInfoItem);
		return this;
	}

	/**
	 * 键值对
	 * @return keyValueInfo
	 * */
	public List<KeyValueBean> getKeyValueInfo() {
		return keyValueInfo;
	}

	public void setKeyValueInfo(List<KeyValueBean> keyValueInfo) {
		this.keyValueInfo = keyValueInfo;
	}

	public TaskInfo flowRecords(List<FlowRecordBean> flowRecords) {
		this.flowRecords = flowRecords;
		return this;
	}

	/**
	 * Uses the same lazy creation as addKeyValueInfoItem and keeps the records in the order they
	 * were added.
	 */
	public TaskInfo addFlowRecordsItem(FlowRecordBean flowRecordsItem) {
		if (this.flowRecords == null) {
			this.flowRecords = new ArrayList<FlowRecordBean>();
		}
		this.flowRecords.add(flowRecordsItem);
		return this;
	}

	/**
	 * 办理流程记录
	 * @return flowRecords
	 * */
	public List<FlowRecordBean> getFlowRecords() {
		return flowRecords;
	}

	public void setFlowRecords(List<FlowRecordBean> flowRecords) {
		this.flowRecords = flowRecords;
	}

	/**
	 * Boxed and returned as is, so null here stands for unset rather than 0.
	 */
	public TaskInfo isCustomOperation(Integer isCustomOperation) {
		this.isCustomOperation = isCustomOperation;
		return this;
	}

	public Integer getIsCustomOperation() {
		return isCustomOperation;
	}

	public void setIsCustomOperation(Integer isCustomOperation) {
		this.isCustomOperation = isCustomOperation;
	}

	public TaskInfo operations(List<TaskOperationBean> operations) {
		this.operations = operations;
		return this;
	}

	/**
	 * Creates the operations list lazily, then appends in call order.
	 */
	public TaskInfo addOperationsItem(TaskOperationBean operationsItem) {
		if (this.operations == null) {
			this.operations = new ArrayList<TaskOperationBean>();
		}
		this.operations.add(operationsItem);
		return this;
	}

	/**
	 * 操作
	 * @return operations
	 * */
	public List<TaskOperationBean> getOperations() {
		return operations;
	}

	public void setOperations(List<TaskOperationBean> operations) {
		this.operations = operations;
	}

	/**
	 * attachments and opinions are single objects rather than lists, so they have no add method;
	 * setting one replaces the whole object.
	 */
	public TaskInfo attachments(TaskInfoAttachments attachments) {
		this.attachments = attachments;
		return this;
	}

	/**
	 * 任务附件
	 * @return attachments
	 * */
	public TaskInfoAttachments getAttachments() {
		return attachments;
	}

	public void setAttachments(TaskInfoAttachments attachments) {
		this.attachments = attachments;
	}

	/**
	 * 任务意见
	 * @param opinions
	 * @return this
	 */
	public TaskInfo opinions(TaskInfoOpinions opinions) {
		this.opinions = opinions;
		return this;
	}

	public TaskInfoOpinions getOpinions() {
		return opinions;
	}

	/**
	 * Does the same assignment as the fluent opinions method but does not return this.
	 */
	public void setOpinions(TaskInfoOpinions opinions) {
		this.opinions = opinions;
	}
}
