package com.belnevia.solrifen.user.bean.event;

/**
 * My profile was saved.
 */
public class SaveUserInfoEvent {
}
