package com.belnevia.solrifen.user.bean.event;

import com.belnevia.solrifen.campus.mvp.model.bean.AppService;

/**
 * An app was opened and saved to the recently used list (null when only the list changed).
 */
public class SaveRecentUseAppServiceEvent {
    private AppService appService;

    public SaveRecentUseAppServiceEvent() {
    }

    public SaveRecentUseAppServiceEvent(AppService appService) {
        this.appService = appService;
    }

    public AppService getAppService() {
        return appService;
    }
}
