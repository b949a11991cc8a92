/*
 * Connects a course card holder's eight view fields to the children of its item view by resource
 * id, and later disconnects them. The constructor resolves each id with ButterKnife's
 * findRequiredViewAsType, which throws when the id is absent or the view is not of the requested
 * class; the quoted field name only feeds that error message. The mapping is as written: head
 * takes id_class_title, title takes id_class_rank and desc takes id_class_name.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class UserCardAdapter$CourseHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null is the marker that the bindings are already
     * cleared.
     */
    private UserCardAdapter.CourseHolder courseHolder;

    @UiThread
    public UserCardAdapter$CourseHolder_ViewBinding(UserCardAdapter.CourseHolder courseHolder, View view) {
        this.courseHolder = courseHolder;
        courseHolder.head = Utils.findRequiredViewAsType(view, R.id.id_class_title, "field 'head'", TextView.class);
        courseHolder.contentArea = Utils.findRequiredViewAsType(view, R.id.id_class_content_area, "field 'contentArea'", RelativeLayout.class);
        courseHolder.title = Utils.findRequiredViewAsType(view, R.id.id_class_rank, "field 'title'", TextView.class);
        courseHolder.desc = Utils.findRequiredViewAsType(view, R.id.id_class_name, "field 'desc'", TextView.class);
        courseHolder.time = Utils.findRequiredViewAsType(view, R.id.id_class_time, "field 'time'", TextView.class);
        courseHolder.locate = Utils.findRequiredViewAsType(view, R.id.id_class_locate, "field 'locate'", TextView.class);
        courseHolder.timeImg = Utils.findRequiredViewAsType(view, R.id.id_class_time_anchor, "field 'timeImg'", ImageView.class);
        courseHolder.locImg = Utils.findRequiredViewAsType(view, R.id.id_class_loc_anchor, "field 'locImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserCardAdapter.CourseHolder courseHolder = this.courseHolder;
        if (courseHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Dropped before the fields are nulled, so a repeat call hits the exception above
            // instead of clearing twice.
            this.courseHolder = null;
            courseHolder.head = null;
            courseHolder.contentArea = null;
            courseHolder.title = null;
            courseHolder.desc = null;
            courseHolder.time = null;
            courseHolder.locate = null;
            courseHolder.timeImg = null;
            courseHolder.locImg = null;
        }
    }
}
