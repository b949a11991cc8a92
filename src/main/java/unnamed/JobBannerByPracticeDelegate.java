/*
 * Renders the practice banner row of the job list by writing one salary line into a single text
 * view and attaching a click listener to the modify-intention view.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.job.model.JobBean;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class JobBannerByPracticeDelegate implements ItemViewDelegate<JobBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_find_job_by_practice;
    }

    @Override
    public boolean isForViewType(JobBean jobBean, int position) {
        return isPracticeBanner(jobBean, position);
    }

    @Override
    public void convert(ViewHolder holder, JobBean jobBean, int position) {
        bindPracticeBanner(holder, jobBean, position);
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    public boolean isPracticeBanner(JobBean jobBean, int position) {
        // Matches only non-null beans whose item type is BANNER_BY_PRACTICE.
        return jobBean != null && jobBean.getJobItemType() == JobBean.BANNER_BY_PRACTICE;
    }


    public void bindPracticeBanner(ViewHolder holder, JobBean jobBean, int position) {
        //按实习
        if (!TextUtils.isEmpty(jobBean.getInternSalary())) {
            holder.setText(R.id.job_salary_by_practice, "实习平均日薪 " + jobBean.getInternSalary() + "元/天");
        } else if (!TextUtils.isEmpty(jobBean.getFulltimeSalary())) {
            holder.setText(R.id.job_salary_by_practice, "全职平均年薪 " + jobBean.getFulltimeSalary() + "万/年");
        }
        //修改求职意向
        holder.setOnClickListener(R.id.modify_intention_by_practice, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }
}
