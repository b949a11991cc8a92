/*
 * Renders SMALL_VIDEO notes in a list. isForViewType selects rows whose noteType matches, and
 * convert binds the shared fields through bindItem. It then shows the cover from imgUrls as a
 * one-item nine-grid whose click opens the note's smallVideoUrl through ConsultRouter. An empty
 * imgUrls hides the whole video block.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.module.basis.ui.view.widget.ninegridlayout.NineGridClickListener;
import com.module.basis.ui.view.widget.ninegridlayout.NineGridLayoutImpl;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.Imprint;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ExpandSmallVideoDelegate extends ExpandImprintItemDelegate implements ItemViewDelegate {

    public ExpandSmallVideoDelegate(Activity context) {
        super(context);
        // context is an inherited field. It is set here as well, and the click listener later
        // reads it to open the video.
        this.context = context;
    }

    public boolean isSmallVideoNote(Imprint imprint, int position) {
        // Null-safe: a null imprint simply does not match, unlike the graphic delegate's check.
        return null != imprint && "SMALL_VIDEO".equals(imprint.noteType);
    }

    public void bindSmallVideoNote(ViewHolder viewHolder, Imprint imprint, int position) {
        bindItem(viewHolder, imprint, position);
        String imgUrls = imprint.imgUrls;
        if (TextUtils.isEmpty(imgUrls)) {
            viewHolder.setVisible(R.id.relative_short_video,false);
        } else {
            viewHolder.setVisible(R.id.relative_short_video,true);
            List<String> newDatas = new ArrayList<String>();
            // The whole imgUrls string becomes one entry with no splitting on commas, so the cover
            // always gets a single URL.
            newDatas.add(imgUrls);
            NineGridLayoutImpl nineGridLayout = (NineGridLayoutImpl) viewHolder.getView(R.id.short_video_cover);
            // If the layout has no cover view, the method returns after making the block visible,
            // and no click listener is attached.
            if (nineGridLayout == null){
                return;
            }
            nineGridLayout.setUrlList(newDatas);
            nineGridLayout.setNineGridClickListener(new NineGridClickListener() {
                @Override
                public void onClickImage(int position, String url, List<String> urlList) {
                    // The listener's position and URL arguments are ignored. It captures imprint
                    // and opens that note's smallVideoUrl.
                    ConsultRouter.openVideo(context,imprint.smallVideoUrl,true);
                }
            });

        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_expand_video_item;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isSmallVideoNote((Imprint) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindSmallVideoNote(holder, (Imprint) item, position);
    }
}
