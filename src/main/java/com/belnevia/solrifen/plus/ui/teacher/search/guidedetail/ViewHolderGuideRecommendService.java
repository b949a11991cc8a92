/*
 * Appends a block of recommended services under a guide. The services appear in a single
 * horizontally scrolling row, and tapping one opens it through ApplicationOpenHelper, which
 * receives the service and the activity.
 */
package com.belnevia.solrifen.plus.ui.teacher.search.guidedetail;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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

class ViewHolderGuideRecommendService {
    @BindView(R.id.rv_result)
    RecyclerView rvResult;

    ViewHolderGuideRecommendService(final Activity activity, ViewGroup parent, final ArrayList<AppService> services) {
        android.view.View view = LayoutInflater.from(activity).inflate(R.layout.search_result_guide_rec_servcie, parent, false);
        ButterKnife.bind(this, view);
        // A span count of 1 with horizontal orientation gives one row that scrolls sideways.
        rvResult.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false));
        TeacherAppServiceAdapter adapter = new TeacherAppServiceAdapter(services);
        rvResult.setAdapter(adapter);
        // The view was just inflated, so this is normally true; the check keeps a second
        // decoration from stacking its spacing. The decoration gets the service count and 10 dp
        // converted to pixels.
        if (rvResult.getItemDecorationCount() == 0) {
            rvResult.addItemDecoration(new GridSpacingItemDecoration(services.size(), UIUtils.dip2px(10f), false));
        }
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(android.view.View view, int position) {
                // position indexes the same list that was given to the adapter.
                ApplicationOpenHelper.verifyThenOpenApp(services.get(position), activity);
            }
        });

        parent.addView(view);

    }

}
