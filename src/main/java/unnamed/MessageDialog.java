/*
 * Builds a confirm dialog entirely in code, with a rounded white panel holding a title, a message,
 * a hairline and a row of two equal buttons. init creates the views once and keeps them in fields,
 * and every setter calls init itself before changing a view. The hasLeft and hasRight flags record
 * which buttons were bound. show reads these flags to set which buttons and divider are visible,
 * adds a default button when none was bound, and tightens the message padding when there is no
 * title. reset dismisses the dialog and drops the views and flags so that init builds everything
 * anew.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirm dialog of the app: an optional title, a message and up to two buttons side by side
 * (left: cancel/negative, right: confirm/positive). A button runs its listener and closes the
 * dialog. Setters return the dialog so calls can be chained; one of the init methods
 * ({@link #init()}, {@link #builder()}, ...) builds the views and must come first.
 */
public class MessageDialog {

    /**
     * Opaque ARGB colours: dark grey title, mid grey message and cancel text, blue confirm text
     * and a light grey line.
     */
    private static final int COLOR_TITLE = 0xFF333333;
    private static final int COLOR_MESSAGE = 0xFF666666;
    private static final int COLOR_BUTTON = 0xFF0A84FF;
    private static final int COLOR_CANCEL = 0xFF999999;
    private static final int COLOR_LINE = 0xFFE5E5E5;

    /**
     * Used to create every view and to read display metrics for dp conversion and the minimum
     * width.
     */
    private final Context context;
    /**
     * Null until init runs, so it also marks whether the views exist; reset sets it back to null
     * to force a rebuild.
     */
    private Dialog dialog;
    private TextView titleView;
    private TextView messageView;
    private View buttonLine;
    private View buttonDivider;
    private TextView leftButton;
    private TextView rightButton;
    /**
     * Only setLeftButton and setRightButton set these flags, and only reset clears them; show
     * turns them into button visibility.
     */
    private boolean hasLeft;
    private boolean hasRight;

    public MessageDialog(Context context) {
        this.context = context;
    }

    // ---- building ------------------------------------------------------------------------------

    /** Builds the dialog views; the other init names below do the same. */
    public MessageDialog init() {
        // This guard makes init idempotent, so the setters can call it freely without building a
        // second set of views.
        if (dialog != null) {
            return this;
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        root.setBackground(bg);
        // The minimum width is 75% of the screen width; for example, a 1080 px wide display gives
        // 810 px.
        root.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.75f));

        titleView = new TextView(context);
        titleView.setTextColor(COLOR_TITLE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(dp(20), dp(20), dp(20), 0);
        // The title stays hidden until setTitle receives non-empty text.
        titleView.setVisibility(View.GONE);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setTextColor(COLOR_MESSAGE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setGravity(Gravity.CENTER);
        // Adds 3 dp of extra spacing between lines, on top of the normal line height (multiplier
        // 1).
        messageView.setLineSpacing(dp(3), 1f);
        messageView.setPadding(dp(20), dp(16), dp(20), dp(20));
        messageView.setVisibility(View.GONE);
        root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        buttonLine = new View(context);
        buttonLine.setBackgroundColor(COLOR_LINE);
        // This line is 1 px tall, not 1 dp, so it stays a hairline on every density.
        root.addView(buttonLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        leftButton = newButton(COLOR_CANCEL);
        rightButton = newButton(COLOR_BUTTON);
        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(COLOR_LINE);
        // Width 0 with weight 1 splits the row evenly between the two buttons; when one button is
        // GONE, the other takes the full width.
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, dp(48), 1f));
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, dp(48), 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        // The title feature must be requested before setContentView, or Dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners of the root drawable show
            // instead of the default window frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return this;
    }

    /**
     * This and the following no-argument builders only delegate to init, so each one is equally
     * idempotent.
     */
    public MessageDialog builder() {
        return init();
    }

    public MessageDialog build() {
        return init();
    }

    public MessageDialog setup() {
        return init();
    }

    public MessageDialog setupViews() {
        return init();
    }

    public MessageDialog initView() {
        return init();
    }

