/*
 * Pairs the published item with a state code, both set only through the constructor. The
 * no-argument form leaves the item null and the state 0, which is none of the listed states.
 */
package com.belnevia.solrifen.user.bean.event;

import com.belnevia.solrifen.plus.model.TodayTao;

/**
 * A tao item was published; state 1 new, 2 republished, 3 edited.
 */
public class PublishTaoSuccessEvent {
    private TodayTao todayTao;
    private int state;

    public PublishTaoSuccessEvent() {
    }

    public PublishTaoSuccessEvent(TodayTao todayTao, int state) {
        this.todayTao = todayTao;
        this.state = state;
    }

    public TodayTao getTodayTao() {
        return todayTao;
    }

    public int getState() {
        return state;
    }
}
