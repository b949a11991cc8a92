/*
 * Wraps one inflated row: getView finds a child by id on first use and caches it, and every setter
 * goes through it, casts to the widget type it expects and returns the holder so calls can be
 * chained. Most setters hand the value on to a widget or helper of the app for text formatting,
 * read-state lookup, image loading, tags and like lists. Several setters write both outcomes
 * (visible or gone, an icon or none, read or unread colour), so a recycled row does not keep what
 * an earlier item set.
 */
package com.belnevia.solrifen.widget.recyclerview.base;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.LikeUser;
import com.belnevia.solrifen.campus.mvp.model.bean.RewardUser;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.spannable.ExpandTextView;
import com.belnevia.solrifen.spannable.PraiseListView;
import com.belnevia.solrifen.spannable.RewardListView;
import com.belnevia.solrifen.user.widget.CommentViewForFreshCommentReply;
import com.belnevia.widget.gallery.PhotoActivity;
import com.module.basis.comm.publicclazz.UserTag;
import com.module.basis.ui.view.widget.ninegridlayout.NineGridClickListener;
import com.module.basis.ui.view.widget.ninegridlayout.NineGridLayoutImpl;
import com.module.basis.util.ui.UIUtils;

import java.util.List;

import unnamed.FreshContentFormatter;
import unnamed.HeadlineReadCache;
import unnamed.ImageHelper;
import unnamed.UserTagHelper;

