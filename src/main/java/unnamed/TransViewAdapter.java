package unnamed;

import com.belnevia.solrifen.plus.model.QueryPageRows;
import com.belnevia.solrifen.plus.model.TodoTask;
import com.belnevia.solrifen.plus.model.TodoTaskPublic;
import com.belnevia.solrifen.plus.ui.transaction.trans.TransContract;

/**
 * Implements TransContract.View with empty callbacks, so it can be supplied wherever that view is
 * required. Only the callbacks that are needed have to be overridden.
 */
public class TransViewAdapter extends BaseToastView implements TransContract.View {
    @Override
    public void showTodoTask(QueryPageRows<TodoTask> todoTaskPage) {

    }

    @Override
    public void showTodoTaskPublic(QueryPageRows<TodoTaskPublic> todoTaskPublicPage) {

    }

    @Override
    public void showTaskUrlError() {

    }
}
