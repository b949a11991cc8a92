/*
 * Pager adapter that inflates one task card per page from the same layout as HYRunTaskAdapter. It
 * fills in only the task name and forwards taps on the card's click area to a listener with that
 * page's position. Each page view is added to the container in instantiateItem and removed in
 * destroyItem, and the view itself serves as the page key.
 */
package com.solvelor.hyrun.ui.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.entity.HYRunTaskDetailEntity;
import com.solvelor.hyrun.tools.HYTouchUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 跑步任务适配器
 */
public class HYRunTaskViewPager extends PagerAdapter {

    private HashMap<Integer, Boolean> detailOpenMap = new HashMap<>();

    private Context context;
    private List<HYRunTaskDetailEntity> list;

    public HYRunTaskViewPager(Context context, List<HYRunTaskDetailEntity> list) {
        this.context = context;
        this.list = list;
    }

    private onItemClickListener listener;

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned, since that view is the page key.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = View.inflate(context, R.layout.adapter_hyrun_task_viewpage, null);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvContent = view.findViewById(R.id.tv_content);
        LinearLayout llView = view.findViewById(R.id.ll_view);
        LinearLayout llTaskDetail = view.findViewById(R.id.ll_task_detail);
        ImageView ivAction = view.findViewById(R.id.iv_action);
        tvName.setText(list.get(position).getName());
        llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is ignored when HYTouchUtils.fastclick() returns false. The position
                // passed on is the one captured when the page was created.
                if (!HYTouchUtils.fastclick())
                    return;
                if (listener != null){
                    listener.onItemClock(position);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page on
        // notifyDataSetChanged, so changes to the list show up.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the page view itself.
        return view == object;
    }

    /**
     * Receives the page position of a tapped card.
     */
    public interface onItemClickListener {
        void onItemClock(int position);
    }
}
