/*
 * Shows the text from the result extra, with a missing extra shown as empty. A back icon closes
 * the page, and a copy button puts the text on the clipboard under the label scan.
 */
package com.belnevia.solrifen.campus.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevia.solrifen.R;

/**
 * Shows a scanned code that is plain text (not a link), extra "result", with a copy button.
 */
public class ScanDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_detail);
        final String result = getIntent().getStringExtra("result");
        ((TextView) findViewById(R.id.tv_scan_detail_result)).setText(result == null ? "" : result);
        findViewById(R.id.iv_scan_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_scan_detail_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copying is skipped without a toast when there is no clipboard service or no
                // result, so the toast appears only after the text was set.
                if (cm != null && result != null) {
                    cm.setPrimaryClip(ClipData.newPlainText("scan", result));
                    Toast.makeText(ScanDetailActivity.this, "已复制", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
