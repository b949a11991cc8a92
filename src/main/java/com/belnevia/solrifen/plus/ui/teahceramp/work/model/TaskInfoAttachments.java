/*
 * Gson model for a named group of task attachments, pairing a group label with a list of
 * attachment entries under the JSON keys "name" and "datas". Chainable setters return the same
 * instance, so a group can be built in one expression.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 附件信息
 */
public class TaskInfoAttachments implements Serializable{

    @SerializedName("name")
    private String name = null;

    /**
     * Stays null until set or until the first addDatasItem call, so readers of getDatas must
     * handle null.
     */
    @SerializedName("datas")
    private List<TaskAttachmentBean> datas = null;

    public TaskInfoAttachments name(String name) {
        this.name = name;
        return this;
    }

    /**
     * Get name
     * @return name
     **/
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TaskInfoAttachments datas(List<TaskAttachmentBean> datas) {
        this.datas = datas;
        return this;
    }

    /**
     * Creates the list on first use, so the first add on a fresh object gives a one-element list;
     * later calls append in call order.
     */
    public TaskInfoAttachments addDatasItem(TaskAttachmentBean datasItem) {
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
        this.datas.add(datasItem);
        return this;
    }

    /**
     * Get datas
     * @return datas
     **/
    public List<TaskAttachmentBean> getDatas() {
        return datas;
    }

    public void setDatas(List<TaskAttachmentBean> datas) {
        this.datas = datas;
    }


}
