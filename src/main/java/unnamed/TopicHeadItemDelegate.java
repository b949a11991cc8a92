/*
 * Renders talk chips for a header area. Every TalkBean is accepted, and the name is colored by
 * type. The new and hot badges follow the tags, and the title's maximum width shrinks by one icon
 * width per visible badge. Tapping a chip records a tracking event. Only when
 * LoginV6Helper.checkAuthOnTopActivity returns false does it record a second event and open the
 * topic detail page by wid.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickCircleEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.base.track.shence.TopicEventProperty;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.user.bean.TalkBean;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class TopicHeadItemDelegate implements ItemViewDelegate<TalkBean> {
    private int maxWidth;
    private int iconWidth;

    public TopicHeadItemDelegate() {
        // Half of the screen width left after subtracting 50 dp. For example, a 1080 px screen
        // where 50 dp is 150 px gives (1080 - 150) / 2 = 465 px.
        maxWidth = (UIUtils.getScreenWidth() - UIUtils.dip2px(50.0F)) / 2;
        // Width reserved for each visible badge; 18 dp is 54 px at that same density.
        iconWidth = UIUtils.dip2px(18.0F);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_topic_head_item;
    }

    @Override
    public boolean isForViewType(TalkBean item, int position) {
        return matchesItem(item, position);
    }

    public boolean matchesItem(TalkBean talkBean, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder viewHolder, TalkBean item, int position) {
        bindView(viewHolder, item, position);
    }

    public void bindView(ViewHolder holder, final TalkBean talk, int position) {
        // Leave room for the "new" / "hot" icons next to the title
        int realMaxWidth = maxWidth;
        holder.setText(R.id.topic_content, talk.name);
        if ("SUPER".equalsIgnoreCase(talk.type)) {
            ((TextView) holder.getView(R.id.topic_content)).setTextColor(0xFFFFBF2C);
        } else {
            ((TextView) holder.getView(R.id.topic_content)).setTextColor(0xFF333333);
        }
        if (talk.tags != null) {
            boolean showNew = talk.tags.toLowerCase().contains("new");
            holder.setVisible(R.id.tv_new, showNew);
            if (showNew) {
                // With both badges on, the example leaves 465 - 54 - 54 = 357 px for the title.
                // The width is applied on every bind, so a recycled view does not keep the
                // previous row's width.
                realMaxWidth -= iconWidth;
            }
            boolean showHot = talk.tags.toLowerCase().contains("hot");
            holder.setVisible(R.id.tv_hot, showHot);
            if (showHot) {
                realMaxWidth -= iconWidth;
            }
        } else {
            holder.setVisible(R.id.tv_new, false);
            holder.setVisible(R.id.tv_hot, false);
        }
        ((TextView) holder.getView(R.id.topic_content)).setMaxWidth(realMaxWidth);
        holder.setOnClickListener(R.id.item_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShenCeHelper.track(ShenCeEvent.CLICK_CIRCLE.getActionName(), new ClickCircleEventProperty("话题").toJsonObject());

                // The first event is recorded on every tap. The second event and the navigation
                // happen only past this check.
                if (!LoginV6Helper.checkAuthOnTopActivity()) {
                    ShenCeHelper.track(ShenCeEvent.TOPIC.getActionName(), new TopicEventProperty(talk.name, "同学圈头部").toJsonObject());

                    UrlRouter.openTopicDetail(talk.wid);
                }
            }
        });
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
