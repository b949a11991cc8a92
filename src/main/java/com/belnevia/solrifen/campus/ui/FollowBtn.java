/*
 * A combined follow/unfollow control that inflates one layout holding two child views and shows
 * exactly one of them. Callers set it up through config(). config() first hides the whole control
 * when the target user is the signed-in user read from the cache. Otherwise it toggles the two
 * children by the followed flag.
 */
package com.belnevia.solrifen.campus.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.CacheFactory;

/**
 * 关注按钮，合并关注和取消关注
 */
public class FollowBtn extends RelativeLayout {
    private View mFollowBtn;//关注按钮
    private View mCancelBtn;//取消关注按钮
    private String mUserId;


    public FollowBtn(Context context) {
        super(context);
        init(context, null);
    }

    public FollowBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FollowBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = View.inflate(context, R.layout.ui_follow_btn, this);
        mFollowBtn = view.findViewById(R.id.tv_follow);
        mCancelBtn = view.findViewById(R.id.tv_cancle_follow);
    }


    /**
     * When the cached "user_id" is empty (the default ""), the control's own visibility is never
     * touched, so a control hidden by an earlier call stays hidden; only the two children are
     * switched.
     */
    public void config(String userId, boolean isFollowed) {
        String myUserId = CacheFactory.loadSpCache("user_id", String.class, "");

        if (!TextUtils.isEmpty(myUserId)) {
            if (myUserId.equals(userId)) {
                setVisibility(GONE);
                return;
            } else {
                setVisibility(VISIBLE);
            }
        }

        mFollowBtn.setVisibility(isFollowed ? GONE : VISIBLE);
        mCancelBtn.setVisibility(isFollowed ? VISIBLE : GONE);
    }
}
