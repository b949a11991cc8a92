package com.belnevia.solrifen.campus.input;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnevia.solrifen.user.classmate.EmojiFragment;

/**
 * Switches the bottom of an input bar between the soft keyboard and the emoji panel without the
 * content jumping: while switching, the content keeps its height, and the panel takes the height
 * the keyboard had.
 *
 * <pre>
 * InputKeyboard.with(activity).bindToContent(content).setEmotionView(panel)
 *         .bindToEditText(edit).bindToEmojiBtn(button).build();
 * </pre>
 */
public class InputKeyboard {

    private static final String SP_NAME = "input_keyboard";
    private static final String KEY_HEIGHT = "soft_input_height";

    private final Activity mActivity;
    public InputMethodManager mInputManager;

    private View mContentView;
    private View mEmotionView;
    private EditText mEditText;
    private ImageView mEmojiBtn;
    private EmojiFragment mEmojiFragment;

    private InputKeyboard(Activity activity) {
        mActivity = activity;
        mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static InputKeyboard with(Activity activity) {
        return new InputKeyboard(activity);
    }

    /** The view above the input bar; its height is held while the panel replaces the keyboard. */
    public InputKeyboard bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    /** The panel (usually holding the emoji fragment) shown instead of the keyboard. */
    public InputKeyboard setEmotionView(View emotionView) {
        mEmotionView = emotionView;
        return this;
    }

    public InputKeyboard bindEmojiFragment(EmojiFragment emojiFragment) {
        mEmojiFragment = emojiFragment;
        return this;
    }

    public InputKeyboard bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the text field while the panel is up brings the keyboard back.
                if (event.getAction() == MotionEvent.ACTION_UP && isEmotionShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                }
                return false;
            }
        });
        return this;
    }

    /** The button that toggles between keyboard and panel. */
    public InputKeyboard bindToEmojiBtn(ImageView emojiBtn) {
        mEmojiBtn = emojiBtn;
        mEmojiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEmotionView == null) {
                    return;
                }
                if (isEmotionShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                } else if (isSoftInputShown()) {
                    lockContentHeight();
                    showEmotionLayout();
                    unlockContentHeightDelayed();
                } else {
                    showEmotionLayout();
                }
            }
        });
        return this;
    }

    public InputKeyboard build() {
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        return this;
    }

    /**
     * Closes the panel (if open). Returns true when it was open, so a back press can be consumed.
     */
    public boolean interceptBackPress() {
        if (isEmotionShown()) {
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    private boolean isEmotionShown() {
        return mEmotionView != null && mEmotionView.isShown();
    }

    private void showEmotionLayout() {
        int height = getSupportSoftInputHeight();
        if (height <= 0) {
            height = mActivity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                    .getInt(KEY_HEIGHT, dp(260));
        }
        hideSoftInput();
        ViewGroup.LayoutParams lp = mEmotionView.getLayoutParams();
        if (lp != null) {
            lp.height = height;
            mEmotionView.setLayoutParams(lp);
        }
        if (mEmojiFragment != null && mEmojiFragment.getView() != null) {
            mEmojiFragment.lockEmojiHeight(height);
        }
        mEmotionView.setVisibility(View.VISIBLE);
    }

    private void hideEmotionLayout(boolean showSoftInput) {
        if (mEmotionView != null && mEmotionView.isShown()) {
            mEmotionView.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    private void lockContentHeight() {
        if (mContentView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.height = mContentView.getHeight();
        if (lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).weight = 0f;
        }
        mContentView.setLayoutParams(lp);
    }

    private void unlockContentHeightDelayed() {
        if (mEditText == null || mContentView == null) {
            return;
        }
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
                if (lp == null) {
                    return;
                }
                if (lp instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) lp).weight = 1f;
                    lp.height = 0;
                } else {
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                mContentView.setLayoutParams(lp);
            }
        }, 200L);
    }

    private void showSoftInput() {
        if (mEditText == null) {
            return;
        }
        mEditText.requestFocus();
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEditText, 0);
            }
        });
    }

    private void hideSoftInput() {
        View target = mEditText != null ? mEditText : mActivity.getWindow().getDecorView();
        mInputManager.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    private boolean isSoftInputShown() {
        return getSupportSoftInputHeight() > 0;
    }

    /**
     * Height the keyboard takes from the window now (0 when it is closed); a measured height is
     * remembered for the next time the panel opens without a keyboard.
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        View decor = mActivity.getWindow().getDecorView();
        decor.getWindowVisibleDisplayFrame(r);
        int screenHeight = decor.getRootView().getHeight();
        int softInputHeight = screenHeight - r.bottom;
        // A navigation bar also shows as a difference; real keyboards are taller than 100dp.
        if (softInputHeight < dp(100)) {
            return 0;
        }
        mActivity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putInt(KEY_HEIGHT, softInputHeight).apply();
        return softInputHeight;
    }

    private int dp(int value) {
        return (int) (value * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
