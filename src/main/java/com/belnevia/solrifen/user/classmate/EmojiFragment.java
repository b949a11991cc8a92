/*
 * Builds a swipeable emoji keyboard. The emojis from `EmojiData` are split into pages of 20, each
 * page is a 7-column `GridView` sized from the screen width, and they are shown in a `ViewPager`
 * whose indicator animates between the old and new page. `lockEmojiHeight` lets a caller resize
 * the fragment's root view to a given keyboard height.
 */
package com.belnevia.solrifen.user.classmate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.user.adapter.EmotionGridViewAdapter;
import com.belnevia.solrifen.user.adapter.EmotionPagerAdapter;
import com.belnevia.solrifen.user.widget.EmojiIndicatorView;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmojiData;
import unnamed.EmotionClickHelper;

public class EmojiFragment extends MvpFragment {
    @BindView(R.id.emoji_view_page)
    ViewPager emojiViewPage;
    @BindView(R.id.emoji_indicator)
    EmojiIndicatorView emojiIndicator;

    /**
     * Holds one grid per page, in page order, and is handed to the pager adapter.
     */
    private List<GridView> emotionViews;

    private EmotionPagerAdapter emotionPagerGvAdapter;
    /**
     * Set only in `initEmotion`, so calling `lockEmojiHeight` before the view is created uses a
     * width of 0.
     */
    private int screenWidth;

    public static EmojiFragment newInstance() {
        return new EmojiFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_emoji_fragment;
    }

    @Override
    public void inject() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.emojiViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Remembers the previously selected page. It starts at 0 to match the pager's first
            // page, so the first swipe animates from 0.
            int oldPagerPos = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The indicator needs both ends of the move, so the old position must be read
                // before it is overwritten.
                emojiIndicator.playByStartPointToNext(oldPagerPos, position);
                oldPagerPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        initEmotion();
    }

    private void initEmotion() {

        screenWidth = UIUtils.getScreenWidth();
        final int horizontalSpace = UIUtils.dip2px(12.0F);
        // Seven columns leave eight gaps: two paddings plus six spacings. For example, a 1080 px
        // screen with a 36 px gap gives (1080 − 288) / 7 = 113 px per cell.
        final int emotionCellWidth = (screenWidth - horizontalSpace * 8) / 7;
        // Three rows plus six gaps vertically: two paddings and two doubled spacings. With the
        // numbers above this is 113 × 3 + 216 = 555 px, and 20 emojis fit in those three rows of
        // seven.
        int height = emotionCellWidth * 3 + 6 * horizontalSpace;
        this.emotionViews = new ArrayList<>();
        List<String> mStrList = new ArrayList<>();
        String[] strs = EmojiData.getEmotions();
        for (String str : strs) {
            mStrList.add(str);
            // Splits the emojis into pages of 20. For example, 45 emojis give pages of 20, 20 and
            // 5.
            if (mStrList.size() == 20) {
                GridView gv = createEmotionGridView(mStrList, screenWidth, horizontalSpace, emotionCellWidth, height);
                this.emotionViews.add(gv);
                // 添加一个之后重新创建一个对象，避免clear之后的影响
                mStrList = new ArrayList<>();
            }
        }

        // Adds the final partial page. When the total is an exact multiple of 20 the list is empty
        // here, so no blank page is created.
        if (mStrList.size() > 0) {
            GridView gv = createEmotionGridView(mStrList, screenWidth, horizontalSpace,
                    emotionCellWidth, height);
            this.emotionViews.add(gv);
        }

        // The indicator gets one dot per page, so it must be initialised after all grids are
        // built.
        this.emojiIndicator.initIndicator(emotionViews.size());
        this.emotionPagerGvAdapter = new EmotionPagerAdapter(emotionViews);
        emojiViewPage.setAdapter(this.emotionPagerGvAdapter);

        // The pager is fixed to the grid height computed above.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, height);
        this.emojiViewPage.setLayoutParams(params);
    }


    /**
     * Sizes the root view to the screen width and the given height, using `FrameLayout` layout
     * parameters.
     */
    public void lockEmojiHeight(int keyboardHeight) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, keyboardHeight);
        this.mBaseRootView.setLayoutParams(params);
    }

    private GridView createEmotionGridView(List<String> emojiData, int width, final int horizontalSpace,
                                           int emotionCellWidth, int height) {
        GridView gv = new GridView(mActivity);
        // A transparent selector suppresses the default pressed highlight on emoji cells.
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(7);
        gv.setPadding(horizontalSpace, horizontalSpace, horizontalSpace, horizontalSpace);
        gv.setHorizontalSpacing(horizontalSpace);
        gv.setVerticalSpacing(2 * horizontalSpace);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        gv.setLayoutParams(params);
        EmotionGridViewAdapter emotionGvAdapter = new EmotionGridViewAdapter(mActivity, emojiData,
                emotionCellWidth);
        gv.setAdapter(emotionGvAdapter);
        // Every page gets its click listener from `EmotionClickHelper` for the current activity.
        gv.setOnItemClickListener(EmotionClickHelper.from(mActivity).getOnItemClickListener());
        return gv;
    }
}
