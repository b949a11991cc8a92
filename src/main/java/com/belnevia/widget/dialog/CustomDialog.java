/*
 * Builds a confirm dialog in code, without a layout file. Builder collects a title, a message and
 * up to two button labels with listeners, and create() assembles a white, rounded vertical panel
 * of title, message, a thin separator and a row of buttons, then installs it as the dialog's
 * content. Texts and buttons come from the text() helper, and button() sends each click to its
 * listener or, with none, to dismiss. create() reads the builder's fields only when it runs, so
 * setter calls made after it do not change a dialog already built.
 */
package com.belnevia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Centred confirm dialog with a title, a message and up to two buttons, built with a builder.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // The title bar has to be removed before setContentView below, since Dialog only
            // accepts window features before content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            float density = context.getResources().getDisplayMetrics().density;
            // Sizes are in dp times density; at density 2.0, pad is 40 px and the panel's minimum
            // width is 540 px.
            int pad = (int) (20 * density);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(8 * density);
            root.setBackground(bg);
            root.setMinimumWidth((int) (270 * density));

            // A null title or message leaves its row out, while an empty string still adds a
            // padded row.
            if (title != null) {
                TextView titleView = text(title, 17, 0xFF333333);
                titleView.setPadding(pad, pad, pad, 0);
                root.addView(titleView);
            }
            if (message != null) {
                TextView messageView = text(message, 15, 0xFF666666);
                // The message gets only half padding on top, so it sits close to the title.
                messageView.setPadding(pad, pad / 2, pad, pad);
                root.addView(messageView);
            }
            View line = new View(context);
            line.setBackgroundColor(0xFFE5E5E5);
            // The line is at least 1 px thick: at density 0.75 the cast gives 0, which is raised
            // to 1.
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

            // With no button set, this row stays empty below the separator and the dialog can only
            // be closed by cancelling it.
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            if (negativeText != null) {
                // Each button has zero width and weight 1, so two buttons share the row equally
                // and a single one fills it; the negative one is placed on the left.
                buttons.addView(button(dialog, negativeText, 0xFF666666, negativeListener, DialogInterface.BUTTON_NEGATIVE),
                        new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
            }
            // The vertical separator goes between the buttons only when both exist.
            if (negativeText != null && positiveText != null) {
                View divider = new View(context);
                divider.setBackgroundColor(0xFFE5E5E5);
                buttons.addView(divider, new LinearLayout.LayoutParams(Math.max(1, (int) density), ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (positiveText != null) {
                buttons.addView(button(dialog, positiveText, 0xFF4A90E2, positiveListener, DialogInterface.BUTTON_POSITIVE),
                        new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
            }
            root.addView(buttons);
            dialog.setContentView(root);
            if (dialog.getWindow() != null) {
                // A transparent window background lets the panel's rounded corners show instead of
                // the default dialog frame.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            return dialog;
        }

        private TextView text(String value, int sp, int color) {
            TextView tv = new TextView(context);
            tv.setText(value);
            // Sizes are in sp, so they follow the user's font-size setting.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            tv.setTextColor(color);
            tv.setGravity(Gravity.CENTER);
            return tv;
        }

        private TextView button(final CustomDialog dialog, String value, int color,
                                final DialogInterface.OnClickListener listener, final int which) {
            TextView tv = text(value, 16, color);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener replaces the default dismiss, so it has to dismiss the dialog
                    // itself if the dialog should close; which is BUTTON_NEGATIVE or
                    // BUTTON_POSITIVE as passed in by create().
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return tv;
        }
    }
}
