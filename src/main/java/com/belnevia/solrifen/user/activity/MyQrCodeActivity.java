/*
 * Shows the logged-in user's avatar, name and role text, with a QR code that encodes a fixed link
 * prefix followed by the user id. The profile fields are filled only when login info exists. The
 * QR code is made either way, from an empty id when none is stored. The bitmap is generated after
 * the image view is laid out, so its width is known.
 */
package com.belnevia.solrifen.user.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.widget.zxing.ScanUtils;

import unnamed.ImageHelper;

/**
 * My QR code: avatar, name and role above a QR code of my home page link
 * (mamp://homepage?id=&lt;my id&gt;), which the app's scanner opens as my home page.
 */
public class MyQrCodeActivity extends MvpActivity {

    private static final String HOME_PAGE_LINK = "mamp://homepage?id=";

    TitleBar titleBar;
    ImageView ivAvatar;
    TextView tvName;
    TextView tvInfo;
    ImageView ivQrCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr_code);
        titleBar = findViewById(R.id.title_bar);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvInfo = findViewById(R.id.tv_info);
        ivQrCode = findViewById(R.id.iv_qr_code);
        titleBar.setTitleName("我的二维码");
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LoginUserInfo user = SystemManager.getInstance().getLoginUserInfo();
        String userId = SystemManager.getInstance().getUserId();
        if (user != null) {
            ImageHelper.loadAvatar(user.img, ivAvatar, user.userRole);
            tvName.setText(user.name);
            tvInfo.setText(user.getDisplayRoleInfo());
        }
        // A null id gives the bare prefix rather than the text "null".
        final String content = HOME_PAGE_LINK + (userId == null ? "" : userId);
        // Posting to the view runs the code after layout, when getWidth() returns the real width
        // rather than 0.
        ivQrCode.post(new Runnable() {
            @Override
            public void run() {
                // The size is at least 200 px, so a view still reporting width 0 gets a 200 px
                // code.
                int size = Math.max(ivQrCode.getWidth(), 200);
                Bitmap bitmap = ScanUtils.createQrCode(content, size);
                // If generation fails, the view keeps whatever image the layout gave it.
                if (bitmap != null) {
                    ivQrCode.setImageBitmap(bitmap);
                }
            }
        });
    }
}
