/*
 * Binds a list of Job objects to item_job rows for a RecyclerView, with clicks handled by
 * ItemClickAdapter. For each row it fills the name, salary, company, city and date, and type, then
 * loads the company logo. The list reference is kept as given, so changes to it appear after the
 * adapter is notified.
 */
package com.belnevia.solrifen.plus.ui.job.adpter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.Job;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

import unnamed.ImageHelper;

/**
 * Job rows of the search, favourite, delivered and company lists: name, salary, company, place
 * and date, and whether it is an internship.
 */
public class JobItemAdapter extends ItemClickAdapter<JobItemAdapter.ViewHolder> {

    private final Fragment fragment;
    private final List<Job> jobList;

    public JobItemAdapter(Fragment fragment, List<Job> jobList) {
        this.fragment = fragment;
        this.jobList = jobList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_job, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        Job job = jobList.get(position);
        holder.tvJobName.setText(job.getJobName());
        // An empty or null salary shows "面议" instead of a blank.
        holder.tvSalary.setText(TextUtils.isEmpty(job.getSalary()) ? "面议" : job.getSalary());
        holder.tvCompanyName.setText(job.getCompanyName());
        holder.tvCityDate.setText(job.getCityDistinctDate());
        // jobType 1 is an internship, 2 full time.
        holder.tvJobType.setText(job.getJobType() == 1 ? "实习" : "全职");
        // The logo is loaded only while the fragment has an activity; otherwise the image view
        // keeps whatever the recycled row last showed.
        if (fragment.getActivity() != null) {
            ImageHelper.loadImage(job.getCompanyLogo(), holder.ivCompanyLogo);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return jobList == null ? 0 : jobList.size();
    }

    /**
     * Looks up each row's views once, so binding doesn't repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCompanyLogo;
        TextView tvJobName;
        TextView tvSalary;
        TextView tvCompanyName;
        TextView tvCityDate;
        TextView tvJobType;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCompanyLogo = itemView.findViewById(R.id.iv_company_logo);
            tvJobName = itemView.findViewById(R.id.tv_job_name);
            tvSalary = itemView.findViewById(R.id.tv_salary);
            tvCompanyName = itemView.findViewById(R.id.tv_company_name);
            tvCityDate = itemView.findViewById(R.id.tv_city_date);
            tvJobType = itemView.findViewById(R.id.tv_job_type);
        }
    }
}
