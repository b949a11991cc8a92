/*
 * Renders a guide element of type "link" as a row that shows its title and raw URL. On tap, the
 * URL is routed through UrlRouter.handleMampUrl using the current top activity. convert hands the
 * row to bindLink after isForViewType has matched the type.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.module.basis.R;
import com.belnevia.solrifen.plus.model.BoyaGuide;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 链接代理
 *
 */
public class GuideLinkDelegate implements ItemViewDelegate<BoyaGuide.SectionListEntity.ElementListEntity> {
    @Override
    public void convert(ViewHolder holder, BoyaGuide.SectionListEntity.ElementListEntity entity, int position) {
        bindLink(holder, entity, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return com.belnevia.solrifen.R.layout.guide_item_link;
    }

    @Override
    public boolean isForViewType(BoyaGuide.SectionListEntity.ElementListEntity entity, int position) {
        return isLinkEntity(entity, position);
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    public boolean isLinkEntity(BoyaGuide.SectionListEntity.ElementListEntity entity, int position) {
        // Comparison ignores case, so "Link" also matches; position is not consulted.
        return "link".equalsIgnoreCase(entity.getType());
    }

    public void bindLink(ViewHolder holder, final BoyaGuide.SectionListEntity.ElementListEntity entity, int position) {
        if (holder == null || entity == null) {
            return;
        }
        // ll_content comes from com.module.basis.R while the text ids come from
        // com.belnevia.solrifen.R. All of them must exist in guide_item_link.
        holder.setText(com.belnevia.solrifen.R.id.tv_name, entity.getContentStr())
            .setText(com.belnevia.solrifen.R.id.tv_link, entity.getUrl())
                .setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(entity.getUrl())) {
                            // The activity is fetched at click time, so a tap with no top activity
                            // is ignored.
                            Activity activity = ActivityTracker.getTopActivity();
                            if (activity != null) {
                                UrlRouter.handleMampUrl(activity, entity.getUrl());
                            }
                        }
                    }
                });
    }
}
