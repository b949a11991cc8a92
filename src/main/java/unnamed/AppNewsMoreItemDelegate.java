package unnamed;

import android.content.Context;
import android.view.View;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickSchoolEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.user.bean.event.AppNewsMoreEvent;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * The trailing "more" tile of the school news strip.
 */
public class AppNewsMoreItemDelegate implements ItemViewDelegate<FreshItem> {
    private Context context;

    public AppNewsMoreItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        // Only items flagged by isMore() use this layout.
        return item.isMore();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_topics_more_item;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, FreshItem freshItem, int position) {
        holder.setOnClickListener(R.id.topics_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the same click event as a news card, then posts AppNewsMoreEvent rather
                // than navigating here. MyColleagueActivity, which shows this strip, answers it with its news tab (or, with none, the school news page).
                ShenCeHelper.track(ShenCeEvent.CLICK_SCHOOL.getActionName(), new ClickSchoolEventProperty("校内资讯").toJsonObject());
                EventBus.getDefault().post(new AppNewsMoreEvent());
            }
        });
    }
}
