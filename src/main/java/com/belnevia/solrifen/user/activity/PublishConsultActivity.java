/*
 * Shows a shared card read from the intent, loads the circles the user can post to on a background
 * pool, and hands the finished post to PublishFreshManager. Circles are fetched by BizProtocol off
 * the main thread, copied into circles on the main thread, and the first one is chosen at once.
 * The publish button stays disabled until chooseCircle runs. pickCircle does nothing until that
 * load has filled circles, and publish reads chosenCircle, customRes and the edit text.
 */
package com.belnevia.solrifen.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.PublishFreshManager;
import com.belnevia.solrifen.campus.mvp.model.bean.Circle;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.solrifen.campus.mvp.model.net.BizProtocol;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.user.bean.CirclePickBean;
import com.belnevia.solrifen.user.bean.PublishFreshVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import unnamed.ImageHelper;

/**
 * Shares an article or page ("consult_bean", a link card) into a circle as a new post: the card,
 * an optional comment and the circle to post in (the first of my circles by default). Posting
 * hands the post to the publish queue and closes with RESULT_OK.
 */
public class PublishConsultActivity extends MvpActivity {

    /**
     * The counter shows the raw text length against this limit, while publish checks the trimmed
     * length. Typing past it is not blocked, so the counter can show e.g. 520/500.
     */
    private static final int MAX_WORDS = 500;

    EditText etContent;
    TextView tvWordsCount;
    ImageView ivCardImg;
    TextView tvCardTitle;
    TextView tvCircleName;
    TextView tvPublish;

    /**
     * Comes only from the intent; when it is missing the screen closes before any view is filled.
     */
    FreshCustomRes customRes;
    /**
     * Written only inside the main-thread callback of loadCircles and read by the picker, so all
     * access stays on the main thread.
     */
    final ArrayList<CirclePickBean> circles = new ArrayList<>();
    /**
     * Null until loadCircles finds at least one circle or the user picks one; publish refuses to
     * post while it is null.
     */
    CirclePickBean chosenCircle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_consult);
        etContent = findViewById(R.id.et_content);
        tvWordsCount = findViewById(R.id.tv_words_count);
        ivCardImg = findViewById(R.id.iv_card_img);
        tvCardTitle = findViewById(R.id.tv_card_title);
        tvCircleName = findViewById(R.id.tv_circle_name);
        tvPublish = findViewById(R.id.tv_publish);

        // On a missing extra, the return skips every listener and the circle load, so nothing
        // touches the null card.
        customRes = getIntent().getParcelableExtra("consult_bean");
        if (customRes == null) {
            finish();
            return;
        }
        // Falls back to the link URL when the card has no title.
        tvCardTitle.setText(TextUtils.isEmpty(customRes.title) ? customRes.linkUrl : customRes.title);
        etContent.setText(customRes.input);
        if (!TextUtils.isEmpty(customRes.img)) {
            ImageHelper.loadImage(customRes.img, ivCardImg);
        }
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters including spaces: 12 typed characters show as "12/500".
                tvWordsCount.setText(String.format(Locale.CHINA, "%d/%d", s.length(), MAX_WORDS));
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickCircle();
            }
        });
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        // Only chooseCircle enables the button, so with no circles loaded it stays disabled.
        tvPublish.setEnabled(false);
        loadCircles();
    }

    private void loadCircles() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the pool thread; the result may be null.
                final List<Circle> data = new BizProtocol().getPublishCircleList();
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The load can finish after the user has left; the finishing activity's
                        // views are then not touched.
                        if (isFinishing()) {
                            return;
                        }
                        // Clearing first keeps reloads from duplicating entries; null entries are
                        // skipped and a null list leaves circles empty.
                        circles.clear();
                        if (data != null) {
                            for (Circle circle : data) {
                                if (circle != null) {
                                    circles.add(new CirclePickBean(circle.id, circle.name));
                                }
                            }
                        }
                        // Selects the first circle as default, which also enables publishing.
                        if (!circles.isEmpty()) {
                            chooseCircle(circles.get(0));
                        }
                    }
                });
            }
        });
    }

    private void chooseCircle(CirclePickBean circle) {
        chosenCircle = circle;
        tvCircleName.setText(circle.getName());
        tvPublish.setEnabled(true);
    }

    private void pickCircle() {
        // Before the load finishes, or when it returned nothing, tapping the circle row does
        // nothing.
        if (circles.isEmpty()) {
            return;
        }
        OptionsPickerView<CirclePickBean> picker = new OptionsPickerView<>(this);
        picker.setPicker(circles);
        picker.setCyclic(false);
        picker.setCancelable(true);
        picker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // Guards the picker index against the current list size before using it.
                if (options1 < circles.size()) {
                    chooseCircle(circles.get(options1));
                }
            }
        });
        picker.show();
    }

    private void publish() {
        // Kept as a second check, since the button is normally disabled until a circle exists.
        if (chosenCircle == null) {
            alertWarn("圈子数据获取异常");
            return;
        }
        // An empty comment is not rejected; the post then carries only the card.
        String content = etContent.getText().toString().trim();
        // For example 501 trimmed characters are refused with a warning naming the 500 limit.
        if (content.length() > MAX_WORDS) {
            alertWarn(String.format(Locale.CHINA, "最多输入%d字", MAX_WORDS));
            return;
        }
        Circle circle = new Circle();
        circle.id = chosenCircle.getId();
        circle.name = chosenCircle.getName();
        PublishFreshVo vo = new PublishFreshVo();
        vo.content = content;
        vo.circle = circle;
        // No pictures are sent; the card in customRes is the post's content.
        vo.imgList = new ArrayList<>();
        vo.customRes = customRes;
        // A fresh random id for each publish, which PublishFreshManager receives with the post.
        vo.taskId = UUID.randomUUID().toString();
        PublishFreshManager.getInstance().publishFresh(vo);
        // RESULT_OK is set as soon as the post is handed over, without waiting for the upload.
        setResult(RESULT_OK);
        finish();
    }
}
