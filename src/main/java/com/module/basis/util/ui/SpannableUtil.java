/*
 * Joins text pieces into one styled text in which each piece keeps its own foreground colour.
 */
package com.module.basis.util.ui;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.List;

/**
 * 多段不同颜色文字拼接显示
 */
public class SpannableUtil {

    public static void setTextViewValue(TextView textView, List<TextItem> items) {
        if (textView == null) {
            return;
        }
        textView.setText(build(items));
    }

    public static CharSequence build(List<TextItem> items) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (items == null) {
            // A null list yields an empty builder, never null.
            return builder;
        }
        for (TextItem item : items) {
            if (item == null || item.getText() == null) {
                continue;
            }
            int start = builder.length();
            builder.append(item.getText());
            // The span covers only the text just appended: "ab" then "cde" get ranges 0-2 and 2-5,
            // and the exclusive flags keep later appends outside them.
            builder.setSpan(new ForegroundColorSpan(item.getColor()), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
