/*
 * Binds one campus news card in a horizontal strip of FreshItem cards. convert pads the row by
 * position, takes the first comma-separated image URL from the item's reference and loads it with
 * a cover drawable picked by position, then sets the title. Tapping a card that has a reference
 * logs a click event and opens its detail page tagged with the campus-news source. A card without
 * a reference gets a blank URL and a fixed title saying no resource is configured.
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
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickSchoolEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshResource;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class AppNewsItemDelegate implements ItemViewDelegate<FreshItem> {
    private Context context;
    private int[] coverResIds;

    public AppNewsItemDelegate(Context context) {
        this.context = context;
        coverResIds = new int[]{
                R.drawable.app_news_1,
                R.drawable.app_news_2,
                R.drawable.app_news_3,
                R.drawable.app_news_4,
                R.drawable.app_news_5
        };
    }


    @Override
    public boolean isForViewType(FreshItem freshItem, int position) {
        // Accepts every non-null item, which is why convert reads freshItem.reference without its
        // own null check on freshItem.
        return freshItem != null;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_topics_child_item;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, FreshItem freshItem, int position) {
        LinearLayout ll = holder.getView(R.id.topic_child_item);
        if (ll != null) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) ll.getLayoutParams();
            // Only the first card gets the 20dp left inset; every card, the first included, keeps
            // a 7dp right padding that spaces it from the next.
            if (position == 0) {
                ll.setPadding(UIUtils.dip2px(20), 0, UIUtils.dip2px(7), 0);
            } else {
                ll.setPadding(0, 0, UIUtils.dip2px(7), 0);
            }
            ll.setLayoutParams(params);
        }

        FreshResource freshResource = freshItem.reference;
        ImageView iv = holder.getView(R.id.topics_cover);
        if (freshResource != null) {
            String url = "";
            if (!TextUtils.isEmpty(freshResource.consultImg)) {
                String[] urls = freshResource.consultImg.split(",");
                // This check matters because split drops trailing empty strings: a consultImg of
                // "," yields an empty array and url stays "", while "a,b" gives "a".
                if (urls.length >= 1) {
                    url = urls[0];
                }
            }
            // The five covers cycle by position, so position 7 gives 7 % 5 = 2, the third
            // drawable.
            ImageHelper.loadImage(url, iv, coverResIds[position % coverResIds.length]);
            holder.setText(R.id.topics_child_title, freshResource.title);
            holder.setOnClickListener(R.id.topic_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShenCeHelper.track(ShenCeEvent.CLICK_SCHOOL.getActionName(), new ClickSchoolEventProperty("校内资讯").toJsonObject());
                    ConsultRouter.openConsultDetailWithSource(context, freshItem.freshId, "校内资讯");
                }
            });
        } else {
            ImageHelper.loadImage("", iv, coverResIds[position % coverResIds.length]);
            holder.setText(R.id.topics_child_title, "没有配置资源引用！");
        }
    }
}
