/*
 * Builds a title bar from an inflated layout that holds a back icon, a title, a right-side text, a
 * right-side image and a bottom divider. initUi reads XML attributes to choose one of five style
 * constants, which decides which side views are shown. It also sets the texts, colors, icons and
 * divider visibility, and the public setters can change each of these later. Taps on the back icon
 * go to onBarLeftClick, and taps on either right view go to onBarRightClick of the registered
 * OnBarClickListener. When no listener is set, taps are ignored.
 */
package com.belnevia.solrifen.plus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevia.solrifen.R;

public class ApmTitleBar extends RelativeLayout implements View.OnClickListener{

    /**
     * Defaults to the back-only style until the XML attribute or setTitleStyle replaces it.
     */
    private int mTitleStyle = STYLE_TITLE_BAR_RIGHT_NONE;

    ImageView mLeft;
    TextView mTitle;
    TextView mRightText;
    ImageView mRightImage;
    View mDiv;

    //标题栏样式 有右侧文字
    public static final int STYLE_TITLE_BAR_RIGHT_TEXT = 0;
    //标题栏样式 有右侧图片
    public static final int STYLE_TITLE_BAR_RIGHT_IMAGE = 1;
    //标题栏样式 没有右侧内容
    public static final int STYLE_TITLE_BAR_RIGHT_NONE = 2;

    //标题栏样式 没有左侧按钮 右侧文字
    public static final int STYLE_TITLE_BACK_NONE_RIGHT_TEXT = 3;
    //标题栏样式 只有标题
    public static final int STYLE_TITLE_ONLY = 4;

    /**
     * May be null; onClick checks it before every dispatch.
     */
    OnBarClickListener mOnBarClickListener;

    public ApmTitleBar(Context context) {
        super(context);
        initUi(context,null);
    }

    public ApmTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUi(context,attrs);
    }

    public ApmTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUi(context,attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ApmTitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUi(context, attrs);
    }

    private void initUi(Context context, AttributeSet attrs) {
        // The layout is inflated and attached to this view, so the findViewById calls below search
        // the bar's own children and must come after this line.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_apm_title_bar, this);
        mLeft = (ImageView) findViewById(R.id.id_bar_back);
        mTitle = (TextView) findViewById(R.id.id_bar_title);
        mRightText = (TextView) findViewById(R.id.id_bar_right_text);
        mRightImage = (ImageView) findViewById(R.id.id_bar_right_image);
        mDiv = findViewById(R.id.id_bar_div);

        // The one-argument constructor passes null attrs here; every read below has a fallback,
        // either a default value or a null or empty check.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.style_apm_title_bar);
        if(typedArray!=null){
            // An unknown value falls to the switch's default branch, which leaves the visibilities
            // from the layout while mTitleStyle still stores that value.
            mTitleStyle = typedArray.getInt(R.styleable.style_apm_title_bar_atb3TitleStyle,STYLE_TITLE_BAR_RIGHT_NONE);
            setTitleStyle(mTitleStyle);
            String titleText = typedArray.getString(R.styleable.style_apm_title_bar_atb6TitleText);
            if(!TextUtils.isEmpty(titleText)){
                setTitleText(titleText);
            }
            // Both the title color and the right text color fall back to #333333 when their
            // attribute is absent.
            int titleColor = typedArray.getColor(R.styleable.style_apm_title_bar_atb7TitleColor, Color.parseColor("#333333"));
            mTitle.setTextColor(titleColor);
            String rightText = typedArray.getString(R.styleable.style_apm_title_bar_atb4RightText);
            if(!TextUtils.isEmpty(rightText)){
                setRightText(rightText);
            }
            Drawable bg_left =  typedArray.getDrawable(R.styleable.style_apm_title_bar_atb0BgLeft);
            if (bg_left != null) {
                mLeft.setImageDrawable(bg_left);
            }
            Drawable bg_right =  typedArray.getDrawable(R.styleable.style_apm_title_bar_atb1BgRight);
            if (bg_right != null) {
                mRightImage.setImageDrawable(bg_right);
            }
            int rightTextColor = typedArray.getColor(R.styleable.style_apm_title_bar_atb5RightTextColor, Color.parseColor("#333333"));
            mRightText.setTextColor(rightTextColor);
            setDividerVisible(typedArray.getBoolean(R.styleable.style_apm_title_bar_atb2Divider,false));
            // Recycling hands the array back to the system, so it must not be read after this
            // call.
            typedArray.recycle();
        }
        // Listeners are attached whatever the style; a GONE or INVISIBLE view receives no taps, so
        // hidden buttons never fire.
        mLeft.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        mRightImage.setOnClickListener(this);

    }

    //设置标题样式
    public void setTitleStyle(int mTitleStyle) {
        this.mTitleStyle = mTitleStyle;
        // Style 3 uses INVISIBLE for the back icon and right image, so they keep their space and
        // the title does not shift; style 4 uses GONE, which frees that space.
        switch (mTitleStyle){
            case STYLE_TITLE_BAR_RIGHT_TEXT:
                mLeft.setVisibility(VISIBLE);
                mRightImage.setVisibility(GONE);
                mRightText.setVisibility(VISIBLE);
                break;
            case STYLE_TITLE_BAR_RIGHT_IMAGE:
                mLeft.setVisibility(VISIBLE);
                mRightImage.setVisibility(VISIBLE);
                mRightText.setVisibility(GONE);
                break;
            case STYLE_TITLE_BAR_RIGHT_NONE:
                mLeft.setVisibility(VISIBLE);
                mRightImage.setVisibility(GONE);
                mRightText.setVisibility(GONE);
                break;
            case STYLE_TITLE_BACK_NONE_RIGHT_TEXT:
                mLeft.setVisibility(INVISIBLE);
                mRightImage.setVisibility(INVISIBLE);
                mRightText.setVisibility(VISIBLE);
                break;
            case STYLE_TITLE_ONLY:
                mLeft.setVisibility(GONE);
                mRightImage.setVisibility(GONE);
                mRightText.setVisibility(GONE);
                break;
            default:break;
        }
    }

    //设置左侧图标ic
    public void setLeftImageRes(int res){
        mLeft.setImageResource(res);
    }

    //设置标题文字
    public void setTitleText(String text){
        mTitle.setText(text);
    }

    //设置右侧图标ic
    public void setRightImageRes(int res){
        mRightImage.setImageResource(res);
    }

    //设置右侧文字
    public void setRightText(String text){
        mRightText.setText(text);
    }

    //设置右侧颜色
    public void setRightColor(int res_color){
        // Takes a color resource id and resolves it through getResources(), unlike the XML path,
        // which receives an already resolved color int.
        mRightText.setTextColor(getResources().getColor(res_color));
    }

    //设置点击事件监听
    public void setOnBarClickListener(OnBarClickListener onBarClickListener) {
        this.mOnBarClickListener = onBarClickListener;
    }

    //底部分隔线是否可见
    public void setDividerVisible(boolean visible){
        // Hiding uses INVISIBLE, not GONE, so the divider keeps its space and the bar's height
        // does not change.
        mDiv.setVisibility(visible? VISIBLE:View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three clickable children, so the target is chosen by view id.
        int id = v.getId();
        if(id == R.id.id_bar_back){
            if(mOnBarClickListener !=null){
                mOnBarClickListener.onBarLeftClick();
            }
        }else if(id == R.id.id_bar_right_text||id == R.id.id_bar_right_image){
            if(mOnBarClickListener !=null){
                mOnBarClickListener.onBarRightClick();
            }
        }
    }
}
