/*
 * Fallback row for collected entries. It accepts every item and reports itself as the default. It
 * shows a fixed "not supported" note when the entry has no content, and otherwise passes the item
 * to bindContent.
 */
package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;

import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/** Collected entry no other row shows: header and text, or a note that it cannot be shown. */
public class DefaultCollectItemDelegate extends CollectItemSupport {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_collect_text_item;
    }

    @Override
    boolean accepts(FreshItem fresh) {
        return true;
    }

    @Override
    void bind(ViewHolder holder, FreshItem fresh) {
        // TextUtils.isEmpty counts both null and "" as empty, so either one gets the fixed note.
        if (TextUtils.isEmpty(fresh.content)) {
            holder.setVisible(R.id.page_content, true);
            holder.setText(R.id.page_content, "当前版本暂不支持查看此内容");
        } else {
            bindContent(holder, fresh);
        }
    }

    @Override
    public boolean isDefault() {
        return true;
    }
}
