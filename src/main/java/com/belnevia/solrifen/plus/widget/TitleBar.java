/*
 * Builds a custom app bar in code. The constructor reads the TitleBar XML attributes and creates a
 * back icon, a left text action, a centered title, a right text action, a red dot and an optional
 * bottom divider. Before KitKat these go straight into this layout; on KitKat and newer they go
 * into an inner 48dp row placed below a status-bar-height placeholder. After construction, the
 * public setters change those child views in place, and the two listener interfaces handle taps on
 * the back icon and the right action. hide and show slide the whole bar vertically and keep track
 * of its state in currentShowState.
 */
package com.belnevia.solrifen.plus.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;

import unnamed.CommonUtils;

/**
 * 描述：<br/>
 * 标题栏
 */
public class TitleBar extends RelativeLayout {

    /** 标题栏当前是否显示 */
    private boolean currentShowState = true;

    /** 手机的一些配置参数，通过手机dpi获取像素的倍数 */
    private float density;

    /** 左侧返回按钮 */
    private ImageView  ivBack;
    /**
     * Centered, single-line title. Both the constructor and setTitleName cut its text to
     * titleTextLength characters.
     */
    private TextView tvTitle;
    /**
     * Right-hand text action, optionally with a compound icon. Taps reach the
     * RightActionClickListener only when one is set.
     */
    private TextView   tvRight;
    /**
     * Left text action at the left margin. Its built-in click handler hides the keyboard and
     * finishes the hosting Activity with a slide-out-to-bottom exit animation.
     */
    private TextView tvLeft;
    /**
     * Bottom separator. It is added to the layout only if dividerShow was true at construction.
     */
    private View       divider;
    /** 是否显示标题栏分隔线 */
    private boolean dividerShow;
    /**
     * Small badge in the top-right corner, drawn as a ring-shaped background with no text.
     */
    private TextView   redDot;

    /** 右边点击事件 */
    private RightActionClickListener listener;

    /** 左边点击事件 */
    private LeftActionClickListener leftListener;

    // 以下为XML布局配置的属性

    /** 左侧图标资源ID与着色颜色 */
    private int leftActionIconResId, leftActionIconTintColor;

    /** 标题最多可显示的字数，可防止标题过长 */
    private int titleTextLength;

    /** 是否添加状态栏占位，默认添加 */
    private boolean addStatusBar;

    /**
     * Every constructor ends here. All attribute values are read into locals and the TypedArray is
     * recycled before any child view is built.
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Pixels per dp, used for the fixed 48dp row height, for dip2px and for the hide/show
        // distance.
        density = getResources().getDisplayMetrics().density;
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TitleBar, defStyleAttr, 0);

        /************************titleBar************************/
        addStatusBar = typedArray.getBoolean(R.styleable.TitleBar_tb00AddStatusBar, true);

        /************************leftAction************************/
        Boolean showBack = typedArray.getBoolean(R.styleable.TitleBar_tb05ShowBack, true);
        leftActionIconResId = typedArray.getResourceId(R.styleable.TitleBar_tb04LeftActionIcon, R.drawable.black_back_icon);
        // 0 doubles as the no-tint marker, so a fully transparent tint can't be requested through
        // XML.
        leftActionIconTintColor = typedArray.getColor(R.styleable.TitleBar_tb06LeftActionIconTint, 0);
        String leftActionName = typedArray.getString(R.styleable.TitleBar_tb07LeftActionName);
        // This is read as a plain int and passed to setTextSize, which treats it as sp.
        int leftActionNameSize = typedArray.getInt(R.styleable.TitleBar_tb09LeftActionNameSize, 16);
        ColorStateList leftActionNameColor = typedArray.getColorStateList(R.styleable.TitleBar_tb08LeftActionNameColor);
        // Without an XML color, the left text falls back to an app color resource. The right text
        // does the same below with a different color.
        if(leftActionNameColor == null) {
            leftActionNameColor = getResources().getColorStateList(R.color.gray_dark_bg) ;
        }

