/*
 * Connects the fragment's annotated view fields to the inflated layout. The constructor looks up
 * each id in source and writes the typed view into the matching field of target. unbind later
 * nulls those fields and the stored target, so bindings can be cleared only once.
 */
package com.belnevia.solrifen.user.classmate.topic.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.widget.CustomRecyclerView;

public class TopicListFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private TopicListFragment target;

    @UiThread
    public TopicListFragment_ViewBinding(TopicListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // field description string is used in that error message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.talkMore = Utils.findRequiredViewAsType(source, R.id.talk_more, "field 'talkMore'", ImageView.class);
        target.talkMoreTxt = Utils.findRequiredViewAsType(source, R.id.talk_more_txt, "field 'talkMoreTxt'", TextView.class);
        target.relativeFollowTalk = Utils.findRequiredViewAsType(source, R.id.relative_follow_talk, "field 'relativeFollowTalk'", RelativeLayout.class);
        target.recyclerFollowTalk = Utils.findRequiredViewAsType(source, R.id.recycler_follow_talk, "field 'recyclerFollowTalk'",
                CustomRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TopicListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields are nulled, so a repeated call is caught by the
        // check above.
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        target.talkMore = null;
        target.talkMoreTxt = null;
        target.relativeFollowTalk = null;
        target.recyclerFollowTalk = null;
        target.emptyView = null;
    }
}
