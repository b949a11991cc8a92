/*
 * A single-line, vertically centered text view that shrinks its font so the text fits the
 * available width. The text size at construction is kept as the maximum. Whenever the text or the
 * width changes, refitText lowers a separate paint one pixel at a time from that maximum until the
 * measured text fits, stopping at a floor of 4 px, then applies the result.
 */
package com.belnevia.solrifen.plus.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

public class AutoTextView extends AppCompatTextView {

	public AutoTextView(Context context) {
		this(context, null);
	}

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setGravity(getGravity() | Gravity.CENTER_VERTICAL);
        this.setLines(1);
		initialise();
	}

    /**
     * setTextSize takes sp, so pixels are divided by scaledDensity, for example 36 px at 3.0 gives
     * 12 sp.
     */
    public static float px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (pxValue / fontScale);
    }

	private Paint mTextPaint;
	private float mMaxTextSize;
	/**
	 * Pixel floor for the shrinking loop; the text may still overflow at this size.
	 */
	private float mMinTextSize = 4;


	private void initialise() {
		mTextPaint = new TextPaint();
		// Copying the view's paint keeps its typeface and style for measuring, while trial sizes
		// never change the paint the view draws with.
		mTextPaint.set(this.getPaint());
		mMaxTextSize = this.getTextSize();
	}


	@Override
	public void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
		refitText(text.toString(), this.getWidth());
		super.onTextChanged(text, start, before, after);
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
		// Height-only changes skip refitting.
		if (width != oldwidth) {
			refitText(this.getText().toString(), width);
		}
	}

	private void refitText(String text, int availableWidth) {
		// During construction the width is 0, so this check keeps refitText from using mTextPaint
		// before initialise has created it.
		if (availableWidth > 0) {
            int textpadding = getPaddingLeft() + getPaddingRight();
			float trySize = mMaxTextSize;
            availableWidth = availableWidth - textpadding;
            mTextPaint.setTextSize(trySize);
            // For example, with a 40 px maximum and text 250 px wide in 200 px, the loop tries 39,
            // 38 and so on until it fits; if it reaches 4 it stops there even when the text is
            // still too wide.
            while (mTextPaint.measureText(text) > availableWidth) {
                trySize -= 1;
                if (trySize <= mMinTextSize) {
                    trySize = mMinTextSize;
                    break;
                }
                mTextPaint.setTextSize(trySize);
            }
			this.setTextSize(px2sp(getContext(), trySize));
		}
	}
}
