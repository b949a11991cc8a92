/*
 * Binds one UserComplete to a list row: initViewConfig looks up the row's views once, then
 * refreshView fills them from data each time it runs, and does nothing while data is null.
 */
package com.belnevia.solrifen.campus.android.holder.follow;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.basis.ui.pullrefresh.BaseViewHolder;
import com.module.basis.ui.view.widget.CircleImageView;
import com.module.basis.util.image.ImageLoader;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.UserComplete;
import com.belnevia.solrifen.campus.ui.FollowBtn;

/**
 * One user of a follow, fans or search list: avatar, name, gender icon, class line and the
 * follow button.
 */
public class FollowItemHolder extends BaseViewHolder<UserComplete> {
    private CircleImageView mPhoto;
    private TextView mTvNike;
    private ImageView mIvSex;
    private TextView mTvClass;
    private FollowBtn mFollow;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_follow_item;
    }

    @Override
    protected void initViewConfig() {
        mPhoto = (CircleImageView) findViewById(R.id.civ_photo);
        mTvNike = (TextView) findViewById(R.id.tv_nike);
        mIvSex = (ImageView) findViewById(R.id.iv_sex);
        mTvClass = (TextView) findViewById(R.id.tv_class);
        mFollow = (FollowBtn) findViewById(R.id.follow);
    }

    @Override
    public void refreshView() {
        if (data == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.img)) {
            // The small variant of the avatar is loaded as a square of 4.4 times
            // UIUtils.getDip10(), cut to an int; if getDip10 returned 30, both sides would be 132.
            ImageLoader.instance().loadImage(SystemManager.getSmallImage(data.img), mPhoto, true, true,
                    (int) (UIUtils.getDip10() * 4.4), (int) (UIUtils.getDip10() * 4.4));
        } else {
            // Without an avatar the picture is cleared, so an earlier user's picture shown in this
            // row does not stay.
            mPhoto.setImageDrawable(null);
        }
        mTvNike.setText(data.name);
        // Only "female", in any letter case, gets the female icon; any other value, null included,
        // shows the male icon.
        mIvSex.setImageResource("female".equalsIgnoreCase(data.gender) ? R.drawable.female_icon_3x : R.drawable.male_icon_3x);
        mTvClass.setText(SystemManager.getUserClassInfo(data));
        // The button is set up from this user's id and whether they are already followed.
        mFollow.config(data.id, data.isFocused);
    }
}
