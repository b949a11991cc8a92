/*
 * Reads a QR code from a picture the user chooses, then finishes with either the text or a
 * cancellation. onCreate opens an image chooser only on first creation, so a recreated activity
 * waits for the pending result instead of asking again. onActivityResult checks the reply, decode
 * loads the image scaled down, and CodeUtils.analyze reports through a callback whose two branches
 * each set the result and finish.
 */
package com.tallalix.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.client.android.Intents;

import com.tallalix.zxing.utils.CodeUtils;

import java.io.InputStream;

/**
 * QR code scan screen. The live camera preview is not part of this build, so the code is read
 * from a picture the user picks. The text comes back as the "result" extra (and the
 * integrator's Intents.Scan.RESULT) with RESULT_OK;
 * cancelling, or a picture without a code, finishes with RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {

    /**
     * Request code that ties onActivityResult to the chooser started in onCreate.
     */
    private static final int REQUEST_PICK_IMAGE = 0x51;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                // If no app can pick an image, the activity cancels at once rather than waiting
                // for a result that will never come.
                startActivityForResult(Intent.createChooser(pick, "选择二维码图片"), REQUEST_PICK_IMAGE);
            } catch (android.content.ActivityNotFoundException e) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a back-out of the chooser, or a reply with no URI ends as a
        // cancel.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Bitmap bitmap = decode(data.getData());
        if (bitmap == null) {
            Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        CodeUtils.analyze(bitmap, null, new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                Intent answer = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("result", result);
                // and as IntentIntegrator.parseActivityResult reads it (ScanUtils.startScan)
                bundle.putString(Intents.Scan.RESULT, result);
                answer.putExtras(bundle);
                setResult(RESULT_OK, answer);
                finish();
            }

            @Override
            public void onAnalyzeFailed() {
                Toast.makeText(CaptureActivity.this, "未识别到二维码", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the image dimensions, without allocating pixels.
            bounds.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            if (in != null) {
                in.close();
            }
            // Example: a photo 4000 px high gives inSampleSize 4 and is decoded at 1000 px high;
            // anything under 2000 px high keeps factor 1, i.e. full size.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // About 1000 px high is plenty for a code and keeps memory low.
            opts.inSampleSize = Math.max(1, bounds.outHeight / 1000);
            in = getContentResolver().openInputStream(uri);
            // The stream is opened a second time because the first pass has already read it.
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
            if (in != null) {
                in.close();
            }
            return bitmap;
        } catch (Exception e) {
            // Any error while opening or reading, such as a URI that can no longer be read,
            // returns null, which onActivityResult reports as an unreadable picture.
            return null;
        }
    }
}
