/*
 * Claims collected vote posts that have no images, and binds only the shared content into the vote
 * layout.
 */
package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;

import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/** Collected vote (PK) post without images. */
public class VoteCollectItemDelegate extends CollectItemSupport {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_collect_vote_item;
    }

    @Override
    boolean accepts(FreshItem fresh) {
        // Vote posts that carry images fail this check and are not handled by this delegate.
        return isVote(fresh) && images(fresh).length == 0;
    }

    @Override
    void bind(ViewHolder holder, FreshItem fresh) {
        bindContent(holder, fresh);
    }
}
