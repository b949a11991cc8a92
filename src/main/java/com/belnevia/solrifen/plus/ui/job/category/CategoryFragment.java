/*
 * Multi-choice job category picker, returned as an activity result. Options come from the fixed
 * CATEGORIES table, and those also found in the passed list start checked. Tapping a row toggles
 * it under a cap on how many rows can be checked. "确定" collects the checked rows in table order
 * and finishes the activity with them. Settings come from the fragment arguments, or from the
 * activity's intent extras when there are no arguments.
 */
package com.belnevia.solrifen.plus.ui.job.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.JobCategory;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.job.category.adapter.ChooseCategoryItemAdapter;
import com.belnevia.solrifen.plus.widget.TitleBar;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.CategoryPresenter;

/**
 * Picks up to a cap of job categories from a fixed list. The categories the caller passes in
 * ("filter_result_list") start checked. "OK" returns the choice as comma-joined ids
 * ("filter_result_ids") plus the list, or "" and no list when nothing is chosen.
 */
public class CategoryFragment extends MvpFragment implements CategoryContract.View {

    /**
     * These keys serve both as input arguments and as keys of the result intent.
     */
    public static final String FILTER_RESULT_IDS = "filter_result_ids";
    public static final String FILTER_RESULT_LIST = "filter_result_list";
    public static final String MAX_CHOOSE_SIZE = "max_choose_size";
    public static final String TITLE_NAME = "title_name";

    /** The job categories the job search offers, id and name. */
    private static final String[][] CATEGORIES = {
            {"1", "技术"}, {"2", "产品"}, {"3", "设计"}, {"4", "运营"}, {"5", "市场"},
            {"6", "销售"}, {"7", "职能"}, {"8", "金融"}, {"9", "教育培训"}, {"10", "传媒"},
            {"11", "医疗健康"}, {"12", "咨询"}, {"13", "法律"}, {"14", "建筑"}, {"15", "生产制造"},
            {"16", "物流"}, {"17", "服务业"}, {"18", "其他"}
    };

    TitleBar titleBar;
    TextView tvCanChoose;
    RecyclerView rvCategory;

    CategoryPresenter presenter;
    ChooseCategoryItemAdapter adapter;
    final ArrayList<JobCategory> categoryList = new ArrayList<>();
    /**
     * The default cap of 3 holds unless MAX_CHOOSE_SIZE gives a positive value.
     */
    int maxChoose = 3;

    @Override
    public void inject() {
        presenter = new CategoryPresenter(this);
        // Handing the presenter to mBasePresenter lets the base fragment manage it.
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_job_category;
    }

    /** Arguments, or the starting activity's extras when the container passes none. */
    private Bundle args() {
        // Arguments win even when the intent also carries extras; with neither, an empty Bundle
        // keeps the lookups below from meeting null.
        if (getArguments() != null) {
            return getArguments();
        }
        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        Bundle extras = intent == null ? null : intent.getExtras();
        return extras == null ? new Bundle() : extras;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar = view.findViewById(R.id.title_bar);
        tvCanChoose = view.findViewById(R.id.tv_can_choose);
        rvCategory = view.findViewById(R.id.rv_category);

        Bundle args = args();
        String title = args.getString(TITLE_NAME);
        titleBar.setTitleName(TextUtils.isEmpty(title) ? "职位类别" : title);
        int max = args.getInt(MAX_CHOOSE_SIZE, maxChoose);
        // Zero or a negative cap is ignored, so the cap is never below 1.
        if (max > 0) {
            maxChoose = max;
        }
        tvCanChoose.setText(String.format(Locale.CHINA, "最多可选%d个", maxChoose));

        // The check uses contains, so it depends on how JobCategory defines equality; a null list
        // leaves every row unchecked.
        ArrayList<JobCategory> chosen = args.getParcelableArrayList(FILTER_RESULT_LIST);
        for (String[] item : CATEGORIES) {
            JobCategory category = new JobCategory(item[0], item[1], false);
            category.setChecked(chosen != null && chosen.contains(category));
            categoryList.add(category);
        }

        adapter = new ChooseCategoryItemAdapter(categoryList);
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                JobCategory category = categoryList.get(position);
                // Unchecking is always allowed. At the cap, say 3 of 3 checked, a tap on an
                // unchecked row only shows the "最多可选3个" toast.
                if (!category.isChecked() && checkedCount() >= maxChoose) {
                    if (maxChoose > 1) {
                        toast(tvCanChoose.getText().toString());
                        return;
                    }
                    // With a cap of one, a new choice replaces the old one.
                    for (JobCategory item : categoryList) {
                        item.setChecked(false);
                    }
                }
                category.setChecked(!category.isChecked());
                // Redraws every row, because the cap-one path can uncheck rows other than the
                // tapped one.
                adapter.notifyDataSetChanged();
            }
        });
        rvCategory.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvCategory.setAdapter(adapter);

        titleBar.setRightActionName("确定");
        titleBar.setRightActionShow(true);
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View v) {
                // Ids follow table order, not tap order: checking 运营 then 技术 gives "1,4".
                ArrayList<JobCategory> result = new ArrayList<>();
                StringBuilder ids = new StringBuilder();
                for (JobCategory item : categoryList) {
                    if (item.isChecked()) {
                        result.add(item);
                        if (ids.length() > 0) {
                            ids.append(',');
                        }
                        ids.append(item.getCategoryId());
                    }
                }
                mActivity.setResult(Activity.RESULT_OK, new Intent()
                        .putExtra(FILTER_RESULT_IDS, ids.toString())
                        .putParcelableArrayListExtra(FILTER_RESULT_LIST, result.isEmpty() ? null : result));
                mActivity.finish();
            }
        });
    }

    /**
     * Counts by scanning the whole list on each tap, which is cheap at 18 entries.
     */
    private int checkedCount() {
        int count = 0;
        for (JobCategory item : categoryList) {
            if (item.isChecked()) {
                count++;
            }
        }
        return count;
    }
}
