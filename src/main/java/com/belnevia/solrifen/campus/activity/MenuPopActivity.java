/*
 * Shows a pop-up menu built from the HomeDisplayItemInfo entries in the launch Intent, and routes
 * each tap through the static handleItemClick, which other activities can also call. Scan links go
 * to UrlRouter.handleMampUrl and keep the menu open. The teacher-version link posts
 * TeacherVersionChangeEvent on the default EventBus, and any other link opens through
 * UrlRouter.openLinkForPage. Tapping the shadow closes the menu, and opening and closing use the
 * same fade animations.
 */
package com.belnevia.solrifen.campus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.HomeDisplayItemInfo;
import com.belnevia.solrifen.user.activity.BasePermissionActivity;
import com.belnevia.solrifen.user.bean.event.TeacherVersionChangeEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ImageLoader;
import unnamed.UrlRouter;

public class MenuPopActivity extends BasePermissionActivity implements View.OnClickListener {
    public final static String DISPLAY_INFO = "HomeDisplayItemInfo";
    public final static String MAMP_SCAN = "mamp://scan";
    public final static String MAMP_SWITCH_TEACHER_VERSION = "mamp://switch_teacher_version";
    private LinearLayout menuLinear;

    public static void handleItemClick(Activity activity, String name, String openUrl) {
        boolean shouldFinish = true;
        if (openUrl.toLowerCase().startsWith(MAMP_SCAN)) {
            shouldFinish = false;
            UrlRouter.handleMampUrl(activity, openUrl.toLowerCase());
        } else if (openUrl.toLowerCase().startsWith(MAMP_SWITCH_TEACHER_VERSION)) {
            EventBus.getDefault().post(new TeacherVersionChangeEvent());
        } else {
            UrlRouter.openLinkForPage(activity, openUrl, name);
        }

        // Only a MenuPopActivity caller is finished, and not after a scan; other callers stay
        // open.
        if (activity instanceof MenuPopActivity && shouldFinish) {
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Opening uses the same fade pair that finish() applies.
        overridePendingTransition(R.anim.scan_fade_in, R.anim.scan_fade_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_home_scan);
        menuLinear = (LinearLayout) findViewById(R.id.menuLinear);
        findViewById(R.id.shadow).setOnClickListener(this);

        // A missing list leaves the menu empty, since configMenuItem returns on null.
        List<HomeDisplayItemInfo> data = getIntent().getParcelableArrayListExtra(DISPLAY_INFO);
        configMenuItem(data);
    }

    public void configMenuItem(List<HomeDisplayItemInfo> data) {
        if (data == null) return;

        // Clears earlier rows, so a repeat call replaces the menu rather than appending to it.
        menuLinear.removeAllViews();

        for (int i = 0; i < data.size(); i++) {
            final HomeDisplayItemInfo homeDisplayItem = data.get(i);

            View view = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.menu_home_scan_item, null);
            ImageView icon = (ImageView) view.findViewById(R.id.menuItemIcon);
            TextView name = (TextView) view.findViewById(R.id.menuItemTv);
            View split = view.findViewById(R.id.menuItemSplit);

            // The last row hides its divider: with three items, rows 0 and 1 keep it and row 2
            // drops it.
            if (i == (data.size() - 1)) {
                split.setVisibility(View.GONE);
            }

            // The icon check matches the prefix with its original case, unlike handleItemClick.
            // Built-in links use bundled icons, and all others load the item's icon.
            if (homeDisplayItem.openUrl.startsWith(MAMP_SCAN)) {
                icon.setImageResource(R.drawable.scan_icon);
            } else if (homeDisplayItem.openUrl.startsWith(MAMP_SWITCH_TEACHER_VERSION)) {
                icon.setImageResource(R.drawable.icon_teacher_switch_version);
            } else {
                ImageLoader.with(this).load(homeDisplayItem.icon).into(icon);
            }

            name.setText(homeDisplayItem.name);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleItemClick(MenuPopActivity.this, homeDisplayItem.name, homeDisplayItem.openUrl);
                }
            });

            menuLinear.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shadow:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        // The fade pair is applied after super.finish, so it replaces the closing transition.
        super.finish();
        overridePendingTransition(R.anim.scan_fade_in, R.anim.scan_fade_out);
    }

}
