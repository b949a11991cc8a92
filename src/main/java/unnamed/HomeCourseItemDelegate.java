/*
 * Renders a home-feed card for a FreshItem that carries a HomeCourse: a bold title, a subtitle, an
 * icon and a horizontal inner list of its CourseItems built with CourseAdapter. convert skips the
 * rebuild when the view already shows the same item, and it marks the item as shown and tags the
 * view only after it finds a non-empty course list. Taps on inner items come back through
 * onItemClick, which reads the shared list field. The "more" button routes to the course's own
 * link. Both paths send tracking events before routing.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickCardEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickHomeClickEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickStudyEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.model.CourseItem;
import com.belnevia.solrifen.plus.model.HomeCourse;
import com.belnevia.solrifen.user.coursecrad.CourseAdapter;
import com.belnevia.solrifen.widget.CustomRecyclerView;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class HomeCourseItemDelegate implements MultiItemTypeAdapter.OnItemClickListener, ItemViewDelegate<FreshItem> {

    private Context context;
    private List<CourseItem> list;

    public HomeCourseItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        // Items with no HomeCourse are not claimed by this delegate, so other delegates of the
        // adapter must handle them.
        return item != null && item.getHomeCourse() != null;
    }

    @Override
    public void convert(ViewHolder holder, FreshItem freshItem, int position) {
        // A FreshItem is built once per view. A later bind returns at once only when this view
        // still shows that same item.
        if (!freshItem.isFirstShow() && holder.itemView.getTag() == freshItem) {
            return;
        }
        TextView realnameAuth = holder.getView(R.id.course_title);
        if (null != realnameAuth) {
            // The bold flag is set before the HomeCourse checks, so the title turns bold even when
            // the card returns early.
            realnameAuth.getPaint().setFakeBoldText(true);
        }
        final HomeCourse homeCourse = freshItem.getHomeCourse();
        if (homeCourse == null) {
            return;
        }
        // This field is replaced on every bind. Each card's click listener below sets it back to
        // that card's list before onItemClick indexes into it.
        list = homeCourse.details;

        if (CollectionUtils.isEmpty(list)) {
            // An empty course list returns before setFirst and setTag, so later binds of that item
            // run the full checks again, and the inner list keeps whatever adapter it already had.
            return;
        }
        freshItem.setFirst(false);
        // The tag links this view to the item; the next convert compares it by reference.
        holder.itemView.setTag(freshItem);

        final List<CourseItem> items = list;
        CourseAdapter adapter = new CourseAdapter(context, items);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int pos) {
                list = items;
                HomeCourseItemDelegate.this.onItemClick(view, viewHolder, pos);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int pos) {
                return HomeCourseItemDelegate.this.onItemLongClick(view, viewHolder, pos);
            }
        });

        CustomRecyclerView recyclerView = holder.getView(R.id.recycler_course);
        // Each full bind creates a new adapter and layout manager, and the inner list scrolls
        // sideways.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // With nested scrolling off, the inner list does not pass its scroll events to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setScrollContainer(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.setAdapter(adapter);

        holder.setOnClickListener(R.id.course_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // homeCourse is the final local from this bind, so the button opens the link of
                // the course that was bound to this view.
                ShenCeHelper.track(ShenCeEvent.CLICK_HOME.getActionName(), new ClickHomeClickEventProperty("卡片").toJsonObject());
                ShenCeHelper.track(ShenCeEvent.CLICK_CARD.getActionName(), new ClickCardEventProperty("课程卡片").toJsonObject());
                UrlRouter.handleMampUrl(context, homeCourse.link);
            }
        });

        ImageView coverView = holder.getView(R.id.course_mark);

        ImageHelper.loadIcon(homeCourse.icon, coverView);
        holder.setText(R.id.course_title, homeCourse.title);
        holder.setText(R.id.course_sub_title, homeCourse.subtitle);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position comes from the inner adapter and must fall inside list; a null entry is skipped
        // with no tracking or routing.
        CourseItem courseItem = list.get(position);
        if (courseItem != null) {
            // Three events are tracked before routing, one more than the "more" button sends: the
            // extra one records a study click.
            ShenCeHelper.track(ShenCeEvent.CLICK_HOME.getActionName(), new ClickHomeClickEventProperty("卡片").toJsonObject());
            ShenCeHelper.track(ShenCeEvent.CLICK_STUDY.getActionName(), new ClickStudyEventProperty("首页课程").toJsonObject());
            ShenCeHelper.track(ShenCeEvent.CLICK_CARD.getActionName(), new ClickCardEventProperty("课程卡片").toJsonObject());
            UrlRouter.handleMampUrl(context, courseItem.link);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unhandled by this delegate.
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_home_course_item;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
