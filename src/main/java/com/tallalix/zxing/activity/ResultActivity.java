/*
 * Shows a scan result. It reads the width, height, result text and encoded image bytes from the
 * intent extras, sizes the image view to the given dimensions with dp margins, and displays the
 * decoded bitmap and the text.
 */
package com.tallalix.zxing.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;

public class ResultActivity extends Activity {
    private ImageView mResultImage;
    private TextView  mResultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        Bundle extras = this.getIntent().getExtras();
        mResultImage = (ImageView) this.findViewById(R.id.result_image);
        mResultText = (TextView) this.findViewById(R.id.result_text);
        // Without extras the layout keeps its own sizes and shows nothing.
        if (extras != null) {
            //根据二维码宽高动态设置ImageVIew的宽高
            int width = extras.getInt("width");
            int height = extras.getInt("height");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    width, height);
            // Converts 30dp to pixels for this display; at density 2 that gives 60px.
            lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
            lp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            lp.rightMargin= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());

            mResultImage.setLayoutParams(lp);

            String result = extras.getString("result");
            mResultText.setText(result);

            byte[] bytes = extras.getByteArray("barcode_bitmap");
            Bitmap bitmap = null;
            // Missing bytes leave the bitmap null, which clears the image view.
            if(bytes != null){
                // The bytes must hold a decodable image, since copy is called on the decode
                // result. The copy is mutable and uses RGB_565.
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, null)
                                      .copy(Bitmap.Config.RGB_565, true);
            }
            mResultImage.setImageBitmap(bitmap);
        }
    }

}
