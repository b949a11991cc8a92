/*
 * Binds a school list row from a SchoolNumBean: a round icon, the school's name, its tenant name,
 * and a "new" marker shown only when commentCount is positive. matchesItem always returns true, so
 * this delegate claims every SchoolNumBean in the list.
 */
package unnamed;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.SchoolNumBean;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class SchoolNumItemDelegate implements ItemViewDelegate<SchoolNumBean> {

    @Override
    public void convert(ViewHolder holder, SchoolNumBean schoolNumBean, int position) {
        convertItem(holder, schoolNumBean, position);
    }

    @Override
    public boolean isForViewType(SchoolNumBean schoolNumBean, int position) {
        return matchesItem(schoolNumBean, position);
    }

    public void convertItem(ViewHolder holder, SchoolNumBean schoolNumBean, int position){
        holder.loadRoundImage(schoolNumBean.icon,R.id.iv_avatar,"","");
        holder.setText(R.id.school_alias,schoolNumBean.name );
        holder.setText(R.id.school_name, schoolNumBean.tenantName);

        // Both branches set visibility, so a recycled row never keeps an old marker: a count of 3
        // shows it, while 0 or a negative count hides it.
        if(schoolNumBean.commentCount>0){
            holder.setVisible(R.id.tv_school_new,true);
        } else {
            holder.setVisible(R.id.tv_school_new,false);
        }
    }

    public boolean matchesItem(SchoolNumBean item, int position) {
        return true;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_school_list_item;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