        /************************rightAction************************/
        Boolean rightActionShow = typedArray.getBoolean(R.styleable.TitleBar_tb16RightActionShow, false);
        String rightActionName = typedArray.getString(R.styleable.TitleBar_tb15RightActionName);
        int rightActionIcon = typedArray.getResourceId(R.styleable.TitleBar_tb12RightActionIcon, R.drawable.action_more);
        Boolean rightActionHasImg = typedArray.getBoolean(R.styleable.TitleBar_tb14RightActionHasImg, false);
        // 右侧按钮有图标时在文字左边或右边，默认是左边
        Boolean rightActionImgOnLeft = typedArray.getBoolean(R.styleable.TitleBar_tb13RightActionImgOnLeft, true);
        int rightActionNameSize = typedArray.getInt(R.styleable.TitleBar_tb18RightActionNameSize, 16);
        ColorStateList rightActionNameColor = typedArray.getColorStateList(R.styleable.TitleBar_tb17RightActionNameColor);
        if(rightActionNameColor == null) {
            rightActionNameColor = getResources().getColorStateList(R.color.page_content) ;
        }
        Boolean rightActionEnable = typedArray.getBoolean(R.styleable.TitleBar_tb11RightActionEnable, true);

        /************************title************************/
        Boolean titleShow = typedArray.getBoolean(R.styleable.TitleBar_tb21TitleShow, true);
        String titleName = typedArray.getString(R.styleable.TitleBar_tb20TitleName);
        int titleNameSize = typedArray.getInt(R.styleable.TitleBar_tb24TitleNameSize, 18);
        titleTextLength = typedArray.getInt(R.styleable.TitleBar_tb23TitleTextLength, 15);
        int titleColor = typedArray.getColor(R.styleable.TitleBar_tb22TitleColor, getResources().getColor(R.color.black));

        /************************titleBarBg************************/
        int backgroundColor = typedArray.getColor(R.styleable.TitleBar_tb19BackgroundColor, context.getResources().getColor(R.color.white));
        // The background is set on this layout, so on KitKat and newer it also covers the status
        // bar placeholder.
        this.setBackgroundColor(backgroundColor);

        /************************bottomDivider************************/
        dividerShow = typedArray.getBoolean(R.styleable.TitleBar_tb03DividerShow, false);
        int dividerColor = typedArray.getColor(R.styleable.TitleBar_tb01DividerColor, context.getResources().getColor(R.color.title_bar_divider));
        // The 0.5dp default is rounded by dip2px: 1px at density 2.0 and 2px at density 3.0.
        int dividerHeight = typedArray.getDimensionPixelSize(R.styleable.TitleBar_tb02DividerHeight, dip2px(0.5f));

        /************************redDot************************/
        boolean redDotShow = typedArray.getBoolean(R.styleable.TitleBar_tb10RedDotShow, false);

        // Every value has been copied out by this point; the TypedArray must not be read after
        // recycling.
        typedArray.recycle();

        ivBack = new ImageView(context);
        ivBack.setId(R.id.title_bar_back);
        ivBack.setImageResource(leftActionIconResId);
        if(leftActionIconTintColor != 0) {
            setIvBackColor(leftActionIconTintColor);
        }
        int width = context.getResources().getDimensionPixelSize(R.dimen.titleBar_iv_back_width);
        int height = context.getResources().getDimensionPixelSize(R.dimen.titleBar_iv_back_height);

