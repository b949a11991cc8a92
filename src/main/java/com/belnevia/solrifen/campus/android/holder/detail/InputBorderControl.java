/*
 * Coordinates an edit text, the soft keyboard and an emotion panel that takes the keyboard's
 * place, so switching between them does not make the content jump. It is assembled fluently: with
 * supplies the activity, the bind and set methods supply the views, and build puts the window into
 * resize mode and hides the keyboard. Before keyboard and panel are swapped, the content view's
 * height is frozen and its weight dropped to 0; weight 1 is restored 200 ms later. The last
 * measured keyboard height is kept in shared preferences, so the panel can be sized even when no
 * keyboard is showing.
 */
package com.belnevia.solrifen.campus.android.holder.detail;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;


public class InputBorderControl {

    private View mContentView;
    private EditText mEditText;

    private static final String SHARE_PREFERENCE_NAME = "EmotionKeyboard";
    private static final String SHARE_PREFERENCE_SOFT_INPUT_HEIGHT = "soft_input_height";
    /**
     * Holds the last positive keyboard height under SHARE_PREFERENCE_SOFT_INPUT_HEIGHT.
     */
    private SharedPreferences sp;

    private Activity mActivity;
    private InputMethodManager mInputManager;
    private View mEmotionLayout;
    /**
     * Id of the last bar button clicked; 0 until the first click.
     */
    private int mLastViewId;
    private View.OnClickListener mClickListener;

    /**
     * Set by every bar button click and cleared by closeInput, so closeInput still acts when the
     * input manager reports inactive.
     */
    private boolean mOpenFlag;

    private InputBorderControl() {
    }

    public static InputBorderControl with(Activity activity) {
        InputBorderControl inputBorderControl = new InputBorderControl();
        inputBorderControl.mActivity = activity;
        inputBorderControl.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputBorderControl.sp = activity.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return inputBorderControl;
    }

    public InputBorderControl bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }


    public InputBorderControl bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();

        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tapping the text while the panel is open swaps the panel for the keyboard, so
                // setEmotionView must be called before any touch. Returning false lets the edit
                // text handle the touch as usual.
                if (event.getAction() == MotionEvent.ACTION_UP && mEmotionLayout.isShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);

                    mEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            unlockContentHeightDelayed();
                        }
                    }, 200L);
                }
                return false;
            }
        });
        return this;
    }


    public InputBorderControl bindToEmotionButton(View... emotionButton) {
        mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOpenFlag = true;
                // A second click on the same button, or a click when no button was recorded,
                // closes the panel and brings the keyboard back. A click on the other button while
                // the panel is open keeps the panel and only changes its page.
                if (mEmotionLayout.isShown() && (mLastViewId == 0 || mLastViewId == v.getId())) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                } else {
                    // The height is frozen only when a keyboard is up, because only then does the
                    // window resize when the keyboard is replaced.
                    if (isSoftInputShown()) {
                        lockContentHeight();
                        showEmotionLayout();
                        unlockContentHeightDelayed();
                    } else {
                        showEmotionLayout();
                    }

                    // Page 0 shows emotions, page 1 shows image picking
                    int currentItem = 0;
                    // Any other button id keeps page 0.
                    switch (v.getId()) {
                        case R.id.emotion_button:
                            currentItem = 0;
                            break;
                        case R.id.bar_image_add_btn:
                            currentItem = 1;
                            break;
                    }

                    Object tag = v.getTag();
                    // The pager comes from the button's tag, which InputBorderFragment.initView
                    // sets.
                    if (tag != null && tag instanceof NoHorizontalScrollerViewPager) {
                        NoHorizontalScrollerViewPager pager = (NoHorizontalScrollerViewPager) tag;
                        pager.setCurrentItem(currentItem, false);
                    }

                }
                mLastViewId = v.getId();
            }
        };

        for (View button : emotionButton) {
            button.setOnClickListener(mClickListener);
        }

        return this;
    }


    public InputBorderControl setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    public InputBorderControl build() {
        // ADJUST_RESIZE makes the window shrink for the keyboard, which getSupportSoftInputHeight
        // relies on to measure it.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hideSoftInput();
        return this;
    }


    public boolean interceptBackPress() {
        // Returns true only when the panel was visible and has now been hidden; the keyboard is
        // not reopened.
        boolean isIntercept = false;
        if (mEmotionLayout.isShown()) {
            hideEmotionLayout(false);
            isIntercept = true;
        }
        return isIntercept;
    }


    private void showSoftInput() {
        mEditText.requestFocus();
        // Posted so the keyboard request runs after the focus change has been handled.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEditText, 0);
            }
        });
    }


    private void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }


    private boolean isSoftInputShown() {
        return getSupportSoftInputHeight() != 0;
    }


    private int getSupportSoftInputHeight() {
        // The soft input height is the part of the root view below the visible display frame
        Rect rect = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int screenHeight = mActivity.getWindow().getDecorView().getRootView().getHeight();
        // Whatever the visible frame leaves uncovered at the bottom counts as keyboard. Example: a
        // root height of 1920 and a visible bottom of 1100 give 820; with a 120 pixel button bar
        // subtracted, the result is 700.
        int softInputHeight = screenHeight - rect.bottom;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }
        if (softInputHeight < 0) {
            LogUtil.w("EmotionKeyboard--Warning: value of softInputHeight is below zero!");
        }

        // Remember the last measured height for when the keyboard is not shown
        if (softInputHeight > 0) {
            // Only positive heights are stored, so a closed keyboard (0) never overwrites the
            // remembered value.
            sp.edit().putInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, softInputHeight).apply();
        }
        return softInputHeight;
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // Real minus usable display height, e.g. 2040 and 1920 give 120; 0 when they are equal.
        return (realHeight > usableHeight) ? realHeight - usableHeight : 0;
    }


    public int getKeyBoardHeight() {
        // Falls back to 787 when no height has been stored yet.
        return sp.getInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, 787);
    }


    private void showEmotionLayout() {
        // Measured before hideSoftInput, because once the keyboard is gone the measurement is 0
        // and the stored value has to be used.
        int softInputHeight = getSupportSoftInputHeight();

        if (softInputHeight == 0) {
            softInputHeight = getKeyBoardHeight();
        }

        hideSoftInput();

        // The panel takes the keyboard's height, so the content above it stays in place.
        mEmotionLayout.getLayoutParams().height = softInputHeight;
        mEmotionLayout.setVisibility(View.VISIBLE);
    }


    public void hideEmotionLayout(boolean showSoftInput) {
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    public void closeInput() {
        InputMethodManager mInputManager = (InputMethodManager) UIUtils.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // When the freshly obtained input manager reports active, or a bar button was used, the
        // panel is hidden without reopening the keyboard and the content is unlocked.
        if (mInputManager.isActive() || mOpenFlag) {
            hideEmotionLayout(false);
            unlockContentHeightDelayed();
            mOpenFlag = false;
        }
    }


    private void lockContentHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        // Pinning the height at its current pixel value and removing the weight stops the layout
        // from resizing the content while keyboard and panel swap.
        params.height = mContentView.getHeight();

        params.weight = 0.0F;
    }

    private void unlockContentHeightDelayed() {
        // Restores weight 1 after 200 ms, once the keyboard or panel change has settled, so the
        // content can again fill the remaining space.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout.LayoutParams) mContentView.getLayoutParams()).weight = 1.0F;
            }
        }, 200L);
    }


}
