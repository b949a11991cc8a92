/*
 * Delegate for collected posts that are graphic but carry no images, no small video and no vote;
 * it binds only the shared content views.
 */
package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;

import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/** Collected post of text only: no images, no video, no vote. */
public class TextCollectItemDelegate extends CollectItemSupport {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_collect_text_item;
    }

    @Override
    boolean accepts(FreshItem fresh) {
        // Rejects a post with any image, a non-empty small-video url (a null url counts as empty)
        // or a vote.
        return isGraphic(fresh) && images(fresh).length == 0 && TextUtils.isEmpty(fresh.getSmallVideoUrl())
                && !isVote(fresh);
    }

    @Override
    void bind(ViewHolder holder, FreshItem fresh) {
        bindContent(holder, fresh);
    }
}
