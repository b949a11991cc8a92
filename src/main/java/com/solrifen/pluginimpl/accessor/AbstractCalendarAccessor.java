package com.solrifen.pluginimpl.accessor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import org.apache.cordova.CordovaInterface;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes calendar events through the calendar content provider. The subclasses give the provider
 * addresses (the platform CalendarContract, or the provider of old devices); the columns are the
 * same for both.
 */
public abstract class AbstractCalendarAccessor {

    protected static final String EVENTS = "events";
    protected static final String REMINDERS = "reminders";

    protected final CordovaInterface cordova;

    public AbstractCalendarAccessor(CordovaInterface cordova) {
        this.cordova = cordova;
    }

    /**
     * Address of a table of the provider ("events", "reminders").
     */
    protected abstract Uri getContentUri(String table);

    /**
     * An event is all day when it starts and ends at midnight and lasts whole days.
     */
    public static boolean isAllDayEvent(final Date startDate, final Date endDate) {
        if (startDate == null || endDate == null) {
            return false;
        }
        Calendar start = Calendar.getInstance();
        start.setTime(startDate);
        Calendar end = Calendar.getInstance();
        end.setTime(endDate);
        boolean startMidnight = start.get(Calendar.HOUR_OF_DAY) == 0 && start.get(Calendar.MINUTE) == 0
                && start.get(Calendar.SECOND) == 0;
        boolean endMidnight = end.get(Calendar.HOUR_OF_DAY) == 0 && end.get(Calendar.MINUTE) == 0
                && end.get(Calendar.SECOND) == 0;
        return startMidnight && endMidnight && endDate.getTime() - startDate.getTime() >= 24L * 60 * 60 * 1000;
    }

    /**
     * Creates an event with up to two reminders.
     *
     * @param eventsUri             the events table, or null for this accessor's own
     * @param firstReminderMinutes  minutes before the start, or -1 for none (same for the second)
     * @param recurrence            "daily", "weekly", "monthly", "yearly" or null
     * @param recurrenceEndTime     end of the repetition in ms, or 0 for none
     * @return the id of the new event, or null when the provider refused it
     */
    public String createEvent(Uri eventsUri, String title, long startTime, long endTime, String description,
                              String location, long firstReminderMinutes, long secondReminderMinutes,
                              String recurrence, int recurrenceInterval, long recurrenceEndTime,
                              int calendarId, String url) {
        ContentResolver cr = cordova.getActivity().getContentResolver();
        boolean allDay = isAllDayEvent(new Date(startTime), new Date(endTime));

        ContentValues values = new ContentValues();
        values.put("calendar_id", calendarId);
        values.put("title", title);
        String desc = description;
        if (!TextUtils.isEmpty(url)) {
            desc = desc == null ? url : desc + " " + url;
        }
        values.put("description", desc);
        values.put("eventLocation", location);
        values.put("allDay", allDay ? 1 : 0);
        if (allDay) {
            // All-day events are stored in UTC.
            values.put("eventTimezone", "UTC");
            values.put("dtstart", startTime + TimeZone.getDefault().getOffset(startTime));
        } else {
            values.put("eventTimezone", TimeZone.getDefault().getID());
            values.put("dtstart", startTime);
        }
        values.put("hasAlarm", firstReminderMinutes > -1 || secondReminderMinutes > -1 ? 1 : 0);

        if (!TextUtils.isEmpty(recurrence)) {
            String rule = "FREQ=" + recurrence.toUpperCase(Locale.ROOT)
                    + (recurrenceInterval > 1 ? ";INTERVAL=" + recurrenceInterval : "");
            if (recurrenceEndTime > 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.ROOT);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                rule += ";UNTIL=" + sdf.format(new Date(recurrenceEndTime));
            }
            values.put("rrule", rule);
            // A repeating event has a duration instead of an end.
            long seconds = Math.max((endTime - startTime) / 1000, 0);
            values.put("duration", allDay ? "P" + Math.max(seconds / 86400, 1) + "D" : "PT" + seconds + "S");
        } else {
            values.put("dtend", allDay ? endTime + TimeZone.getDefault().getOffset(endTime) : endTime);
        }

        Uri created = cr.insert(eventsUri != null ? eventsUri : getContentUri(EVENTS), values);
        if (created == null) {
            return null;
        }
        String eventId = created.getLastPathSegment();
        addReminder(cr, eventId, firstReminderMinutes);
        addReminder(cr, eventId, secondReminderMinutes);
        return eventId;
    }

    private void addReminder(ContentResolver cr, String eventId, long minutes) {
        if (minutes < 0 || eventId == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        reminder.put("event_id", Long.parseLong(eventId));
        reminder.put("minutes", minutes);
        reminder.put("method", 1);
        cr.insert(getContentUri(REMINDERS), reminder);
    }
}
