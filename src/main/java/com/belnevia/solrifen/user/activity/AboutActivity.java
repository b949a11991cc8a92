package com.belnevia.solrifen.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.exception.JsException;

import java.util.Calendar;

public class AboutActivity extends MvpActivity implements View.OnClickListener {

    ImageView ivLogo;
    TextView versionCampus;
    TextView commentCampus;
    TextView copyrightInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        versionCampus = (TextView) findViewById(R.id.campus_version);
        versionCampus.setText("版本号：" + NetWorkUtil.getVersionName());
        commentCampus = (TextView) findViewById(R.id.comment_campus);
        commentCampus.setOnClickListener(this);
        copyrightInfo = (TextView) findViewById(R.id.copyright_info);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        ivLogo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The flag is read once per long press, so the title, the item label and the value
                // written on tap all reflect the state when the sheet opened; with no stored value
                // it counts as off.
                final boolean hasReport = SPCacheUtil.getBoolean(BUGLY_REPORT, false);
                ActionSheetDialog s = new ActionSheetDialog(AboutActivity.this)
                        .builder()
                        .setTitle(hasReport ? "已开启上报日志" : "已关闭上报日志")
                        .addSheetItem(hasReport ? "结束上报" : "开启上报", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        SPCacheUtil.putBoolean(BUGLY_REPORT, !hasReport);
                        // Only the on-to-off switch posts the exception, with the
                        // JS_CONSOLE_UPLOAD string as its message.
                        if(hasReport) {
                            CrashReport.postCatchedException(new JsException(UIUtils.getString(R.string.JS_CONSOLE_UPLOAD)));
                        }
                    }
                });
                s.show();
                return true;
            }
        });
        // The year comes from the device clock and is passed as the format argument of the
        // about_info resource.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        copyrightInfo.setText(String.format(UIUtils.getString(R.string.about_info, year)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.comment_campus) {
            shareAppShop("com.solrifen.cpdaily");
        }
    }

    /**
     * Builds a market: URI for the given package and opens it with ACTION_VIEW; if no app can
     * handle it, startActivity throws and the catch shows a short toast instead of letting the
     * activity crash.
     */
    public void shareAppShop(String pkgName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "您没有安装应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Key under which the report flag is stored.
     */
    public static final String BUGLY_REPORT = "BUGLY_REPORT";
}
