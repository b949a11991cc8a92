/*
 * Adds a top gap above each RecyclerView row and paints a white strip into it, with the gap size
 * chosen from the FreshItem the callback returns for that row's adapter position. getItemOffsets
 * reserves the space and onDraw fills the same band, so both must pick the same height for each
 * case.
 */
package com.belnevia.solrifen.user;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;

public class SectionItemDecoration extends RecyclerView.ItemDecoration {
	private TextPaint textPaint;
	private Paint paint;
	private DecorationCallback callback;
	public SectionItemDecoration(DecorationCallback callback) {
		this.callback = callback;
		paint = new Paint();
		paint.setColor(UIUtils.getColor(R.color.white));
		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(UIUtils.dip2px(24));
		textPaint.setColor(UIUtils.getColor(R.color.page_day));
		textPaint.setTextAlign(Paint.Align.LEFT);
	}
	
	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();
		
		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			int position = parent.getChildAdapterPosition(child);
			// A null item still gets the plain 5dp strip, matching the 5dp offset getItemOffsets
			// reserves for it.
			FreshItem freshItem = callback.getFreshItem(position);
			if(freshItem == null) {
				c.drawRect(left, child.getTop() - UIUtils.dip2px(5),
						right, child.getTop(),
						paint);
				continue;
			}
			if(freshItem.isShowYear) {
				// Year rows get no background strip
			} else if(freshItem.isShowDate){
				// Date headers use 13dp when they are the first row and 20dp otherwise, so the
				// list does not open with the full section gap; the strip runs from that distance
				// above the child's top down to its top.
				c.drawRect(left, position == 0 ?
								child.getTop() - UIUtils.dip2px(13)
								:child.getTop() - UIUtils.dip2px(20),
						right, child.getTop(),
						paint);
			} else {
				c.drawRect(left, child.getTop() - UIUtils.dip2px(5),
						right, child.getTop(),
						paint);
			}
		}
	}
	
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		int position = parent.getChildAdapterPosition(view);
		FreshItem freshItem = callback.getFreshItem(position);
		if(freshItem == null) {
			outRect.top = UIUtils.dip2px(5);
			return;
		}
		// Year rows still reserve 5dp, but onDraw paints nothing there, so whatever lies behind
		// the list shows in that gap.
		if(freshItem.isShowYear) {
			outRect.top = UIUtils.dip2px(5);
		} else if(freshItem.isShowDate){
			if(position == 0) {
				outRect.top = UIUtils.dip2px(13);
			} else {
				outRect.top = UIUtils.dip2px(20);
			}
		} else {
			outRect.top = UIUtils.dip2px(5);
		}
	}
	
	/**
	 * Supplies the item for an adapter position; both overrides pass along whatever
	 * getChildAdapterPosition returns and handle a null result.
	 */
	public interface DecorationCallback {
		FreshItem getFreshItem(int position);
	}
}
