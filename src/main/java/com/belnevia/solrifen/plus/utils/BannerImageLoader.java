/*
 * Feeds the banner widget's image slots. displayImage turns each banner item into an address: a
 * Poster gives its imgUrl, and any other non-null object gives its toString(). That address is
 * handed to ImageRequests for the target view. An item that yields no address (null, an empty
 * string, or a Poster without one) gets the default banner drawable instead. The options passed to
 * the second constructor, if any, are applied to both kinds of request.
 */
package com.belnevia.solrifen.plus.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.Poster;
import com.youth.banner.loader.ImageLoader;

import unnamed.ImageRequests;
import unnamed.ImageRequestOptions;

/**
 * Banner image loader for posters (their imgUrl) and for plain image addresses.
 */
public class BannerImageLoader extends ImageLoader {

    /** Null with the no-argument constructor; then images load without extra options. */
    private ImageRequestOptions requestOptions;

    public BannerImageLoader() {
    }

    public BannerImageLoader(ImageRequestOptions options) {
        this.requestOptions = options;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Stays null for a null path, so that case falls through to the default drawable below.
        String url = null;
        if (path instanceof Poster) {
            url = ((Poster) path).getImgUrl();
        } else if (path != null) {
            url = path.toString();
        }
        if (TextUtils.isEmpty(url)) {
            if (requestOptions != null) {
                ImageRequests.withContext(UIUtils.getContext()).load(R.drawable.tch_banner_default)
                        .apply(requestOptions).into(imageView);
            } else {
                ImageRequests.withContext(UIUtils.getContext()).load(R.drawable.tch_banner_default).into(imageView);
            }
            return;
        }
        if (requestOptions != null) {
            ImageRequests.withContext(UIUtils.getContext()).load(url).apply(requestOptions).into(imageView);
        } else {
            ImageRequests.withContext(UIUtils.getContext()).load(url).into(imageView);
        }
    }
}
