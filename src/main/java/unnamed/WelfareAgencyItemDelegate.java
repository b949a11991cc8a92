package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.user.bean.WelfareAgencyBean;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * Row of the welfare agency (coin exchange) list: product picture, name, description and its
 * price in coins. Tapping opens the product page.
 */
public class WelfareAgencyItemDelegate implements ItemViewDelegate<WelfareAgencyBean> {

    private final Context context;

    public WelfareAgencyItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_welfare_agency_item;
    }

    @Override
    public boolean isForViewType(WelfareAgencyBean item, int position) {
        return item != null;
    }

    @Override
    public void convert(ViewHolder holder, final WelfareAgencyBean item, int position) {
        String name = !TextUtils.isEmpty(item.product_name) ? item.product_name : item.product;
        holder.setText(R.id.welfare_name, name == null ? "" : name);
        holder.setText(R.id.welfare_desc, item.product_desc == null ? "" : item.product_desc);
        holder.setVisible(R.id.welfare_desc, !TextUtils.isEmpty(item.product_desc));
        String coin = !TextUtils.isEmpty(item.coin) ? item.coin : String.valueOf(item.price);
        holder.setText(R.id.welfare_coin, coin + " 今币");
        if (TextUtils.isEmpty(item.thumbnail)) {
            holder.setImageResource(R.id.welfare_thumbnail, R.drawable.img_place_holder);
        } else {
            holder.loadImage(ImageLoader4.formatImageUrl(item.thumbnail), R.id.welfare_thumbnail);
        }
        holder.setOnClickListener(R.id.welfare_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.link)) {
                    UrlRouter.openLink(context, item.link, true, "福利社");
                }
            }
        });
    }
}
