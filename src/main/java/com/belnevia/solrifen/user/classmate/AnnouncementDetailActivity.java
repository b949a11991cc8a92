/*
 * Shows a circle announcement. The title comes straight from the launching intent. The body is
 * fetched by circle id off the main thread and then set on the UI thread, but only when a
 * non-empty id was passed and the fetch returns non-empty text.
 */
package com.belnevia.solrifen.user.classmate;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.net.BizProtocol;
import com.belnevia.solrifen.plus.base.MvpActivity;

public class AnnouncementDetailActivity extends MvpActivity {


    private TextView noticeTxt;
    private TextView noticeDetail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annoucement_detail);
        noticeTxt = findViewById(R.id.notice_txt);
        noticeDetail = findViewById(R.id.notice_detail);
        Intent intent = getIntent();

        if (intent != null) {
            String circleId = intent.getStringExtra("circle_id");
            String noticeTitle = intent.getStringExtra("notice_title");
            noticeTxt.setText(noticeTitle == null ? "" : noticeTitle);
            // With no circle id, the screen keeps only the title and never starts a fetch.
            if (!TextUtils.isEmpty(circleId)) {
                showNotice(circleId);
            }

        }
    }




    private void showNotice(String circleId) {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // This runs on a pooled worker thread, so the blocking protocol call does not
                // stall the UI. The view is touched only inside the main-thread runnable posted
                // below.
                String content = new BizProtocol().getNotice(circleId, "ALL");
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(content)) {
                            noticeDetail.setText(content);
                        }

                    }
                });
            }
        });
    }
}
