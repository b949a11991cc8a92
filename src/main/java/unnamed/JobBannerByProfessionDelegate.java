/*
 * Selects the profession banner layout for job list beans typed BANNER_BY_PROFESSION; convert sets
 * no data, so the row's views stay as the layout defines them.
 */
package unnamed;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.job.model.JobBean;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class JobBannerByProfessionDelegate implements ItemViewDelegate<JobBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_find_job_by_profession;
    }

    @Override
    public boolean isForViewType(JobBean jobBean, int position) {
        return isProfessionBanner(jobBean, position);
    }

    @Override
    public void convert(ViewHolder holder, JobBean jobBean, int position) {
        bindProfessionBanner(holder, jobBean, position);
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    public boolean isProfessionBanner(JobBean jobBean, int position) {
        // Null beans are rejected before the type check, so a null entry in the list never selects
        // this delegate.
        return jobBean != null && jobBean.getJobItemType() == JobBean.BANNER_BY_PROFESSION;
    }


    public void bindProfessionBanner(ViewHolder holder, JobBean jobBean, int position) {

    }
}
