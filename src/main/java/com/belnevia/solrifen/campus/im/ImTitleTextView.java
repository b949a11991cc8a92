/*
 * Shows long hyphenated titles as a placeholder while keeping the real value. Any text longer than
 * 20 characters that contains a hyphen is stored in uuid and displayed as the shared DEFAULT_NAME,
 * or as empty text if that is unset. getText hands the stored value back. Every setText call
 * clears uuid first, so ordinary text replaces an earlier hidden value.
 */
package com.belnevia.solrifen.campus.im;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.module.basis.util.log.LogUtil;

/**
 * 标题文本：uuid形式的标题显示为DEFAULT_NAME，getText仍返回原uuid。
 */
public class ImTitleTextView extends TextView {
    /**
     * Shared by every instance and read only inside setText, so changing it later does not update
     * titles already shown.
     */
    public static String DEFAULT_NAME;

    public ImTitleTextView(Context context) {
        super(context);
    }

    public ImTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImTitleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private String uuid;

    @Override
    public CharSequence getText() {
        // Mirrors the setText test; uuid is non-null only while the last text set matched it.
        if (!TextUtils.isEmpty(uuid) && uuid.length() > 20 && uuid.contains("-")) {
            LogUtil.i("ImTitleTextView--getText--"+uuid);
            return uuid;
        } else {
            return super.getText();
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        String s = text == null ? "" : text.toString();
        uuid = null;
        if (!TextUtils.isEmpty(s) && s.length() > 20 && s.contains("-")) {
            uuid = s;
            LogUtil.i("ImTitleTextView--setText--"+uuid);
            if (!TextUtils.isEmpty(DEFAULT_NAME)) {
                s = DEFAULT_NAME;
            } else {
                s = "";
            }
        }
        // NORMAL is always passed, so any buffer type the caller requested is dropped.
        super.setText(s, BufferType.NORMAL);
    }
}
