/*
 * Supplies NineGridLayout with image loading. Each grid cell is loaded from a URL with a size
 * suffix appended, and GIF URLs get a separate suffix on a mobile connection. For a lone image
 * shown without border, the full bitmap is fetched first so the cell can be sized to its aspect
 * ratio before the thumbnail load. Request options are built once and shared by all loads, and
 * clicks are forwarded to an optional listener.
 */
package com.module.basis.ui.view.widget.ninegridlayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.request.transition.Transition;
import com.module.basis.R;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.ui.UIUtils;

import java.io.File;
import java.util.List;

import unnamed.ImageLoaderCore;
import unnamed.ImageOptions;
import unnamed.ImageRequestOptions;
import unnamed.ImageTarget;
import unnamed.ThumbnailOptions;

public class NineGridLayoutImpl extends NineGridLayout {

	private boolean isYiban;
	private ImageRequestOptions options;
	private NineGridClickListener mNineGridClickListener;

	public NineGridLayoutImpl(Context context) {
		super(context);
	}

	public NineGridLayoutImpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Both display methods call this before using options, which stays null until the first call.
	 */
	private void initData() {
		if(options==null){
			options= new ImageRequestOptions();
			options.placeholder(UIUtils.getDrawable(R.drawable.shape_cicle_bg))
					.centerCrop().setCacheable(false).error(ImageOptions.DEFAULT_ERROR);
		}
	}

	@Override
	protected boolean displayOneImage(final RatioImageView imageView, final String url, String[] imgUrls, boolean isShowBorder) {

		initData();
		// With a border the lone image loads straight into the view; otherwise its bitmap is
		// fetched first to size the cell.
		if(isShowBorder){
			// Unlike displayImage, there is no empty check here, so url must be non-null.
			if (NetWorkUtil.isMobileConnection()&&url.toLowerCase().endsWith(".gif")) {
				ImageLoaderCore.with(UIUtils.getContext()).load(getGifMiddle(url)).apply(options).apply(new ThumbnailOptions().override(300)).into(imageView);
			}else{
				ImageLoaderCore.with(UIUtils.getContext()).load(getMiddleImage(url)).apply(options).apply(new ThumbnailOptions().override(300)).into(imageView);
			}
		}else {
			ImageLoaderCore.with(UIUtils.getContext())
					.asBitmap()
					.load(url)
					.into(new ImageTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
							// A null bitmap leaves the cell unsized and loads nothing.
							if(resource==null) return;
							int pWidth,pHeight;
							int imageW = resource.getWidth();
							int imageH = resource.getHeight();
							int maxH = UIUtils.dip2px(165);
							int maxW = UIUtils.dip2px(165);
							// Scales the longer side to 165dp, with a 60dp floor on the shorter
							// one. At 2x density maxW is 330 px, so a 400x1200 image gives
							// 330*400/1200 = 110, raised to 120.
							if (imageH > imageW) {
								pWidth = maxW * imageW / imageH;
								if (pWidth < UIUtils.dip2px(60)) {
									pWidth = UIUtils.dip2px(60);
								}
								pHeight = maxH;
							} else if (imageH < imageW) {
								pWidth = maxH;
								pHeight = maxH * imageH / imageW;
								if (pHeight < UIUtils.dip2px(60)) {
									pHeight = UIUtils.dip2px(60);
								}
							} else {
								pWidth = maxW;
								pHeight = maxW;
							}
							// The cell is sized before the thumbnail load starts.
							setOneImageLayoutParams(imageView,pWidth,pHeight,NineGridLayout.imgIsLong(imageW, imageH),url);
							if (NetWorkUtil.isMobileConnection()&&url.toLowerCase().endsWith(".gif")) {
								ImageLoaderCore.with(UIUtils.getContext()).load(getGifMiddle(url)).apply(options).apply(new ThumbnailOptions().override(300)).into(imageView);
							}else{
								ImageLoaderCore.with(UIUtils.getContext()).load(getMiddleImage(url)).apply(options).apply(new ThumbnailOptions().override(300)).into(imageView);
							}
						}
					});

		}

		return false;
	}
	@Override
	protected void displayImage(RatioImageView imageView, String url) {
		// A null or empty url leaves the view with whatever image it already had.
		if(!TextUtils.isEmpty(url)){
			initData();
			if (NetWorkUtil.isMobileConnection()&&url.toLowerCase().endsWith(".gif")) {
				ImageLoaderCore.with(UIUtils.getContext()).load(getGifMiddle(url)).apply(options).apply(new ThumbnailOptions().override(300)).into(imageView);
			}else{
				ImageLoaderCore.with(UIUtils.getContext()).load(getMiddleImage(url)).apply(options).apply(new ThumbnailOptions().override(300)).into(imageView);
			}
		}
	}
	/**
	 * Appends "!gmiddle" unless isYiban is set, the url is empty, or it starts with the file
	 * separator as a local path does. For example, "a.gif" becomes "a.gif!gmiddle" and
	 * "/sdcard/a.gif" is returned as is.
	 */
	public String getGifMiddle(String url){
		if (isYiban) {
			if (!TextUtils.isEmpty(url) && !url.startsWith(File.separator)) {
			}
			return url;
		}else{
			if (!TextUtils.isEmpty(url) && !url.startsWith(File.separator)) {
				return url+"!gmiddle";
			}
			return url;
		}
	}
	
	public String getMiddleImage(String url) {
		if (isYiban) {
			if (!TextUtils.isEmpty(url) && !url.startsWith(File.separator)) {
			}
			return url;
		}else{
			if (!TextUtils.isEmpty(url) && !url.startsWith(File.separator)) {
				return url+"!tmiddle";
			}
			return url;
		}
	}
	/**
	 * Unlike the two methods above, this ignores isYiban.
	 */
	public String getSmallImage(String url) {
		if (!TextUtils.isEmpty(url) && !url.startsWith(File.separator)) {
			return url+"!tsmall";
		}
		return url;
	}

	@Override
	protected void onClickImage(int i, String url, List<String> urlList) {
		// With no listener set, the click is dropped.
		if(mNineGridClickListener!=null){
			mNineGridClickListener.onClickImage(i,url,urlList);
		}
	}
	public void setNineGridClickListener(
			NineGridClickListener l) {
				this.mNineGridClickListener = l;
			}

	public boolean isYiban() {
		return isYiban;
	}

	/**
	 * Only URLs built after this call are affected; images already loaded keep their old URLs.
	 */
	public void setYiban(boolean isYiban) {
		this.isYiban = isYiban;
	}
	
}
