/*
 * Opens a local file in a TbsReaderView that fills a white page. actionStart passes the path and
 * display name as extras. onCreate shows the name as the title, checks that the path names an
 * existing regular file, asks the reader whether it can open the file's extension, and then opens
 * the file with a cache folder for the reader's working files. In either failing case a centred
 * message is shown in place of the reader. onDestroy stops the reader only when one was kept.
 */
package com.belnevia.widget.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * Shows a downloaded document (doc, xls, ppt, pdf, txt, ...) inside the app with the X5 file
 * reader; a file it cannot show is reported on the page.
 */
public class FileDisplayActivity extends AppCompatActivity implements TbsReaderView.ReaderCallback {
    private static final String EXTRA_PATH = "path";
    private static final String EXTRA_NAME = "name";

    private TbsReaderView readerView;

    public static void actionStart(Context context, String path, String name) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_NAME, name);
        // Starting an activity from a non-activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        String name = getIntent().getStringExtra(EXTRA_NAME);
        if (!TextUtils.isEmpty(name)) {
            setTitle(name);
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        setContentView(root);

        File file = TextUtils.isEmpty(path) ? null : new File(path);
        // A missing or empty path, a folder or a file that does not exist all end here, with a
        // message and no reader.
        if (file == null || !file.isFile()) {
            showMessage(root, "文件不存在");
            return;
        }
        String ext = extension(file.getName());
        readerView = new TbsReaderView(this, this);
        root.addView(readerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // preOpen decides by extension, and a name without one gives an empty extension; if it
        // refuses, the reader is removed and nulled so that onDestroy skips it.
        if (!readerView.preOpen(ext, false)) {
            root.removeView(readerView);
            readerView = null;
            showMessage(root, "暂不支持打开此类文件");
            return;
        }
        // The reader gets a folder under the app cache for its working files, created on first
        // use.
        File temp = new File(getCacheDir(), "TbsReaderTemp");
        if (!temp.exists()) {
            temp.mkdirs();
        }
        Bundle bundle = new Bundle();
        bundle.putString(TbsReaderView.KEY_FILE_PATH, file.getAbsolutePath());
        bundle.putString(TbsReaderView.KEY_TEMP_PATH, temp.getAbsolutePath());
        readerView.openFile(bundle);
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        // Only the text after the last dot counts, lowercased: report.Final.PDF gives pdf, while
        // notes or notes. give an empty string.
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1).toLowerCase() : "";
    }

    private void showMessage(FrameLayout root, String message) {
        TextView tv = new TextView(this);
        tv.setText(message);
        tv.setTextColor(0xFF999999);
        tv.setGravity(Gravity.CENTER);
        root.addView(tv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // readerView is null when no file was opened, either because the file was missing or
        // because its type was refused.
        if (readerView != null) {
            readerView.onStop();
        }
    }
}
