/*
 * Item delegate that renders a TribeUserVo as just an avatar image, and it is chosen for every
 * item because isForViewType always returns true.
 */
package com.belnevia.solrifen.campus.im.tribe.adapter;

import android.widget.ImageView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.TribeUserVo;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import unnamed.ImageHelper;

public class TribleDelItemDelegate implements ItemViewDelegate<TribeUserVo> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_tribe_member_avatar;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public boolean isForViewType(TribeUserVo item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, TribeUserVo tribeUserVo, int position) {
        ImageView imageView = holder.getView(R.id.head);

        // The avatar loader receives the user's role together with the image value.
        ImageHelper.loadAvatar(tribeUserVo.img,imageView,tribeUserVo.userRole);
    }
}
