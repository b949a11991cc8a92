/*
 * Renders the job list row whose item type is the intention banner, showing an average intern
 * daily pay and an average full-time yearly pay taken from the same job bean.
 */
package unnamed;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.job.model.JobBean;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class JobBannerByIntentionDelegate implements ItemViewDelegate<JobBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_find_job_by_intention;
    }

    @Override
    public boolean isForViewType(JobBean jobBean, int position) {
        return isIntentionBanner(jobBean, position);
    }

    @Override
    public void convert(ViewHolder holder, JobBean jobBean, int position) {
        bindIntentionBanner(holder, jobBean, position);
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    public boolean isIntentionBanner(JobBean jobBean, int position) {
        // A null bean never matches, so this delegate is chosen only for beans tagged
        // BANNER_BY_INTENTION.
        return jobBean != null && jobBean.getJobItemType() == JobBean.BANNER_BY_INTENTION;
    }

    public void bindIntentionBanner(ViewHolder holder, JobBean jobBean, int position) {
        //对应不同求职意向
        holder.setText(R.id.job_salary_by_day, "实习平均日薪 " + jobBean.getInternSalary() + "元/天");
        // Both salaries are concatenated as they come, so a null value appears as the text null
        // inside the label.
        holder.setText(R.id.job_salary_by_year, "全职平均年薪  " + jobBean.getFulltimeSalary() + "万/年");

    }
}
