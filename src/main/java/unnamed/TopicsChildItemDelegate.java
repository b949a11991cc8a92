/*
 * Binds one topic entry of a topic card. Any item with a reference uses this row, which is padded
 * by its position and shows the first comma-separated cover image and the reference title. A tap
 * sends card and home click events, then opens the item's detail page by its fresh id. The title
 * given to the constructor serves both as the event label and as the page argument.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickCardEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickHomeClickEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshResource;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 描述：话题
 */
public class TopicsChildItemDelegate implements ItemViewDelegate<FreshItem> {

    private Context context;
    /**
     * Caller-given title, used as the card event label and passed to the detail page.
     */
    private String title;//统计标题
    public TopicsChildItemDelegate(Context context, String title) {
        this.context = context;
        this.title = title;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_topics_child_item;
    }
    @Override
    public boolean isForViewType(FreshItem item, int position) {
        // Any non-null item with a non-null reference matches, whatever its other fields hold.
        return item!= null  && item.reference != null;
    }
    @Override
    public void convert(ViewHolder holder, final FreshItem freshItem, int position) {
        if (freshItem == null) return;
        LinearLayout layoutContainer = (LinearLayout) holder.getView(R.id.topic_child_item);
        if (layoutContainer != null){
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutContainer.getLayoutParams();
            // Position 0 gets a 20dp left inset and every row gets a 7dp right inset. Padding is
            // set again on each bind because RecyclerView reuses holders across positions.
            if(position == 0){
                layoutContainer.setPadding(UIUtils.dip2px(20), 0,UIUtils.dip2px(7),0);
            }else{
                layoutContainer.setPadding(0,0,UIUtils.dip2px(7),0);
            }
            layoutContainer.setLayoutParams(params);
        }
        final FreshResource reference = freshItem.reference;
        ImageView imageView = (ImageView) holder.getView(R.id.topics_cover);
        if (reference != null) {
            String coverImg = "";
            if (!TextUtils.isEmpty(reference.consultImg)) {
                // For a consultImg of "a.jpg,b.jpg" the cover is "a.jpg"; with no comma, the whole
                // string is used.
                String [] srcImg = reference.consultImg.split(",");
                if(srcImg.length >= 1){
                    coverImg = srcImg[0];
                }
            }
           // When consultImg is empty, the empty cover string is passed, with default_topic as the
           // drawable argument.
           ImageHelper.loadImage(coverImg,imageView, R.drawable.default_topic);
            // Appending "" makes a null title show as the text null instead of passing null to
            // setText.
            holder.setText(R.id.topics_child_title, reference.title + "");
            holder.setOnClickListener(R.id.topic_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShenCeHelper.track(ShenCeEvent.CLICK_CARD.getActionName(), new ClickCardEventProperty(title).toJsonObject());
                    ShenCeHelper.track(ShenCeEvent.CLICK_HOME.getActionName(), new ClickHomeClickEventProperty("卡片").toJsonObject());
                    ConsultRouter.openFreshDetail(context, freshItem.freshId, title);
                }
            });
        }
    }
    @Override
    public boolean isDefault() {
        return false;
    }

}
