/*
 * Binds a task detail key/value pair into a row with two text fields, for a recycler adapter that
 * picks a delegate per item. It accepts every item and does not report itself as the default
 * delegate.
 */
package unnamed;

import android.content.Context;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.TasksPagerDatas;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class TaskDetailItemDelegate implements ItemViewDelegate<TasksPagerDatas.KeyValueBean> {
    private Context context;

    public TaskDetailItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_dynamic_task_detail_item;
    }

    @Override
    public boolean isForViewType(TasksPagerDatas.KeyValueBean item, int position) {
        return acceptsKeyValue(item, position);
    }

    @Override
    public void convert(final ViewHolder holder, TasksPagerDatas.KeyValueBean keyValueBean, final int position) {
        bindKeyValue(holder, keyValueBean, position);
    }

    /**
     * Returns true for every item and position, so this delegate claims each KeyValueBean it is
     * asked about.
     */
    public boolean acceptsKeyValue(TasksPagerDatas.KeyValueBean item, int position) {
        return true;
    }

    /**
     * Writes the key into tv_key and the value into tv_value of layout_dynamic_task_detail_item.
     */
    public void bindKeyValue(ViewHolder holder, TasksPagerDatas.KeyValueBean keyValueBean, int position) {
        holder.setText(R.id.tv_key, keyValueBean.getKey());
        holder.setText(R.id.tv_value, keyValueBean.getValue());
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
