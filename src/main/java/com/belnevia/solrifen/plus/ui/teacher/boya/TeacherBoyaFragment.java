/*
 * Runs a chat screen in which the user types or speaks a question and the presenter supplies
 * replies, all held as BoyaChatReplyDbItem rows in one list that backs the RecyclerView. On view
 * creation the views, listeners and data are set up in that order, and initData ends by asking the
 * presenter whether stored history exists. showBoyaChatHasHistory then attaches the adapter and
 * schedules the greeting and suggestion requests. Every question, whether typed, recognized from
 * speech or delivered by an event-bus event, goes through startSearch. Pulling down, when enabled,
 * loads older stored rows and prepends them.
 */
package com.belnevia.solrifen.plus.ui.teacher.boya;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.BoyaChatReply;
import com.belnevia.solrifen.plus.model.BoyaChatReplyDbItem;
import com.belnevia.solrifen.plus.ui.teacher.boya.adapter.BoyaMultiTypeAdapter;
import com.belnevia.solrifen.plus.utils.ASRRealTimeUtils;
import com.belnevia.solrifen.plus.utils.SoftKeyboardHideUtil;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.plus.widget.VoiceLineView;
import com.belnevia.solrifen.user.bean.event.BoyaChatEvent;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.widget.BoyaHeaderView;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.NetworkRefreshListener;
import unnamed.TeacherBoyaPresenter;

public class TeacherBoyaFragment extends MvpFragment implements TeacherBoyaContract.View {

