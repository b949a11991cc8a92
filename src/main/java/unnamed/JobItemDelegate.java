/*
 * Recycler view delegate that claims job rows and fills the job list item layout. isForViewType
 * accepts items whose job item type is 0, and convert binds them: salary with a two-size text
 * style, title, company logo and name, and a joined place line. Both entry points cast the item to
 * JobBean, so the list must hold only JobBean items or they throw ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.job.model.JobBean;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class JobItemDelegate implements ItemViewDelegate {

    private Context context;

    public JobItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_find_job_list_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isJobItem((JobBean) item, position);
    }

    public boolean isJobItem(JobBean item, int position) {
        // Null items and any job item type other than 0 are left for another delegate.
        if (item != null && item.getJobItemType() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindJobItem(holder, (JobBean) item, position);
    }

    public void bindJobItem(ViewHolder holder, JobBean item, int position) {
        if (null == item) {
            return;
        }

        TextView jobTitle = (TextView) holder.getView(R.id.job_name);
        TextView jobType = (TextView) holder.getView(R.id.job_type);
        TextView jobSalary = (TextView) holder.getView(R.id.job_salary);

        // Only types 1 and 2 change visibility; any other value keeps whatever the recycled view
        // last showed.
        if (item.getJobType() == 1) {
            jobType.setVisibility(View.VISIBLE);
        } else if (item.getJobType() == 2) {
            jobType.setVisibility(View.GONE);
        }

        String salary = item.getSalary();
        // A null or empty salary clears the salary view.
        if (!TextUtils.isEmpty(salary)) {
            // This literal is shown as it is, without the styled split.
            if ("面议".equals(salary)) {
                jobSalary.setText(salary);
            } else {
                // The last two characters are split off. For 5000/m, 5000 gets the big style and
                // /m the small one. Strings of one or two characters are set plain.
                if (salary.length() > 2) {
                    String bigPart = salary.substring(0, salary.length() - 2);

                    SpannableString sString = new SpannableString(salary);
                    sString.setSpan(new TextAppearanceSpan(context, R.style.style_salary_text_big), 0, bigPart.length(), Spanned
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    sString.setSpan(new TextAppearanceSpan(context, R.style.style_salary_text_small), bigPart.length(), salary
                            .length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    jobSalary.setText(sString);
                } else {
                    jobSalary.setText(salary);
                }
            }
        } else {
            // The text is set to empty explicitly so a recycled row does not keep the previous
            // salary.
            jobSalary.setText("");
        }
        jobTitle.setText("" + item.getJobName());

        ImageView avatar = (ImageView) holder.getView(R.id.employer_avatar);
        // A missing avatar view skips the image load.
        if (avatar != null) {
            UniversalImageLoader.display(item.getCompanyLogo(), avatar);
        }
        holder.setText(R.id.employer_name, item.getCompanyName());

        // Each non-empty part before the date adds a trailing separator. For example, city North,
        // no district and date D give North | D.
        holder.setText(R.id.job_place, (!TextUtils.isEmpty(item.getCity()) ? item.getCity() + " | " : "") + (!TextUtils
                .isEmpty(item.getDistrict()) ? item.getDistrict() + " | " : "") + (!TextUtils.isEmpty(item.getPublishDate
                ()) ? item.getPublishDate() : ""));
    }
}
