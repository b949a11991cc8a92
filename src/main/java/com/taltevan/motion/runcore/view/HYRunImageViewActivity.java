/*
 * Shows one photo full screen on a black background. gotoActivity puts the path into the intent
 * under the "path" key, and onCreate reads it back. It turns the path into a loadable address with
 * HYRunImageLoadUtil.generatePath, so a local file is used as is and anything else is resolved
 * against the run image host. The address is handed to the image loader, and tapping the image
 * finishes the activity.
 */
package com.taltevan.motion.runcore.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taltevan.motion.runcore.utils.HYRunImageLoadUtil;

import unnamed.ImageLoaderCore;

/**
 * Shows one photo (a file on the device or an image of the run server) full screen on black;
 * a tap closes it.
 */
public class HYRunImageViewActivity extends Activity {

    private static final String EXTRA_PATH = "path";

    public static void gotoActivity(Context context, String path) {
        Intent intent = new Intent(context, HYRunImageViewActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        // Android does not start an activity from a non-Activity context, such as the application
        // context, unless FLAG_ACTIVITY_NEW_TASK is set; started from an Activity, the viewer
        // opens in that activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String path = getIntent().getStringExtra(EXTRA_PATH);
        // Passing false means no resize suffix is added, so the full-size image is loaded; a
        // missing extra gives a null path, which generatePath turns into "".
        ImageLoaderCore.with(this).load(HYRunImageLoadUtil.generatePath(path, false)).into(imageView);
    }
}
