/*
 * Horizontal alignment codes numbered 0 to 4, held as constants in an annotation kept only in
 * source.
 */
package com.belnevia.solrifen.plus.widget.popup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface XGravity {

    // 居中对齐
    int CENTER = 0x0000;
    // 左对齐
    int LEFT = 0x0001;
    // 右对齐
    int RIGHT = 0x0002;
    // 左边缘对齐
    int ALIGN_LEFT = 0x0003;
    // 右边缘对齐
    int ALIGN_RIGHT = 0x0004;
}
