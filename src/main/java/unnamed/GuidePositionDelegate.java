/*
 * Renders a guide element of type "position" as a tappable place name. On tap, it opens
 * NaviBaiduFragment inside ContainerActivity and passes the element's coordinates and address. The
 * label prefers the position name and falls back to the content string.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.BoyaGuide;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teacher.navi.NaviBaiduFragment;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 位置代理
 *
 */
public class GuidePositionDelegate implements ItemViewDelegate<BoyaGuide.SectionListEntity.ElementListEntity> {
    @Override
    public void convert(ViewHolder holder, BoyaGuide.SectionListEntity.ElementListEntity entity, int position) {
        bindPosition(holder, entity, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.guide_item_position;
    }

    @Override
    public boolean isForViewType(BoyaGuide.SectionListEntity.ElementListEntity entity, int position) {
        return isPositionEntity(entity, position);
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    public boolean isPositionEntity(BoyaGuide.SectionListEntity.ElementListEntity entity, int position) {
        // Matching ignores case; position is the adapter index and is not used.
        return "position".equalsIgnoreCase(entity.getType());
    }

    public void bindPosition (ViewHolder holder, final BoyaGuide.SectionListEntity.ElementListEntity entity, int position) {
        if (holder == null || entity == null) {
            return;
        }
        // A null or empty position name falls back to the content string: positionName "" with
        // content "Gate 2" shows "Gate 2".
        if (!TextUtils.isEmpty(entity.getPositionName())) {
            holder.setText(R.id.tv_name, entity.getPositionName());
        } else {
            holder.setText(R.id.tv_name, entity.getContentStr());
        }
        // Only the name text view is clickable, not the whole row.
        holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = ActivityTracker.getTopActivity();
                if (activity != null) {
                    // The address extra is always the content string, even when the label above
                    // showed the position name; latitude and longitude are passed with whatever
                    // types the entity getters return.
                    activity.startActivity(
                            ContainerActivity.getIntent(activity, NaviBaiduFragment.class)
                                    .putExtra("latitude", entity.getLatitude())
                                    .putExtra("longitude", entity.getLongitude())
                                    .putExtra("address_name", entity.getContentStr())
                    );
                }
            }
        });
    }
}
