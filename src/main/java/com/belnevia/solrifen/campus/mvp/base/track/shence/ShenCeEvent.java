/*
 * Enumerates Sensors event kinds, each bound to a fixed action-name string that getActionName
 * returns unchanged.
 */
package com.belnevia.solrifen.campus.mvp.base.track.shence;

/**
 * 神策事件定义
 *
 */

public enum ShenCeEvent {
    /**
     * 点击主页
     */
    CLICK_HOME("click_home"),
    /**
     * 点击圈子
     */
    CLICK_CIRCLE("click_circle"),
    /**
     * 点击消息
     */
    CLICK_MSG("click_msg"),
    /**
     * 点击我的
     */
    CLICK_MINE("click_mine"),

    /**
     * 校内
     */
    CLICK_SCHOOL("click_school"),
    /**
     * 校内 tab切换
     */
    SCHOOL_TAB("school_TAB"),
    /**
     * 校外应用
     */
    OUTSIDE_APP("outside_app"),
    /**
     * 校内应用
     */
    INSIDE_APP("inside_app"),
    /**
     * 点击卡片
     */
    CLICK_CARD("click_card"),

    /**
     * 发送
     */
    CIRCLE_SEND("circle_send"),

    /**
     * 签到
     */
    SIGN_IN_SIMPLE_CLICK("signInSimpleClick"),


    /**
     * 话题
     */
    TOPIC("topic"),
    /**
     * CLICK_STUDY, COLLECT, SUPER_TOPIC and SHARE carry no doc comments; their names line up with
     * the ClickStudy, ClickCollect, ClickSuperTopic and ClickShare property classes.
     */
    CLICK_STUDY("click_study")
    ,COLLECT("collect")
    ,SUPER_TOPIC("super_topic")
    ,SHARE("share")
    ;

    /**
     * Set once by the constructor and returned verbatim, so mixed forms such as school_TAB and
     * signInSimpleClick must be matched exactly, case included.
     */
    private String actionName;

    private ShenCeEvent(String actionName) {
        this.actionName = actionName;
    }

    public String getActionName() {
        return actionName;
    }
}
