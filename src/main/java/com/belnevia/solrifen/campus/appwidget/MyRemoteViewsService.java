package com.belnevia.solrifen.campus.appwidget;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * Gives the course widget's list its rows (MyRemoteViewsFactory).
 */
public class MyRemoteViewsService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new MyRemoteViewsFactory(getApplicationContext());
    }
}
