/*
 * Binds one feed post into a list row: author avatar, name, gender icon, time, class info and
 * follow button, then the post text, a nine-grid of images, a like icon, a combined like/comment
 * count line and a nested list of comments. refreshView reads every field from data on each call,
 * so rows reused by a list are fully rebound. Image taps open a photo browser at the tapped index.
 * The comment section's visibility is derived from both the comment list and the count text.
 */
package com.belnevia.solrifen.campus.android.holder.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.ui.pullrefresh.BaseViewHolder;
import com.module.basis.ui.pullrefresh.MyBaseAdapter;
import com.module.basis.ui.view.widget.CircleImageView;
import com.module.basis.ui.view.widget.ninegridlayout.NineGridClickListener;
import com.module.basis.ui.view.widget.ninegridlayout.NineGridLayoutImpl;
import com.module.basis.util.image.ImageLoader;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.ui.FollowBtn;

import java.util.ArrayList;
import java.util.List;

/**
 * 镜像列表item
 */
public class FreshHolder extends BaseViewHolder<FreshItem> {

    private View mTop;
    private CircleImageView mPhoto;
    private TextView mTvNike;
    private ImageView mIvSex;
    private TextView mTvTime;
    private FollowBtn mFollow;

    private TextView mTvContent;
    private NineGridLayoutImpl mImages;
    private TextView mTvCircleName;
    private ImageView mIvLike;
    private TextView mTvLikeInfo;

    private ListView mLvCommentList;
    private TextView mTvClass;

    private View mCommentSplit;
    private View mCommentContainer;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_home_fresh;
    }

    @Override
    protected void initViewConfig() {
        mTop = findViewById(R.id.rl_top_container);
        mPhoto = (CircleImageView) findViewById(R.id.civ_photo);
        mTvNike = (TextView) findViewById(R.id.tv_nike);
        mIvSex = (ImageView) findViewById(R.id.iv_sex);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvClass = (TextView) findViewById(R.id.tv_class);
        mFollow = (FollowBtn) findViewById(com.module.basis.R.id.follow);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mImages = (NineGridLayoutImpl) findViewById(R.id.ngl_nine_grid);
        mIvLike = (ImageView) findViewById(R.id.iv_like);
        mTvCircleName = (TextView) findViewById(R.id.tv_circle_name);
        mTvLikeInfo = (TextView) findViewById(R.id.tv_like_number);
        mLvCommentList = (ListView) findViewById(R.id.lv_comment_list);
        mCommentSplit = findViewById(R.id.comment_split);
        mCommentContainer = findViewById(R.id.ll_comment_container);
    }

    @Override
    public void refreshView() {
        // An empty avatar URL clears the current drawable first, so a reused row does not keep
        // showing the previous author's photo.
        if (TextUtils.isEmpty(data.user.getImg())) {
            mPhoto.setImageDrawable(null);
        }
        // Loads the small variant of the avatar URL at a square size of 3.6 times
        // UIUtils.getDip10().
        ImageLoader.instance().loadImage(SystemManager.getSmallImage(data.user.getImg())
                , mPhoto
                , true
                , true
                , (int) (UIUtils.getDip10() * 3.6)
                , (int) (UIUtils.getDip10() * 3.6));

        PageHelper.openUserIndexPage(mPhoto, data.user);


        mTop.setVisibility(data.isTop ? View.VISIBLE : View.GONE);
        mTvNike.setText(data.user.getName());
        // Only a gender equal to "female", ignoring case, picks the female icon; every other value
        // shows the male icon.
        if (data.user.getGender().equalsIgnoreCase("female")) { // 女
            mIvSex.setImageResource(R.drawable.female_icon_3x);
        } else {
            mIvSex.setImageResource(R.drawable.male_icon_3x);
        }
        mIvLike.setImageResource(data.isLike ? R.drawable.like_high_3x : R.drawable.like_normal_3x);

        mTvTime.setText(data.publishTime);
        mFollow.config(data.user.getId(), data.isFocused);
        mTvContent.setText(data.content);
        mTvClass.setText(SystemManager.getUserClassInfo(data.user));

        mTvCircleName.setText(data.circleName);
        // Builds the count line from parts that are each left out at zero. likeNum 3 and
        // commentNum 2 give "3人赞 · 2人评论", likeNum 0 and commentNum 2 give "2人评论", and both 0 give
        // an empty string, which later hides the comment container.
        String likeInfo = "";
        if (data.likeNum != 0) {
            likeInfo = data.likeNum + "人赞";
        }
        // The separator is added only when a like part exists and commentNum is non-zero, so it
        // never leads or trails.
        likeInfo += (TextUtils.isEmpty(likeInfo)
                || data.commentNum == 0 ? "" : " · ");
        likeInfo += data.commentNum == 0 ? "" : data.commentNum + "人评论";
        mTvLikeInfo.setText(likeInfo);


        List<String> urls = new ArrayList<>();
        // A comma-separated string is split into separate URLs; a value without commas becomes a
        // one-element list.
        String[] urlArray = data.imgUrls.contains(",") ? data.imgUrls.split(",") : new String[]{data.imgUrls};
        for (String url : urlArray) {
            urls.add(url);
        }

        mImages.setUrlList(urls);
        mImages.setNineGridClickListener(new NineGridClickListener() {
            @Override
            public void onClickImage(int currentIndex, String currentImageView, List<String> urls) {
                // The browser is opened on the current foreground activity, starting at the tapped
                // image's index within the same URL list.
                PhotoActivity.openBrowseImages(BaseActivity.getForegroundActivity()
                        , urls
                        , null
                        , currentIndex);
            }
        });

        // A new adapter is built on every refresh, an empty one for a post without comments.
        mLvCommentList.setAdapter(new MyAdapter(mLvCommentList, data.comments));
        // There are three cases. When comments are present, the container and the divider are
        // shown. With no comments and no count text, the whole container is hidden. With no
        // comments but some count text, the container stays visible and only the divider is
        // hidden.
        if (data.comments !=null && data.comments.size() != 0) {
            mCommentContainer.setVisibility(View.VISIBLE);
            mCommentSplit.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(likeInfo)) {
                mCommentContainer.setVisibility(View.GONE);

            } else {
                if (mCommentContainer.getVisibility() != View.VISIBLE) {
                    mCommentContainer.setVisibility(View.VISIBLE);

                }

                mCommentSplit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Supplies a FreshCommentItemHolder for each row of the nested comment list.
     */
    class MyAdapter extends MyBaseAdapter<Comment> {

        public MyAdapter(AbsListView mListView, List<Comment> mData) {
            super(mListView, mData);
        }

        @Override
        public BaseHolder<Comment> getHolder() {
            return new FreshCommentItemHolder();
        }
    }
}
