/*
 * Binds one welfare product into a list row, with a fallback for each missing field.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.user.bean.WelfareAgencyBean;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 福利社商品Item: thumbnail, name and coin price of one product; a tap opens the product's link.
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
		if (TextUtils.isEmpty(item.thumbnail)) {
			holder.setImageResource(R.id.welfare_img, R.drawable.default_link);
		} else {
			holder.loadImage(ImageHelper.toThumbnailUrl(item.thumbnail), R.id.welfare_img);
		}
		// The name prefers product_name and falls back to product; when neither is usable the row
		// shows empty text.
		String name = !TextUtils.isEmpty(item.product_name) ? item.product_name : item.product;
		holder.setText(R.id.welfare_name, name == null ? "" : name);
		// Without a coin value the price view is hidden; otherwise it is set visible again, so a
		// view hidden on an earlier bind shows up. For example, coin "50" shows "50金币".
		if (TextUtils.isEmpty(item.coin)) {
			holder.setVisible(R.id.welfare_coin, false);
		} else {
			holder.setVisible(R.id.welfare_coin, true);
			holder.setText(R.id.welfare_coin, item.coin + "金币");
		}
		// A new listener is set on each bind and captures this item, so a tap opens the link of
		// the product the row shows now.
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UrlRouter.openLink(context, item.link, true, "福利社");
			}
		});
	}

	@Override
	public boolean isDefault() {
		return false;
	}
}
