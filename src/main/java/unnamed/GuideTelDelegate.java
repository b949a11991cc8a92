/*
 * Renders guide elements of type "tel" as a number that opens the phone dialer when tapped.
 * isForViewType selects an element when its type equals "tel", ignoring case. convert then binds
 * the text, a click listener and a text colour chosen by teacher version. The click starts the
 * dial intent from the activity that ActivityTracker reports as top.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.BoyaGuide;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class GuideTelDelegate implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.guide_item_tel;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Every item must be an ElementListEntity; any other type throws ClassCastException at
        // this cast.
        return matchesTelEntity((BoyaGuide.SectionListEntity.ElementListEntity) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindTel(holder, (BoyaGuide.SectionListEntity.ElementListEntity) item, position);
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    /**
     * Matching ignores case and position, so "Tel" and "TEL" also match.
     */
    public boolean matchesTelEntity(BoyaGuide.SectionListEntity.ElementListEntity item, int position) {
        return "tel".equalsIgnoreCase(item.getType());
    }
    /**
     * 指南类型
     */
    public void bindTel(ViewHolder holder, BoyaGuide.SectionListEntity.ElementListEntity elementList, int position) {
        // A null holder or element leaves the row unbound.
        if (holder == null || elementList == null) {
            return;
        }
        // The content is captured at bind time, so a tap dials the number shown when the row was
        // bound.
        final String content = elementList.getContentStr();
        holder.setText(R.id.tv_name, content)
                .setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in without placing
                        // the call. Content "12345" becomes "tel:12345".
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + content));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // If no top activity is tracked, the tap does nothing.
                        Activity topActivity = ActivityTracker.getTopActivity();
                        if (topActivity != null)
                            topActivity.startActivity(intent);
                    }
                });

        // The colour depends only on TeacherVersionUtils.isNewTeacherVersion.
        if (TeacherVersionUtils.isNewTeacherVersion()) {
            holder.setTextColor(R.id.tv_name, android.graphics.Color.parseColor("#1C6EF7"));
        } else {
            holder.setTextColor(R.id.tv_name, android.graphics.Color.parseColor("#FF55C8CB"));

        }
    }
}
