/*
 * Shows a QR code built from the intent's "inputString" extra, sized from the
 * generate_qr_code_height dimension. If building or showing it fails, the error is printed and its
 * message appears in a short toast.
 */
package com.solrifen.mampshell;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.belnevia.widget.zxing.ScanUtils;

public class QrcodeShowActivity extends Activity {
    ImageView meQrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_show_activity);
        meQrcode = (ImageView) findViewById(R.id.me_qrcode);
        initData();
    }

    private void initData(){
        try {
            String inputString = getIntent().getStringExtra("inputString");
            // getDimension returns pixels as a float, and the cast truncates it, so 240.5 becomes
            // 240.
            Bitmap qrCodeBmp = ScanUtils.createQrCode(inputString, (int) getResources().getDimension(R.dimen.generate_qr_code_height));
            meQrcode.setImageBitmap(qrCodeBmp);
        } catch (Exception exception) {
            exception.printStackTrace();
            Toast.makeText(QrcodeShowActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
