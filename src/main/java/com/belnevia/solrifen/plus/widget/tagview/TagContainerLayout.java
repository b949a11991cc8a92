/*
 * A ViewGroup that turns strings into TagView children and flows them into wrapped lines. The
 * setTags overloads and setHotTags clear the stored list and the children, then add one TagView
 * per non-null text. setTags(tags, colors) keeps a parallel colour list that addTag indexes by tag
 * position. The tag-look setters affect only tags added afterwards. onMeasure and onLayout walk
 * the children with the same wrap rule and 8 dp (whole px) between tags and lines. onLayout also
 * shifts each finished line by the gravity. An optional rounded border is drawn around the whole
 * container.
 */
package com.belnevia.solrifen.plus.widget.tagview;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.belnevia.solrifen.plus.model.HotQuestion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lays tags out left to right and wraps them onto new lines. Holds plain tags (search history)
 * or hot questions, whose recommended ones are highlighted.
 */
public class TagContainerLayout extends ViewGroup {

    /**
     * Texts of the shown tags in child order; its size gives the index addTag uses into tagColors.
     */
    private final List<String> tags = new ArrayList<>();
    private TagView.OnTagClickListener onTagClickListener;
    private final int horizontalSpacing;
    private final int verticalSpacing;

    /** Per-tag colours {background, border, text} given with setTags(tags, colors); null for the default look. */
    private List<int[]> tagColors;
    /** Tag look; a negative value keeps the tag's default. */
    private float tagBorderWidth = -1;
    private float tagBorderRadius = -1;
    private int tagHorizontalPadding = -1;
    private int tagVerticalPadding = -1;

