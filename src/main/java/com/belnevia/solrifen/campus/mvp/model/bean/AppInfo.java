package com.belnevia.solrifen.campus.mvp.model.bean;

/**
 * Older name of an app entry (home app grid, app message conversations); it carries the same fields as AppService, so it is one.
 */
public class AppInfo extends AppService {
}
