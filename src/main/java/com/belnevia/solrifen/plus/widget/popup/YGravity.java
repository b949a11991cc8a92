/*
 * Vertical alignment codes numbered 0 to 4, held as constants in an annotation kept only in
 * source.
 */
package com.belnevia.solrifen.plus.widget.popup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface YGravity {

    // 居中对齐
    int CENTER = 0x0000;
    // 上对齐
    int ABOVE = 0x0001;
    // 下对齐
    int BELOW = 0x0002;
    // 上边缘对齐
    int ALIGN_TOP = 0x0003;
    // 下边缘对齐
    int ALIGN_BOTTOM = 0x0004;
}
