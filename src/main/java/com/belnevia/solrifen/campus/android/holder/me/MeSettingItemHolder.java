/*
 * Draws one cell of the settings grid: an icon, a name, and either a plain news dot or a number
 * badge, depending on data.newsHint. The cell is sized to a quarter of the screen width. A right
 * divider separates it from the next cell in its row.
 */
package com.belnevia.solrifen.campus.android.holder.me;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.basis.ui.pullrefresh.BaseViewHolder;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.mvp.model.bean.MeSettingItem;

public class MeSettingItemHolder extends BaseViewHolder<MeSettingItem>
{
    private RelativeLayout mRlSettingContainer;
    private ImageView mIvIcon;
    private TextView mTvTitle;
    private View mNewsHint;
    private TextView mTvNewsNumber;
    private View mSplit;

    private View mSplitRight;

    @Override
    protected int getViewLayout()
    {
        return R.layout.holder_me_setting_item;
    }

    @Override
    protected void initViewConfig()
    {
        this.mRlSettingContainer = (RelativeLayout) findViewById(R.id.rl_setting_container);
        this.mIvIcon = (ImageView) findViewById(R.id.iv_icon);
        this.mTvTitle = (TextView) findViewById(R.id.tv_name);
        this.mNewsHint = findViewById(R.id.tv_news_hint);
        this.mTvNewsNumber = (TextView) findViewById(R.id.tv_news_number);
        this.mSplitRight = findViewById(R.id.split_right);

        // Each cell is a quarter of the screen wide, so four fit in a row. With a 1080-pixel
        // screen, gWidth is 270. The height is 9.8 times UIUtils.getDip10(), with the product cut
        // to an int.
        int gWidth = UIUtils.getScreenWidth() / 4;

        AbsListView.LayoutParams rLayoutParams = new AbsListView.LayoutParams(gWidth, (int) (UIUtils.getDip10() * 9.8));
        mRlSettingContainer.setLayoutParams(rLayoutParams);
    }

    @Override
    public void refreshView()
    {
        this.mIvIcon.setImageResource(data.icon);
        this.mTvTitle.setText(data.name);
        boolean isShowHint = data.newsHint;
        int newNumber = data.newsNumber;
        // With newsHint true, only the dot is updated, and the number badge's visibility stays as
        // it was. With newsHint false, only the badge is updated, and the dot stays as it was. In
        // both cases a count below 1 hides the view.
        if (isShowHint)
        {
            mNewsHint.setVisibility(newNumber >= 1 ? View.VISIBLE : View.GONE);
        }
        else
        {
            mTvNewsNumber.setVisibility(newNumber >= 1 ? View.VISIBLE : View.GONE);
            // Counts above 99 are capped in the text. For example, 150 shows "99+", while 99 shows
            // "99".
            if (newNumber > 99)
            {
                mTvNewsNumber.setText("99+");
            }
            else
            {
                mTvNewsNumber.setText(String.valueOf(newNumber));
            }
        }

        // no right divider on the last item of each row of four
        mSplitRight.setVisibility((getIndex() + 1) % 4 != 0 ? View.VISIBLE : View.INVISIBLE);
    }

}
