/*
 * Fills a grid of Circle cards, each showing a cover image, a member count, a title and a capped
 * activity badge, and opening the circle on tap. Card size is worked out once in the constructor
 * from the screen width and the item count. getView applies that one shared layout-params object
 * to every card and reuses rows through a view holder kept in the view tag.
 */
package com.belnevia.solrifen.user.classmate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.mvp.model.bean.Circle;

import java.util.List;

import unnamed.ConsultRouter;
import unnamed.ImageHelper;

public class PhysicHeadGridAdapter extends BaseAdapter {
    private Context context;
    private List<Circle> list;
    private LayoutInflater inflater;
    private int width;
    private LinearLayout.LayoutParams params = null;

    public PhysicHeadGridAdapter(final Context context, List<Circle> datas) {
        this.context = context;
        list = datas;
        inflater = LayoutInflater.from(context);
        // Usable width is the screen width less the blank_space margin on both sides and 10dp; for
        // example, a 1080 px screen with 30 px margins and 10dp = 30 px gives 990.
        width = (UIUtils.getScreenWidth() - UIUtils.getDimens(R.dimen.blank_space) * 2 - UIUtils.dip2px(10));
        // Sizing uses the list size at construction, so adding items later keeps the old card
        // size. Up to two items stretch to full width and more get half width, both width/4 tall;
        // 990 gives 495 x 247 by integer division.
        if (datas.size() <= 2) {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, width / 4);
        } else {
            params = new LinearLayout.LayoutParams(
                    width / 2, width / 4);
        }

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder = null;
        final View convertViewNew;
        // A fresh row is inflated and its holder stored in the tag; a recycled row gets its holder
        // back from the tag, so every row handed back must have come from this branch.
        if (convertView == null) {
            viewHolder = new ViewHolder2();
            convertViewNew = inflater.inflate(R.layout.circle_grid_view_item, null);
            viewHolder.circleLayout = (RelativeLayout) convertViewNew.findViewById(R.id.relative_circle);
            viewHolder.coverIcon = (ImageView) convertViewNew.findViewById(R.id.circle_cover_icon);
            viewHolder.infoText = (TextView) convertViewNew.findViewById(R.id.circle_info);
            viewHolder.titleText = (TextView) convertViewNew.findViewById(R.id.circle_title);
            viewHolder.numText = (TextView) convertViewNew.findViewById(R.id.circle_num);
            convertViewNew.setTag(viewHolder);
        } else {
            convertViewNew = convertView;
            viewHolder = (PhysicHeadGridAdapter.ViewHolder2) convertViewNew.getTag();
        }
        // Every card gets the single size object built in the constructor.
        viewHolder.circleLayout.setLayoutParams(params);
        final Circle info = list.get(position);
        if (info != null) {
            // The listener is replaced on each bind so a recycled row opens its current item. H5
            // circles open the browse page with an empty title and the item's h5Url; others go
            // through the router from the foreground activity.
            convertViewNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (info.isH5Url()) {
                        BrowsePageActivity.open("", info.h5Url);
                    } else {
                        ConsultRouter.openCircle(BaseActivity.getForegroundActivity(), info);
                    }
                }
            });
            ImageHelper.loadImage(ImageHelper.getImageUrl(info.icon), viewHolder.coverIcon);
            // The member count is followed by a fixed text suffix.
            viewHolder.infoText.setText(info.userCount + "人已加入");
            viewHolder.titleText.setText(info.name);

            int num;
            // Both branches give num the value of dynamic.
            if (info.dynamic == 0) {
                num = 0;
            } else {
                num = info.dynamic;
            }
            // A zero count hides the badge and anything above 99 shows 99+ (150 gives 99+).
            // Anything else, including a negative count, is shown as the number itself (42 gives
            // 42).
            if (num == 0) {
                viewHolder.numText.setVisibility(View.GONE);
            } else if (num > 99) {
                viewHolder.numText.setVisibility(View.VISIBLE);
                viewHolder.numText.setText("99+");
            } else {
                viewHolder.numText.setVisibility(View.VISIBLE);
                viewHolder.numText.setText(String.valueOf(num));
            }
        }
        return convertViewNew;
    }

    /**
     * Caches the card's child views so getView skips findViewById on recycled rows.
     */
    class ViewHolder2 {
        public ImageView coverIcon = null;
        public TextView infoText = null;
        public TextView titleText = null;
        public TextView numText = null;
        public RelativeLayout circleLayout = null;
    }
}
