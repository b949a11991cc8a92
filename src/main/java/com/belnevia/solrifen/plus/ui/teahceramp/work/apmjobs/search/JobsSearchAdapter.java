/*
 * Shows search results as one row per task category. Each row holds its own nested vertical list
 * of tasks and, when the category reports more results, a more-row. setCategoryData replaces the
 * rows and the search keyword together, and onBindViewHolder passes both to the row's nested
 * JobsAdapter. It also stores the category as a tag on the more-row, which onClick reads to route
 * to the full result list for that keyword and category. Taps on a nested task route to that
 * task's detail, and each more-row click is also reported to the click tracking aspect.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.ui.UIUtils;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskCategoryInfo;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskInfo;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.UrlRouter;

public class JobsSearchAdapter extends RecyclerView.Adapter<JobsSearchAdapter.ViewHolder> implements View.OnClickListener{
    /**
     * Filled once by initJoinPoints when the class loads and read on every onClick.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    /**
     * Rows in display order. setCategoryData clears and refills this list, so it is never replaced
     * and never holds the caller's list itself.
     */
    List<TaskCategoryInfo> categoryInfoList = new ArrayList<>();

    /**
     * Keyword of the latest search, handed to every row's nested adapter and to the more-row
     * route.
     */
    String keyWord;

    static {
        // Runs once per class load, so onClickJoinPoint is set before any click can arrive.
        initJoinPoints();
    }

    // Join point description of onClick for the click tracking aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("JobsSearchAdapter.java", JobsSearchAdapter.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.search.JobsSearchAdapter",
                        "android.view.View", "v", "", "void"), 91);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category_norm, null);
        ViewHolder itemViewHolder = new ViewHolder(itemView);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TaskCategoryInfo taskCategoryInfo = categoryInfoList.get(position);
        // A null entry leaves the recycled holder showing whatever it last bound.
        if (taskCategoryInfo != null) {
            holder.adapter.setTaskData(taskCategoryInfo, keyWord, false);

            // The more text depends on the category: for example, category "4" with a total size
            // of 12 formats str_todo_more with "12". A category outside "3" to "7" leaves the
            // label's text unchanged.
            if (taskCategoryInfo.getHasMore()) {
                switch (taskCategoryInfo.getCategory()) {
                    case "3":
                        holder.more.setText(holder.itemView.getContext().getString(R.string.str_my_jobs_more, String.valueOf(taskCategoryInfo.getTotalSize())));
                        break;
                    case "4":
                        holder.more.setText(holder.itemView.getContext().getString(R.string.str_todo_more, String.valueOf(taskCategoryInfo.getTotalSize())));
                        break;
                    case "5":
                        holder.more.setText(holder.itemView.getContext().getString(R.string.str_tosee_more, String.valueOf(taskCategoryInfo.getTotalSize())));
                        break;
                    case "6":
                        holder.more.setText(holder.itemView.getContext().getString(R.string.str_done_more, String.valueOf(taskCategoryInfo.getTotalSize())));
                        break;
                    case "7":
                        holder.more.setText(holder.itemView.getContext().getString(R.string.str_saw_more, String.valueOf(taskCategoryInfo.getTotalSize())));
                        break;
                }
                holder.moreArea.setVisibility(View.VISIBLE);
                // The category travels with the view as a tag, so the single shared listener in
                // onClick can tell which row was tapped.
                holder.moreArea.setTag(R.id.id_cache_data, taskCategoryInfo.getCategory());
                holder.moreArea.setOnClickListener(this);
            } else {
                holder.moreArea.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return categoryInfoList.size();
    }

    @Override
    public void onClick(View v) {
        try {
            // The join point is built before the routing so the finally block can report the click
            // even if routing throws.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            try {
                String category = (String) v.getTag(R.id.id_cache_data);
                UrlRouter.openTaskSearchMore(v.getContext(), keyWord, category);
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            // rethrow lets any Throwable, checked ones included, leave onClick without being
            // wrapped or declared.
            throw rethrow(throwable);
        }
    }

    /**
     * A null list leaves the adapter empty, though the keyword is still stored. The whole data set
     * is redrawn on every call.
     */
    public void setCategoryData(List<TaskCategoryInfo> taskCategoryInfoList, String keyWord) {
        this.keyWord = keyWord;
        categoryInfoList.clear();
        if (taskCategoryInfoList != null) {
            categoryInfoList.addAll(taskCategoryInfoList);
        }
        notifyDataSetChanged();
    }

    /**
     * The cast to T is erased at run time, so the original Throwable is thrown unchanged. The
     * declared RuntimeException return only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each holder builds its nested list once: a vertical layout, a divider inset 15 dp on the
     * left, and its own JobsAdapter whose item clicks open the tapped task.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_category_recycler)
        RecyclerView recycler;

        @BindView(R.id.id_category_more_area)
        RelativeLayout moreArea;

        @BindView(R.id.id_category_more)
        TextView more;

        JobsAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            recycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            recycler.addItemDecoration(new HorizontalDividerItemDecoration
                    .Builder(itemView.getContext())
                    .color(itemView.getContext().getResources().getColor(R.color.color_F0F2F5))
                    .sizeResId(R.dimen.dp_0_5)
                    .margin(UIUtils.dip2px(15), 0).build());
            adapter = new JobsAdapter();
            adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Reads the category and task stored as tags on the tapped item view, and does
                    // nothing when the task tag is absent. Category "3" takes the my-flow detail
                    // route, and every other category opens the generic task page.
                    String category = (String) view.getTag(R.id.id_cache_category);
                    TaskInfo taskInfo = (TaskInfo) view.getTag(R.id.id_cache_data);
                    if (taskInfo != null) {
                        if (TextUtils.equals(category, "3")) {
                            //我的流程
                            UrlRouter.openMyFlowDetail(BaseActivity.getForegroundActivity(), taskInfo, true);
                        } else {
                            UrlRouter.openTaskInfo(BaseActivity.getForegroundActivity(),category, taskInfo,"",true);
                        }
                    }

                }
            });
            recycler.setAdapter(adapter);
        }
    }

}
