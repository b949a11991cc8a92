/*
 * Shows recommended app services as a single horizontal row: it inflates a layout, binds its list,
 * and appends the result to parent. Tapping an item verifies and then opens the matching service,
 * looked up in the same list the adapter displays.
 */
package com.belnevia.solrifen.plus.ui.teacher.search;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teacher.home.adapter.TeacherAppServiceAdapter;
import com.belnevia.solrifen.plus.utils.GridSpacingItemDecoration;

import java.util.ArrayList;

class ViewHolderRecommendService {
    @BindView(R.id.rv_result)
    RecyclerView rvResult;

    ViewHolderRecommendService(final Activity activity, ViewGroup parent, final ArrayList<AppService> services) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.search_result_rec_servcie, parent, false);
        ButterKnife.bind(this, rootView);
        // A span count of 1 with horizontal orientation lays the items out in one row that scrolls
        // sideways.
        rvResult.setLayoutManager(new GridLayoutManager(activity, 1, LinearLayoutManager.HORIZONTAL, false));
        TeacherAppServiceAdapter adapter = new TeacherAppServiceAdapter(services);
        rvResult.setAdapter(adapter);
        // The check stops decorations from stacking if this list already has one. Spacing is 10dp
        // converted to pixels, and the span count equals the number of services.
        if (rvResult.getItemDecorationCount() == 0) {
            rvResult.addItemDecoration(new GridSpacingItemDecoration(services.size(), UIUtils.dip2px(10.0f), false));
        }

        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // The position indexes the same list given to the adapter, so each tap maps to the
                // service shown at that slot.
                ApplicationOpenHelper.verifyThenOpenApp(services.get(pos), activity);
            }
        });
        parent.addView(rootView);
    }

}
