package com.belnevia.solrifen.user.bean.event;

/**
 * The tenant's app configuration was reloaded.
 */
public class RefreshTenantAppConfigEvent {
}
