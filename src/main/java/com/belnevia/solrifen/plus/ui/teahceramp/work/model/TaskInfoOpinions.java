/*
 * Gson model for a named group of task opinions, pairing a group label with a list of opinion
 * entries under the JSON keys "name" and "datas". Chainable setters return the same instance, so a
 * group can be built in one expression.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见信息
 */
public class TaskInfoOpinions implements Serializable{

    @SerializedName("name")
    private String name = null;

    /**
     * Null until set or until addDatasItem first runs, so callers of getDatas must allow for null.
     */
    @SerializedName("datas")
    private List<TaskOpinionBean> datas = null;

    public TaskInfoOpinions name(String name) {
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

    public TaskInfoOpinions datas(List<TaskOpinionBean> datas) {
        this.datas = datas;
        return this;
    }

    /**
     * Lazily creates the list, then appends; repeated calls keep insertion order.
     */
    public TaskInfoOpinions addDatasItem(TaskOpinionBean datasItem) {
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
    public List<TaskOpinionBean> getDatas() {
        return datas;
    }

    public void setDatas(List<TaskOpinionBean> datas) {
        this.datas = datas;
    }


}
