/*
 * Holds one pending workflow task: who sent it and when, which process and node it belongs to, its
 * status, and the form addresses used to open it. Nearly every field is a String that the class
 * stores and returns without parsing or checks. The only logic is getFormMobileUrlThenFormUrl,
 * which picks the mobile form address and falls back to the regular one.
 */
package com.belnevia.solrifen.plus.model;

import android.text.TextUtils;

/**
 * 待办任务
 */
public class TodoTask {

    /**
     * Time values such as receive_on, created_on and end_on, and numeric-looking values such as
     * merge_num and duration, are kept as Strings. Any date or number handling has to be done by
     * the caller.
     */
    private String actual_owner_name;
    private String form_mobile_url;
    private String task_id;
    private String last_task_status;
    private String biz_task_status;
    private String process_instance_subject;
    private String node_id;
    private String id;
    private String actual_owner_id;
    private String process_id;
    private String distribute;
    private String created_by_ids;
    /**
     * is_merge_task and priority are the only int fields, and they read 0 when never set.
     */
    private int is_merge_task;  //是否是合并待办
    private int priority;   //优先级
    private String biz_domain;
    private String created_by_names;
    private String created_by_depts;
    private String biz_domain_subtype;
    private String process_instance_initiator_id;
    private String form_url;
    private String receive_on;  //待办到达时间
    private String process_source;
    private String status; //待办 待阅状态
    private String process_name;  //流程名
    private String assign_name;   //发送人名字
    private String form_mobile_url_view;
    /**
     * receive_on_1, biz_domain_1 and biz_key_1 are separate fields from receive_on, biz_domain and
     * biz_key; nothing here keeps the pairs in step.
     */
    private String receive_on_1;
    private String task_comment;
    private String form_url_view;
    private String merge_num;
    private String assign_dept;
    private String process_instance_status;
    private String process_instance_id;
    private String assign_id;
    private String duration;
    private String actual_owner_dept;
    private String biz_domain_1;
    private String biz_key;
    private String app_id;
    private String node_name;
    private String biz_key_1;
    private String end_on;
    private String subject;
    private String created_on;
    private String biz_group_id;

    /**
     * Sets only the subject, the creation time and the two form addresses; every other String
     * stays null and both ints stay 0. Because this constructor is declared, the class has no
     * no-argument constructor.
     */
    public TodoTask(String subject, String created_on, String form_url, String form_mobile_url) {
        this.subject = subject;
        this.created_on = created_on;
        this.form_url = form_url;
        this.form_mobile_url = form_mobile_url;
    }

    /**
     * biz_group_id is not set by the constructor, so it stays null until setBiz_group_id is
     * called.
     */
    public String getBiz_group_id() {
        return biz_group_id;
    }

    public void setBiz_group_id(String biz_group_id) {
        this.biz_group_id = biz_group_id;
    }

    /**
     * subject comes from the constructor and can be replaced later; process_instance_subject is a
     * separate field.
     */
    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCreated_on() {
        return created_on;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }

    public String getActual_owner_name() {
        return actual_owner_name;
    }

    public void setActual_owner_name(String actual_owner_name) {
        this.actual_owner_name = actual_owner_name;
    }

    /**
     * Raw mobile form address, possibly null or empty; the fallback choice lives in
     * getFormMobileUrlThenFormUrl.
     */
    public String getForm_mobile_url() {
        return form_mobile_url;
    }

