/*
 * Binds a horizontal-list card for a TodayTao item whose itemtype is "common_tao". The adapter
 * asks isForViewType whether this layout applies, then convert casts the item and hands it to
 * bindCommonTao. Binding sizes the card from a width computed once per delegate and fills the
 * image, title, price and seller. It also installs a click handler that logs a tracking event and
 * opens a product or shop page built from the base url.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickHomeClickEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.plus.model.TodayTao;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class CommonTaoItemDelegate implements ItemViewDelegate {

    private Context context;
    private int itemWidth;
    /**
     * Base address for detail pages; when it is empty, a click only shows a toast and opens
     * nothing.
     */
    String url;

    public CommonTaoItemDelegate(Context context, String url) {
        this.url = url;
        this.context = context;
        // Two fifths of the screen width, computed once at construction; for example, a 1080 px
        // screen gives 432 px.
        itemWidth = UIUtils.getScreenWidth() * 2 / 5;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_buy_today_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // The cast requires the list to hold only TodayTao objects, since any other type throws
        // ClassCastException.
        return isCommonTao((TodayTao) item, position);
    }

    public boolean isCommonTao(TodayTao item, int position) {
        // TextUtils.equals returns false for a null itemtype against the literal, so an item with
        // no type never matches.
        return null != item && TextUtils.equals(item.getItemtype(), "common_tao");
    }

    @Override
    public void convert(ViewHolder holder, Object data, int position) {
        TodayTao item = (TodayTao) data;
        bindCommonTao(holder, item, position);
    }

    public void bindCommonTao(ViewHolder holder, final TodayTao item, int position) {
        if (null == item) return;

        View commontao = holder.getView(R.id.common_tao_item);
        if (null != commontao) {
            LinearLayout mContent = (LinearLayout) commontao;
            // The cast assumes the card is a direct child of the RecyclerView, whose children
            // carry RecyclerView.LayoutParams.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mContent.getLayoutParams();
            if (layoutParams != null) {
                // The first item gets extra left padding and a wider slot
                if (position == 0) {
                    mContent.setPadding(UIUtils.dip2px(20.0F), 0, UIUtils.dip2px(7.0F), 0);
                    // The two widths sit around the base width: if dip2px(10) is 30 px and the
                    // base is 432 px, the first card is 462 px and the others are 402 px.
                    layoutParams.width = itemWidth + UIUtils.dip2px(10.0F);
                } else {
                    mContent.setPadding(0, 0, UIUtils.dip2px(7.0F), 0);
                    layoutParams.width = itemWidth - UIUtils.dip2px(10.0F);
                }
                // Reassigning the params makes the view request layout, so the new width takes
                // effect.
                mContent.setLayoutParams(layoutParams);
            }
        }

        // The play icon is shown only when the item carries a video address.
        holder.setVisible(R.id.iv_video_play, !TextUtils.isEmpty(item.getVideoUrl()));

        String imgUrls = item.getImgUrls();
        // Only the first comma-separated image is shown; for example, "a.jpg,b.jpg" loads a.jpg.
        String createImageUrl = ImageHelper.formatConsultImageUrl(imgUrls.split(",")[0]);
        holder.loadConsultImage(createImageUrl, R.id.tao_img);
        holder.setText(R.id.tao_product_info, item.getTitle());
        holder.setText(R.id.tao_product_price, item.getPrice() + "");
        UserComplete baseUser = item.getBaseUser();
        // The seller avatar and name are set only when a seller is attached.
        if (null != baseUser) {
            holder.loadRoundImage(baseUser.getImg(), R.id.tao_seller, baseUser.getUserRole(), baseUser.getGender());
            holder.setText(R.id.tao_seller_name, baseUser.getDisplayName());
        }
        holder.setOnClickListener(R.id.common_tao_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShenCeHelper.track(ShenCeEvent.CLICK_HOME.getActionName(), new ClickHomeClickEventProperty("卡片").toJsonObject());
                // Navigation runs only when the login check returns false.
                if(!LoginV6Helper.checkAuthOnTopActivity()){
                    if (TextUtils.isEmpty(url)) {
                        ToastUtils.show("地址为空");
                        return;
                    }
                    // Items whose source is "MAKER" open a shop page and all others a product
                    // page; with base "base/" and wid 42 they open "base/shop/42" or
                    // "base/product/42".
                    if (TextUtils.equals(item.getSource(), "MAKER")) {
                        BrowsePageActivity.open("", url + "shop/" + item.getWid());
                    } else {
                        BrowsePageActivity.open("", url + "product/" + item.getWid());
                    }
                }
            }
        });
    }
}
