package com.belnevia.solrifen.campus.appwidget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.Class;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the course widget: today's lessons, which NewAppWidget puts into mList when
 * CourseService reports them. A row tap sends the lesson ("content") to NewAppWidget.
 */
public class MyRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    /** Today's lessons shown by the widget; filled by NewAppWidget. */
    public static final List<Class> mList = new ArrayList<>();

    private final Context mContext;
    /** The rows drawn since the last onDataSetChanged, so mList may change in between. */
    private final List<Class> mShown = new ArrayList<>();

    public MyRemoteViewsFactory(Context context) {
        mContext = context;
    }

    @Override
    public void onCreate() {
        onDataSetChanged();
    }

    @Override
    public void onDataSetChanged() {
        synchronized (mList) {
            mShown.clear();
            mShown.addAll(mList);
        }
    }

    @Override
    public void onDestroy() {
        mShown.clear();
    }

    @Override
    public int getCount() {
        return mShown.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews row = new RemoteViews(mContext.getPackageName(), R.layout.widget_course_item);
        if (position < 0 || position >= mShown.size()) {
            return row;
        }
        Class lesson = mShown.get(position);
        String time = (TextUtils.isEmpty(lesson.start) ? "" : lesson.start)
                + (TextUtils.isEmpty(lesson.end) ? "" : "-" + lesson.end);
        row.setTextViewText(R.id.tv_widget_course_time, time);
        row.setTextViewText(R.id.tv_widget_course_name, lesson.name == null ? "" : lesson.name);
        row.setTextViewText(R.id.tv_widget_course_room, lesson.classroom == null ? "" : lesson.classroom);
        // Lessons that are over are greyed out.
        int color = lesson.isOut() ? Color.parseColor("#BBBBBB") : Color.parseColor("#333333");
        row.setTextColor(R.id.tv_widget_course_name, color);

        Intent fillIn = new Intent();
        fillIn.putExtra("content", lesson);
        row.setOnClickFillInIntent(R.id.ll_widget_course_item, fillIn);
        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
