/*
 * Shows images in a swipeable pager with one zoomable full-screen page per image. The string URLs
 * come first, then the Uris. Each page inflates a layout with a progress bar and an image view
 * wrapped by PhotoViewAttacher. The image loader callbacks switch between the bar and the image
 * and refresh the attacher once a bitmap arrives. Tapping a photo calls onBackPressed on the
 * context, so the context must be an Activity, since it is cast to one here and when reading
 * screen size.
 */
package com.solvelor.hyrun.tools.imagepick.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.request.transition.Transition;
import com.solvelor.hyrun.R;
import com.solvelor.hyrun.tools.HYDisplayUtils;
import com.belnevia.widget.gallery.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoaderCore;
import unnamed.ImageTarget;

public class ImageBrowserUriAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> imageUrls;
    private List<Uri> picUrls;

    public ImageBrowserUriAdapter(Context context, List<Uri> picUrls, ArrayList<String> imageUrls) {
        this.context = context;
        this.picUrls = picUrls;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // The count is the sum of both lists, with a null list counted as zero. For example, 3
        // URLs and 2 Uris give 5 pages.
        return (imageUrls == null ? 0 : imageUrls.size()) + (picUrls == null ? 0 : picUrls.size());
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.commitem_image_browser, null);
        // The position maps into the combined sequence. With 3 URLs and 2 Uris, position 4 gives
        // imageIndex 4, which falls past the URLs and picks Uri index 4 - 3 = 1.
        int imageIndex = position % ((imageUrls == null ? 0 : imageUrls.size()) + (picUrls == null ? 0 : picUrls.size()));
        final int size = imageUrls == null ? 0 : imageUrls.size();

        final ProgressBar pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
        final ImageView iv_image_browser = (ImageView) view.findViewById(R.id.iv_image_browser);
        final PhotoViewAttacher pva = new PhotoViewAttacher(iv_image_browser);

        // Screen width and height are passed only to the ImageTarget of the Uri branch.
        int width = HYDisplayUtils.getScreenWidthPixels((Activity) context);
        int height = HYDisplayUtils.getScreenHeightPixels((Activity) context);

        // Indices below the URL count load a string URL, and the rest load a Uri offset by that
        // count.
        if (imageIndex < size){
            ImageLoaderCore.with(context).asBitmap().load(imageUrls.get(imageIndex)).into(new ImageTarget<Bitmap>() {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    pb_loading.setVisibility(View.VISIBLE);
                    iv_image_browser.setVisibility(View.GONE);
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    pb_loading.setVisibility(View.GONE);
                    iv_image_browser.setVisibility(View.VISIBLE);
                    iv_image_browser.setImageBitmap(resource);
                    // The attacher is updated after the bitmap is set, so it works on the image
                    // view's new content.
                    pva.update();
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    pb_loading.setVisibility(View.GONE);
                    // On failure the spinner is hidden and the image view is shown again without a
                    // new bitmap.
                    iv_image_browser.setVisibility(View.VISIBLE);
                }
            });
        }else {
            ImageLoaderCore.with(context).asBitmap().load(picUrls.get(imageIndex - size)).into(new ImageTarget<Bitmap>(width, height) {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    // Unlike the URL branch, this branch's callbacks do not call the superclass
                    // versions.
                    pb_loading.setVisibility(View.VISIBLE);
                    iv_image_browser.setVisibility(View.GONE);
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    pb_loading.setVisibility(View.GONE);
                    iv_image_browser.setVisibility(View.VISIBLE);
                    iv_image_browser.setImageBitmap(resource);
                    pva.update();
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    pb_loading.setVisibility(View.GONE);
                    iv_image_browser.setVisibility(View.VISIBLE);
                }
            });
        }

        // A tap on the photo leaves the browser through the activity's back handling.
        pva.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                ((Activity) context).onBackPressed();
            }
        });

        // The view is added to the container and returned, so isViewFromObject can match it by
        // identity and destroyItem can remove it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
