/*
 * Shows a fixed list of services matching a search keyword, with a header that states the keyword
 * and the number of results. The caller passes both in through newInstance, which stores them in
 * the fragment's arguments. Once the view exists, initData reads them back, fills the two text
 * views and attaches a list adapter. Tapping a row opens the service at that index. The presenter
 * is created in inject but no method calls it.
 */
package com.belnevia.solrifen.plus.ui.teacher.seeallservices;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teacher.search.adapter.SearchAppServiceItemAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.SeeAllServicesPresenter;

public class SeeAllServicesFragment extends MvpFragment implements SeeAllServicesContract.View {

    /**
     * Argument keys; newInstance writes under them and initData reads under the same names, so
     * both must change together.
     */
    public static final String ALL_SERVICES = "all_services";
    public static final String KEYWORD = "keyword";

    SeeAllServicesPresenter presenter;

    @BindView(R.id.tv_keyword)
    TextView tvKeyword;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.rv_result)
    RecyclerView rvResult;

    /**
     * Uses the arguments bundle rather than constructor fields, so the list and keyword are
     * restored if the system recreates the fragment.
     */
    public static SeeAllServicesFragment newInstance(ArrayList<AppService> allServices, String keyword) {
        SeeAllServicesFragment fragment = new SeeAllServicesFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ALL_SERVICES, allServices);
        bundle.putString(KEYWORD, keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        // Also assigned to mBasePresenter so the base fragment can manage the presenter's
        // lifecycle.
        presenter = new SeeAllServicesPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_seeallservcies;
    }

    /**
     * Runs after the superclass call, which is expected to have bound the views that initData
     * writes to.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * Does nothing when no arguments were set, which happens when the fragment is created without
     * newInstance.
     */
    private void initData() {
        if (getArguments() != null) {
            final ArrayList<AppService> services = getArguments().getParcelableArrayList(ALL_SERVICES);
            String keyword = getArguments().getString(KEYWORD);
            // Locale.CHINA fixes the formatting locale for the keyword line and the count line,
            // whatever the device setting.
            tvKeyword.setText(String.format(Locale.CHINA, "与“%s”相关", keyword));
            tvSize.setText(String.format(Locale.CHINA, "共%d个服务", services.size()));

            // The adapter also receives the keyword.
            SearchAppServiceItemAdapter itemAdapter = new SearchAppServiceItemAdapter(services, keyword);
            itemAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes the same list the adapter was built from, so row n
                    // opens services.get(n).
                    ApplicationOpenHelper.openApp(services.get(position));
                }
            });
            rvResult.setAdapter(itemAdapter);
            rvResult.setLayoutManager(new LinearLayoutManager(getNotNullActivity(), LinearLayoutManager.VERTICAL, false));
            // Adds a horizontal divider between rows, using the contact divider colour and
            // thickness resources.
            rvResult.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getNotNullActivity())
                    .color(getResources().getColor(R.color.contact_divider))
                    .sizeResId(R.dimen.contact_divider)
                    .build());
        }
    }

}
