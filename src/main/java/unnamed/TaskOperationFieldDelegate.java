/*
 * Acts as the item delegate for operation fields whose type is INPUT_TEXT, supplying a layout id
 * and a binding step. isForViewType claims matching items through isTextInputBean. convert casts
 * the item to TaskOperationFieldBean and forwards it to bindHolder.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskOperationFieldBean;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 操作字段 文本输入框（代理）
 */
public class TaskOperationFieldDelegate implements ItemViewDelegate {

    private Context context;

    public TaskOperationFieldDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_dynamic_reply_comment_img_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // A null item passes the cast and yields false; an item of another class throws
        // ClassCastException.
        TaskOperationFieldBean bean = (TaskOperationFieldBean) item;
        return isTextInputBean(bean, position);
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        TaskOperationFieldBean bean = (TaskOperationFieldBean) item;
        bindHolder(holder,bean, position);
    }

    public boolean isTextInputBean(TaskOperationFieldBean item, int position){
        // Matching is exact and case-sensitive: type "INPUT_TEXT" gives true, while "input_text",
        // empty or null gives false.
        return item != null && !TextUtils.isEmpty(item.getType()) && "INPUT_TEXT".equals(item.getType());
    }

    public void bindHolder(ViewHolder holder, TaskOperationFieldBean bean,int position){

    }

    @Override
    public boolean isDefault() {
        return false;
    }

}
