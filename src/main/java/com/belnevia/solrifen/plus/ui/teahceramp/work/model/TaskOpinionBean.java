/*
 * Gson model for one opinion entry: the opinion text and its time, both kept as plain strings
 * under the JSON keys "opinionTime" and "opinion". Each field has a getter, a void setter and a
 * chainable setter that returns the same object.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaskOpinionBean implements Serializable {

    /**
     * Held as received text; no date parsing or format check happens here.
     */
    @SerializedName("opinionTime")
    private String opinionTime = null;

    @SerializedName("opinion")
    private String opinion = null;

    public TaskOpinionBean opinionTime(String opinionTime) {
        this.opinionTime = opinionTime;
        return this;
    }

    /**
     * Get opinionTime
     *
     * @return opinionTime
     **/
    public String getOpinionTime() {
        return opinionTime;
    }

    public void setOpinionTime(String opinionTime) {
        this.opinionTime = opinionTime;
    }

    public TaskOpinionBean opinion(String opinion) {
        this.opinion = opinion;
        return this;
    }

    /**
     * Get opinion
     *
     * @return opinion
     **/
    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

}
