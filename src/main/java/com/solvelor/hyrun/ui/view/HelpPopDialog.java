/*
 * Holds a list of drawable ids and an index into it, and the dialog's single ImageView shows the
 * image at that index. Each tap on the image advances the index. Once the index passes the end,
 * the tap handler or showCurrent dismisses the dialog, so an empty list closes the dialog as soon
 * as it is created.
 */
package com.solvelor.hyrun.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen guide: shows the given images one after the other; a tap shows the next one and
 * the last tap closes the dialog.
 */
public class HelpPopDialog extends Dialog {

    private final List<Integer> images = new ArrayList<>();
    private int index;
    private ImageView imageView;

    public HelpPopDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** The drawable ids to show, in order; set before show(). */
    public void setData(List<Integer> data) {
        images.clear();
        if (data != null) {
            images.addAll(data);
        }
        // Restarts at the first image. The view is refreshed only if onCreate has already built
        // it; otherwise onCreate shows the first image itself.
        index = 0;
        if (imageView != null) {
            showCurrent();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new ImageView(getContext());
        // FIT_XY stretches each image to fill the whole view.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        setContentView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A touch outside the image does not close the guide.
        setCanceledOnTouchOutside(false);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with three images: taps move the index 0 to 1 to 2, and the third tap
                // makes it 3, which closes the dialog.
                index++;
                if (index >= images.size()) {
                    dismiss();
                } else {
                    showCurrent();
                }
            }
        });
        showCurrent();
    }

    private void showCurrent() {
        if (index < images.size()) {
            imageView.setImageResource(images.get(index));
        } else {
            dismiss();
        }
    }
}
