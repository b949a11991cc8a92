/*
 * Lists the search-result tasks of one category and highlights the search keyword. setTaskData
 * stores the keyword and category and fills infoList. getItemViewType turns the category string
 * into one of the TYPE_ constants, the same for every row. Binding uses that type to choose the
 * time shown and the colour scheme. It then highlights the keyword in the name and the task name,
 * and shows the first attachment name that contains the keyword. Each row is tagged with both the
 * category and the item.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.search;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.basis.util.time.DateUtil;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskAttachmentBean;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskCategoryInfo;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskInfo;

import java.util.ArrayList;

import unnamed.ContentEscaper;

public class JobsAdapter extends ItemClickAdapter<JobsAdapter.ViewHolder> {

    /**
     * Each constant equals the category string that maps to it; for example, category "6" gives
     * TYPE_JOBS_DONE (6).
     */
    public static final int TYPE_JOBS_MY = 3;
    public static final int TYPE_JOBS_TODO = 4;
    public static final int TYPE_JOBS_TOSEE = 5;
    public static final int TYPE_JOBS_DONE = 6;
    public static final int TYPE_JOBS_SAW = 7;

    ArrayList<TaskInfo> infoList = new ArrayList<>();
    /**
     * Replaced only when setTaskData brings a non-empty task list, so appending an empty page
     * keeps the previous category.
     */
    String category;
    String keyWord;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same layout_job_item row.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_job_item,null));
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        TaskInfo taskInfo = infoList.get(position);

        if (holder != null && taskInfo != null) {
            if (taskInfo != null) {
                if (taskInfo.isHasAttachment()) {
                    holder.extra.setVisibility(View.VISIBLE);
                } else {
                    holder.extra.setVisibility(View.INVISIBLE);
                }

                // getItemViewType ignores position, so all rows of one data set take the same
                // case.
                switch (getItemViewType(position)) {
                    case TYPE_JOBS_MY:
                        // My-jobs rows show the receive time and take their style from
                        // getTaskState, while MyJobsAdapter checks getFlowState.
                        holder.time.setText(DateUtil.getAmpTaskTimeFormat(taskInfo.getReceiveTime()));

                        if(TextUtils.equals(taskInfo.getTaskState(),"COMPLETE")){
                            holder.point.setBackgroundResource(R.drawable.shape_solid_d9e0e9_corner_10dp);
                            holder.type.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_A5B0BF));
                            holder.time.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_A5B0BF));
                            holder.extraName.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_A5B0BF));
                            holder.content.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_A5B0BF));
                            holder.extra.setImageResource(R.drawable.icon_attach_gray);
                            holder.complete.setVisibility(View.VISIBLE);
                        }else {
                            holder.point.setBackgroundResource(R.drawable.shape_solid_07ce9c_corner_10dp);
                            holder.type.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_56606F));
                            holder.time.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_737D8C));
                            holder.extraName.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_737D8C));
                            holder.content.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_28303D));
                            holder.extra.setImageResource(R.drawable.ic_attach_normal);
                            // GONE hides the completion mark without keeping its space;
                            // MyJobsAdapter uses INVISIBLE here instead.
                            holder.complete.setVisibility(View.GONE);
                        }
                        break;

                    case TYPE_JOBS_TODO:
                    case TYPE_JOBS_TOSEE:
                        holder.time.setText(DateUtil.getAmpTaskTimeFormat(taskInfo.getReceiveTime()));
                        holder.complete.setVisibility(View.GONE);

                        // A read value of 0 gets the solid blue point and normal colours. Any
                        // other value gets the lighter point, grey name, content and
                        // attachment-name text, and the grey icon.
                        if(taskInfo.getRead() == 0){
                            holder.point.setBackgroundResource(R.drawable.shape_solid_4593ff_corner_10dp);
                            holder.type.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_56606F));
                            holder.time.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_737D8C));
                            holder.extraName.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_737D8C));
                            holder.content.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_28303D));
                            holder.extra.setImageResource(R.drawable.ic_attach_normal);
                        }else{
                            holder.point.setBackgroundResource(R.drawable.shape_solid_804593ff_corner_10dp);
                            holder.type.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_A5B0BF));
                            holder.time.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_737D8C));
                            holder.content.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_A5B0BF));
                            holder.extraName.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_A5B0BF));
                            holder.extra.setImageResource(R.drawable.icon_attach_gray);
                        }

                        break;

                    case TYPE_JOBS_DONE:
                    case TYPE_JOBS_SAW:
                        // Done and saw rows show the deal time. They always use the grey point
                        // with normal text colours, which resets whatever a recycled holder showed
                        // before.
                        holder.time.setText(DateUtil.getAmpTaskTimeFormat(taskInfo.getDealTime()));
                        holder.complete.setVisibility(View.GONE);

                        holder.point.setBackgroundResource(R.drawable.shape_solid_d9e0e9_corner_10dp);
                        holder.type.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_56606F));
                        holder.time.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_737D8C));
                        holder.extraName.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_737D8C));
                        holder.content.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_28303D));
                        holder.extra.setImageResource(R.drawable.ic_attach_normal);
                        break;

                }
                // Runs for every type: the name (service name, else origin name) goes to
                // ContentEscaper.highlightKeyword with keyWord and the colour that
                // Color.parseColor makes from #4593FF.
                holder.type.setText(ContentEscaper.highlightKeyword(!TextUtils.isEmpty(taskInfo.getServiceName()) ? taskInfo.getServiceName() : taskInfo.getOriginName(),keyWord, Color.parseColor("#4593FF")));

                holder.content.setText(ContentEscaper.highlightKeyword(taskInfo.getTaskName(),keyWord,Color.parseColor("#4593FF")));

                String s = "";

                // The line is hidden first, so a recycled holder that showed an attachment match
                // does not keep it for a row with no match.
                holder.extraName.setVisibility(View.GONE);

                if(taskInfo.getAttachments() != null && taskInfo.getAttachments().getDatas() != null && !taskInfo.getAttachments().getDatas().isEmpty()){
                    for(TaskAttachmentBean bean:taskInfo.getAttachments().getDatas()){
                        // String.contains is case-sensitive, and the loop stops at the first hit.
                        // For example, with attachments plan.doc and plan2.doc and the keyword
                        // plan, only plan.doc is used.
                        if(!TextUtils.isEmpty(bean.getName()) && bean.getName().contains(keyWord)){
                            s = "包含附件：" + bean.getName();
                            break;
                        }
                    }

                    // s stays empty unless some attachment name matched, so this test decides
                    // whether the extra line is shown.
                    if(!TextUtils.isEmpty(s)){
                        holder.extraName.setVisibility(View.VISIBLE);

                        holder.extraName.setText(ContentEscaper.highlightKeywordWithOffset(s,keyWord,5,0,Color.parseColor("#4593FF")));
                    }
                }

            }

            // Both values use separate keys, so code that has only the row view can read the
            // category and the item with getTag.
            holder.itemView.setTag(R.id.id_cache_category,category);
            holder.itemView.setTag(R.id.id_cache_data, taskInfo);
        }
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The default is TYPE_JOBS_MY, which case "3" leaves as it is; "4" and any string not
        // listed fall through to TYPE_JOBS_TODO.
        int type = TYPE_JOBS_MY;

        // Switching on a null String throws NullPointerException. category is set in the same step
        // that adds rows, so it has a value whenever rows exist, provided getCategory did not
        // return null.
        switch (category){
            case "3":
                break;
            case "5":
                type = TYPE_JOBS_TOSEE;
                break;
            case "6":
                type = TYPE_JOBS_DONE;
                break;
            case "7":
                type = TYPE_JOBS_SAW;
                break;
            case "4":
            default:
                type = TYPE_JOBS_TODO;
                break;
        }

        return type;
    }

    public void setTaskData(TaskCategoryInfo taskCategoryInfo,String keyWord,boolean isAdd){
        // The keyword is stored first, so it changes even when no tasks arrive.
        this.keyWord = keyWord;
        // With 4 rows, a call bringing 3 tasks leaves 3 rows, or 7 rows with isAdd true. Null or
        // empty input with isAdd false empties the list.
        if(!isAdd)
            infoList.clear();

        if(taskCategoryInfo != null && !taskCategoryInfo.getTasks().isEmpty()){
            category = taskCategoryInfo.getCategory();
            infoList.addAll(taskCategoryInfo.getTasks());
        }

        // Rows are refreshed even when no tasks were added, because the keyword that drives all
        // highlighting may have changed.
        notifyDataSetChanged();
    }

    /**
     * Static, unlike the other adapters' holders, so it holds no reference to a JobsAdapter.
     * ButterKnife.bind fills its seven fields through JobsAdapter$ViewHolder_ViewBinding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.id_type_point)
        View point;
        @BindView(R.id.id_todo_type)
        TextView type;
        @BindView(R.id.id_todo_time)
        TextView time;
        @BindView(R.id.id_todo_content)
        TextView content;
        @BindView(R.id.id_todo_extra)
        ImageView extra;
        @BindView(R.id.id_extra_name)
        TextView extraName;
        @BindView(R.id.id_my_jobs_complete)
        ImageView complete;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }
    }
}