    public void setForm_mobile_url(String form_mobile_url) {
        this.form_mobile_url = form_mobile_url;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getLast_task_status() {
        return last_task_status;
    }

    public void setLast_task_status(String last_task_status) {
        this.last_task_status = last_task_status;
    }

    public String getBiz_task_status() {
        return biz_task_status;
    }

    public void setBiz_task_status(String biz_task_status) {
        this.biz_task_status = biz_task_status;
    }

    public String getProcess_instance_subject() {
        return process_instance_subject;
    }

    public void setProcess_instance_subject(String process_instance_subject) {
        this.process_instance_subject = process_instance_subject;
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    /**
     * id and task_id are two independent fields; the class does not derive one from the other.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActual_owner_id() {
        return actual_owner_id;
    }

    public void setActual_owner_id(String actual_owner_id) {
        this.actual_owner_id = actual_owner_id;
    }

    public String getProcess_id() {
        return process_id;
    }

    public void setProcess_id(String process_id) {
        this.process_id = process_id;
    }

    public String getDistribute() {
        return distribute;
    }

    public void setDistribute(String distribute) {
        this.distribute = distribute;
    }

    public String getCreated_by_ids() {
        return created_by_ids;
    }

    public void setCreated_by_ids(String created_by_ids) {
        this.created_by_ids = created_by_ids;
    }

    /**
     * Returned as a raw int with no conversion to a boolean, so callers decide which values count
     * as merged.
     */
    public int getIs_merge_task() {
        return is_merge_task;
    }

    public void setIs_merge_task(int is_merge_task) {
        this.is_merge_task = is_merge_task;
    }

    /**
     * priority is a plain int with no range check, so any value, negatives included, is stored as
     * given.
     */
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getBiz_domain() {
        return biz_domain;
    }

    public void setBiz_domain(String biz_domain) {
        this.biz_domain = biz_domain;
    }

    public String getCreated_by_names() {
        return created_by_names;
    }

    public void setCreated_by_names(String created_by_names) {
        this.created_by_names = created_by_names;
    }

    public String getCreated_by_depts() {
        return created_by_depts;
    }

    public void setCreated_by_depts(String created_by_depts) {
        this.created_by_depts = created_by_depts;
    }

    public String getBiz_domain_subtype() {
        return biz_domain_subtype;
    }

    public void setBiz_domain_subtype(String biz_domain_subtype) {
        this.biz_domain_subtype = biz_domain_subtype;
    }

    /**
     * Returns form_url as stored, with no fallback; see getFormMobileUrlThenFormUrl for the
     * mobile-first choice.
     */
    public String getForm_url() {
        return form_url;
    }

    public void setForm_url(String form_url) {
        this.form_url = form_url;
    }

    /**
     * Returns form_mobile_url unless it is null or empty, in which case form_url is returned as
     * is, even if it is empty too. For example, a mobile address of "" and a form address of "f"
     * give "f", and both null give null. The _view addresses are not considered.
     */
    public String getFormMobileUrlThenFormUrl() {
        if (!TextUtils.isEmpty(form_mobile_url)) {
            return form_mobile_url;
        }

        return form_url;
    }

    public String getProcess_instance_initiator_id() {
        return process_instance_initiator_id;
    }

    public void setProcess_instance_initiator_id(String process_instance_initiator_id) {
        this.process_instance_initiator_id = process_instance_initiator_id;
    }

    public String getReceive_on() {
        return receive_on;
    }

    public void setReceive_on(String receive_on) {
        this.receive_on = receive_on;
    }

    public String getProcess_source() {
        return process_source;
    }

    public void setProcess_source(String process_source) {
        this.process_source = process_source;
    }

    /**
     * Stored as free text; no set of allowed status values is checked here.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * process_name is returned raw; the class holds no lookup from process_id to a name.
     */
    public String getProcess_name() {
        return process_name;
    }

    public void setProcess_name(String process_name) {
        this.process_name = process_name;
    }

    public String getAssign_name() {
        return assign_name;
    }

    public void setAssign_name(String assign_name) {
        this.assign_name = assign_name;
    }

    /**
     * form_mobile_url_view and form_url_view are separate from the two form addresses and play no
     * part in getFormMobileUrlThenFormUrl.
     */
    public String getForm_mobile_url_view() {
        return form_mobile_url_view;
    }

    public void setForm_mobile_url_view(String form_mobile_url_view) {
        this.form_mobile_url_view = form_mobile_url_view;
    }

    public String getReceive_on_1() {
        return receive_on_1;
    }

    public void setReceive_on_1(String receive_on_1) {
        this.receive_on_1 = receive_on_1;
    }

    public String getTask_comment() {
        return task_comment;
    }

    public void setTask_comment(String task_comment) {
        this.task_comment = task_comment;
    }

    public String getForm_url_view() {
        return form_url_view;
    }

    public void setForm_url_view(String form_url_view) {
        this.form_url_view = form_url_view;
    }

    /**
     * merge_num is a String and is not tied to is_merge_task in this class; setting one leaves the
     * other unchanged.
     */
    public String getMerge_num() {
        return merge_num;
    }

    public void setMerge_num(String merge_num) {
        this.merge_num = merge_num;
    }

    public String getAssign_dept() {
        return assign_dept;
    }

    public void setAssign_dept(String assign_dept) {
        this.assign_dept = assign_dept;
    }

    public String getProcess_instance_status() {
        return process_instance_status;
    }

    public void setProcess_instance_status(String process_instance_status) {
        this.process_instance_status = process_instance_status;
    }

    public String getProcess_instance_id() {
        return process_instance_id;
    }

    public void setProcess_instance_id(String process_instance_id) {
        this.process_instance_id = process_instance_id;
    }

    /**
     * assign_id and assign_name are stored independently, so setting one does not update the
     * other.
     */
    public String getAssign_id() {
        return assign_id;
    }

    public void setAssign_id(String assign_id) {
        this.assign_id = assign_id;
    }

    /**
     * duration is returned as stored text; no unit or format is applied here.
     */
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getActual_owner_dept() {
        return actual_owner_dept;
    }

    public void setActual_owner_dept(String actual_owner_dept) {
        this.actual_owner_dept = actual_owner_dept;
    }

    public String getBiz_domain_1() {
        return biz_domain_1;
    }

    public void setBiz_domain_1(String biz_domain_1) {
        this.biz_domain_1 = biz_domain_1;
    }

    public String getBiz_key() {
        return biz_key;
    }

    public void setBiz_key(String biz_key) {
        this.biz_key = biz_key;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getNode_name() {
        return node_name;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    public String getBiz_key_1() {
        return biz_key_1;
    }

    public void setBiz_key_1(String biz_key_1) {
        this.biz_key_1 = biz_key_1;
    }

    /**
     * end_on stays null unless set, since the constructor does not fill it.
     */
    public String getEnd_on() {
        return end_on;
    }

    public void setEnd_on(String end_on) {
        this.end_on = end_on;
    }
}
