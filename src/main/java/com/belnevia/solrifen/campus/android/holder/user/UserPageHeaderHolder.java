/*
 * Renders a user's profile header: background image, round avatar, display name, gender icon and
 * class text from a UserComplete, plus a last-activity line taken from a separate UserSocialInfo.
 * The base holder inflates the layout named by getViewLayout, and initViewConfig binds the views
 * once. refreshView fills them from the holder's data. setUserSocialInfo writes the last-action
 * text directly, so the two data sources are applied independently of each other.
 */
package com.belnevia.solrifen.campus.android.holder.user;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.ui.view.widget.CircleImageView;
import com.module.basis.util.image.ImageLoader;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.UserComplete;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSocialInfo;

public class UserPageHeaderHolder extends BaseHolder<UserComplete> {
    private ImageView mBackground;
    private CircleImageView mPhoto;
    private TextView mTvNike;
    private ImageView mIvSex;
    private TextView mTvClass;
    private TextView mTvLastActionTime;
    private UserSocialInfo mUserSocialInfo;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_user_index_page_header;
    }

    @Override
    protected void initViewConfig() {
        mBackground = (ImageView) findViewById(R.id.iv_background);
        mPhoto = (CircleImageView) findViewById(R.id.civ_photo);
        mTvNike = (TextView) findViewById(R.id.tv_nike);
        mIvSex = (ImageView) findViewById(R.id.iv_sex);
        mTvClass = (TextView) findViewById(R.id.tv_class);
        mTvLastActionTime = (TextView) findViewById(R.id.tv_last_action_time);
    }

    @Override
    public void refreshView() {
        if(data != null) {
            // A null or empty background URL skips the load and leaves the layout's own content.
            // The requested size is full screen width by 18.9 × getDip10, truncated by the int
            // cast; for example, if getDip10 gives 30, the height is 567.
            if(!TextUtils.isEmpty(data.backgroundImg)) {
                ImageLoader.instance().loadImage(data.backgroundImg, mBackground, true, true, UIUtils.getScreenWidth(), (int)(UIUtils.getDip10() * 18.9));
            }
            if(!TextUtils.isEmpty(data.img)) {
                // The avatar URL is first mapped through SystemManager.getMiddleImage, then
                // requested as a square of 7 × getDip10 on each side.
                ImageLoader.instance().loadImage(SystemManager.getMiddleImage(data.img), mPhoto, true, true, UIUtils.getDip10() * 7, UIUtils.getDip10() * 7);
            }
            mTvNike.setText(data.name);
            // The comparison ignores case. Any value other than "female", including unknown ones,
            // gets the male icon. gender must be non-null here, because the method is called on
            // it.
            if(data.gender.equalsIgnoreCase("female")){
                mIvSex.setImageResource(R.drawable.female_icon_3x);
            } else {
                mIvSex.setImageResource(R.drawable.male_icon_3x);
            }
            mTvClass.setText(SystemManager.getUserClassInfo(data));
        }
    }

    /**
     * A null argument only clears the stored field and leaves the previously shown last-action
     * text in place.
     */
    public void setUserSocialInfo(UserSocialInfo userSocialInfo) {
        mUserSocialInfo = userSocialInfo;
        if(userSocialInfo != null) {
            mTvLastActionTime.setText(userSocialInfo.lastActTime);
        }
    }
}
