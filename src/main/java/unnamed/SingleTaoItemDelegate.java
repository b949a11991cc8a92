/*
 * Binds the single placeholder card for TodayTao entries of type "single_tao": a fixed-width slot
 * with a bundled rounded image that opens the publish page. isForViewType casts the item and
 * checks the type. convert passes the item to bindSingleTao, which sizes the card, loads the image
 * through Glide and installs the click handler.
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
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickHomeClickEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.plus.model.TodayTao;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class SingleTaoItemDelegate implements ItemViewDelegate{
    private Context context;
    private int itemWidth;
    String url;
    public SingleTaoItemDelegate(Context context, String url) {
        this.url = url;
        this.context = context;
        // Two fifths of the screen width, fixed at construction; for example, 1080 px gives 432
        // px.
        itemWidth = UIUtils.getScreenWidth() * 2 / 5;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_tao_single_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isSingleTao((TodayTao)item, position);
    }

    public boolean isSingleTao(TodayTao item, int position) {
        return null != item && TextUtils.equals(item.getItemtype(), "single_tao");
    }

    @Override
    public void convert(ViewHolder holder, Object data,  int position) {
        TodayTao item = (TodayTao) data;
        bindSingleTao(holder, item, position);
    }

    public void bindSingleTao(ViewHolder holder, final TodayTao item, int position) {
        // The item's fields are not read beyond this null check, which only gates the binding.
        if(null == item) return;

        View commontao = holder.getView(R.id.single_tao_item);
        if(null != commontao) {
            LinearLayout mContent = (LinearLayout) commontao;
            // The cast assumes the card is a direct child of the RecyclerView.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mContent.getLayoutParams();
            if(layoutParams != null) {
                mContent.setPadding(0, 0,UIUtils.dip2px(7.0F), 0);
                // Unlike the common card, every position gets the same width and right padding,
                // with no first-item offset.
                layoutParams.width = itemWidth;
                mContent.setLayoutParams(layoutParams);
            }
        }

        ImageView imageView = (ImageView)holder.getView(R.id.single_tao_img);
        if (imageView != null) {
            // The image is a bundled drawable with its corners rounded by 4 dp, loaded with the
            // application context.
            GlideApp
                    .with(UIUtils.getContext())
                    .load(R.drawable.single_empty_tao)
                    .transform(new RoundCornerTransform(UIUtils.dip2px(4.0F)))
                    .into(imageView);
        }


        holder.setOnClickListener(R.id.single_tao_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShenCeHelper.track(ShenCeEvent.CLICK_HOME.getActionName(), new ClickHomeClickEventProperty("卡片").toJsonObject());
                // Navigation runs only when the login check returns false; an empty base url shows
                // a toast instead.
                if(!LoginV6Helper.checkAuthOnTopActivity()){
                    if (TextUtils.isEmpty(url)) {
                        ToastUtils.show("地址为空");
                        return;
                    }
                    // A slash is added before the path; for example, base "base" opens
                    // "base/publish".
                    BrowsePageActivity.open("", url+"/publish");
                }
            }
        });
    }
}
