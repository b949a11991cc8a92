/*
 * A date picker dialog limited to dates up to today, turned into a month and year picker by
 * finding the framework's internal picker views through their resource names. Any of these lookups
 * can find nothing on a layout without those ids, so each step is null-checked and skipped when
 * its view is absent.
 */
package com.solvelor.hyrun.ui.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public class HYRunTimePickDialog extends DatePickerDialog {

    public HYRunTimePickDialog(@NonNull Context context, int themeResId, @Nullable OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, themeResId, listener, year, monthOfYear, dayOfMonth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The maximum date is today's date in milliseconds, so later dates cannot be picked.
        getDatePicker().setMaxDate(CalendarDay.today().getDate().getTime());

        // getIdentifier resolves the framework id by name at runtime; if no view is found, the
        // reordering is skipped.
        LinearLayout llDatePicker = (LinearLayout) findViewById(getContext().getResources().getIdentifier("android:id/pickers", null, null));

        // reorder the pickers to month, year and hide the day picker
        if (llDatePicker != null) {
            NumberPicker npMonth = (NumberPicker) findViewById(getContext().getResources().getIdentifier("android:id/month", null, null));
            NumberPicker npYear = (NumberPicker) findViewById(getContext().getResources().getIdentifier("android:id/year", null, null));
            // Removing all children drops the day picker from the container; month is then added
            // before year, whatever order they were in before.
            llDatePicker.removeAllViews();
            if (npMonth != null) {
                llDatePicker.addView(npMonth);
            }
            if (npYear != null) {
                llDatePicker.addView(npYear);
            }
        }

        // Hiding the day view separately still takes effect when the container was not found.
        View day = findViewById(getContext().getResources().getIdentifier("android:id/day", null, null));
        if (day != null) {
            day.setVisibility(View.GONE);
        }
    }
}
