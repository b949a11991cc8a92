package com.belnevia.solrifen.campus.mvp.model.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One lesson of the timetable card. classInfo marks lessons taken from the next day ("tomorrow_section").
 */
public class Class implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String classroom;
    public String section;
    public String position;
    public String start; // HH:mm
    public String end; // HH:mm
    public String detailUrl;
    public String classInfo;

    /**
     * True when the lesson has already ended today (end time before now). A lesson of tomorrow or one
     * without an end time is not out.
     */
    public boolean isOut() {
        if (TextUtils.equals(classInfo, "tomorrow_section") || TextUtils.isEmpty(end)) {
            return false;
        }
        String[] parts = end.trim().split(":");
        if (parts.length < 2) {
            return false;
        }
        try {
            int endMinutes = Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
            Calendar now = Calendar.getInstance();
            int nowMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
            return nowMinutes > endMinutes;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
