/*
 * Full-screen popup listing home menu entries, each a row with an icon and a title. Tapping the
 * shadow area dismisses it. Tapping a row sends its name and openUrl to handleClick, which picks
 * an action from the URL prefix. A scan URL checks the camera and starts the capture screen, and
 * its result goes on to the scan detail screen. Payment-code and quancun URLs open a URL read from
 * the cache. Any other URL opens directly in the browse page.
 */
package com.belnevia.solrifen.campus.activity.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallalix.zxing.activity.CaptureActivity;
import com.module.basis.comm.publicclazz.CallActivityResult;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.activity.ScanDetailActivity;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.mvp.model.bean.HomeDisplayItemInfo;

import java.util.List;

import unnamed.ImageLoader;

public class HomeScanPopupWindow extends PopupWindow implements View.OnClickListener {

    private View mMenuView;
    private final LinearLayout menuLinear;
    private final List<HomeDisplayItemInfo> mHomeDisplayItems;

    public HomeScanPopupWindow(Activity context, View.OnClickListener itemsOnClick, List<HomeDisplayItemInfo> homeDisplayItems) {
        // The MATCH_PARENT size from the constructor is replaced below by the exact screen width
        // and height.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.menu_home_scan, null);

        mHomeDisplayItems = homeDisplayItems;

        setContentView(mMenuView);
        setWidth(UIUtils.getScreenWidth());
        setHeight(UIUtils.getScreenHeight());
        setFocusable(true);
        // Color value 0 is fully transparent, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);

        menuLinear = (LinearLayout)mMenuView.findViewById(R.id.menuLinear);

        // The shadow view covers the area around the menu; onClick dismisses the popup when it is
        // tapped.
        mMenuView.findViewById(R.id.shadow).setOnClickListener(this);

        configMenuItem(mHomeDisplayItems);
    }

    /**
     * A null list leaves the current rows untouched; a non-null list, even an empty one, clears
     * them and rebuilds the rows from scratch.
     */
    public void configMenuItem(List<HomeDisplayItemInfo> homeDisplayItems) {
        if (homeDisplayItems != null) {
            menuLinear.removeAllViews();

            for (int i=0; i<homeDisplayItems.size(); i++) {

                final HomeDisplayItemInfo homeDisplayItem = homeDisplayItems.get(i);

                View view = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.menu_home_scan_item, null);

                ImageView iconImg = (ImageView)view.findViewById(R.id.menuItemIcon);
                TextView titleTv = (TextView)view.findViewById(R.id.menuItemTv);
                View splitView = view.findViewById(R.id.menuItemSplit);

                // Hides the divider under the last row only; with three items, rows 0 and 1 keep
                // their divider.
                if (i == homeDisplayItems.size()-1) {
                    splitView.setVisibility(View.GONE);
                }

                ImageLoader.getInstance().display(homeDisplayItem.icon, iconImg);
                titleTv.setText(homeDisplayItem.name);

                // Captures the entry of this iteration, so each row acts on its own name and
                // openUrl.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleClick(homeDisplayItem.name, homeDisplayItem.openUrl);
                    }
                });

                menuLinear.addView(view);
            }
        }
    }

    private void handleClick(final String name, final String openUrl) {
        // Prefixes are matched case-insensitively and checked in order; openUrl must not be null,
        // because toLowerCase is called on it.
        if (openUrl.toLowerCase().startsWith("mamp://scan")) {

            //扫一扫
            boolean b = isCameraCanUse();
            // If the camera cannot be opened, only a toast is shown and the popup stays open.
            if (!b) {
                UIUtils.showToastSafe("摄像机权限被禁止");
                return;
            } else {

                final BaseActivity foregroundActivity = BaseActivity.getForegroundActivity();
                // The callback is registered on the foreground activity before the capture screen
                // starts, so the result with request code 1 reaches it.
                foregroundActivity.setCallActivityResult(new CallActivityResult() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {

                        // Only a successful capture opens the detail screen, which receives the
                        // scanned text under the result key.
                        if (resultCode == Activity.RESULT_OK) {
                            Bundle bundle = data.getExtras();
                            String result = bundle.getString("result");
                            Intent intent = new Intent(foregroundActivity, ScanDetailActivity.class);
                            Bundle detailBundle = new Bundle();
                            detailBundle.putString("result", result);
                            intent.putExtras(detailBundle);
                            foregroundActivity.startActivity(intent);
                        }

                        // Runs on every result, cancelled or not, so the popup closes when the
                        // capture screen returns.
                        dismiss();
                    }
                });

                Intent intent = new Intent(foregroundActivity, CaptureActivity.class);
                foregroundActivity.startActivityForResult(intent, 1);
            }
        } else if (openUrl.toLowerCase().startsWith("mamp://payment_code")) {
            //付款码
            String payCode = CacheFactory.loadSpCache("ecard_pay_code", String.class, "");
            // With no cached payment URL, nothing happens and the popup stays open.
            if (!TextUtils.isEmpty(payCode)) {
                BrowsePageActivity.open(name, payCode);
                dismiss();
            }

        } else if (openUrl.toLowerCase().startsWith("mamp://quancun")) {
            String quanCun = CacheFactory.loadSpCache("ecard_quan_cun", String.class, "");
            if (!TextUtils.isEmpty(quanCun)) {
                // A cached value that is itself an app URL goes through the app check; anything
                // else opens as a web page.
                if (quanCun.startsWith("mamp://")) {
                    ApplicationOpenHelper.showAppCheck(name, quanCun);
                } else {
                    BrowsePageActivity.open(name, quanCun);
                }

                dismiss();
            }

        } else {
            // Unlike the other branches, this one leaves the popup open after launching the page.
            BrowsePageActivity.open(name, openUrl);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the shadow view registers this listener; any other id is ignored.
        switch (v.getId()) {
            case R.id.shadow:
                dismiss();
                break;
        }
    }

    /**
     * Probes the camera by opening the default camera and releasing it at once. A null result or
     * any exception counts as unusable, and release runs only after a successful open. Because
     * Camera.open also fails when another app holds the camera, false does not always mean the
     * permission is missing.
     */
    public static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            canUse = mCamera != null;
        } catch (Exception e) {
            canUse = false;
        }
        if (canUse) {
            mCamera.release();
        }
        return canUse;
    }
}
