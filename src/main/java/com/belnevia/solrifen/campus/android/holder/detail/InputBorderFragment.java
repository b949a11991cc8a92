/*
 * Comment input bar: an edit text, a send button and an image button above a paged panel, all
 * driven by an InputBorderControl created in onCreateView. The host must call bindToContentView
 * before the fragment's view is created, because that view is bound as the content to freeze and,
 * when BIND_TO_EDITTEXT is false, as the edit text itself. inputShadow wires a shadow view that
 * closes the keyboard and panel when tapped. isInterceptBackPress lets the host give back presses
 * to the panel first.
 */
package com.belnevia.solrifen.campus.android.holder.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.android.holder.home.PublishImageHolder;
import com.belnevia.solrifen.campus.android.holder.home.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;


public class InputBorderFragment extends Fragment {

    private static final String CURRENT_POSITION_FLAG = "CURRENT_POSITION_FLAG";

    /**
     * Read once in onCreate; null when the fragment was created without arguments.
     */
    protected Bundle args;
    private int CurrentPosition = 0;

    private View mInputView;
    private View mShadow;
    private View contentView;
    private ImageView bar_image_add_btn;
    private Button bar_btn_send;

    private EditText bar_edit_text;
    private LinearLayout rl_editbar_bg;
    private NoHorizontalScrollerViewPager viewPager;


    /**
     * Stays true only when there are no arguments at all, because getBoolean on a non-null Bundle
     * that lacks the key yields false.
     */
    private boolean isBindToBarEditText = true;
    public static final String BIND_TO_EDITTEXT = "bind_to_edittext";


    private boolean isHidenBarEditTextAndBtn = false;
    public static final String HIDE_BAR_EDITTEXT_AND_BTN = "hide bar's editText and btn";

    List<Fragment> fragments = new ArrayList<Fragment>();


    private InputBorderControl mInputBorderControl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = getArguments();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_comment_input, container, false);

        // The flags are read before initView because it uses isHidenBarEditTextAndBtn to set
        // visibility.
        if (args != null) {
            isHidenBarEditTextAndBtn = args.getBoolean(HIDE_BAR_EDITTEXT_AND_BTN);
            isBindToBarEditText = args.getBoolean(BIND_TO_EDITTEXT);
        }

        initView(view);

        mInputView = view.findViewById(R.id.bar_edit_text);

        // setEmotionView comes first, so the panel is known before the edit text and buttons
        // attach the listeners that use it. When isBindToBarEditText is false, contentView is cast
        // here and must be an EditText.
        mInputBorderControl = InputBorderControl.with(getActivity())
                .setEmotionView(view.findViewById(R.id.ll_emotion_layout))
                .bindToContent(contentView)
                .bindToEditText(isBindToBarEditText ? (EditText) mInputView : (EditText) contentView)
                .bindToEmotionButton(view.findViewById(R.id.emotion_button),
                        view.findViewById(R.id.bar_image_add_btn))
                .build();

        initListener();

        replaceFragment();
        return view;
    }


    public void bindToContentView(View view) {
        contentView = view;
    }

    protected void initView(View view) {
        viewPager = (NoHorizontalScrollerViewPager) view.findViewById(R.id.vp_emotionview_layout);
        bar_edit_text = (EditText) view.findViewById(R.id.bar_edit_text);
        bar_image_add_btn = (ImageView) view.findViewById(R.id.bar_image_add_btn);
        // The buttons carry the pager so the click handler can switch its page
        bar_image_add_btn.setTag(viewPager);
        view.findViewById(R.id.emotion_button).setTag(viewPager);

        bar_btn_send = (Button) view.findViewById(R.id.bar_btn_send);
        rl_editbar_bg = (LinearLayout) view.findViewById(R.id.rl_editbar_bg);

        // Hidden mode leaves only the emotion button and the panel; the bar background is set only
        // in visible mode.
        if (isHidenBarEditTextAndBtn) {
            bar_edit_text.setVisibility(View.GONE);
            bar_image_add_btn.setVisibility(View.GONE);
            bar_btn_send.setVisibility(View.GONE);

        } else {
            bar_edit_text.setVisibility(View.VISIBLE);
            bar_image_add_btn.setVisibility(View.VISIBLE);
            bar_btn_send.setVisibility(View.VISIBLE);
            rl_editbar_bg.setBackgroundResource(R.drawable.shape_bg_reply_edittext);
        }

    }


    protected void initListener() {

    }

    private void replaceFragment() {
        PublishImageHolder mPublishImageHolder = new PublishImageHolder();
        // Two entries, so page indices 0 and 1, which InputBorderControl's click handler selects,
        // both exist.
        List<View> listViews = new ArrayList<View>(2);

        listViews.add(mPublishImageHolder.getRootView());
        listViews.add(mPublishImageHolder.getRootView());

        ViewPagerAdapter mPagaAdapter = new MyPagaAdapter(listViews);
        viewPager.setAdapter(mPagaAdapter);
    }


    public class MyPagaAdapter extends ViewPagerAdapter {
        public MyPagaAdapter(List<View> views) {
            super(views);
        }
    }


    public boolean isInterceptBackPress() {
        // Requires onCreateView to have run. True means the panel was open and has been closed, so
        // the host should not go back.
        return mInputBorderControl.interceptBackPress();
    }

    public void inputShadow(View view) {
        mShadow = view;
        // The listener reads mInputBorderControl and mInputView, which are set in onCreateView, so
        // taps are expected only after the view exists.
        mShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.hideIME(mInputView);
                mInputBorderControl.closeInput();
            }
        });
    }
}
