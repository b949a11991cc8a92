package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 主页投票(PK)条目: a post that carries a PK vote (pkUid set) shows its text beside the vote mark.
 * Graphic rows are registered before this one, so a vote post with images is drawn as a graphic
 * row.
 */
public class VoteItemDelegate implements ItemViewDelegate<FreshItem> {

	@Override
	public int getItemViewLayoutId() {
		return R.layout.layout_page_vote_item;
	}

	@Override
	public boolean isForViewType(FreshItem item, int position) {
		return item != null && !TextUtils.isEmpty(item.getPkUid());
	}

	@Override
	public void convert(ViewHolder holder, FreshItem item, int position) {
		HomePageItemSupport.bindDate(holder, item);
		if (TextUtils.isEmpty(item.content)) {
			holder.setText(R.id.page_content, "发起了一个PK投票");
		} else {
			holder.setAtText(R.id.page_content, item);
		}
		HomePageItemSupport.bindYearAndTop(holder, item);
	}

	@Override
	public boolean isDefault() {
		return false;
	}
}
