package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model holding two counts from the server, read from the JSON keys "pendingNum" and
 * "myFlowCompleteNum".
 */
public class UnReadTaskSummaryInfoBean{
    /**
     *  待处理个数 pendingNum
     *  已办事项个数 myFlowCompleteNum
     */

    @SerializedName("pendingNum")
    private Integer pendingNum = null;

    /**
     * Boxed Integer, so a key absent from the JSON leaves it null rather than zero; unboxing it
     * without a check would throw.
     */
    @SerializedName("myFlowCompleteNum")
    private Integer myFlowCompleteNum = null;

    public Integer getPendingNum() {
        return pendingNum;
    }

    public void setPendingNum(Integer pendingNum) {
        this.pendingNum = pendingNum;
    }

    public Integer getMyFlowCompleteNum() {
        return myFlowCompleteNum;
    }

    public void setMyFlowCompleteNum(Integer myFlowCompleteNum) {
        this.myFlowCompleteNum = myFlowCompleteNum;
    }
}
