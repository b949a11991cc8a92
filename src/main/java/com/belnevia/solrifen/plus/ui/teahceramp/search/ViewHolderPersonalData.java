/*
 * Builds the personal-data section of search results by inflating its layout, filling a vertical
 * list from the given HomePageCareData items and appending the view to the parent. Tapping a row
 * passes that item's link URL and title to unnamed.UrlRouter.openLinkForPage. All work happens in
 * the constructor, so creating an instance is what adds the section.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.search;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.search.adapter.PersonalDataAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.HomePageCareData;
import com.belnevia.solrifen.widget.recyclerview.decoration.RecycleViewDivider;

import java.util.List;

class ViewHolderPersonalData{

    @BindView(R.id.rv_result)
    RecyclerView rvResult;

    ViewHolderPersonalData(Activity activity, ViewGroup parentView, final List<HomePageCareData> result) {
        // Inflated with attachToRoot false so that parentView supplies the layout params, while
        // the view is added only at the end, once it is fully set up.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.search_result_personal_data, parentView, false);
        ButterKnife.bind(this, rootView);

        rvResult.setLayoutManager(new LinearLayoutManager(activity));
        PersonalDataAdapter adapter = new PersonalDataAdapter(result);
        rvResult.setAdapter(adapter);
        // The one-pixel grey divider is added only when the list has no decoration yet, so at most
        // one is present.
        if(rvResult.getItemDecorationCount() == 0){
            rvResult.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.VERTICAL, 1, activity.getResources().getColor(R.color.grey_lv6)));
        }
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                unnamed.UrlRouter.openLinkForPage(activity, result.get(position).getLinkUrl(), result.get(position).getTitle());
            }
        });
        parentView.addView(rootView);
    }
}
