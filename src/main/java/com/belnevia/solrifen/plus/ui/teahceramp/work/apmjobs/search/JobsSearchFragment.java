/*
 * Hosts a task search screen with a keyword box, a row of category buttons and a result list.
 * Tapping a category stores its code in _category, changes the hint and hides the buttons.
 * Pressing enter sends _category and the trimmed keyword to the presenter, which answers through
 * onQueryTasksSuccess. That callback keeps only categories 3 to 7 that contain tasks, gives their
 * names to the label decoration by position and loads them into JobsSearchAdapter, showing an
 * empty view through the wrapper when nothing is left. Back first returns from a chosen category
 * to the full search and only then closes the activity.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.search;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.basis.util.ui.UIUtils;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskCategoryInfo;
import com.belnevia.solrifen.plus.widget.recycler.LabItemDecoration;
import com.belnevia.solrifen.widget.IconCenterEditText;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.JobsSearchPresenter;

public class JobsSearchFragment extends MvpFragment implements JobsSearchContract.View {

    /**
     * Filled once by initJoinPoints and read on every onViewClicked.
     */
    private static JoinPoint.StaticPart onViewClickedJoinPoint = null;

    @BindView(R.id.id_back)
    ImageView back;

    @BindView(R.id.et_search)
    IconCenterEditText etSearch;

    @BindView(R.id.id_todo)
    TextView toDo;

    @BindView(R.id.id_tosee)
    TextView toSee;

    @BindView(R.id.id_done)
    TextView done;

    @BindView(R.id.id_saw)
    TextView saw;

    @BindView(R.id.id_my_jobs)
    TextView myJobs;

    @BindView(R.id.id_category_area)
    RelativeLayout categoryArea;

    @BindView(R.id.id_jobs_recycler)
    RecyclerView recyclerView;

    JobsSearchAdapter jobsAdapter;

    /**
     * Category code of the current search: empty for all categories, otherwise one of "3" to "7"
     * as set by the category buttons. Back resets it to empty.
     */
    String _category;

    JobsSearchPresenter presenter;

    /**
     * Wraps jobsAdapter so an empty-state view can replace the rows when a search finds nothing.
     */
    HeaderAndFooterWrapper wrapperAdapter;

    /**
     * Draws a label for each adapter position present in its keys, and those keys are rebuilt on
     * every result.
     */
    LabItemDecoration labItemDecoration;

    /**
     * Inflated on the first empty result and reused afterwards; emptyInfo is its message line.
     */
    View emptyView;
    TextView emptyInfo;

    static {
        initJoinPoints();
    }

    // Join point description of onViewClicked for the click tracking aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("JobsSearchFragment.java", JobsSearchFragment.class);
        onViewClickedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked",
                        "com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.search.JobsSearchFragment", "android.view.View",
                        "view", "", "void"), 158);
    }

    public static JobsSearchFragment newInstance() {
        return new JobsSearchFragment();
    }

    /**
     * Assumes the host is a ContainerActivity, so any other host fails the cast. The presenter is
     * also stored as mBasePresenter for the base fragment.
     */
    @Override
    public void inject() {
        ((ContainerActivity) getActivity()).fixStatusBar();
        presenter = new JobsSearchPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs first because the listeners use recyclerView and etSearch as it prepares
        // them.
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        _category = "";
        etSearch.setHint(R.string.str_input_keys);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        labItemDecoration = new LabItemDecoration
                .Builder<>(getContext())
                .setLabTopDivProperty2(UIUtils.dip2px(10), Color.parseColor("#F0F2F5"), 0, 0)
                .setLabProperty2(UIUtils.dip2px(42), Color.WHITE, UIUtils.dip2px(15), 0, 14, Color.parseColor("#737D8C"), true)
                .setLabBottomDivProperty2(UIUtils.dip2px(0.5f), Color.parseColor("#F0F2F5"), UIUtils.dip2px(15), 0)
                .build();
        recyclerView.addItemDecoration(labItemDecoration);
        jobsAdapter = new JobsSearchAdapter();
        // The RecyclerView gets the wrapper, not jobsAdapter, so an empty view set later can
        // appear in the list.
        wrapperAdapter = new HeaderAndFooterWrapper(jobsAdapter);
        recyclerView.setAdapter(wrapperAdapter);

        // Requests the keyboard for the search box 100 ms after setup instead of during it.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(etSearch);
            }
        }, 100);
    }

    private void initListeners() {
        etSearch.setOnEditTextListener(new IconCenterEditText.OnEditTextListener() {
            @Override
            public void onEnterKeyAction(View view) {
                // A new search makes the list visible again after a clear or back had hidden it.
                recyclerView.setVisibility(View.VISIBLE);
                String keyword = etSearch.getText().toString().trim();
                // Searches within _category, or across all categories when it is empty, using the
                // keyword trimmed of surrounding spaces.
                presenter.searchJobs(_category, keyword, "1", "3");

            }

            @Override
            public void onLostFocusAction(View view) {

            }

            @Override
            public void onHasFocusAction(View view) {

            }
        });
        etSearch.setOnClearTextListener(new IconCenterEditText.OnClearTextListener() {
            @Override
            public void onClearText() {
                // Clearing the text only hides the results; the old rows stay in the adapter until
                // the next search.
                recyclerView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @OnClick({R.id.id_back, R.id.id_todo, R.id.id_tosee, R.id.id_done, R.id.id_saw, R.id.id_my_jobs})
    public void onViewClicked(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onViewClickedJoinPoint, this, this, view);
            try {
                switch (view.getId()) {
                    case R.id.id_back:
                        // With a category chosen, back restores the all-categories search and
                        // shows the buttons again. Only when no category is chosen does it close
                        // the activity.
                        if (!TextUtils.isEmpty(_category)) {
                            _category = "";
                            etSearch.setText("");
                            etSearch.setHint(R.string.str_input_keys);
                            categoryArea.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.INVISIBLE);
                        } else {
                            getActivity().finish();
                        }
                        break;
                    case R.id.id_todo:
                        // Each category button stores its code, sets a matching hint and hides the
                        // button area. Results already shown are kept until the next search.
                        _category = "4";
                        etSearch.setHint(R.string.str_search_todo);
                        categoryArea.setVisibility(View.GONE);
                        break;
                    case R.id.id_tosee:
                        _category = "5";
                        etSearch.setHint(R.string.str_search_see);
                        categoryArea.setVisibility(View.GONE);
                        break;
                    case R.id.id_done:
                        _category = "6";
                        etSearch.setHint(R.string.str_search_done);
                        categoryArea.setVisibility(View.GONE);
                        break;
                    case R.id.id_saw:
                        _category = "7";
                        etSearch.setHint(R.string.str_search_saw);
                        categoryArea.setVisibility(View.GONE);
                        break;
                    case R.id.id_my_jobs:
                        _category = "3";
                        etSearch.setHint(R.string.str_search_my_jobs);
                        categoryArea.setVisibility(View.GONE);
                        break;
                }
            } finally {
                // Called in finally so the click is reported even when the handling throws.
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onQueryTasksSuccess(List<TaskCategoryInfo> taskCategoryInfos, String keyWord) {
        List<TaskCategoryInfo> data = new ArrayList<>();
        Map<Integer, String> keys = new HashMap<>();
        if (taskCategoryInfos != null) {
            for (TaskCategoryInfo categoryInfo : taskCategoryInfos) {
                // Only categories "3" to "7" that have at least one task are kept, in the order
                // the presenter returned them.
                if (TextUtils.equals(categoryInfo.getCategory(), "3")||
                        TextUtils.equals(categoryInfo.getCategory(), "4")||
                        TextUtils.equals(categoryInfo.getCategory(), "5")||
                        TextUtils.equals(categoryInfo.getCategory(), "6")||
                        TextUtils.equals(categoryInfo.getCategory(), "7")) {
                    if (categoryInfo.getTasks() != null && !categoryInfo.getTasks().isEmpty()) {
                        // The key is the index the category is about to take in data, so labels
                        // line up with adapter positions. For inputs 3 (2 tasks), 4 (no tasks) and
                        // 5 (1 task), data becomes [3, 5] and keys become {0: name of 3, 1: name
                        // of 5}.
                        keys.put(data.size(), categoryInfo.getCategoryName());
                        data.add(categoryInfo);
                    }
                }
            }
        }
        // The keys are replaced before the adapter redraws, so the labels match the new rows.
        labItemDecoration.setKeys(keys);
        jobsAdapter.setCategoryData(data, keyWord);
        if (data.isEmpty()) {
            if (emptyView == null) {
                    emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_apm_job_search_empty, null);
                    emptyInfo = emptyView.findViewById(R.id.tv_info);
                    // Gives the empty view the screen's full width and height as its layout size.
                    emptyView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), UIUtils.getScreenHeight()));
            }
            if (!TextUtils.isEmpty(keyWord)) {
                String emptyMessage;
                // The message follows the category chosen when the result arrives, not when the
                // search was sent. The default branch covers the empty all-categories code.
                switch (_category) {
                    case "3":
                        emptyMessage = getString(R.string.str_searche_my_empty, keyWord);
                        break;
                    case "4":
                        emptyMessage = getString(R.string.str_searche_todo_empty, keyWord);
                        break;
                    case "5":
                        emptyMessage = getString(R.string.str_searche_tosee_empty, keyWord);
                        break;
                    case "6":
                        emptyMessage = getString(R.string.str_searche_done_empty, keyWord);
                        break;
                    case "7":
                        emptyMessage = getString(R.string.str_searche_saw_empty, keyWord);
                        break;
                    default:
                        emptyMessage = getString(R.string.str_jobs_search_empty, keyWord);
                        break;
                }
                emptyInfo.setText(emptyMessage);
            } else {
                // An empty keyword gets a message that does not include the keyword.
                emptyInfo.setText(R.string.str_jobs_search_empty_2);
            }
            wrapperAdapter.setEmptyView(emptyView);
        } else {
            // Clearing the empty view lets the wrapper show the rows again.
            wrapperAdapter.setEmptyView(null);
        }

        // jobsAdapter already redrew itself in setCategoryData; this call also refreshes the
        // wrapper, which controls the empty view.
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onQueryTasksError() {

    }

    private void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jobs_search;
    }

    @Override
    public boolean isNeedFixStatusBar() {
        return true;
    }

    /**
     * Same rethrow helper as in the adapter: the erased cast rethrows the original Throwable
     * unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
