package com.belnevia.solrifen.plus.ui.notice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.DataQueryTodoTask;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.transaction.trans.TransFragment;
import com.belnevia.solrifen.plus.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AmpHelper;
import unnamed.ApiManager;
import unnamed.ApiObserver;

/**
 * The messages tab of the teacher information edition: a "to-do" entry with the number of tasks
 * waiting in the task centre, above the conversation list (a CustomConListFragment in the
 * layout). The count is fetched by getTotalTodoTaskNum, also when the tab is not open.
 */
public class NoticeFragment extends MvpFragment {

    /** The last known number of to-do tasks; -1 before the first answer. */
    private static int totalTodoTaskNum = -1;

    /** Posted when the to-do count changes. */
    public static class TodoTaskNumEvent {
        public final int num;

        public TodoTaskNumEvent(int num) {
            this.num = num;
        }
    }

    TitleBar titleBar;
    TextView tvTodoNum;

    /** Asks the task centre how many tasks wait for the user and posts the number. */
    public static void getTotalTodoTaskNum() {
        if (AmpHelper.getAmpApi() == null) {
            return;
        }
        ApiManager.getInstance().makeAmpRequest(AmpHelper.getAmpApi().getTodoTask(1, 1),
                new ApiObserver<DataQueryTodoTask>() {
                    @Override
                    public void onNextDo(DataQueryTodoTask data) {
                        int num = data == null || data.getQueryTodoTask() == null ? 0 : data.getQueryTodoTask().getTotalSize();
                        totalTodoTaskNum = num;
                        EventBus.getDefault().post(new TodoTaskNumEvent(num));
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice;
    }

    @Override
    public void inject() {
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar = view.findViewById(R.id.title_bar);
        tvTodoNum = view.findViewById(R.id.tv_todo_num);
        titleBar.setTitleName("消息");
        view.findViewById(R.id.rl_todo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ContainerActivity.getIntent(getActivity(), TransFragment.class));
            }
        });
        showTodoNum(totalTodoTaskNum);
        if (AmpHelper.hasTaskUrl()) {
            getTotalTodoTaskNum();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTodoTaskNum(TodoTaskNumEvent event) {
        showTodoNum(event.num);
    }

    private void showTodoNum(int num) {
        if (tvTodoNum == null) {
            return;
        }
        if (num > 0) {
            tvTodoNum.setVisibility(View.VISIBLE);
            tvTodoNum.setText(num > 99 ? "99+" : String.valueOf(num));
        } else {
            tvTodoNum.setVisibility(View.GONE);
        }
    }
}