/**
 * Row holder of the delegate adapters: finds the row's views once by id and offers the setters
 * the delegates bind with.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /** Title colour of a headline the user has not opened yet, and of one already read. */
    private static final int COLOR_UNREAD = 0xFF333333;
    private static final int COLOR_READ = 0xFF999999;

    /**
     * Child views by id, filled lazily by getView; the cache stays valid across binds because a
     * recycled row keeps the same views.
     */
    private final SparseArray<View> mViews;
    private final View mConvertView;
    private final Context mContext;

    /**
     * The context is used for the animators, the tag helper and opening the photo viewer, which
     * needs an Activity.
     */
    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mViews = new SparseArray<>();
    }

    /**
     * Wraps a view that already exists, without inflating.
     */
    public static ViewHolder createViewHolder(Context context, View itemView) {
        return new ViewHolder(context, itemView);
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot false applies the parent's layout params while leaving RecyclerView to add
        // the view itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // findViewById runs only on a cache miss; an id not in the row gives null, and a
            // setter on it then fails with a NullPointerException.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: a widget of another type fails with a ClassCastException where
        // the caller assigns it.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setBackground(int viewId, Drawable drawable) {
        View view = getView(viewId);
        view.setBackground(drawable);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // Hidden views are GONE, so they free their space in the row instead of leaving a gap.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    /**
     * Plays an animator resource (e.g. the "+1" of a like) on the view.
     */
    public ViewHolder animation(int viewId, int animatorRes) {
        View view = getView(viewId);
        // A new animator is inflated on every call and aimed at the view, so the resource needs no
        // target of its own and repeated calls each play.
        Animator animator = AnimatorInflater.loadAnimator(mContext, animatorRes);
        animator.setTarget(view);
        animator.start();
        return this;
    }

    /**
     * Sets a headline title, greyed when the headline with this id was already read.
     */
    public ViewHolder setTextAndColor(String id, int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        // An empty or null id counts as unread without asking the cache.
        boolean read = !TextUtils.isEmpty(id) && HeadlineReadCache.getInstance().isRead(id);
        view.setTextColor(read ? COLOR_READ : COLOR_UNREAD);
        return this;
    }

    /**
     * Post text with its @users and topics made into links.
     */
    public ViewHolder setAtText(int viewId, FreshItem item) {
        TextView view = getView(viewId);
        view.setText(FreshContentFormatter.format(item));
        return this;
    }

    /**
     * Post text in a collapsible view; it starts collapsed.
     */
    public ViewHolder setExpandAtText(int viewId, FreshItem item) {
        ExpandTextView view = getView(viewId);
        view.setText(FreshContentFormatter.format(item), false);
        return this;
    }

    public ViewHolder setExpandAtText(int viewId, String content) {
        ExpandTextView view = getView(viewId);
        // Null content shows as empty text, clearing what a recycled row showed.
        view.setText(content == null ? "" : content, false);
        return this;
    }

    public ViewHolder setSpannableText(int viewId, String content) {
        TextView view = getView(viewId);
        view.setText(content == null ? "" : content);
        return this;
    }

    /**
     * Shows the name with the author's gender icon on its right.
     */
    public ViewHolder setCompoundDrawables(int viewId, UserComplete user) {
        TextView view = getView(viewId);
        Drawable drawable = null;
        if (user != null) {
            view.setText(user.getDisplayName());
            // Only the exact strings FEMALE and MALE get an icon; any other gender, or a null
            // user, leaves no icon, and a null user also leaves the text unchanged.
            if ("FEMALE".equals(user.getGender())) {
                drawable = UIUtils.getDrawable(R.drawable.female);
            } else if ("MALE".equals(user.getGender())) {
                drawable = UIUtils.getDrawable(R.drawable.male);
            }
        }
        if (drawable != null) {
            // setCompoundDrawables draws a drawable only once its bounds are set, so the icon is
            // sized here to its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // Called even with no drawable, which clears an icon left by an earlier bind.
        view.setCompoundDrawables(null, null, drawable, null);
        return this;
    }

    public ViewHolder setConsultMedal(int viewId, boolean hasMedal) {
        // Only toggles the medal view, hiding it with GONE.
        return setVisible(viewId, hasMedal);
    }

    public ViewHolder setUserTags(int viewId, List<UserTag> tags) {
        LinearLayout container = getView(viewId);
        UserTagHelper.showUserTags(mContext, container, tags);
        return this;
    }

    public ViewHolder setPraiseList(int viewId, List<LikeUser> likeUsers, int likeNum) {
        PraiseListView view = getView(viewId);
        view.setDatas(likeUsers, likeNum);
        return this;
    }

    /**
     * Top rows list only the first three likers.
     */
    public ViewHolder setTopPraiseList(int viewId, List<LikeUser> likeUsers, int likeNum) {
        PraiseListView view = getView(viewId);
        view.setTopDatas(likeUsers, likeNum);
        return this;
    }

    /**
     * Like list of a note (imprint).
     */
    public ViewHolder setExpandText(int viewId, List<LikeUser> likeUsers, int likeNum) {
        PraiseListView view = getView(viewId);
        view.setDatas(likeUsers, likeNum);
        return this;
    }

    public ViewHolder setRewardText(int viewId, List<RewardUser> rewardUsers, int rewardNum) {
        RewardListView view = getView(viewId);
        view.setDatas(rewardUsers, rewardNum);
        return this;
    }

    public ViewHolder getReplyTextForFreshComment(int viewId, Comment comment, boolean isExpand, String talkUserId) {
        CommentViewForFreshCommentReply view = getView(viewId);
        view.setBean(comment, isExpand, talkUserId);
        return this;
    }

    public ViewHolder displayImage(String url, int viewId) {
        ImageView view = getView(viewId);
        // Passes 0 where the other loaders pass a placeholder drawable.
        ImageHelper.loadImage(url, view, 0);
        return this;
    }

    public ViewHolder loadImage(String url, int viewId) {
        ImageView view = getView(viewId);
        ImageHelper.loadImage(url, view, R.drawable.default_link);
        return this;
    }

    /**
     * Consult covers; an empty url leaves the placeholder.
     */
    public ViewHolder loadConsultImage(String url, int viewId) {
        ImageView view = getView(viewId);
        ImageHelper.loadImage(url, view, R.drawable.share_no_img);
        return this;
    }

    /**
     * Avatar: the role picks the default head, a female user without a picture gets the female
     * one.
     */
    public ViewHolder loadRoundImage(String url, int viewId, String userRole, String gender) {
        ImageView view = getView(viewId);
        // Only a female user with no picture gets the fixed image, and the loader is then skipped;
        // every other case, including an empty url, goes to loadAvatar with the role.
        if (TextUtils.isEmpty(url) && "FEMALE".equals(gender)) {
            view.setImageResource(R.drawable.woman_logo);
            return this;
        }
        ImageHelper.loadAvatar(url, view, userRole);
        return this;
    }

    public ViewHolder loadRoundImage(String url, int viewId, int radius) {
        ImageView view = getView(viewId);
        ImageHelper.displayImage(url, view, radius);
        return this;
    }

    /**
     * Picture grid of a post; a tap opens the pictures full screen at the tapped one.
     */
    public ViewHolder loadNineGridView(List<String> urls, int viewId, boolean isYiban) {
        NineGridLayoutImpl grid = getView(viewId);
        grid.setYiban(isYiban);
        grid.setUrlList(urls);
        // The listener is replaced on each bind, so it never acts on the pictures of an item bound
        // earlier.
        grid.setNineGridClickListener(new NineGridClickListener() {
            @Override
            public void onClickImage(int index, String url, List<String> imageList) {
                // The photo viewer needs an Activity; with any other context the tap does nothing,
                // and otherwise the viewer opens at the tapped index.
                if (mContext instanceof Activity) {
                    PhotoActivity.openPhotoAlbum((Activity) mContext, imageList, null, index);
                }
            }
        });
        return this;
    }

    /**
     * Cover grid of a post that is still being published; it is not clickable yet.
     */
    public ViewHolder loadGridView(List<String> urls, int viewId) {
        NineGridLayoutImpl grid = getView(viewId);
        grid.setUrlList(urls);
        // Clearing the listener stops a recycled grid from keeping the tap handler of a post bound
        // before.
        grid.setNineGridClickListener(null);
        return this;
    }
}
