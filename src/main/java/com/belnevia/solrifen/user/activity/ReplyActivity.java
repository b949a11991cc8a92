/*
 * Lists the replies fetched from the user API and marks the first newNum of them as new. The count
 * comes from the intent, and the list object is shared with ReplyAdapter. The response callback
 * refills that list, sets each item's isNew flag, refreshes the adapter and shows the empty text
 * when nothing came back.
 */
package com.belnevia.solrifen.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.adapter.ReplyAdapter;
import com.belnevia.solrifen.user.bean.ReplyBean;
import com.belnevia.solrifen.user.bean.ReplyMsgBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;

/**
 * Replies to me: comments, likes, mentions and system notes on my posts, newest first. The
 * "reply_new_num" newest ones are marked as new.
 */
public class ReplyActivity extends MvpActivity {

    TitleBar titleBar;
    RecyclerView rvReply;
    TextView tvEmpty;

    /**
     * The same list instance is given to the adapter, so it is only changed in place and never
     * reassigned.
     */
    final List<ReplyBean> replies = new ArrayList<>();
    ReplyAdapter adapter;
    /**
     * Defaults to 0 when the extra is absent, in which case no reply is marked new.
     */
    int newNum;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        titleBar = findViewById(R.id.title_bar);
        rvReply = findViewById(R.id.rv_reply);
        tvEmpty = findViewById(R.id.tv_empty);
        newNum = getIntent().getIntExtra("reply_new_num", 0);

        titleBar.setTitleName("回复我的");
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ReplyAdapter(this, replies);
        rvReply.setLayoutManager(new LinearLayoutManager(this));
        rvReply.setAdapter(adapter);
        loadReplies();
    }

    private void loadReplies() {
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getReplyMsg(), new ApiObserver<ReplyMsgBean>() {
            @Override
            public void onNextDo(ReplyMsgBean bean) {
                // The response can arrive after the screen is closing; the views are then left
                // alone.
                if (isFinishing()) {
                    return;
                }
                // Replaced wholesale so a repeated load cannot duplicate rows; a null bean or
                // notice list leaves it empty.
                replies.clear();
                if (bean != null && bean.getNotice() != null) {
                    replies.addAll(bean.getNotice());
                }
                // With newNum 3 and 5 replies, items 0 to 2 get isNew true and 3 to 4 false; a
                // newNum above the size marks all.
                for (int i = 0; i < replies.size(); i++) {
                    replies.get(i).isNew = i < newNum;
                }
                adapter.notifyDataSetChanged();
                // Shows the empty-state text only when the list ended up empty.
                tvEmpty.setVisibility(replies.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
