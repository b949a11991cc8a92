package com.belnevia.solrifen.user.bean.event;

import com.belnevia.solrifen.plus.model.TodayTao;

/**
 * One of my tao items was edited; option 1 changed, 2 removed.
 */
public class MyTaoEditEvent {
    private TodayTao todayTao;
    private int option;

    public MyTaoEditEvent() {
    }

    public MyTaoEditEvent(TodayTao todayTao, int option) {
        this.todayTao = todayTao;
        this.option = option;
    }

    public TodayTao getTodayTao() {
        return todayTao;
    }

    public int getOption() {
        return option;
    }
}
