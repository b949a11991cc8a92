/*
 * Shows a month calendar of the user's runs, marks the days that have records, and lists the runs
 * for the selected day. onCreate reads an optional "protocol" string, binds the views and builds
 * the day-list adapter. initCalendar then takes the starting month from the protocol's year and
 * month values, selects that date and requests the whole month. The response fills entities;
 * changeMonth marks the run days and totals the count and distance, and changeDay filters entities
 * into subEntities for the selected day. Picking a month repeats this through the shared calendar
 * field, and tapping a run opens its detail from the local store or from the server.
 */
package com.solvelor.hyrun.ui.user.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.db.dao.HYRunDetailDao;
import com.solvelor.hyrun.entity.HYRunDetailEntity;
import com.solvelor.hyrun.entity.HYRunRunEntity;
import com.solvelor.hyrun.http.HYRunBaseResponse;
import com.solvelor.hyrun.http.HYRunHttpCallback;
import com.solvelor.hyrun.http.HYRunHttpRequest;
import com.solvelor.hyrun.tools.HYDateUtils;
import com.solvelor.hyrun.tools.HYDisplayUtils;
import com.solvelor.hyrun.tools.HYTouchUtils;
import com.solvelor.hyrun.tools.calendar.EventDecorator;
import com.solvelor.hyrun.tools.calendar.OneDayDecorator;
import com.solvelor.hyrun.tools.calendar.SomeDayDecorator;
import com.solvelor.hyrun.ui.HYRunBaseActivity;
import com.solvelor.hyrun.ui.dialog.HYRunTimePickDialog;
import com.solvelor.hyrun.ui.run.activity.HYRunRunDetailActivity;
import com.solvelor.hyrun.ui.user.adapter.HYRunCalendarSubItemAdapter;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * HYRunCalendarActivity
 */

public class HYRunCalendarActivity extends HYRunBaseActivity {

    /**
     * Raw launch string passed to start(); only the text after its first '?' is read, as
     * '&'-separated year= and month= pairs.
     */
    private String protocol;

    /**
     * All runs of the month last loaded; changeDay filters it into subEntities, which is the list
     * the adapter displays.
     */
    private List<HYRunRunEntity> entities = new ArrayList<>();
    private List<HYRunRunEntity> subEntities = new ArrayList<>();

    /**
     * Month currently shown; the month picker changes this same instance, and each month request
     * is built from it.
     */
    Calendar calendar;
    MaterialCalendarView calendarView;
    RecyclerView rv_calendar_subItem;
    HYRunCalendarSubItemAdapter subItemAdapter;
    private EventDecorator eventDecorator;
    LinearLayout ll_no_data;

    TextView tv_month;
    TextView tv_count;
    TextView tv_mileage;

    /**
     * Static launcher; the info string becomes the "protocol" extra that onCreate reads back.
     */
    public static void start(Context context, String info) {
        Intent intent = new Intent(context, HYRunCalendarActivity.class);
        intent.putExtra("protocol", info);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyrun_calendar);
        initStatusBar(R.id.top_view);

        if (getIntent() != null && getIntent().hasExtra("protocol")) {
            Bundle bundle = getIntent().getExtras();
            protocol = bundle.getString("protocol");
        }

