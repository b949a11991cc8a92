/*
 * Reads tag cloud spacing and column settings from the TagCloudLayout styleable once, in the
 * constructor, and exposes the two spacing values.
 */
package com.belnevia.solrifen.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.belnevia.solrifen.R;

public class TagCloudConfiguration {

	private int lineSpacing;
	private int tagSpacing;

	private int columnSize;

	private boolean enabled;

	public TagCloudConfiguration(Context context, AttributeSet attrs) {
		final TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.TagCloudLayout);

		try {
			// Indices 2 and 3 are spacings in pixels, defaulting to 5 and 10; index 0, the column
			// count, defaults to 3, and index 1, the flag, defaults to false.
			lineSpacing = attributes.getDimensionPixelSize(
					2, 5);
			tagSpacing = attributes.getDimensionPixelSize(
					3, 10);
			columnSize = attributes.getInteger(
					0, 3);
			enabled = attributes.getBoolean(
					1, false);
			
		} finally {
			attributes.recycle();
		}
	}

	public int getLineSpacing() {
		return lineSpacing;
	}

	public int getTagSpacing() {
		return tagSpacing;
	}
}
