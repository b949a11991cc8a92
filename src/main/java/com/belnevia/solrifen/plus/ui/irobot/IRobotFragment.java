package com.belnevia.solrifen.plus.ui.irobot;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.RobotSession;
import com.belnevia.solrifen.plus.ui.irobot.adapter.RobotAdapter;
import com.belnevia.solrifen.plus.utils.SoftKeyboardHideUtil;
import com.belnevia.solrifen.plus.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkRefreshListener;
import unnamed.RobotPresenter;

/**
 * The student robot chat. History is kept per user in the database and loaded 20 messages at a
 * time (pull down for older ones); a question is stored, shown and sent to the robot, whose answer
 * is stored and shown in turn. The first visit of the day starts with the robot's greeting.
 */
public class IRobotFragment extends MvpFragment implements IRobotContract.View {

    /** Page size of the history, as the presenter loads it. */
    private static final int PAGE_SIZE = 20;

    RobotPresenter presenter;

    TitleBar titleBar;
    TwinklingRefreshLayout twinkRefresh;
    RecyclerView rvRobot;
    EditText etInput;
    Button btnSend;

    private final List<RobotSession> sessions = new ArrayList<>();
    private RobotAdapter robotAdapter;
    /** Next history page to load; page 0 is the newest. */
    private int page = 0;
    /** Shown rows stored after the loaded history; they shift the pages counted from the newest. */
    private int addedSinceLoad = 0;

    @Override
    public void inject() {
        presenter = new RobotPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_irobot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar = view.findViewById(R.id.title_bar);
        twinkRefresh = view.findViewById(R.id.twink_refresh);
        rvRobot = view.findViewById(R.id.rv_robot);
        etInput = view.findViewById(R.id.et_input);
        btnSend = view.findViewById(R.id.btn_send);
        SoftKeyboardHideUtil.attach(getActivity());

        String robotName = getActivity() == null ? null : getActivity().getIntent().getStringExtra("robot_name");
        titleBar.setTitleName(TextUtils.isEmpty(robotName) ? "智能助手" : robotName);

        robotAdapter = new RobotAdapter(getActivity(), sessions);
        rvRobot.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRobot.setAdapter(robotAdapter);

        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setEnableRefresh(true);
        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Older messages come from the database, not the network.
                presenter.getRobotSessionFromDb(page);
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String question = etInput.getText().toString().trim();
                if (!TextUtils.isEmpty(question)) {
                    ask(question);
                }
            }
        });
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEND && !TextUtils.isEmpty(etInput.getText().toString().trim())) {
                    btnSend.performClick();
                    return true;
                }
                return false;
            }
        });

        presenter.getRobotSessionFromDb(page);
    }

    /** Stores and shows the question, then asks the robot. */
    private void ask(String question) {
        RobotSession session = new RobotSession(question, 0, false, System.currentTimeMillis(), presenter.getUserName());
        presenter.saveAsk2Db(session);
        addedSinceLoad++;
        addItem(session);
        etInput.setText("");
        presenter.getWebMessage(question);
    }

    private void addItem(RobotSession session) {
        sessions.add(session);
        int last = sessions.size() - 1;
        robotAdapter.notifyItemInserted(last);
        // The row before may change its time label.
        if (last > 0) {
            robotAdapter.notifyItemChanged(last - 1);
        }
        rvRobot.scrollToPosition(last);
    }

    @Override
    public void showRobotAnswer(RobotSession robotSession) {
        if (robotSession != null) {
            addedSinceLoad++;
            addItem(robotSession);
        }
    }

    @Override
    public void todayHelpShow(RobotSession robotSession) {
        if (robotSession != null) {
            addedSinceLoad++;
            addItem(robotSession);
        }
    }

    @Override
    public void showRobotSessionFromDb(List<RobotSession> infos) {
        boolean firstLoad = page == 0;
        if (infos != null && !infos.isEmpty()) {
            // Each page is older than what is shown, so it goes in front. Rows stored since the
            // last load shifted the page, so its newest rows are already shown.
            List<RobotSession> older = infos.subList(0, Math.max(0, infos.size() - addedSinceLoad));
            sessions.addAll(0, older);
            robotAdapter.notifyDataSetChanged();
            rvRobot.scrollToPosition(firstLoad ? sessions.size() - 1 : older.size());
            page++;
            // Shown rows that this page could not hold come with the next one.
            addedSinceLoad -= infos.size() - older.size();
        }
        twinkRefresh.finishRefreshing();
        // A short page means there is no older history.
        twinkRefresh.setEnableRefresh(infos != null && infos.size() >= PAGE_SIZE);
        if (firstLoad) {
            // The daily greeting comes after the history of earlier days.
            presenter.todayHelp();
        }
    }
}
