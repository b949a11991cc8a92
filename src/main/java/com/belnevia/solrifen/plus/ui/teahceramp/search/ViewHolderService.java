/*
 * Builds the app-service section of search results, listing up to three matching services and
 * passing the keyword to the adapter. When more services exist, a divider and a see-all label
 * carrying the total count are shown. Tapping a row opens that service through
 * ApplicationOpenHelper.openApp, and tapping see-all starts ContainerActivity hosting
 * SeeAllServicesFragment with the full list and keyword as extras. The constructor does all the
 * setup and ends by appending the view to the parent.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.search;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teacher.search.adapter.SearchAppServiceItemAdapter;
import com.belnevia.solrifen.plus.ui.teacher.seeallservices.SeeAllServicesFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Locale;

public class ViewHolderService {

    @BindView(R.id.rv_result)
    RecyclerView rvResult;

    @BindView(R.id.view_divider)
    View viewDivider;

    @BindView(R.id.tv_see_all)
    TextView tvSeeAll;

    ViewHolderService(final Activity activity, ViewGroup parentView, final ArrayList<AppService> services, final String keyword) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.search_result_servcie, parentView, false);
        ButterKnife.bind(this, rootView);

        // subList returns a view backed by services, not a copy; with 7 services the adapter
        // receives indices 0 to 2.
        SearchAppServiceItemAdapter adapter = new SearchAppServiceItemAdapter(services.size() > 3 ? services.subList(0, 3)
                : services, keyword);
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Indexes the full list by position, which matches because the displayed rows are
                // its first entries in order.
                ApplicationOpenHelper.openApp(services.get(position));
            }
        });
        rvResult.setAdapter(adapter);
        rvResult.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // Each construction inflates a fresh RecyclerView, so this adds its only divider even
        // without a count check.
        rvResult.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .color(activity.getResources().getColor(R.color.contact_divider))
                .sizeResId(R.dimen.contact_divider)
                .build());
        if (services.size() > 3) {
            viewDivider.setVisibility(View.VISIBLE);
            tvSeeAll.setVisibility(View.VISIBLE);
            // Locale.CHINA fixes how the number is formatted; for 12 services the label ends in
            // (12).
            tvSeeAll.setText(String.format(Locale.CHINA, "查看全部(%d)", services.size()));
            tvSeeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The full list, not the three shown rows, goes under the all_services extra,
                    // and the search keyword goes under keyword.
                    activity.startActivity(ContainerActivity.getIntent(activity, SeeAllServicesFragment.class).putExtra("all_services", services).putExtra("keyword", keyword));
                }
            });
        } else {
            // With three or fewer services every match is already shown, so both the divider and
            // the label are hidden.
            viewDivider.setVisibility(View.GONE);
            tvSeeAll.setVisibility(View.GONE);
        }
        parentView.addView(rootView);
    }
}