        LayoutParams backParams = new LayoutParams(width, height);
        // -1 is RelativeLayout.TRUE, which switches the rule on for this view.
        backParams.addRule(ALIGN_PARENT_LEFT, -1);
        backParams.addRule(CENTER_VERTICAL, -1);
        ivBack.setLayoutParams(backParams);
        ivBack.setScaleType(ImageView.ScaleType.CENTER);
        // Default back behaviour: call leftListener if it is set, otherwise hide the soft keyboard
        // and finish the Activity. The casts mean this path only works when the context is an
        // Activity.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClick(v);
                } else {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm != null) {
                        imm.hideSoftInputFromWindow(((Activity)context).getWindow().getDecorView().getWindowToken(), 0);
                    }

                    ((Activity) context).finish();
                }
            }
        });
        ivBack.setVisibility(showBack ? VISIBLE : GONE);

        tvLeft = new TextView(context);
        tvLeft.setText(leftActionName);
        tvLeft.setTextSize(leftActionNameSize);
        tvLeft.setTextColor(leftActionNameColor);
        LayoutParams rmParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rmParams.addRule(CENTER_VERTICAL, -1);
        rmParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.titleBar_left_margin);
        tvLeft.setLayoutParams(rmParams);
        // Unlike the back icon, this handler has no listener hook; it always closes the Activity
        // and plays the bottom slide-out animation.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(0, R.anim.slide_out_to_bottom);
            }
        });

        tvTitle = new TextView(context);
        tvTitle.setMaxLines(1);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Example: with the default length of 15, a 20-character title keeps its first 15
        // characters plus "...", 18 characters in all. A length of 0 or less turns the cut off;
        // the END ellipsize still clips anything wider than the bar.
        if (titleTextLength > 0 && !TextUtils.isEmpty(titleName) && titleName.length() > titleTextLength) {
            titleName = titleName.substring(0, titleTextLength) + "...";
        }
        tvTitle.setText(titleName);
        tvTitle.setTextSize(titleNameSize);
        tvTitle.setTextColor(titleColor);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT, -1);
        tvTitle.setLayoutParams(titleParams);
        tvTitle.setVisibility(titleShow ? VISIBLE : GONE);

        tvRight = new TextView(context);
        tvRight.setText(rightActionName);
        tvRight.setTextSize(rightActionNameSize);
        tvRight.setTextColor(rightActionNameColor);
        // The XML icon is used only when rightActionHasImg is true, and rightActionImgOnLeft picks
        // which side of the text it goes on.
        if (rightActionHasImg) {
            if (rightActionImgOnLeft) {
                tvRight.setCompoundDrawablesWithIntrinsicBounds(rightActionIcon, 0, 0, 0);
            } else {
                tvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightActionIcon, 0);
            }
        }
        LayoutParams tvRightParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvRightParams.addRule(ALIGN_PARENT_RIGHT, -1);
        tvRightParams.addRule(CENTER_VERTICAL, -1);
        tvRightParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.titleBar_right_margin);
        tvRight.setLayoutParams(tvRightParams);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClick(v);
                }
            }
        });
        tvRight.setVisibility(rightActionShow ? VISIBLE : GONE);
        // A disabled right action ignores taps, and with a ColorStateList text color it can show
        // the disabled color.
        tvRight.setEnabled(rightActionEnable);

        redDot = new TextView(context);
        redDot.setBackgroundResource(R.drawable.red_ring_shape);
        // The dot's width and height both come from the top-margin dimension, the same value that
        // offsets it from the top.
        int redDotWidth = getResources().getDimensionPixelSize(R.dimen.titleBar_top_margin);
        final LayoutParams redDotParams = new LayoutParams(redDotWidth, redDotWidth);
        redDotParams.addRule(ALIGN_PARENT_RIGHT, -1);
        redDotParams.topMargin = getResources().getDimensionPixelSize(R.dimen.titleBar_top_margin);
        redDotParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.titleBar_right_margin);
        redDot.setLayoutParams(redDotParams);
        if (redDotShow) {
            redDot.setVisibility(VISIBLE);
        } else {
            redDot.setVisibility(GONE);
        }

        divider = new View(context);
        divider.setBackgroundColor(dividerColor);

        // Before KitKat no status bar placeholder is created; the children go directly into this
        // layout, which is given a fixed 48dp height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

            LayoutParams titleBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(48 * density));
            setLayoutParams(titleBarParams);
            setMinimumHeight((int)(48 * density));

            addView(ivBack);
            if (tvLeft != null) {
                addView(tvLeft);
            }
            addView(tvTitle);
            addView(tvRight);
            addView(redDot);
            if (dividerShow) {
                LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                dividerParams.height = dividerHeight;
                // There is no bottom-align rule here, so a top margin pushes the divider down. At
                // density 2.0 with a 1px divider, 96 - 1 = 95px puts it on the last pixel row.
                dividerParams.topMargin = (int)(48 * density) - dividerHeight;
                divider.setLayoutParams(dividerParams);
                addView(divider);
            }
        } else {
            // 状态栏占位
            View statusBar = new View(context);
            statusBar.setId(R.id.title_bar_status);
            int result = 0;
            //获取状态栏高度的资源id
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = resourceId;
            } else {
                result = R.dimen.status_bar_height;
            }
            LayoutParams statusParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(result));
            statusBar.setLayoutParams(statusParams);
            // The placeholder is added only when addStatusBar is true. Otherwise the inner row's
            // BELOW rule refers to a view that is not in this layout.
            if (addStatusBar) {
                addView(statusBar);
            }
            // This inner row holds every action view, so the bar's full height is the placeholder
            // height plus 48dp.
            RelativeLayout topActionBar = new RelativeLayout(context);

            LayoutParams titleBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(48 * density));
            titleBarParams.addRule(RelativeLayout.BELOW, statusBar.getId());
            topActionBar.setLayoutParams(titleBarParams);

            topActionBar.addView(ivBack);
            if (tvLeft != null) {
                topActionBar.addView(tvLeft);
            }
            topActionBar.addView(tvTitle);
            topActionBar.addView(tvRight);
            topActionBar.addView(redDot);
            if (dividerShow) {
                LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                // Inside the row, the divider is aligned to the bottom instead of being positioned
                // with a top margin.
                dividerParams.addRule(ALIGN_PARENT_BOTTOM, -1);
                dividerParams.height = dividerHeight;
                divider.setLayoutParams(dividerParams);
                topActionBar.addView(divider);
            }
            addView(topActionBar);
        }
    }

    /**
     * Code-only construction: a null attrs means every attribute takes its default, e.g. back icon
     * shown, title shown, right action hidden.
     */
    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 为TitleBar的返回按钮设置点击事件
     *
     * @param listener
     */
    public void setOnBackClickListener(OnClickListener listener) {
        // Replaces the default back handler set in the constructor, so leftListener is not called
        // from then on.
        ivBack.setOnClickListener(listener);
    }

    /**
     * 设置标题的名称
     *
     * @param name
     */
    public void setTitleName(String name) {
        // Same truncation rule as the constructor, using the titleTextLength fixed from XML.
        if (titleTextLength > 0 && !TextUtils.isEmpty(name) && name.length() > titleTextLength) {
            name = name.substring(0, titleTextLength) + "...";
        }
        tvTitle.setText(name);
    }

    /**
     * 设置标题的图片资源，0为不显示
     *
     * @param drawableId
     */
    public void setTitleIcon(int drawableId) {
        // 0 clears all of the title's compound drawables, not only the right one.
        if (drawableId == 0) {
            tvTitle.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = UIUtils.getDrawable(drawableId);
            // setCompoundDrawables needs explicit bounds. Here the top edge starts at 2px instead
            // of 0, and the icon goes on the right of the text.
            drawable.setBounds(0, 2, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTitle.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * 设置标题的名称
     *
     * @param id
     */
    public void setTitleName(int id) {
        // Resolves the string resource and passes it to the String overload, so the length cut
        // still applies.
        this.setTitleName(getResources().getString(id));
    }

    /**
     * 设置左边返回按钮的图标
     *
     * @param backIcon
     */
    public void setLeftImgIcon(int backIcon){
        // This only swaps the image. setIvBackColor reloads the icon from leftActionIconResId, so
        // tinting afterwards brings back the XML icon.
        ivBack.setImageResource(backIcon);
    }

    /**
     * 设置标题的文字颜色
     *
     * @param useColor
     */
    public void setTitleColor(int useColor) {
        tvTitle.setTextColor(useColor);
    }

    /**
     * 设置右侧图标
     *
     * @param actionIconResId 图标资源ID
     */
    public void setRightActionIcon(int actionIconResId) {
        // Always puts the icon on the left and drops any other compound drawables, whatever the
        // XML image side was.
        tvRight.setCompoundDrawablesWithIntrinsicBounds(actionIconResId,0,0,0);
    }

    /**
     * 设置右侧文本颜色同时改变图标颜色
     *
     * @param color 颜色
     */
    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
        // The same color also tints the compound icons, so the text and icon stay matched.
        CommonUtils.tintCompoundDrawables(tvRight, ColorStateList.valueOf(color));
    }

    /**
     * 设置标题图标颜色
     *
     * @param color 颜色
     */
    public void setTitleIconColor(int color) {
        // Acts on the title's compound drawables, such as the icon set by setTitleIcon.
        CommonUtils.tintCompoundDrawables(tvTitle, ColorStateList.valueOf(color));
    }

    public void setRightClick(boolean state){
        // Changes only the clickable flag; the enabled state and the look of the view stay as they
        // are.
        tvRight.setClickable(state);
    }

    public TextView getRightView() {
        // Returns the live right-hand view, so callers can change it beyond what these setters
        // offer.
        return tvRight;
    }

    /**
     * 设置右侧按钮的enabled状态
     *
     * @param enable
     */
    public void setRightActionEnable(boolean enable) {
        tvRight.setEnabled(enable);
    }

    /**
     * 设置左侧图标颜色
     *
     * @param leftActionIconColorStateListResId 颜色
     */
    public void setIvBackColor(int leftActionIconColorStateListResId) {
        // The argument is used as a color value. The icon is reloaded from leftActionIconResId and
        // mutated, so tinting it doesn't change other users of the same drawable resource.
        Drawable drawable = getResources().getDrawable(leftActionIconResId).mutate();
        ivBack.setImageDrawable(CommonUtils.tintDrawable(drawable, ColorStateList.valueOf(leftActionIconColorStateListResId)));
    }

    /**
     * 设置主题颜色
     *
     * @param colorStateList
     */
    public void setThemeColor(int colorStateList) {
        // Applies one color to the title text, the right action text and icons, and the back icon.
        // The left text action and the title icon keep their colors.
        setTitleColor(colorStateList);
        setRightTextColor(colorStateList);
        setIvBackColor(colorStateList);
    }

    /**
     * 设置标题右侧的文字
     *
     * @param name
     */
    public void setRightActionName(String name) {
        tvRight.setText(name);
    }

    /**
     * 设置标题右侧的文字
     *
     * @param resId
     */
    public void setRightActionName(int resId) {
        tvRight.setText(resId);
    }

    /**
     * 控制右侧按钮的显示
     *
     * @param show
     */
    public void setRightActionShow(boolean show) {
        tvRight.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 控制小红点
     *
     * @param show
     */
    public void setRedDotShow(boolean show) {
        redDot.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 标题栏当前是否显示
     */
    public boolean isShowing() {
        // Reflects the last hide or show call; it is set as soon as the animation starts, not when
        // it ends.
        return currentShowState;
    }

    /**
     * 以动画向上移出，隐藏标题栏
     */
    public void hide() {
        // translationYBy is relative, so without this guard a second hide would add another upward
        // offset.
        if (!currentShowState) {
            return;
        }
        // Moves up by the 48dp row height, e.g. 144px at density 3.0, over 400ms.
        animate().translationYBy(-48 * density).setDuration(400).start();
        currentShowState = false;
    }

    /**
     * 以动画向下移回，显示标题栏
     */
    public void show() {
        if (currentShowState) {
            return;
        }
        // The exact reverse of hide, bringing the translation back to where it was before.
        animate().translationYBy(48 * density).setDuration(400).start();
        currentShowState = true;
    }

    /**
     * 右侧点击回调接口
     *
     * @param listener
     */
    public void setRightActionClickListener(RightActionClickListener listener) {
        // Used by the right text's click handler; with null, taps on it do nothing.
        this.listener = listener;
    }

    public void setLeftActionClickListener(LeftActionClickListener listener) {
        // Only the default back handler reads this, so it has no effect after
        // setOnBackClickListener.
        this.leftListener = listener;
    }

    /**
     * 设置标题栏底部分割线是否显示
     *
     * @param visibility
     */
    public void setDividerVisible(int visibility) {
        // Has no visible effect unless dividerShow was true in XML, because otherwise the divider
        // view was never added.
        if (dividerShow) {
            this.divider.setVisibility(visibility);
        }
    }

    /**
     * 控制左侧按钮是否可见
     *
     * @param visible
     */
    public void setIvBackVisible(boolean visible) {
        ivBack.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置左侧文本
     *
     * @param text
     */
    public void setLeftActionName(String text) {
        // tvLeft is always added and left visible, so setting text here makes a left action
        // appear.
        tvLeft.setText(text);
    }

    /**
     * 根据手机的分辨率从 dip 转成为 px
     */
    public int dip2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel instead of truncating: 0.5dp at density 3.0 gives
        // 1.5 + 0.5 = 2px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 执行左侧返回按钮的点击事件
     */
    public boolean performBackClick() {
        // Runs whichever listener ivBack currently has, default or replaced, and returns true if
        // one was called.
        return ivBack.performClick();
    }

    /**
     * 设置背景色
     * @param resId
     */
    public void setCustomBackground(int resId){
        // The argument is applied directly as a color value.
        this.setBackgroundColor(resId);
    }

    /**
     * 右侧按钮点击事件
     */
    public interface RightActionClickListener {
        void onClick(View view);
    }

    public interface LeftActionClickListener {
        void onClick(View view);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Only replaces the field. The view added during construction stays in the layout, while later
     * title setters act on the view passed here.
     */
    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }
}
