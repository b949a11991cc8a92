/*
 * Mutable pair of a colour int and a text, read by SpannableUtil.build.
 */
package com.module.basis.util.ui;

/**
 * 一段带颜色的文字，供 SpannableUtil 拼接
 */
public class TextItem {
    private int mColor;
    private String mText;

    /**
     * Leaves the text null, so build skips this item until setText gives it one.
     */
    public TextItem(int color) {
        mColor = color;
    }

    public TextItem(int color, String text) {
        mColor = color;
        mText = text;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }
}
