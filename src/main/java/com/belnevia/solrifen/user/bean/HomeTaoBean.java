/*
 * Holds a list of TodayTao entries together with a name, an h5OpenUrl string and an int position.
 * Each value is stored and returned unchanged, with no checks or substituted defaults.
 */
package com.belnevia.solrifen.user.bean;

import com.belnevia.solrifen.plus.model.TodayTao;

import java.util.List;

/**
 * 今日桃事信息的封装bean
 */

public class HomeTaoBean {
    private String h5OpenUrl;
    private String taoName;

    private List<TodayTao> list;

    public List<TodayTao> getList() {
        return list;
    }

    public void setList(List<TodayTao> list) {
        this.list = list;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Declared after its accessors and reads 0 until setPosition is called.
     */
    private int position;

    public String getH5OpenUrl() {
        return h5OpenUrl;
    }

    public void setH5OpenUrl(String h5OpenUrl) {
        this.h5OpenUrl = h5OpenUrl;
    }

    public String getTaoName() {
        return taoName;
    }

    public void setTaoName(String taoName) {
        this.taoName = taoName;
    }
}