    /**
     * Kept with its concrete type so the fragment can call screen-specific methods; inject also
     * stores it in mBasePresenter.
     */
    TeacherBoyaPresenter presenter;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_robot)
    RecyclerView rvRobot;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.iv_input_type)
    ImageView ivInputType;
    @BindView(R.id.ll_input_text)
    LinearLayout llInputText;
    @BindView(R.id.tv_input_voice)
    TextView tvInputVoice;
    /**
     * 是否已插入“欢迎回来”消息
     */
    boolean welcomeBack = false;

    /**
     * 记录页面打开的进入时间
     */
    long openPageTime;

    /**
     * Shared recognizer from getInstance; initData replaces its listener and onDestroy destroys
     * it.
     */
    ASRRealTimeUtils asrUtils;
    /**
     * The voice dialog and its two child views are created on the first recognition start and
     * reused afterwards, so they stay null until then and callers check them.
     */
    Dialog voiceDialog;
    VoiceLineView voiceLineView;
    TextView tvVoiceDesc;
    /**
     * Together with headerViewDesc, exists only after showBoyaChatHasHistory has inflated the
     * history header, so every use is null-checked.
     */
    ProgressBar pbLoading;
    BoyaMultiTypeAdapter boyaMultiTypeAdapter;
    /**
     * The list handed to the adapter; the fragment changes it directly and then notifies the
     * adapter itself.
     */
    List<BoyaChatReplyDbItem> boyaChatReplyDbItems;

    public static TeacherBoyaFragment newInstance() {
        return new TeacherBoyaFragment();
    }

    /**
     * Delivered on the main thread; text from the event is sent as a question, and empty text is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBoyaChatEvent(BoyaChatEvent event) {
        if (!TextUtils.isEmpty(event.getText())) {
            startSearch(event.getText());
        }
    }

    @Override
    public void inject() {
        presenter = new TeacherBoyaPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_boya;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SoftKeyboardHideUtil.attach(getActivity());
        initViews();
        // initData assigns asrUtils, which the voice touch listener set up here dereferences.
        initListeners();
        initData();
    }

    TextView headerViewDesc;

    private void initViews() {
        BoyaHeaderView headerView = new BoyaHeaderView(getNotNullActivity());
        twinkRefresh.setHeaderView(headerView);
        // Pull-to-refresh starts off; showBoyaChatHasHistory and showBoyaChatReplyDbItemFromDb
        // turn it on or off later.
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                if (pbLoading != null) {
                    pbLoading.setVisibility(View.VISIBLE);
                }
                if (headerViewDesc != null) {
                    headerViewDesc.setText("正在回忆与你的对话");
                }
                presenter.getBoyaChatReplyDbItemFromDb();
            }
        });
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so a whitespace-only entry is not sent.
                String question = etInput.getText().toString().trim();
                if (!TextUtils.isEmpty(question)) {
                    startSearch(question);
                }
            }
        });

        etInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is scrolled while the list is empty. The scroll repeats after 200
                // ms so the list still ends at the last message if the layout changes after the
                // tap.
                if (boyaChatReplyDbItems.isEmpty()) {
                    return;
                }
                rvRobot.smoothScrollToPosition(boyaChatReplyDbItems.size() - 1);
                rvRobot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rvRobot.smoothScrollToPosition(boyaChatReplyDbItems.size() - 1);
                    }
                }, 200);
            }
        });
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's send action with non-empty text is handled; returning false
                // otherwise leaves the event to default handling.
                if (!TextUtils.isEmpty(etInput.getText().toString().trim()) && i == EditorInfo.IME_ACTION_SEND) {
                    btnSend.performClick();
                    return true;
                }
                return false;
            }
        });
        ivInputType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the text row and the hold-to-talk button, hiding the keyboard
                // for voice and focusing the field for text.
                if (llInputText.getVisibility() == View.VISIBLE) {
                    ivInputType.setImageResource(R.drawable.icon_boya_keyboard);
                    llInputText.setVisibility(View.GONE);
                    tvInputVoice.setVisibility(View.VISIBLE);
                    hideKeyboard();
                } else {
                    ivInputType.setImageResource(R.drawable.icon_boya_voice);
                    llInputText.setVisibility(View.VISIBLE);
                    tvInputVoice.setVisibility(View.GONE);
                    etInput.requestFocus();
                    mBaseImm.showSoftInput(etInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
        tvInputVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press starts listening and release or cancel stops it, so recognition lasts
                // exactly as long as the finger stays down.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tvInputVoice.setPressed(true);
                        tvInputVoice.setText("松开 发送");
                        asrUtils.startListening();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        tvInputVoice.setPressed(false);
                        tvInputVoice.setText("按住 说话");
                        if (tvVoiceDesc != null) {
                            tvVoiceDesc.setText("识别中...");
                        }
                        asrUtils.stopListening();
                        break;
                }
                // Returning true consumes every event, so the release and cancel actions reach
                // this listener.
                return true;
            }
        });
    }

    private void startSearch(String question) {
        BoyaChatReply reply = new BoyaChatReply(question);
        // The question row carries the current user id and time, with the question wrapped in a
        // BoyaChatReply and stored as Gson JSON.
        BoyaChatReplyDbItem replyDbItem = new BoyaChatReplyDbItem(false,
                SystemManager.getInstance().getUserId(),
                System.currentTimeMillis(),
                new Gson().toJson(reply));
        // 保存至数据库
        presenter.saveAsk2Db(replyDbItem);
        // 添加至 Adapter 中
        addItem(replyDbItem);
        // Cleared after the row is saved and shown, ready for the next question.
        etInput.setText("");
        // 询问BOYA数据
        presenter.getChatReply(question
        );
    }

    private void initData() {
        asrUtils = ASRRealTimeUtils.getInstance();
        asrUtils.setAsrListener(new ASRRealTimeUtils.OnAsrListener() {
            @Override
            public void onStart() {
                // Each callback returns early when the activity is gone or finishing, so no dialog
                // or view is touched after the screen closes.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (voiceDialog == null) {
                    voiceDialog = DialogUtils.createVoiceDialog(getActivity());
                    voiceLineView = voiceDialog.findViewById(R.id.voice_line);
                    tvVoiceDesc = voiceDialog.findViewById(R.id.tv_voice_desc);
                }
                voiceDialog.show();
                // The prompt is reset on every start because a release overwrites it with the
                // recognizing text.
                tvVoiceDesc.setText("我在，你说");
            }

            @Override
            public void onStop() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (voiceDialog != null && voiceDialog.isShowing()) {
                    voiceDialog.dismiss();
                }
            }

            @Override
            public void onVoiceVolume(int volume) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (voiceDialog != null && voiceDialog.isShowing() && voiceLineView != null) {
                    voiceLineView.setVolume(volume);
                }

            }

            @Override
            public void onResult(String result) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A blank recognition result sends nothing.
                if (!TextUtils.isEmpty(result)) {
                    startSearch(result);
                }
            }
        });
        // 记录进入页面时间
        openPageTime = System.currentTimeMillis();

        // 初始化 Adapter 等
        boyaChatReplyDbItems = new ArrayList<>();
        // The adapter is not attached here; showBoyaChatHasHistory wraps it and sets it on the
        // list.
        boyaMultiTypeAdapter = new BoyaMultiTypeAdapter(getActivity(), boyaChatReplyDbItems);
        rvRobot.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRobot.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .color(getResources().getColor(R.color.trans))
                .sizeResId(R.dimen.item_margin_15).build());
        // Starts the chain that attaches the adapter and requests the greeting and suggestions.
        presenter.getBoyaChatHasHistory();
    }

    @Override
    public void showGreetings(BoyaChatReplyDbItem boyaChatReplyDbItem) {
        addItem(boyaChatReplyDbItem);
    }

    @Override
    public void showYouWantKnow(BoyaChatReplyDbItem boyaChatReplyDbItem) {
        addItem(boyaChatReplyDbItem);
    }

    @Override
    public void showBoyaChatReplyDbItemFromDb(List<BoyaChatReplyDbItem> boyaChatReplies) {
        // An empty batch skips straight to ending the refresh and turning pull-to-refresh off.
        if (boyaChatReplies.size() > 0) {
            // The welcome-back row is inserted once, before the first non-empty batch, and stamped
            // with openPageTime.
            if (!welcomeBack) {
                welcomeBack = true;
                BoyaChatReply boyaChatReply = new BoyaChatReply("欢迎回来", "WELCOME_BACK");
                BoyaChatReplyDbItem boyaChatReplyDbItem = new BoyaChatReplyDbItem(true, SystemManager.getInstance().getUserId(), openPageTime, new Gson().toJson(boyaChatReply));
                boyaChatReplyDbItems.add(0, boyaChatReplyDbItem);
            }
            // The batch goes ahead of everything already shown. Example: 2 rows shown and 20
            // returned on the first load gives 20 history rows, the welcome row, then the 2 rows,
            // 23 in all.
            boyaChatReplyDbItems.addAll(0, boyaChatReplies);
            rvRobot.getAdapter().notifyDataSetChanged();
            // True only when the list was empty and no welcome row was added. In the 23-row
            // example it is false, so the view scrolls to position 20 and then down by the list
            // height minus 100 dp.
            boolean firstLoad = boyaChatReplyDbItems.size() == boyaChatReplies.size();
            rvRobot.scrollToPosition(firstLoad ? boyaChatReplies.size() - 1 : boyaChatReplies.size());
            if (!firstLoad) {
                rvRobot.scrollBy(0, rvRobot.getHeight() - UIUtils.dip2px(100.0F));
            }
        }
        twinkRefresh.finishRefreshing();
        // A batch of 20 or more keeps pull-to-refresh enabled for older rows; a smaller batch
        // turns it off and switches the header text.
        boolean enableRefresh = boyaChatReplies.size() < 20 ? false : true;
        twinkRefresh.setEnableRefresh(enableRefresh);
        if (pbLoading != null) {
            pbLoading.setVisibility(View.GONE);
        }
        if (headerViewDesc != null) {
            headerViewDesc.setText(enableRefresh ? "下拉可显示历史消息" : "这里是初次相遇的地方");
        }
    }

    @Override
    public void showChatReply(BoyaChatReplyDbItem boyaChatReplyDbItem) {
        addItem(boyaChatReplyDbItem);
    }


    @Override
    public void showBoyaChatHasHistory(boolean result) {
        // The wrapper is built in both cases, and the history header view is added only when
        // stored history exists.
        HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper(boyaMultiTypeAdapter);
        if (result) {
            twinkRefresh.setEnableRefresh(true);
            View view = View.inflate(getContext(), R.layout.boya_head_view, null);
            headerViewDesc = view.findViewById(R.id.tv_desc);
            pbLoading = view.findViewById(R.id.pb_loading);
            // The header takes the full screen width and is 34 dp high.
            view.setLayoutParams(new ViewGroup.LayoutParams(UIUtils.getScreenWidth(), UIUtils.dip2px(34.0F)));
            headerAndFooterWrapper.addHeaderView(view);
        } else {
            twinkRefresh.setEnableRefresh(false);
        }
        rvRobot.setAdapter(headerAndFooterWrapper);
        // The greeting is requested at 100 ms and the suggestions at 200 ms, so they are normally
        // added in that order after the adapter is attached.
        rvRobot.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getGreetings();
            }
        }, 100);
        rvRobot.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getYouWantKnow();
            }
        }, 200);
    }

    /**
     * Needs an attached adapter, since it dereferences getAdapter(). It appends the row and
     * refreshes the last two positions the adapter reports, so the previous last row re-renders
     * too. Example: with 3 rows and no header, the count becomes 4, positions 2 and 3 are
     * refreshed, and the view scrolls to 3. A count of 2 refreshes only position 1, and a count of
     * 1 refreshes nothing.
     */
    public void addItem(BoyaChatReplyDbItem boyaChatReplyDbItem) {
        boyaChatReplyDbItems.add(boyaChatReplyDbItem);
        int position = rvRobot.getAdapter().getItemCount();
        if (position > 2) {
            rvRobot.getAdapter().notifyItemRangeChanged(position - 2, 2);
        } else if (position > 1) {
            rvRobot.getAdapter().notifyItemChanged(position - 1);
        }
        rvRobot.scrollToPosition(position - 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the recognizer is destroyed, so no window outlives the
        // fragment.
        if (voiceDialog != null && voiceDialog.isShowing()) {
            voiceDialog.dismiss();
        }
        if (asrUtils != null) {
            asrUtils.destroy();
        }
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }
}
