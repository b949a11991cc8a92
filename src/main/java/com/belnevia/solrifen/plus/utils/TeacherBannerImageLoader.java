/*
 * Gives the banner widget an image loader that treats each banner item as a BannerBean and draws
 * its image URL into the given ImageView. When the URL is null or empty it loads a bundled default
 * banner drawable instead. Request options passed to the constructor are applied to the requests
 * when present.
 */
package com.belnevia.solrifen.plus.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.BannerBean;
import com.youth.banner.loader.ImageLoader;

import unnamed.ImageRequests;
import unnamed.ImageRequestOptions;

/**
 * 教师轮播图片加载器
 */
public class TeacherBannerImageLoader extends ImageLoader {

    /**
     * Stays null when the no-argument constructor is used, and that choice selects the second
     * branch of displayImage.
     */
    private ImageRequestOptions requestOptions;

    public TeacherBannerImageLoader() {
    }

    public TeacherBannerImageLoader(ImageRequestOptions options) {
        this.requestOptions = options;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The cast requires the banner's data list to hold BannerBean items; any other type throws
        // ClassCastException here.
        BannerBean bannerBean = (BannerBean) path;
        if(requestOptions!=null){
            // TextUtils.isEmpty counts both null and "" as empty, so an item without a URL still
            // shows the default drawable.
            if(TextUtils.isEmpty(bannerBean.getImageUrl())){
                ImageRequests.withContext(UIUtils.getContext())
                        .load(R.drawable.tch_banner_default)
                        .apply(requestOptions)
                        .into(imageView);
            }else{
                ImageRequests.withContext(UIUtils.getContext())
                        .load(bannerBean.getImageUrl())
                        .apply(requestOptions)
                        .into(imageView);
            }
        }else{
            if(TextUtils.isEmpty(bannerBean.getImageUrl()))
                ImageRequests.withContext(UIUtils.getContext())
                        .load(R.drawable.tch_banner_default)
                        .apply(requestOptions)
                        .into(imageView);
            else ImageRequests.withContext(UIUtils.getContext()).load(bannerBean.getImageUrl()).into(imageView);
        }

    }
}