        initView();
        initData();
        initCalendar();
    }

    private void initView() {
        calendarView = (MaterialCalendarView) this.findViewById(R.id.calendarView);
        rv_calendar_subItem = (RecyclerView) this.findViewById(R.id.rv_calendar_subItem);

        tv_month = (TextView) this.findViewById(R.id.tv_month);
        tv_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HYTouchUtils.fastclick()) return;
                monthPick();
            }
        });
        tv_count = (TextView) this.findViewById(R.id.tv_count);
        tv_mileage = (TextView) this.findViewById(R.id.tv_mileage);
        HYDisplayUtils.setTextFont(this, tv_count, tv_mileage);


        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
    }

    private void initData() {
        initBackTitle("日历").setLeftImage(R.mipmap.ic_hy_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HYTouchUtils.fastclick()) return;
                onBackPressed();
            }
        });
        subItemAdapter = new HYRunCalendarSubItemAdapter(this, subEntities, new HYRunCalendarSubItemAdapter.adapterListener() {
            @Override
            public void itemClick(long runRecordId) {
                // A detail already stored locally is opened directly; only when getHttp returns
                // null is it fetched from the server, saved and then opened.
                HYRunDetailEntity entity = HYRunDetailDao.getInstance(HYRunCalendarActivity.this.getApplicationContext()).getHttp(runRecordId);
                if (entity == null) {
                    getHttpDetail(runRecordId);
                } else {
                    HYRunRunDetailActivity.start(mContext, 2, entity);
                }
            }
        });
        rv_calendar_subItem.setLayoutManager(new LinearLayoutManager(this));
        rv_calendar_subItem.setAdapter(subItemAdapter);
    }

    private void initCalendar() {

        calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(protocol)) {
            // When there is no '?', indexOf gives -1 and substring(0) keeps the whole string, so a
            // bare "year=2023&month=5" is parsed as well.
            int index = protocol.indexOf("?");
            String param = protocol.substring(index + 1);
            String[] arr = param.split("&");
            String month = "";
            String year = "";
            for (String str : arr) {
                // Keys are matched with contains, and the first test that hits wins, so a pair
                // containing "year" is never checked for "month"; for "year=2023&month=5" this
                // yields year "2023" and month "5".
                if (str.contains("year")) {
                    year = str.replace("year=", "");
                } else if (str.contains("month")) {
                    month = str.replace("month=", "");
                }
            }

            if (!TextUtils.isEmpty(year)) {
                // parseInt throws NumberFormatException for a non-numeric value, and nothing here
                // catches it.
                int yearInt = Integer.parseInt(year);
                calendar.set(Calendar.YEAR, yearInt);
            }

            if (!TextUtils.isEmpty(month)) {
                int monthInt = Integer.parseInt(month);
                // The month is changed while the day is the 1st and the day is clamped afterwards,
                // so the month cannot roll over: from 31 March 2023 with month=2, the calendar
                // moves to 1 February and then to day min(31, 28) = 28. The protocol month is
                // 1-based and Calendar.MONTH is 0-based, hence the -1.
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.MONTH, monthInt - 1);
                calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));

            }
        }

        // Calendar.MONTH is zero-based, hence the +1 for display.
        String monthShow = calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月";
        tv_month.setText(monthShow);

        calendarView.setTopbarVisible(false);
        eventDecorator = new EventDecorator();
        OneDayDecorator oneDayDecorator = new OneDayDecorator(this);
        SomeDayDecorator someDayDecorator = new SomeDayDecorator(this);
        // eventDecorator is kept as a field because changeMonth later replaces its dates; the
        // other two decorators are only registered here.
        calendarView.addDecorators(eventDecorator, oneDayDecorator, someDayDecorator);
        // Swiping between months is turned off, so the month changes only through monthPick, which
        // also reloads the data.
        calendarView.setPagingEnabled(false);
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // This local shadows the calendar field, so selecting a day filters the loaded
                // month without changing the month that requests are built from.
                Calendar calendar = date.getCalendar();
                changeDay(calendar);
            }
        });

        // The date is selected before the request, and when data arrives changeDay runs with this
        // same calendar to fill the day list.
        setCalendar(calendar);
        refreshCalendarDate(calendar);

    }

    private void rect() {
        calendarView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Every entity's date is marked on the calendar, but only entities with status 1 add to the
     * run count and the distance total.
     */
    private void changeMonth(List<HYRunRunEntity> values) {
        ArrayList<Calendar> dateList = new ArrayList<>();
        double total = 0;
        int count = 0;
        for (HYRunRunEntity entity : values) {
            Calendar calendar = HYDateUtils.getStringToDateReal(entity.getDate());
            dateList.add(calendar);

            if (entity.getStatus() == 1) {
                total += entity.getMileage();
                count++;
            }

        }
        eventDecorator.setDates(dateList);
        calendarView.invalidateDecorators();

        tv_count.setText(String.valueOf(count));
        // The summed mileage is divided by 1000 before to2 formats it: status-1 runs of 3200 and
        // 1800 give 5000, which is shown from 5.0.
        tv_mileage.setText(HYDisplayUtils.to2(total / 1000));

    }

    private void changeDay(Calendar calendar) {
        subEntities.clear();
        for (int i = 0; i < entities.size(); i++) {
            HYRunRunEntity entity = entities.get(i);
            Calendar entityCalendar = HYDateUtils.getStringToDateReal(entity.getDate());

            if (entityCalendar != null) {
                // Days are matched by DAY_OF_YEAR against the entities of the loaded month, and
                // entities whose date does not parse to a Calendar are skipped.
                if (entityCalendar.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
                    subEntities.add(entity);
                }
            }
        }

        // Only the empty view is toggled; the RecyclerView stays visible and simply holds zero
        // rows.
        if (subEntities.size() == 0) {
            ll_no_data.setVisibility(View.VISIBLE);
        } else {
            ll_no_data.setVisibility(View.GONE);
        }
        subItemAdapter.notifyDataSetChanged();
    }

    private void monthPick() {
        // The argument 3 is passed to the dialog as it stands. On confirm, the shared calendar
        // field is set to the picked date, the view moves to it and selects it, the label is
        // updated and that month is requested.
        HYRunTimePickDialog pickDialog = new HYRunTimePickDialog(HYRunCalendarActivity.this, 3, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The DatePicker month is zero-based like Calendar.MONTH, so it is stored directly
                // and gets +1 only for the label.
                calendar.set(year, month, dayOfMonth);
                setCalendar(calendar);
                String date = year + "年" + (month + 1) + "月";
                tv_month.setText(date);
                refreshCalendarDate(calendar);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)) {

            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

            }
        };
        pickDialog.show();
    }

    private void refreshCalendarDate(Calendar calendar) {
        getRecordsOfCalendar(calendar);
    }

    private void getRecordsOfCalendar(final Calendar calendar) {
        // Copies are used so the month bounds are found without changing the caller's calendar,
        // which changeDay needs later; for any date in February 2024 the range runs from the 1st
        // to the 29th, taken from getActualMaximum.
        Calendar calendarfirst = Calendar.getInstance();
        calendarfirst.setTime(calendar.getTime());
        calendarfirst.set(Calendar.DAY_OF_MONTH, 1);

        Calendar calendarLast = Calendar.getInstance();
        calendarLast.setTime(calendar.getTime());
        calendarLast.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

        String startDate = HYDateUtils.getDateToString(calendarfirst.getTime());
        String endDate = HYDateUtils.getDateToString(calendarLast.getTime());

        showProgressDialog();
        HYRunHttpRequest.getRecordsOfCalendar(startDate, endDate, new HYRunHttpCallback<List<HYRunRunEntity>>(this) {
            @Override
            public void onSuccess(HYRunBaseResponse response, List<HYRunRunEntity> data) {
                // A null body leaves the previous month's entities and decorators in place.
                if (data == null) return;

                entities.clear();
                entities.addAll(data);
                // changeMonth gets the fresh data, and changeDay then filters the same set for the
                // selected day; calendar is final so that this callback can use it.
                changeMonth(data);
                changeDay(calendar);
                dismissProgressDialog();
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Moves the displayed month to the given date and marks that day selected; initCalendar and
     * monthPick call this before requesting that month's runs.
     */
    public void setCalendar(java.util.Calendar calendar) {
        calendarView.setCurrentDate(calendar);
        calendarView.setSelectedDate(calendar.getTime());//选择指定日期
    }

    public void setCalendar(Date date) {
        calendarView.setCurrentDate(date);
        calendarView.setSelectedDate(date);//选择指定日期
    }

    private void getHttpDetail(Long runRecordId) {
        showProgressDialog();
        HYRunHttpRequest.getRunDetail(runRecordId, new HYRunHttpCallback<HYRunDetailEntity>(this) {
            @Override
            public void onSuccess(HYRunBaseResponse response, HYRunDetailEntity data) {
                // The fetched detail is stored through the DAO before the detail screen opens, so
                // a later tap on the same run can find it through getHttp.
                HYRunDetailDao.getInstance(getApplicationContext()).createOrUpdate(data);
                HYRunRunDetailActivity.start(mContext, 2, data);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }
}
