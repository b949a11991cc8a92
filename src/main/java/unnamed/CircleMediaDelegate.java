/*
 * Binds the single "media" entry that CircleHeadDelegate inserts at the front of the circle list:
 * a fixed rounded icon and a click that opens SchoolFragment inside ContainerActivity.
 * isForViewType and convert cast each model to Circle and defer to isMediaItem and bindMediaItem.
 * The Context passed to the constructor is the one used to start the activity.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.Circle;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.contact.school.SchoolFragment;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class CircleMediaDelegate implements ItemViewDelegate {
    private Context context;

    @Override
    public void convert(ViewHolder holder, Object model, int position) {
        bindMediaItem(holder, (Circle) model, position);
    }

    @Override
    public boolean isForViewType(Object model, int position) {
        return isMediaItem((Circle) model, position);
    }

    public CircleMediaDelegate(Context context) {
        this.context = context;
    }

    public boolean isMediaItem(Circle circle, int position) {
        // Matches only the item type "media"; null circles and any other type are rejected.
        return circle != null && TextUtils.equals(circle.getItemType(), "media");
    }

    public void bindMediaItem(ViewHolder commonHolder, final Circle circle, int position) {
        if (circle == null) return;
        ImageView meidaV = commonHolder.getView(R.id.media_v);
        if (meidaV != null) {
            // The icon is a bundled drawable rather than data from the circle, so every media
            // entry looks the same; its corners are rounded to 12dp like the common cells.
            GlideRequests.withContext(UIUtils.getContext())
                    .load(R.drawable.meida_v)
                    .transform(new RoundCornerTransform(UIUtils.dip2px(12.0F)))
                    .into(meidaV);
        }

        commonHolder.setOnClickListener(R.id.circle_media_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the common cell, the screen opens only when the check returns false.
                if (!LoginV6Helper.checkAuthOnTopActivity()) {
                    context.startActivity(
                            ContainerActivity.getIntent(context, SchoolFragment.class));
                }
            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_circle_media_item;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
