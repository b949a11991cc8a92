/*
 * Shows an introduction screen with a join button. newInstance stores a send id and a join flag as
 * arguments, and onViewCreated reads them back, relabels the button when the flag matches, colours
 * the start of the first text and wires the click. Tapping join opens the modify screen for the
 * send id, and a FinishPreActivityEvent delivered on the main thread closes the host activity.
 */
package com.belnevia.solrifen.plus.ui.expand.introduce;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.FinishPreActivityEvent;
import com.belnevia.solrifen.plus.widget.TitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.UrlRouter;

public class ExpandIntroduceFragment extends MvpFragment implements View.OnClickListener {

    /**
     * Argument key for the send id; the join flag uses the literal "join_invite" as both its key
     * and its expected value.
     */
    public static final String SEND_ID = "send_id";

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.text_one)
    TextView textOne;

    @BindView(R.id.text_two)
    TextView textTwo;

    @BindView(R.id.text_three)
    TextView textThree;

    @BindView(R.id.join)
    TextView join;

    String sendId;
    String fromWhere;

    /**
     * The join argument is stored as passed; only a value of exactly "join_invite" later changes
     * the button text.
     */
    public static ExpandIntroduceFragment newInstance(String sendId, String join){

        ExpandIntroduceFragment fragment = new ExpandIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SEND_ID, sendId);
        bundle.putString("join_invite", join);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments both fields stay null, so the label keeps its layout text and a click
        // passes a null send id.
        if (getArguments() != null){
            sendId = getArguments().getString(SEND_ID);
            fromWhere = getArguments().getString("join_invite");
        }

        if (TextUtils.equals(fromWhere, "join_invite")){
            join.setText("同意并加入");
        }

        initTextColor();

        initListener();
    }

    private void initTextColor() {
        SpannableString spannableString = new SpannableString
                (UIUtils.getString(R.string.expand_content_one));
        ForegroundColorSpan span = new ForegroundColorSpan(UIUtils.getColor(R.color.price_color));
        // Colours characters 0 to 59; setSpan throws IndexOutOfBoundsException if the string
        // resource is shorter than 60 characters. SPAN_EXCLUSIVE_INCLUSIVE extends the colour to
        // text inserted at the span end.
        spannableString.setSpan(span, 0, 60, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textOne.setText(spannableString);
    }

    private void initListener() {
        join.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_expand_introduce;
    }

    @Override
    public void inject() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.join:
                UrlRouter.openExpandModify(mActivity, sendId);
                break;
        }
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinish(FinishPreActivityEvent event){

        mActivity.finish();

    }
}
