/*
 * Shows one picked image path as an 80dp thumbnail with a delete button; deleting hides the view
 * and clears the path, so getData returns null until new data is set.
 */
package com.belnevia.solrifen.campus.input;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;

import unnamed.ImageLoader;

public class InputAddImageHolder extends BaseHolder<String> implements View.OnClickListener {
    private ImageView mImage;
    private View mImageRoot;

    @Override
    public void initAfterInflate() {
        mImageRoot = findViewById(R.id.rl_image_root);
        mImage = (ImageView) findViewById(R.id.iv_image);
        mImage.setOnClickListener(this);
        //为删除添加点击事件
        findViewById(R.id.iv_delete_image).setOnClickListener(this);
    }

    @Override
    public void refreshView() {
        // Empty data leaves the view as it is, so a removed thumbnail stays hidden.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // Re-shows the root that remove() hid once a new image path arrives.
        if (mImageRoot.getVisibility() != View.VISIBLE) {
            mImageRoot.setVisibility(View.VISIBLE);
        }
        ImageLoader
                .withContext(getRootView().getContext())
                .load(data)
                .override(UIUtils.dip2px(80.0F), UIUtils.dip2px(80.0F))
                .into(mImage);
    }

    @Override
    public int getViewLayoutResId() {
        return R.layout.holder_input_add_image;
    }

    @Override
    public void onClick(View v) {
        //点击删除
        if (v.getId() == R.id.iv_delete_image) {
            remove();
        }
    }

    /**
     * InputHolder.hide and comment call this too; the cleared data is what makes their later
     * getData read no image.
     */
    public void remove() {
        mImageRoot.setVisibility(View.GONE);
        data = null;
    }
}
