/*
 * Decorates a vertical RecyclerView list split into groups, where keys maps the adapter position
 * at which each group starts to its label. getItemOffsets reserves space above items: a label band
 * with divider lines above each group start, and a plain divider above other items. onDraw fills
 * that same space through drawVertical. onDrawOver then pins the label of the first visible item's
 * group at the top and pushes it upward as the next group arrives. Builder gathers sizes and
 * colors, and the constructor applies them through the public setters, which can also be called
 * later.
 */
package com.belnevia.solrifen.plus.widget.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.Dimension;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class LabItemDecoration extends RecyclerView.ItemDecoration {

    int defaultHeight;
    int defaultColor;
    int defaultLeft;
    int defaultRight;

    int topHeight;
    int topColor;
    int topLeft;
    int topRight;

    private int mLabHeight;
    private int mLabLeft;
    private int mLabRight;
    int mLabBackgroundColor;
    int mLabTxtColor;

    int bottomHeight;
    int bottomColor;
    int bottomLeft;
    int bottomRight;

    //标题画笔
    private Paint mTextPaint, mBackgroundPaint, mLabDivPaint;
    Paint mDefDivPaint;
    //分组所含条目的关键字，分组由下标为0的条目开始，例如：（0，b），（4，A）,（6,$）
    //表示 0 - 3 为 “b” ，4 - 5 为 “A”，6 - end 为“$”
    private Map<Integer, String> keys = new HashMap<>();
    //标题字体高度
    private float mTextHeight;
    //标题字体底部距离line的距离
    private float mTextBaselineOffset;

    /**
     * In dp; setLabProperty converts it to pixels for the text paint.
     */
    private int mTextSize = 16;

    private Context mContext;

    /**
     * Read at each onDrawOver. False suppresses only the pinned label, not the labels drawn inside
     * the list.
     */
    private boolean showFloatingHeaderOnScrolling = true;

    protected LabItemDecoration(Builder builder) {
        // Must be set before setLabProperty below, which reads display metrics from it to size the
        // text.
        this.mContext = builder.mContext;

        // setDefaultDivider takes color first and height last, unlike the builder's
        // setDefaultDivider2, so the arguments are reordered here.
        setDefaultDivider(builder.defaultColor, builder.defaultLeft, builder.defaultRight, builder.defaultHeight);

        setLabTopDivProperty(builder.topHeight, builder.topColor, builder.topLeft, builder.topRight);

        setLabProperty(builder.mLabHeight, builder.mLabBackgroundColor,
                builder.mLabLeft, builder.mLabRight,
                builder.mTextSize, builder.mLabTxtColor, builder.mTextBold);

        setLabBottomDivProperty(builder.bottomHeight, builder.bottomColor, builder.bottomLeft, builder.bottomRight);

        // A single paint shared by the top and bottom divider lines. The draw code sets its color
        // before each rect.
        mLabDivPaint = new Paint();
        mLabDivPaint.setAntiAlias(true);
    }

    /**
     * The self type T lets subclassed builders keep chaining their own setters, with each setter
     * casting this to T unchecked. Unset values stay 0, and bold stays false, apart from text
     * size, which defaults to 16.
     */
    public static class Builder<T extends Builder> {

        private Context mContext;

        private int defaultHeight;
        private int defaultColor;
        private int defaultLeft;
        private int defaultRight;

        private int topHeight;
        private int topColor;
        private int topLeft;
        private int topRight;

        private int mLabHeight;
        private int mLabLeft;
        private int mLabRight;
        private int mLabBackgroundColor;
        private int mLabTxtColor;
        private boolean mTextBold;
        private int mTextSize = 16;

        private int bottomHeight;
        private int bottomColor;
        private int bottomLeft;
        private int bottomRight;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Height comes first here, while setDefaultDivider takes it last.
         */
        public T setDefaultDivider2(int defaultHeight, @ColorInt int color, @Dimension int defaultLeft, @Dimension int defaultRight) {
            this.defaultColor = color;
            this.defaultLeft = defaultLeft;
            this.defaultRight = defaultRight;
            this.defaultHeight = defaultHeight;
            return (T) this;
        }

        public T setLabProperty2(int labHeight, int labBackgroundColor,
                                 int labLeft, int labRight,
                                 int textSize, int labTxtColor, boolean textBold) {
            this.mLabTxtColor = labTxtColor;
            this.mLabBackgroundColor = labBackgroundColor;
            this.mLabHeight = labHeight;
            this.mLabLeft = labLeft;
            this.mLabRight = labRight;
            this.mTextSize = textSize;
            this.mTextBold = textBold;
            return (T) this;
        }

        public T setLabTopDivProperty2(int topHeight, int topColor, int topLeft, int topRight) {
            this.topHeight = topHeight;
            this.topColor = topColor;
            this.topLeft = topLeft;
            this.topRight = topRight;
            return (T) this;
        }

        public T setLabBottomDivProperty2(int bottomHeight, int bottomColor, int bottomLeft, int bottomRight) {
            this.bottomHeight = bottomHeight;
            this.bottomColor = bottomColor;
            this.bottomLeft = bottomLeft;
            this.bottomRight = bottomRight;
            return (T) this;
        }


        public LabItemDecoration build() {
            return new LabItemDecoration(this);
        }
    }

    /**
     * 普通分组分割线
     */
    public void setDefaultDivider(@ColorInt int color, @Dimension int left, @Dimension int right, int divHeight) {
        this.defaultColor = color;
        this.defaultLeft = left;
        this.defaultRight = right;
        this.defaultHeight = divHeight;
        mDefDivPaint = new Paint();
        mDefDivPaint.setAntiAlias(true);
        mDefDivPaint.setColor(this.defaultColor);
    }

    /**
     * 分组标签
     *
     * @param mLabHeight        分组标签高度
     * @param mLabBackgroundColor 分组标签背景色
     * @param mLabLeft            分组标签左部距离
     * @param mLabRight           分组标签右部距离
     * @param mTextSize           分组标签字体大小,默认16
     * @param mLabTxtColor        分组标签字体颜色
     * @param mTextBold           是否加粗
     */
    public void setLabProperty(int mLabHeight, int mLabBackgroundColor,
                               int mLabLeft, int mLabRight,
                               int mTextSize, int mLabTxtColor, boolean mTextBold) {
        this.mLabTxtColor = mLabTxtColor;
        this.mLabBackgroundColor = mLabBackgroundColor;
        this.mLabHeight = mLabHeight;
        this.mLabLeft = mLabLeft;
        this.mLabRight = mLabRight;

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setColor(this.mLabBackgroundColor);

        this.mTextSize = mTextSize;
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(mTextBold);
        // textSize is in dp and is scaled by screen density, for example 16 dp at density 2 gives
        // 32 px. Label height and margins are used as pixels without conversion.
        mTextPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, mTextSize, mContext.getResources().getDisplayMetrics()));
        mTextPaint.setColor(this.mLabTxtColor);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // top is negative, measured above the baseline, so bottom - top is the full glyph box.
        // bottom is how far glyphs reach below the baseline, and both values feed the centering
        // formula in the draw code.
        mTextHeight = fontMetrics.bottom - fontMetrics.top;
        mTextBaselineOffset = fontMetrics.bottom;
    }

    /**
     * Only stored; the top divider is drawn above group starts other than position 0, using these
     * values at the next draw.
     */
    public void setLabTopDivProperty(int topHeight, int topColor, int topLeft, int topRight) {
        this.topHeight = topHeight;
        this.topColor = topColor;
        this.topLeft = topLeft;
        this.topRight = topRight;
    }

    public void setLabBottomDivProperty(int bottomHeight, int bottomColor, int bottomLeft, int bottomRight) {
        this.bottomHeight = bottomHeight;
        this.bottomColor = bottomColor;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawVertical(c, parent);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (!showFloatingHeaderOnScrolling) {
            return;
        }

        // Assumes a LinearLayoutManager; any other layout manager fails this cast.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int fristVisibaleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        // NO_POSITION means nothing is visible.
        if (fristVisibaleItemPosition == RecyclerView.NO_POSITION) {
            return;
        }

        //当前显示界面第一个条目对应的坐标
        int position = fristVisibaleItemPosition;
        //当前显示界面第一个条目对应的标签
        String tag = getTitle(position);

        //没有标签时不绘制
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        View child = null;
        //界面显示的第一个条目，与下一个的条目是否拥有不同的标签，即是否下一个条目是新的分组组第一个条目
        boolean canvasTranslated = false;
        //判断position的下一个条目是否属于新的分组，若是则处理两视图的切换
        //否则正常操作
        if (getTitle(position + 1) != null && !tag.equals(getTitle(position + 1))) {
            child = parent.findViewHolderForAdapterPosition(position).itemView;
            //进一步判断当前条目与child的关系
            //child.getMeasuredHeight() + child.getTop() < mLabHeight 有成立的可能
            //判断标准为当前条目被顶端遮掉的部分是否遮户屏条目高度
            if (child.getTop() + child.getMeasuredHeight() < mLabHeight - topHeight) {
                c.save();//save当前的绘制位图
                canvasTranslated = true;
                //平移画布至条目交接的位置,这样就可以多交接界面显示多个字符
                c.translate(0, child.getTop() + child.getMeasuredHeight() - mLabHeight + topHeight);
            }
        }

        //普通界面，绘制正常的分组视图
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        c.drawRect(left, top, right, top + mLabHeight, mBackgroundPaint);

        mLabDivPaint.setColor(bottomColor);
        c.drawRect(left + bottomLeft, top + mLabHeight, right - bottomRight, top + mLabHeight + bottomHeight, mLabDivPaint);

        //绘制字符
        c.drawText(tag, left + mLabLeft, top + mLabHeight - (mLabHeight - mTextHeight) / 2 - mTextBaselineOffset, mTextPaint);// 计算文字高度

        // Restores only when save ran above, keeping save and restore paired.
        if (canvasTranslated) {
            c.restore();//恢复画布到之前保存的状态
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildViewHolder(view).getAdapterPosition();//条目坐标
        // Offsets mirror drawVertical. With keys {0, 4}, item 0 gets mLabHeight + bottomHeight and
        // item 4 also adds topHeight. Item 2 gets defaultHeight, and an item 0 that starts no
        // group gets nothing.
        if (keys.containsKey(position)) {  //带有分组的视图,与父容器的左右的距离，上下的距离
            if (position == 0) {
                outRect.set(0, mLabHeight + bottomHeight, 0, 0);
            } else {
                outRect.set(0, mLabHeight + bottomHeight + topHeight, 0, 0);
            }
        } else {
            if (position == 0) {
                outRect.set(0, 0, 0, 0);
            } else {
                //普通视图,与父容器的左右的距离，上下的距离分割线高度和颜色
                outRect.set(0, defaultHeight, 0, 0);
            }
        }
    }

    /**
     * Walks back from position to 0 and returns the label of the nearest group start at or before
     * it, or null if there is none. With keys {0: b, 4: A}, getTitle(5) checks 5, then 4, and
     * returns A. Each call is linear in position.
     */
    private String getTitle(int position) {
        for (int i = position; i >= 0; i--) {
            if (keys.containsKey(i)) {
                return keys.get(i);
            }
        }
        return null;
    }

    /**
     * 绘制分组标签和普通分割线
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildViewHolder(child).getAdapterPosition();
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // 在每个条目的上方填充颜色
            if (keys.containsKey(position)) {//为每组条目的第一个条目上方绘制分类栏
                if (position == 0) {
                    // The band starts at the child's top minus its margin minus the space
                    // getItemOffsets added, so the drawing lands exactly in that gap.
                    final int top = child.getTop() - params.topMargin - mLabHeight - bottomHeight;
                    canvas.drawRect(left, top, right, top + mLabHeight, mBackgroundPaint);
                    mLabDivPaint.setColor(bottomColor);
                    canvas.drawRect(bottomLeft + left, top + mLabHeight, right - bottomRight, top + mLabHeight + bottomHeight, mLabDivPaint);

                    canvas.drawText(keys.get(position),
                            left + mLabLeft,
                            top + mLabHeight - (mLabHeight - mTextHeight) / 2 - mTextBaselineOffset,
                            mTextPaint);// 计算文字高度
                } else {
                    final int top = child.getTop() - params.topMargin - mLabHeight - bottomHeight;
                    // For later groups the top divider fills the first topHeight pixels of the
                    // gap. Background, bottom divider and text shift down below it.
                    final int top2 = top - topHeight;
                    mLabDivPaint.setColor(topColor);
                    canvas.drawRect(left + topLeft, top2, right - topRight, top2 + topHeight, mLabDivPaint);
                    //标题背景
                    canvas.drawRect(left, top2 + topHeight, right, top2 + topHeight + mLabHeight, mBackgroundPaint);
                    //标题下分割线
                    mLabDivPaint.setColor(bottomColor);
                    canvas.drawRect(left + bottomLeft, top2 + topHeight + mLabHeight, right - bottomRight, top2 + topHeight + mLabHeight + bottomHeight, mLabDivPaint);
                    //标题
                    canvas.drawText(keys.get(position),
                            left + mLabLeft,
                            top2 + topHeight + mLabHeight - (mLabHeight - mTextHeight) / 2 - mTextBaselineOffset,
                            mTextPaint);// 计算文字高度
                }
            } else {
                //若非分组视图则绘制普通界面补丁，即item decoration的边界
                if (position != 0) {
                    final int top = child.getTop() - params.topMargin - defaultHeight;
                    canvas.drawRect(left + defaultLeft, top, right - defaultRight, top + defaultHeight, mDefDivPaint);
                }
            }
        }
    }

    /**
     * 设置随着滑动，分组标题浮动到顶部
     */
    public void setShowFloatingHeaderOnScrolling(boolean b) {
        // Nothing is redrawn here; the new value is used from the next onDrawOver.
        showFloatingHeaderOnScrolling = b;
    }

    /**
     * 设置分组首条目所在下标和分组的名称
     */
    public void setKeys(Map<Integer, String> keys) {
        // Copies the mappings into the decoration's own map, so later edits to the caller's map
        // have no effect. A null map throws after the old keys are already cleared.
        this.keys.clear();
        this.keys.putAll(keys);
    }

    /**
     * Returns the live internal map, so changes made through it alter the grouping at the next
     * layout and draw.
     */
    public Map<Integer, String> getKeys() {
        return keys;
    }
}
