/*
 * Renders GRAPHIC notes in a list. The adapter calls isForViewType to pick this delegate, then
 * convert binds the shared item fields through the inherited bindItem. It then fills a nine-grid
 * with the note's comma-separated image URLs, or hides both grid containers when there are none.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.Imprint;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ExpandGraphicDelegate extends ExpandImprintItemDelegate implements ItemViewDelegate {

    public ExpandGraphicDelegate(Activity context) {
        super(context);
    }

    public boolean isGraphicNote(Imprint imprint, int position) {
        // TextUtils.equals tolerates a null noteType, but imprint itself must be non-null here;
        // position is not used.
        if (TextUtils.equals(imprint.noteType, "GRAPHIC")) {
            return true;
        }
        return false;
    }

    public void bindGraphicNote(ViewHolder viewHolder, Imprint imprint, int position) {
        bindItem(viewHolder, imprint, position);
        String imgUrls = imprint.imgUrls;
        if (TextUtils.isEmpty(imgUrls)) {
            // The wrapper and the grid are switched together both ways, so a reused row does not
            // keep an earlier note's grid visible.
            viewHolder.setVisible(R.id.layout_user_nine_grid_view,false);
            viewHolder.setVisible(R.id.user_nine_grid_view,false);
        } else {
            viewHolder.setVisible(R.id.layout_user_nine_grid_view,true);
            viewHolder.setVisible(R.id.user_nine_grid_view,true);
            List<String> newDatas = new ArrayList<String>();
            String[] srcUrls;
            // For example "a.jpg,b.jpg" gives two entries. String.split drops trailing empty
            // strings, so "a.jpg," gives one entry, while "a,,b" keeps an empty middle entry.
            if (imgUrls.contains(",")) {
                srcUrls = imgUrls.split(",");
            } else {
                srcUrls = new String[]{imgUrls};
            }
            for (String srcUrl : srcUrls) {
                newDatas.add(srcUrl);
            }
            viewHolder.loadNineGridView(newDatas,
                    R.id.user_nine_grid_view, false);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_expand_common_item;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isGraphicNote((Imprint) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindGraphicNote(holder, (Imprint) item, position);
    }
}
