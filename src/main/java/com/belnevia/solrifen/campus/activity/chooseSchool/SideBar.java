/*
 * Draws its letters in equal cells centred vertically, and turns a touch's y position into a cell
 * index to report the letter. cellHeight and topOffset are recomputed from the current height and
 * letter count on every draw and touch, so drawing and touching stay aligned. A letter is reported
 * only when the finger enters a different cell. Lifting or cancelling clears the highlight and
 * hides the centre view.
 */
package com.belnevia.solrifen.campus.activity.chooseSchool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The letter index at the side of a sorted list. Touching or dragging over it reports the letter
 * under the finger and shows it in the optional centre TextView.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] DEFAULT_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private String[] mLetters = DEFAULT_LETTERS;
    /**
     * Index of the highlighted letter, or -1 when none is highlighted. Touches set it; up, cancel
     * and setSortTextSize clear it.
     */
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;
    private OnTouchingLetterChangedListener mListener;
    /**
     * Pixels per dp, used to cap the cell height and the text size.
     */
    private final float mDensity;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    /** The centre view that shows the touched letter while the finger is down. */
    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    /**
     * Shows only these index letters (in any order; they are shown A to Z with "#" last).
     * Null or empty restores the full alphabet.
     */
    public void setSortTextSize(String[] letters) {
        if (letters == null || letters.length == 0) {
            mLetters = DEFAULT_LETTERS;
        } else {
            List<String> list = new ArrayList<>(Arrays.asList(letters));
            // "#" is removed before sorting so it can be put back at the end. remove drops only
            // one occurrence, which is enough for the set that ChooseCityActivity passes.
            boolean hasOther = list.remove("#");
            while (list.remove(null)) {
                // drop empty entries
            }
            // Natural String order puts single letters A to Z in alphabetical order.
            java.util.Collections.sort(list);
            if (hasOther) {
                list.add("#");
            }
            mLetters = list.toArray(new String[0]);
        }
        // The old index may point past the new letters, so the highlight is cleared.
        mChoose = -1;
        requestLayout();
        invalidate();
    }

    private float cellHeight() {
        // Using at least 1 avoids dividing by zero when no letters are left. With density 2 and a
        // height of 600 px, 27 letters give min(22.2, 48) = 22.2 px cells, and 5 letters give 48
        // px cells.
        int count = Math.max(mLetters.length, 1);
        // Letters keep a readable spacing when there are few of them.
        return Math.min((float) getHeight() / count, 24 * mDensity);
    }

    private float topOffset() {
        // Centres the column: 5 cells of 48 px in 600 px give a top of (600 - 240) / 2 = 180.
        return (getHeight() - cellHeight() * mLetters.length) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellHeight();
        float top = topOffset();
        int width = getWidth();
        // The text is 80% of the cell height, but at most 13 dp.
        mPaint.setTextSize(Math.min(cell * 0.8f, 13 * mDensity));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < mLetters.length; i++) {
            boolean chosen = i == mChoose;
            mPaint.setColor(chosen ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
            mPaint.setTypeface(chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Adding half a cell and subtracting half of ascent plus descent centres the glyphs
            // vertically in cell i.
            float baseline = top + cell * i + cell / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(mLetters[i], width / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float cell = cellHeight();
        // Maps y to a cell. With top 180 and cell 48, y = 250 gives (250 - 180) / 48 = 1.45, which
        // is index 1. A zero height gives -1.
        int index = cell <= 0 ? -1 : (int) ((event.getY() - topOffset()) / cell);
        // Touches below the last cell pick the last letter, and touches above the first cell pick
        // the first. With no letters the index stays -1 and nothing is reported.
        if (index >= mLetters.length) {
            index = mLetters.length - 1;
        }
        if (index < 0 && mLetters.length > 0) {
            index = 0;
        }
        switch (action) {
            // Lifting or cancelling removes the highlight and the pressed background, and hides
            // the centre letter.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                mChoose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                setBackgroundColor(Color.parseColor("#1A000000"));
                // The listener is called only on a change of cell, so dragging within one letter
                // does not scroll the list again.
                if (index != mChoose && index >= 0) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(mLetters[index]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(mLetters[index]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }
}
