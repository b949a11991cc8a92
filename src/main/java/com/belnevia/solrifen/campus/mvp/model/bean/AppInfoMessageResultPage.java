package com.belnevia.solrifen.campus.mvp.model.bean;

/**
 * Paging block of a message-server answer, as sent in the request (start, size, total).
 */
public class AppInfoMessageResultPage {
    public int start;
    public int size;
    public int total;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
