/*
 * Renders a guide element of type "image" by loading its URL into an image view with a
 * placeholder, and opens a photo album of that single image when the row is tapped. The layout,
 * the image view and the click target take their ids from three different R classes, so each id
 * must exist in guide_item_image.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.solrifen.plus.model.BoyaGuide;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import io.rong.imkit.R;

/**
 * 图片代理
 *
 */
public class GuideImageDelegate implements ItemViewDelegate<BoyaGuide.SectionListEntity.ElementListEntity> {
    @Override
    public void convert(ViewHolder holder, BoyaGuide.SectionListEntity.ElementListEntity entity, int position) {
        bindImage(holder, entity, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return com.belnevia.solrifen.R.layout.guide_item_image;
    }

    @Override
    public boolean isForViewType(BoyaGuide.SectionListEntity.ElementListEntity entity, int position) {
        return isImageEntity(entity, position);
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    public boolean isImageEntity(BoyaGuide.SectionListEntity.ElementListEntity entity, int position) {
        // Type matching ignores case; position is unused.
        return "image".equalsIgnoreCase(entity.getType());
    }

    public void bindImage(ViewHolder holder, final BoyaGuide.SectionListEntity.ElementListEntity entity, int position) {
        if (holder == null || entity == null) {
            return;
        }
        ImageLoader.with(holder.getConvertView())
                .load(entity.getUrl())
                .placeholder(com.belnevia.solrifen.R.drawable.img_place_holder)
                .into((ImageView) holder.getView(R.id.iv_img));

        // The tap target is ll_content, not the image view itself.
        holder.setOnClickListener(com.module.basis.R.id.ll_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityTracker.getTopActivity() != null) {
                    // Opens the album with a one-item array and start index 0; nothing opens when
                    // no activity is on top.
                    PhotoActivity.openPhotoAlbum(ActivityTracker.getTopActivity(), new String[]{entity.getUrl()}, null, 0);
                }
            }
        });
    }

}
