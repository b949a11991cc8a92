/*
 * Shows a row of overlapping circular avatars that can scroll sideways, built inside one
 * RelativeLayout. The constructor reads size, count and overlap from XML attributes and then calls
 * init. init builds the image views and records them in imageViewList. The setAvatarListListener
 * overloads either hand those views to a callback, or rebuild the row to fit a list of URLs and
 * load each avatar. A tap on the row calls the chat listener when one is set, and otherwise opens
 * the sticker screen.
 */
package com.belnevia.solrifen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.expand.expandsticker.list.ExpandStickerFragmnet;
import com.belnevia.solrifen.user.listener.OnChatClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageHelper;

public class HeadLayout extends HorizontalScrollView {

    private Context context;
    /**
     * Default avatar diameter of 30dp in pixels. It is replaced when the image size attribute is
     * set.
     */
    private int imageSize = Math.round(UIUtils.dip2px(30));
    private int imageMaxCount = 5;
    /**
     * The fraction of each avatar that the next one covers. With 0.3, seventy percent of each
     * avatar stays visible.
     */
    private float imageOffset = 0.3f;
    private List<ImageView> imageViewList;
    /**
     * This field is read on every click, so a listener set after init still takes effect.
     */
    private OnChatClickListener listener;


    public HeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Field initializers have already run at this point, so any attribute missing from the XML
        // keeps the default above.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeadLayout);
        // styleable indices: 0 = max image count, 1 = image offset, 2 = image size
        imageMaxCount = typedArray.getInt(0,
                imageMaxCount);
        imageSize = (int) typedArray.getDimension(2,
                imageSize);
        imageOffset = typedArray.getFloat(1,
                imageOffset);
        // Capped at 1. At that value the step between avatars in init is zero and all avatars sit
        // at the same spot.
        if (imageOffset > 1) {
            imageOffset = 1;
        }
        typedArray.recycle();
        init();
    }

    public HeadLayout(Context context) {
        this(context,null);
    }

    public HeadLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Rebuilds the whole row from scratch and drops the old views and the old list, so it can run
     * again after imageMaxCount changes.
     */
    private void init() {
        removeAllViews();
        setHorizontalScrollBarEnabled(false);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams;
        CircleImageView imageView;
        // The horizontal step between avatar left edges. For example, a 90px size with 0.3 overlap
        // gives 90 - 27 = 63px.
        int imageOffset = imageSize - (int) (imageSize * this.imageOffset);

        imageViewList = new ArrayList<>(imageMaxCount);
        // The loop counts down, so the first view added, and the first entry in imageViewList,
        // sits at margin 0 on the left. Each later view goes further right and is drawn over its
        // left neighbour.
        for (int i = imageMaxCount - 1; i >= 0; i--) {
            imageView = new CircleImageView(context);
            imageView.setId(imageView.hashCode() + i);
            imageView.setBorderColor(UIUtils.getColor(R.color.white));
            imageView.setBorderWidth(UIUtils.dip2px(1));

            layoutParams = new RelativeLayout.LayoutParams(imageSize,
                    imageSize);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams
                    .setMargins((imageMaxCount - 1 - i) * imageOffset, 0, 0, 0);
            relativeLayout.addView(imageView, layoutParams);
            imageViewList.add(imageView);
        }
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(relativeLayout);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) {
                    getContext().startActivity(ContainerActivity.getIntent(getContext(), ExpandStickerFragmnet.class));
                } else {
                    listener.onClick();
                }
            }
        });
    }

    /**
     * 提供回调接口
     *
     * @param listener
     */
    public void setAvatarListListener(ShowAvatarListener listener) {
        // Every view is hidden first, so the callback alone decides which ones to show.
        hideAllImageView();
        listener.showImageView(imageViewList);
    }

    public void setAvatarListListener(List<String> imageViewList) {
        if (imageViewList == null) {
            return;
        }
        // The row is rebuilt with exactly one avatar per URL, and an empty list leaves it empty.
        // The new count carries over to later calls.
        this.imageMaxCount = imageViewList.size();
        init();
        for (int i = 0; i < imageMaxCount; i++) {
            // URLs map in reverse. With 3 URLs, URL 0 loads into list entry 2, the rightmost
            // avatar, which is drawn on top. URL 2 loads into entry 0 on the left.
            ImageHelper.loadAvatar(imageViewList.get(i), this.imageViewList.get(this.imageMaxCount - i - 1), "");
            this.imageViewList.get(i).setVisibility(VISIBLE);
        }
    }

    public void setAvatarListListener(List<String> imageViewList, OnChatClickListener listener) {
        if (imageViewList == null) {
            return;
        }
        // Unlike the one-argument overload, this one also replaces the click listener. Passing
        // null brings back the default sticker-screen click.
        this.listener = listener;
        this.imageMaxCount = imageViewList.size();
        init();
        for (int i = 0; i < imageMaxCount; i++) {
            ImageHelper.loadAvatar(imageViewList.get(i), this.imageViewList.get(this.imageMaxCount - i - 1), "");
            this.imageViewList.get(i).setVisibility(VISIBLE);
        }
    }

    private void hideAllImageView() {
        for (ImageView imageView : imageViewList) {
            imageView.setVisibility(GONE);
        }
    }

    public interface ShowAvatarListener {
        void showImageView(List<ImageView> imageViewList);
    }

}
