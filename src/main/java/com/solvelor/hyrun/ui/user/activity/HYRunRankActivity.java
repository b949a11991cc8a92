/*
 * Shows a ranking screen whose tab bar is tied to a pager of rank pages, opened either directly or
 * through start with a protocol string. onCreate reads the protocol extra before initView, because
 * initView parses its query part to pick the starting page. changeTabIndicator runs after layout
 * and reaches into the tab bar's private views by reflection to reset the space around each tab.
 */
package com.solvelor.hyrun.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.ui.HYRunBaseActivity;
import com.solvelor.hyrun.ui.user.adapter.HYRunRankViewPagerAdapter;

import java.lang.reflect.Field;

public class HYRunRankActivity extends HYRunBaseActivity {

    /**
     * The protocol string travels as the "protocol" extra and is read back in onCreate.
     */
    public static void start(Context context, String protocol) {
        Intent intent = new Intent(context, HYRunRankActivity.class);
        intent.putExtra("protocol", protocol);
        context.startActivity(intent);
    }

    private String protocol;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyrun_rank);
        initStatusBar(R.id.top_view);

        // Without the extra, protocol stays null and the pager opens on its first page.
        if (getIntent() != null && getIntent().hasExtra("protocol")) {
            protocol = getIntent().getExtras().getString("protocol");
        }
        initView();
        initData();
    }

    TabLayout tab_change;

    private void initView() {
        tab_change = (TabLayout) findViewById(R.id.tab_change);
        ViewPager vp_rank = (ViewPager) findViewById(R.id.vp_rank);

        tab_change.setupWithViewPager(vp_rank);
        vp_rank.setAdapter(new HYRunRankViewPagerAdapter(getSupportFragmentManager()));

        changeTabIndicator();

        vp_rank.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Parses the text after the first '?', or the whole string when there is none, since
        // indexOf then gives -1. Each '&' part that contains "type" has "type=" removed, so
        // "rank?type=week&x=1" gives "week", which selects page 1.
        if (!TextUtils.isEmpty(protocol)) {
            int index = protocol.indexOf("?");
            String body = protocol.substring(index + 1);
            String[] params = body.split("&");

            for (String param : params) {
                if (param.contains("type")) {
                    String type = param.replace("type=", "");
                    if (!TextUtils.isEmpty(type)) {
                        // day, week and month select pages 0, 1 and 2, and year also selects page
                        // 2; any other value leaves the current page unchanged.
                        switch (type) {
                            case "day":
                                vp_rank.setCurrentItem(0);
                                break;
                            case "week":
                                vp_rank.setCurrentItem(1);
                                break;
                            case "month":
                                vp_rank.setCurrentItem(2);
                                break;
                            case "year":
                                vp_rank.setCurrentItem(2);
                                break;
                        }
                    }
                }
            }
        }
    }

    private void initData() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void changeTabIndicator() {

        // Posted so it runs after the tab bar has been attached and laid out, when widths can be
        // read.
        tab_change.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads the private tab strip, and each tab's text view, by field name; if a
                    // field is absent, the exception is printed and the adjustment stops.
                    Field mTabStrip = tab_change.getClass().getDeclaredField("mTabStrip");
                    mTabStrip.setAccessible(true);
                    LinearLayout tabStrip = (LinearLayout) mTabStrip.get(tab_change);

                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        View tabView = tabStrip.getChildAt(i);

                        Field mTextView = tabView.getClass().getDeclaredField("mTextView");
                        mTextView.setAccessible(true);

                        TextView mTextViewObj = (TextView) mTextView.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);

                        int width = mTextViewObj.getWidth();
                        if (width == 0) {
                            // measure(0, 0) measures with an unspecified size, giving the text's
                            // natural width when it has not been laid out yet.
                            mTextViewObj.measure(0, 0);
                            width = mTextViewObj.getMeasuredWidth();
                        }

                        // The bar's width is split into three equal slots, falling back to a
                        // measured width when the bar reports 0.
                        int tabWidth = tab_change.getWidth()/3;
                        if(tabWidth==0){
                            tab_change.measure(0,0);
                            tabWidth = tab_change.getMeasuredWidth()/3;
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab gets equal side margins that centre its text in its slot, less
                        // 20 pixels: a 900-wide bar and 100-wide text give (300 - 100) / 2 - 20 =
                        // 80 on each side.
                        params.rightMargin = params.leftMargin = (tabWidth - width) / 2 -20;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
