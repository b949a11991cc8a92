package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshResource;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 主页转发条目: a post forwarding another post, either a CUSTOM card with a linkFreshId or a REFER
 * of a FRESH. The forwarder's words sit above a card of the forwarded post (its author and text,
 * its first image).
 */
public class ForwardItemDelegate implements ItemViewDelegate<FreshItem> {

	@Override
	public int getItemViewLayoutId() {
		return R.layout.layout_page_forward_item;
	}

	@Override
	public boolean isForViewType(FreshItem item, int position) {
		if (item == null) {
			return false;
		}
		if ("CUSTOM".equals(item.freshStructType)) {
			return item.customRes != null && !TextUtils.isEmpty(item.customRes.linkFreshId);
		}
		return "REFER".equals(item.freshStructType) && item.reference != null
				&& "FRESH".equals(item.reference.resourceType);
	}

	@Override
	public void convert(ViewHolder holder, FreshItem item, int position) {
		HomePageItemSupport.bindDate(holder, item);
		if (TextUtils.isEmpty(item.content)) {
			holder.setText(R.id.page_content, "转发");
		} else {
			holder.setAtText(R.id.page_content, item);
		}
		String from;
		String text;
		String img;
		FreshCustomRes customRes = item.customRes;
		if ("CUSTOM".equals(item.freshStructType) && customRes != null) {
			from = customRes.fromName;
			text = !TextUtils.isEmpty(customRes.content) ? customRes.content : customRes.title;
			img = customRes.img;
		} else {
			FreshResource reference = item.reference;
			from = reference.originalAuthor;
			text = !TextUtils.isEmpty(reference.summary) ? reference.summary : reference.title;
			img = reference.imgUrl;
		}
		String forwarded = TextUtils.isEmpty(from) ? text : "@" + from + "：" + (text == null ? "" : text);
		holder.setText(R.id.forward_content, TextUtils.isEmpty(forwarded) ? "原内容" : forwarded);
		if (TextUtils.isEmpty(img)) {
			holder.setVisible(R.id.forward_img, false);
		} else {
			holder.setVisible(R.id.forward_img, true);
			holder.loadImage(ImageLoader4.toIconUrl(img.split(",")[0]), R.id.forward_img);
		}
		HomePageItemSupport.bindYearAndTop(holder, item);
	}

	@Override
	public boolean isDefault() {
		return false;
	}
}
