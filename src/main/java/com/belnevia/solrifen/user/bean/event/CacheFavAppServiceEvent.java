package com.belnevia.solrifen.user.bean.event;

/**
 * The favourite services were stored in the cache.
 */
public class CacheFavAppServiceEvent {
}
