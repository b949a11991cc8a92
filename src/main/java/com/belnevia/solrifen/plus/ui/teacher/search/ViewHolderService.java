/*
 * Shows the app-service matches of a search: at most three of them in a vertical list with
 * dividers, plus a see-all link when there are more. The full list is kept for the click handlers,
 * so tapping an item opens the service at the same index in it. See-all passes the whole list and
 * the keyword to a container screen hosting the all-services fragment. The inflated view is
 * appended to parent at the end.
 */
package com.belnevia.solrifen.plus.ui.teacher.search;

import android.app.Activity;
import android.graphics.Color;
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
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teacher.search.adapter.SearchAppServiceItemAdapter;
import com.belnevia.solrifen.plus.ui.teacher.seeallservices.SeeAllServicesFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ViewHolderService {
    @BindView(R.id.rv_result)
    RecyclerView rvResult;
    @BindView(R.id.view_divider)
    View         viewDivider;
    @BindView(R.id.tv_see_all)
    TextView     tvSeeAll;

    ViewHolderService(final Activity activity, ViewGroup parent, final ArrayList<AppService> services, final String keyword) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.search_result_servcie, parent, false);
        ButterKnife.bind(this, rootView);
        final List<AppService> resultServices;
        // With 5 services, subList(0, 3) shows indexes 0 to 2; with 3 or fewer, the list is used
        // whole.
        if (services.size() > 3) {
            resultServices = services.subList(0, 3);
        } else {
            resultServices = services;
        }
        SearchAppServiceItemAdapter adapter = new SearchAppServiceItemAdapter(resultServices, keyword);
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Indexing the full list matches the adapter position because the shown list is
                // its leading prefix.
                ApplicationOpenHelper.openApp(services.get(pos));
            }
        });
        rvResult.setAdapter(adapter);
        rvResult.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Draws a divider between rows, with its color and size taken from resources.
        rvResult.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
            .color(activity.getResources().getColor(R.color.contact_divider))
            .sizeResId(R.dimen.contact_divider)
            .build());
        if (!TeacherVersionUtils.isNewTeacherVersion()) {
            tvSeeAll.setTextColor(Color.parseColor("#FF55C8CB"));
        } else {
            tvSeeAll.setTextColor(Color.parseColor("#1C6EF7"));
        }
        // Uses the same threshold as above, so the link appears exactly when items were cut. For
        // example, 5 services puts 5 in the parentheses of the link text.
        if (services.size() > 3) {
            viewDivider.setVisibility(View.VISIBLE);
            tvSeeAll.setVisibility(View.VISIBLE);
            tvSeeAll.setText(String.format(Locale.CHINA, "查看全部(%d)", services.size()));
            tvSeeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole list, not just the three shown, as an extra under
                    // all_services, together with the keyword.
                    activity.startActivity(ContainerActivity.getIntent(activity, SeeAllServicesFragment.class).putExtra("all_services", services).putExtra("keyword", keyword));
                }
            });
        } else {
            viewDivider.setVisibility(View.GONE);
            tvSeeAll.setVisibility(View.GONE);
        }

        parent.addView(rootView);
    }
}
