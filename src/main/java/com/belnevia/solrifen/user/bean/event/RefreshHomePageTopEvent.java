package com.belnevia.solrifen.user.bean.event;

/**
 * The pinned post of a home page changed.
 */
public class RefreshHomePageTopEvent {
}
