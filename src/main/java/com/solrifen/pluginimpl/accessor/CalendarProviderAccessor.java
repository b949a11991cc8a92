/*
 * Maps the table names that AbstractCalendarAccessor.createEvent asks for onto the platform
 * CalendarContract addresses.
 */
package com.solrifen.pluginimpl.accessor;

import android.net.Uri;
import android.provider.CalendarContract;

import org.apache.cordova.CordovaInterface;

/**
 * Calendar access through the platform's CalendarContract provider.
 */
public class CalendarProviderAccessor extends AbstractCalendarAccessor {

    public CalendarProviderAccessor(CordovaInterface cordova) {
        super(cordova);
    }

    @Override
    protected Uri getContentUri(String table) {
        // Only "reminders" gets the Reminders table; "events" and any other name fall through to
        // Events.
        if (REMINDERS.equals(table)) {
            return CalendarContract.Reminders.CONTENT_URI;
        }
        return CalendarContract.Events.CONTENT_URI;
    }
}
