/*
 * Binds one UserComplete into the item_user_row layout: the avatar loaded from the built image URL
 * with the user's role, the name, an optional role line and a new mark. It accepts every item, so
 * an adapter that registers it shows only user rows. The newIds set is read on each bind, so
 * changes to it appear once a row is bound again.
 */
package com.belnevia.solrifen.campus.activity.adatper.recyclerview;

import android.text.TextUtils;
import android.widget.ImageView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.Set;

import unnamed.ImageHelper;

/**
 * One user per row: avatar, display name, role line, and a "new" mark for ids in newIds.
 */
class UserRowDelegate implements ItemViewDelegate<UserComplete> {

    /**
     * These are the ids to mark as new. Null, as BlackListAdapter passes, shows no mark on any
     * row.
     */
    private final Set<String> newIds;

    UserRowDelegate(Set<String> newIds) {
        this.newIds = newIds;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_user_row;
    }

    @Override
    public boolean isForViewType(UserComplete item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, UserComplete user, int position) {
        if (user == null) {
            return;
        }
        ImageView avatar = holder.getView(R.id.iv_user_row_avatar);
        ImageHelper.loadImage(ImageHelper.buildImageUrl(user.getImg()), avatar, user.getUserRole());
        holder.setText(R.id.tv_user_row_name, TextUtils.isEmpty(user.getDisplayName()) ? "" : user.getDisplayName());
        String desc = user.getDisplayRoleInfo();
        // The role line is hidden when it is empty, so it takes no space. The text is set to an
        // empty string rather than null.
        holder.setVisible(R.id.tv_user_row_desc, !TextUtils.isEmpty(desc));
        holder.setText(R.id.tv_user_row_desc, desc == null ? "" : desc);
        holder.setVisible(R.id.tv_user_row_new, newIds != null && newIds.contains(user.getId()));
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
