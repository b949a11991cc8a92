/*
 * Carries an integer event type: 1 makes isHasNew true, 2 makes isRefresh true, and any other
 * value makes both false.
 */
package com.belnevia.solrifen.plus.model;

/**
 * 认证相关消息
 */

public class AuthEvent {

    int authEventType;

    public AuthEvent(int authEventType) {
        this.authEventType = authEventType;
    }

    // 有新的
    public boolean isHasNew() {
        return authEventType == 1;
    }

    public boolean isRefresh(){
        return authEventType == 2;
    }

}
