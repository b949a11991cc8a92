/*
 * Lays out up to nine image views: one image at a size set by the subclass, four in a 2x2 grid,
 * and other counts in rows of three. setUrlList rebuilds the children and hands each one to the
 * subclass for loading. onMeasure gives grid images equal square cells and gives a single image
 * the size stored by setOneImageLayoutParams. onLayout then places the images by row and column.
 * Taps go to onClickImage with the index and a copy of the list.
 */
package com.module.basis.ui.view.widget.ninegridlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.module.basis.util.ui.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：1张按图片尺寸显示，4张为2x2，其余每行3张。图片加载和点击由子类实现
 */
public abstract class NineGridLayout extends ViewGroup {
    private static final int MAX_COUNT = 9;

    /**
     * 图片间距
     */
    protected int mSpacing;
    private int mColumns;
    private int mRows;
    private int mSingleWidth;
    private int mSingleHeight;
    /**
     * Read only inside setUrlList, so it must be set before the URLs are given.
     */
    private boolean mIsShowBorder;
    private final List<String> mUrlList = new ArrayList<>();

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default spacing is 3, converted with UIUtils.dip2px.
        mSpacing = UIUtils.dip2px(3);
    }

    /**
     * 宽高比超过 3 的图片视为长图
     */
    public static boolean imgIsLong(int width, int height) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        // 100x400 counts as long because 400 > 300. Non-positive sizes never count as long.
        return height > width * 3 || width > height * 3;
    }

    public void setSpacing(int spacing) {
        mSpacing = spacing;
        requestLayout();
    }

    /**
     * 单张图片是否直接按缩略图显示（不先读取原图尺寸）
     */
    public void setIsShowBorder(boolean isShowBorder) {
        mIsShowBorder = isShowBorder;
    }

    public List<String> getUrlList() {
        return mUrlList;
    }

    public void setUrlList(List<String> urlList) {
        mUrlList.clear();
        if (urlList != null) {
            for (String url : urlList) {
                // URLs beyond the ninth are dropped.
                if (mUrlList.size() >= MAX_COUNT) break;
                mUrlList.add(url);
            }
        }
        removeAllViews();
        // Reset so the single-image branch of onMeasure waits for a size set during this call.
        mSingleWidth = 0;
        mSingleHeight = 0;
        int size = mUrlList.size();
        if (size == 0) {
            // An empty list hides the layout.
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mColumns = size == 4 ? 2 : Math.min(size, 3);
        // Rounds up: 4 images give 2 rows, 5 give 2, and 7 give 3.
        mRows = (size + (size == 4 ? 2 : 3) - 1) / (size == 4 ? 2 : 3);
        final String[] urls = mUrlList.toArray(new String[size]);
        for (int i = 0; i < size; i++) {
            final int index = i;
            final RatioImageView imageView = new RatioImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap passes a copy of the current list, so handlers cannot change it.
                    onClickImage(index, mUrlList.get(index), new ArrayList<>(mUrlList));
                }
            });
            addView(imageView);
            if (size == 1) {
                // 先给出默认大小，子类得到图片尺寸后通过 setOneImageLayoutParams 调整
                int defaultSize = UIUtils.dip2px(165);
                mSingleWidth = defaultSize;
                mSingleHeight = defaultSize;
                if (!displayOneImage(imageView, urls[0], urls, mIsShowBorder)) {
                    // false means the subclass loaded the image itself, so displayImage is
                    // skipped.
                    continue;
                }
            }
            displayImage(imageView, urls[i]);
        }
        requestLayout();
    }

    /**
     * 设置单张图片的显示大小
     */
    protected void setOneImageLayoutParams(RatioImageView imageView, int width, int height, boolean isLong, String url) {
        // Only width and height are stored here; onMeasure applies them on the next pass.
        mSingleWidth = width;
        mSingleHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        if (count == 1 && mSingleWidth > 0) {
            // The width is capped to the padded width, while the height is used as given.
            int w = Math.min(mSingleWidth, width - getPaddingLeft() - getPaddingRight());
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mSingleHeight, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, mSingleHeight + getPaddingTop() + getPaddingBottom());
            return;
        }
        int available = width - getPaddingLeft() - getPaddingRight();
        // 每格按3列计算，4张时也保持同样大小
        int cell = (available - mSpacing * 2) / 3;
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // The layout takes the full spec width and ignores the height spec.
        int height = mRows * cell + (mRows - 1) * mSpacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        if (count == 1 && mSingleWidth > 0) {
            View child = getChildAt(0);
            child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
            return;
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // With three columns, index 4 lands in row 1, column 1. With 96 px cells and 6 px
            // spacing, that is 102 px right of the left padding.
            int row = i / mColumns;
            int column = i % mColumns;
            int cell = child.getMeasuredWidth();
            int left = getPaddingLeft() + column * (cell + mSpacing);
            int top = getPaddingTop() + row * (cell + mSpacing);
            child.layout(left, top, left + cell, top + cell);
        }
    }

    /**
     * 显示单张图片
     *
     * @return true 时按默认方式（displayImage）加载，false 表示子类已自行处理
     */
    protected abstract boolean displayOneImage(RatioImageView imageView, String url, String[] imgUrls, boolean isShowBorder);

    /**
     * 加载图片到控件
     */
    protected abstract void displayImage(RatioImageView imageView, String url);

    /**
     * 图片点击
     */
    protected abstract void onClickImage(int i, String url, List<String> urlList);
}
