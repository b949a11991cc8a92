/*
 * Builds the recommended-services section of search results by showing the given AppService list
 * in a single horizontal row and appending the view to the parent. Tapping an item passes that
 * service and the activity to ApplicationOpenHelper.verifyThenOpenApp. The constructor does all
 * the setup, so creating an instance adds the section.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.search;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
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

    ViewHolderRecommendService(Activity activity, ViewGroup parentView, final ArrayList<AppService> services) {
        // Inflated without attaching, so parentView supplies layout params and the view is added
        // only after setup.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.search_result_rec_servcie, parentView, false);
        ButterKnife.bind(this, rootView);
        // One span laid out horizontally gives a single row that scrolls sideways, with one
        // service per column.
        rvResult.setLayoutManager(new GridLayoutManager(activity, 1, RecyclerView.HORIZONTAL, false));
        TeacherAppServiceAdapter adapter = new TeacherAppServiceAdapter(services);
        rvResult.setAdapter(adapter);
        if(rvResult.getItemDecorationCount() == 0){
            // Spacing of 10dp, converted to pixels, is applied with the service count as the first
            // argument, and only when no decoration exists yet.
            rvResult.addItemDecoration(new GridSpacingItemDecoration(services.size(), UIUtils.dip2px(10), false));
        }
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                ApplicationOpenHelper.verifyThenOpenApp(services.get(position), activity);
            }
        });
        parentView.addView(rootView);
    }
}
