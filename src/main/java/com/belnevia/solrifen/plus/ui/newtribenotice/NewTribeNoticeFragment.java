/*
 * Lets a user write a group notice and publish it to the group id taken from the fragment
 * arguments, or from the host activity's intent when there are no arguments. publish checks the
 * trimmed title and text, then sets a publishing flag so that repeated taps send only one request,
 * and passes the text to the presenter. publishSuccess or publishError clears the flag. On
 * success, the fields are read again to build a TribeNotice sent into the group chat through
 * IMHelper, a PublishTribeNoticeEvent is posted, and the activity closes.
 */
package com.belnevia.solrifen.plus.ui.newtribenotice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.im.IMHelper;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.TribeNotice;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.bean.event.PublishTribeNoticeEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

import unnamed.NewTribeNoticePresenter;

/**
 * Writes a new group notice (title and text). Publishing stores it on the server, announces it in
 * the group chat as a notice card and tells the notice list to refresh.
 */
public class NewTribeNoticeFragment extends MvpFragment implements NewTribeNoticeContract.View {

    /**
     * Both limits are checked in publish against the trimmed text; MAX_CONTENT also forms the
     * counter's denominator.
     */
    private static final int MAX_TITLE = 30;
    private static final int MAX_CONTENT = 500;

    TitleBar titleBar;
    EditText etTitle;
    EditText etContent;
    TextView tvWordsCount;

    NewTribeNoticePresenter presenter;
    String tribeId;
    /**
     * True from sending until the presenter answers, so a second tap in between sends nothing.
     */
    boolean publishing;

    @Override
    public void inject() {
        presenter = new NewTribeNoticePresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_tribe_notice;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar = view.findViewById(R.id.title_bar);
        etTitle = view.findViewById(R.id.et_title);
        etContent = view.findViewById(R.id.et_content);
        tvWordsCount = view.findViewById(R.id.tv_words_count);
        // Arguments win even when they lack tribeId: a bundle without that key gives null, and the
        // intent is then not consulted.
        tribeId = getArguments() != null ? getArguments().getString("tribeId")
                : getActivity() != null ? getActivity().getIntent().getStringExtra("tribeId") : null;

        titleBar.setTitleName("发布群公告");
        titleBar.setRightActionName("发布");
        titleBar.setRightActionShow(true);
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw text including spaces, so "  hi " shows 5/500, while publish
                // measures the trimmed length, 2.
                tvWordsCount.setText(String.format(Locale.CHINA, "%d/%d", s.length(), MAX_CONTENT));
            }
        });
        // Sets the counter before any edit has fired afterTextChanged.
        tvWordsCount.setText(String.format(Locale.CHINA, "0/%d", MAX_CONTENT));
    }

    private void publish() {
        // Ignores taps while a request is still open.
        if (publishing) {
            return;
        }
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            toast("请输入公告标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            toast("请输入公告内容");
            return;
        }
        // Lengths are in chars after trimming; for example, a 31-char title is refused even with
        // short content.
        if (title.length() > MAX_TITLE || content.length() > MAX_CONTENT) {
            toast(String.format(Locale.CHINA, "标题最多%d字，内容最多%d字", MAX_TITLE, MAX_CONTENT));
            return;
        }
        // Without a group id nothing is sent and no message is shown.
        if (TextUtils.isEmpty(tribeId)) {
            return;
        }
        // The flag is set only after every check has passed, so refused input leaves publish
        // usable.
        publishing = true;
        hideKeyboard();
        presenter.publishTribeNotice(tribeId, title, content);
    }

    @Override
    public void publishSuccess(String noticeId) {
        publishing = false;
        // The JSON is converted by Gson so that TribeNotice is filled by field name from title,
        // content and noticeId; the title and content are read again from the fields.
        JsonObject json = new JsonObject();
        json.addProperty("title", etTitle.getText().toString().trim());
        json.addProperty("content", etContent.getText().toString().trim());
        json.addProperty("noticeId", noticeId);
        IMHelper.sendTribeNotice(tribeId, new Gson().fromJson(json, TribeNotice.class));
        EventBus.getDefault().post(new PublishTribeNoticeEvent());
        // getActivity can be null when the answer arrives after the fragment has been detached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void publishError() {
        // Only the flag is reset; the typed text stays, so the user can publish again.
        publishing = false;
    }
}
