package com.solrifen.pluginimpl.accessor;

import android.net.Uri;

import org.apache.cordova.CordovaInterface;

/**
 * Calendar access on devices older than Android 4.0, whose calendar provider had no public
 * contract and lived at content://calendar (Android 2.2 and later: content://com.android.calendar,
 * the same tables).
 */
public class LegacyCalendarAccessor extends AbstractCalendarAccessor {

    private static final String AUTHORITY = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO
            ? "content://com.android.calendar/" : "content://calendar/";

    public LegacyCalendarAccessor(CordovaInterface cordova) {
        super(cordova);
    }

    @Override
    protected Uri getContentUri(String table) {
        return Uri.parse(AUTHORITY + table);
    }
}
