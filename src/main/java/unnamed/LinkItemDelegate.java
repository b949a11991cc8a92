package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshResource;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 主页链接条目: a shared link card, either a CUSTOM post pointing at a url (no linkFreshId; one
 * with a linkFreshId forwards a post and is ForwardItemDelegate's) or a REFER post of a news,
 * consult or other page (VIDEO references are VideoItemDelegate's, FRESH ones are forwards).
 */
public class LinkItemDelegate implements ItemViewDelegate<FreshItem> {

	@Override
	public int getItemViewLayoutId() {
		return R.layout.layout_page_link_item;
	}

	@Override
	public boolean isForViewType(FreshItem item, int position) {
		if (item == null) {
			return false;
		}
		if ("CUSTOM".equals(item.freshStructType)) {
			return item.customRes != null && TextUtils.isEmpty(item.customRes.linkFreshId);
		}
		if ("REFER".equals(item.freshStructType)) {
			FreshResource reference = item.reference;
			return reference != null && !"VIDEO".equals(reference.resourceType)
					&& !"FRESH".equals(reference.resourceType);
		}
		return false;
	}

	@Override
	public void convert(ViewHolder holder, FreshItem item, int position) {
		HomePageItemSupport.bindDate(holder, item);
		// The poster's own words above the card; hidden when the link was shared without any.
		if (TextUtils.isEmpty(item.content)) {
			holder.setVisible(R.id.page_content, false);
		} else {
			holder.setVisible(R.id.page_content, true);
			holder.setAtText(R.id.page_content, item);
		}
		String title;
		String img;
		FreshCustomRes customRes = item.customRes;
		if ("CUSTOM".equals(item.freshStructType) && customRes != null) {
			title = !TextUtils.isEmpty(customRes.title) ? customRes.title : customRes.content;
			img = customRes.img;
		} else {
			FreshResource reference = item.reference;
			title = !TextUtils.isEmpty(reference.title) ? reference.title : reference.summary;
			img = !TextUtils.isEmpty(reference.imgUrl) ? reference.imgUrl : reference.consultImg;
		}
		holder.setText(R.id.link_content, TextUtils.isEmpty(title) ? "分享链接" : title);
		if (TextUtils.isEmpty(img)) {
			holder.setImageResource(R.id.link_icon, R.drawable.default_link);
		} else {
			holder.loadImage(ImageLoader4.toIconUrl(img.split(",")[0]), R.id.link_icon);
		}
		HomePageItemSupport.bindYearAndTop(holder, item);
	}

	@Override
	public boolean isDefault() {
		return false;
	}
}