    public MessageDialog initDialog() {
        return init();
    }

    public MessageDialog withDefaults() {
        return init();
    }

    public MessageDialog prepare() {
        return init();
    }

    public MessageDialog settings() {
        return init();
    }

    /** Builds the dialog anew, dropping texts and buttons set before. */
    public MessageDialog reset() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Clearing the dialog makes the init call below build new views, replacing every field
        // that held the old ones.
        dialog = null;
        hasLeft = false;
        hasRight = false;
        return init();
    }

    // ---- content -------------------------------------------------------------------------------

    public MessageDialog setTitle(CharSequence title) {
        init();
        titleView.setText(title);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the title row.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public MessageDialog setTitleText(CharSequence title) {
        return setTitle(title);
    }

    public MessageDialog setMessage(CharSequence message) {
        init();
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    public MessageDialog setMessageText(CharSequence message) {
        return setMessage(message);
    }

    public MessageDialog setContent(CharSequence message) {
        return setMessage(message);
    }

    public MessageDialog setCancelable(boolean cancelable) {
        init();
        // Cancelable controls both Back and outside touches; setOutsideCancelable changes only the
        // outside-touch part.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /** Whether a touch outside the dialog closes it. */
    public MessageDialog setOutsideCancelable(boolean cancelable) {
        init();
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    // ---- buttons -------------------------------------------------------------------------------

    public MessageDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        return setRightButton(text, listener);
    }

    public MessageDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        return setLeftButton(text, listener);
    }

    public MessageDialog setConfirmButton(CharSequence text, View.OnClickListener listener) {
        return setRightButton(text, listener);
    }

    public MessageDialog setCancelButton(CharSequence text, View.OnClickListener listener) {
        return setLeftButton(text, listener);
    }

    public MessageDialog setLeftButton(CharSequence text, View.OnClickListener listener) {
        init();
        // Calling this again replaces the text and listener on the same view rather than adding a
        // button.
        hasLeft = true;
        bindButton(leftButton, text, listener);
        return this;
    }

    public MessageDialog setRightButton(CharSequence text, View.OnClickListener listener) {
        init();
        hasRight = true;
        bindButton(rightButton, text, listener);
        return this;
    }

    public MessageDialog setLeftButtonColor(int color) {
        init();
        // Overrides the colour given by newButton; reset brings the default colour back because it
        // builds new views.
        leftButton.setTextColor(color);
        return this;
    }

    public MessageDialog setRightButtonColor(int color) {
        init();
        rightButton.setTextColor(color);
        return this;
    }

    // ---- showing -------------------------------------------------------------------------------

    public void show() {
        init();
        // With no buttons bound, a right button with a null listener is added, which only closes
        // the dialog.
        if (!hasLeft && !hasRight) {
            // A dialog without buttons still gets one to close it.
            setRightButton("确定", null);
        }
        leftButton.setVisibility(hasLeft ? View.VISIBLE : View.GONE);
        rightButton.setVisibility(hasRight ? View.VISIBLE : View.GONE);
        buttonDivider.setVisibility(hasLeft && hasRight ? View.VISIBLE : View.GONE);
        buttonLine.setVisibility(View.VISIBLE);
        // Without a title the message is padded 24 dp at top and bottom, instead of 16 and 20 dp,
        // to keep it centred in the panel.
        if (titleView.getVisibility() == View.GONE) {
            messageView.setPadding(dp(20), dp(24), dp(20), dp(24));
        }
        dialog.show();
    }

    public void dismiss() {
        // Safe to call before init or when already closed; in either case it does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    // ---- helpers -------------------------------------------------------------------------------

    private TextView newButton(int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        // Buttons start GONE; bindButton makes them visible, and show sets the final visibility
        // from the flags.
        button.setVisibility(View.GONE);
        return button;
    }

    private void bindButton(TextView button, CharSequence text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // The wrapper runs the caller's listener first and then always dismisses, so every button
        // closes the dialog; a null listener only closes it.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
    }

    private int dp(float value) {
        // Adding 0.5 rounds to the nearest pixel; for example, 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28 px.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
