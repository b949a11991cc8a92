/*
 * Binds one ordinary circle cell in a circle list: a rounded cover thumbnail, a bold name, a
 * member count and a click target. isForViewType accepts a Circle only when its item type is
 * "common", which is the tag CircleHeadDelegate writes onto every real circle before building a
 * CircleAdapter over the list. That lets this delegate and CircleMediaDelegate split the same
 * list. convert casts the model and forwards to bindCommonItem, which fills the views and attaches
 * a click that opens either a web page or the circle screen.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.mvp.model.bean.Circle;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class CircleCommonDelegate implements ItemViewDelegate {
    private Context context;

    @Override
    public void convert(ViewHolder holder, Object model, int position) {
        bindCommonItem(holder, (Circle) model, position);
    }

    @Override
    public boolean isForViewType(Object model, int position) {
        return isCommonItem((Circle) model, position);
    }

    public CircleCommonDelegate(Context context) {
        this.context = context;
    }

    public boolean isCommonItem(Circle circle, int position) {
        // Rejects null circles and any type other than exactly "common"; a null item type compares
        // unequal to "common", so it is rejected too.
        return circle != null && TextUtils.equals(circle.getItemType(), "common");
    }

    public void bindCommonItem(ViewHolder commonHolder, final Circle circle, int position) {
        if (circle == null) return;
        ImageView cicleCover = commonHolder.getView(R.id.circle_cover);
        // The name and member count are set only inside this block, so a layout without
        // circle_cover leaves them untouched.
        if (cicleCover != null) {
            GlideRequests.withContext(UIUtils.getContext())
                    .load(ImageLoader.formatThumbUrl(circle.icon))
                    .transform(new RoundCornerTransform(UIUtils.dip2px(12.0F)))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(ImageOptions.CACHE_STRATEGY)
                    .placeholder(R.drawable.shape_consult_round_bg)
                    .error(R.drawable.shape_consult_round_bg)
                    .into(cicleCover);
            TextView circleNameTv = commonHolder.getView(R.id.circle_name);
            circleNameTv.getPaint().setFakeBoldText(true);
            commonHolder.setText(R.id.circle_name, circle.getName());
            // The count gets a literal suffix, e.g. userCount 25 becomes "25人".
            commonHolder.setText(R.id.circle_people_num, circle.userCount + "人");
        }
        commonHolder.setOnClickListener(R.id.circle_common_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cell navigates only when checkAuthOnTopActivity returns false; otherwise the
                // click does nothing here.
                if (!LoginV6Helper.checkAuthOnTopActivity()) {
                    // Circles with a web URL open in the browse page, and all others go through
                    // ConsultRouter.
                    if (circle.isH5Url()) {
                        BrowsePageActivity.open("", circle.h5Url);
                    } else {
                        ConsultRouter.openCircle(context, circle);
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_cirlce_common_item;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