    private int gravity = Gravity.START;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF borderRect = new RectF();
    private float borderWidth;
    private float borderRadius;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        horizontalSpacing = (int) (8 * density);
        verticalSpacing = (int) (8 * density);
        // The LayoutTransition animates tags as they are added and removed; setNeedAnim can
        // replace or drop it.
        setLayoutTransition(new LayoutTransition());
        borderPaint.setStyle(Paint.Style.STROKE);
        // ViewGroups skip onDraw by default; this lets the container border be drawn.
        setWillNotDraw(false);
    }

    /** Horizontal alignment of each line of tags: Gravity.LEFT/START, RIGHT/END or CENTER. */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    /** Colour of the border drawn around the whole container. */
    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /** Width in px of the container border; 0 draws none. */
    public void setBorderWidth(float width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderRadius(float radius) {
        borderRadius = radius;
        invalidate();
    }

    /**
     * The tag-look setters neither relayout nor restyle existing tags; they apply to tags added by
     * the next setTags or setHotTags.
     */
    public void setTagBorderWidth(float width) {
        tagBorderWidth = width;
    }

    public void setTagBorderRadius(float radius) {
        tagBorderRadius = radius;
    }

    public void setTagHorizontalPadding(int padding) {
        tagHorizontalPadding = padding;
    }

    public void setTagVerticalPadding(int padding) {
        tagVerticalPadding = padding;
    }

    /**
     * Shows tags with their own colours: colors.get(i) is {background, border, text} of tag i.
     * Tags without an entry keep the default look.
     */
    public void setTags(List<String> newTags, List<int[]> colors) {
        // Stored before fillTags so that addTag can read colour i for tag i.
        tagColors = colors;
        fillTags(newTags);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderWidth > 0) {
            // Insets the rectangle by half the stroke so the stroke stays inside the view; a 2 px
            // width draws from 1 to getWidth() - 1.
            float half = borderWidth / 2f;
            borderRect.set(half, half, getWidth() - half, getHeight() - half);
            canvas.drawRoundRect(borderRect, borderRadius, borderRadius, borderPaint);
        }
    }

    /** Turns the add/remove animation of the tags on or off. */
    public void setNeedAnim(boolean needAnim) {
        setLayoutTransition(needAnim ? new LayoutTransition() : null);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.onTagClickListener = listener;
        // Also updates tags already shown, since addTag only copies the listener when a tag is
        // created.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TagView) {
                ((TagView) child).setOnTagClickListener(listener);
            }
        }
    }

    /** A copy of the shown tags; callers may change it and hand it back to setTags. */
    public List<String> getTags() {
        return new ArrayList<>(tags);
    }

    public void setTags(String... tags) {
        setTags(Arrays.asList(tags));
    }

    public void setTags(List<String> newTags) {
        // Clears colours set by the other overload, so these tags get no per-tag colours.
        tagColors = null;
        fillTags(newTags);
    }

    private void fillTags(List<String> newTags) {
        tags.clear();
        removeAllViews();
        if (newTags == null) {
            return;
        }
        for (String tag : newTags) {
            addTag(tag, false);
        }
    }

    /** Shows hot questions by keyword; recommended ones are highlighted. */
    public void setHotTags(List<HotQuestion> questions) {
        tagColors = null;
        tags.clear();
        removeAllViews();
        if (questions == null) {
            return;
        }
        for (HotQuestion question : questions) {
            // Questions that are null or have no keyword are skipped; only an isRecommend of
            // exactly 1 highlights a tag.
            if (question != null && question.getKeyword() != null) {
                addTag(question.getKeyword(), question.getIsRecommend() == 1);
            }
        }
    }

    private void addTag(String text, boolean highlighted) {
        if (text == null) {
            return;
        }
        tags.add(text);
        TagView tagView = new TagView(getContext(), text, highlighted);
        int index = tags.size() - 1;
        float density = getResources().getDisplayMetrics().density;
        // Colours apply only when tag i has a non-null entry with at least three values; a shorter
        // list or a null entry leaves that tag's default colours.
        if (tagColors != null && index < tagColors.size() && tagColors.get(index) != null
                && tagColors.get(index).length >= 3) {
            int[] c = tagColors.get(index);
            tagView.setColors(c[0], c[1], c[2]);
        }
        // The shape is set whenever colours are in use or any look value was given. Each look
        // value still negative falls back to 1 dp border, 14 dp radius, 12 dp horizontal and 5 dp
        // vertical padding.
        if (tagColors != null || tagBorderWidth >= 0 || tagBorderRadius >= 0
                || tagHorizontalPadding >= 0 || tagVerticalPadding >= 0) {
            tagView.setShape(tagBorderWidth >= 0 ? tagBorderWidth : density,
                    tagBorderRadius >= 0 ? tagBorderRadius : 14 * density,
                    tagHorizontalPadding >= 0 ? tagHorizontalPadding : (int) (12 * density),
                    tagVerticalPadding >= 0 ? tagVerticalPadding : (int) (5 * density));
        }
        tagView.setOnTagClickListener(onTagClickListener);
        addView(tagView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unbounded width means no wrapping: every tag stays on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each tag is measured with the line width as its limit (AT_MOST) and an unconstrained
            // height.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(maxLineWidth, 0),
                    widthMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // A tag wraps only if the line already holds one, so an over-wide tag sits alone on
            // its line. Example: line width 300, spacing 16, tags 120, 120 and 80. 120 + 16 + 120
            // = 256 fits, but 256 + 16 + 80 = 352 does not, so the third tag starts a second line.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + cw > maxLineWidth) {
                totalHeight += lineHeight + verticalSpacing;
                widest = Math.max(widest, lineWidth);
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        widest = Math.max(widest, lineWidth);
        totalHeight += lineHeight;
        // EXACTLY uses the given width; otherwise the widest line plus padding is used, capped by
        // an AT_MOST size.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(widest + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        // The line heights, the spacing between lines and the padding, reconciled with the
        // parent's spec by resolveSize.
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int lineStart = 0;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        // Runs one step past the last child (child == null) to place the final line.
        for (int i = 0; i <= count; i++) {
            View child = i < count ? getChildAt(i) : null;
            if (child != null && child.getVisibility() == GONE) {
                continue;
            }
            // Same wrap test as onMeasure, since x already includes the spacing after the previous
            // tag.
            boolean wraps = child != null && x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight;
            if (child == null || wraps) {
                // Place the finished line [lineStart, i) with the container's gravity.
                int used = x - horizontalSpacing - getPaddingLeft();
                int free = Math.max(0, maxRight - getPaddingLeft() - used);
                int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
                int offset = horizontal == Gravity.RIGHT ? free : horizontal == Gravity.CENTER_HORIZONTAL ? free / 2 : 0;
                int cx = getPaddingLeft() + offset;
                for (int j = lineStart; j < i; j++) {
                    View c = getChildAt(j);
                    if (c.getVisibility() == GONE) {
                        continue;
                    }
                    c.layout(cx, y, cx + c.getMeasuredWidth(), y + c.getMeasuredHeight());
                    cx += c.getMeasuredWidth() + horizontalSpacing;
                }
                if (child == null) {
                    break;
                }
                // The wrapping child opens the new line, and the two lines below then advance x
                // past it.
                lineStart = i;
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + horizontalSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
