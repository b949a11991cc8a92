package com.solvelor.hyrun.http;

import java.util.List;
import java.util.Map;

/**
 * One answer of the run server: {"code": int, "msg": string, "data": ...}. The data is read by
 * HYRunHttpRequest into the field that fits it: an object of the expected type, a list, a map or a
 * list of maps.
 */
public class HYRunBaseResponse<T> {

    /** The code of a successful answer. */
    public static final int CODE_SUCCESS = 10000;

    private int code;
    private String msg;
    private T object;
    private List<T> list;
    private Map<String, Object> map;
    private List<Map<String, Object>> mapList;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    public List<Map<String, Object>> getMapList() {
        return mapList;
    }

    public void setMapList(List<Map<String, Object>> mapList) {
        this.mapList = mapList;
    }
}
