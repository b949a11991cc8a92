package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/** Home page row of a vote (PK) post: its text and the vote mark. */
public class VoteItemDelegate extends HomePageItemSupport {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_home_page_vote_item;
    }

    @Override
    boolean accepts(FreshItem item) {
        return !TextUtils.isEmpty(item.getPkUid());
    }

    @Override
    void bind(ViewHolder holder, FreshItem item) {
        holder.setVisible(R.id.page_vote_mark, true);
    }
}
