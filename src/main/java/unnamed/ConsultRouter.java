package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.belnevia.solrifen.campus.activity.CircleHomeActivity;
import com.belnevia.solrifen.campus.activity.CommentDialogActivity;
import com.belnevia.solrifen.campus.android.fragment.CircleFragment;
import com.belnevia.solrifen.campus.im.IMHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.Circle;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.solrifen.consult.activity.ConsultDetailActivity;
import com.belnevia.solrifen.consult.activity.ConsultVideoDetailActivity;
import com.belnevia.solrifen.consult.activity.TopicDetailActivity;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.ui.login.MultiLoginFragment;
import com.belnevia.solrifen.user.activity.FreshDetailActivity;
import com.belnevia.solrifen.user.activity.PublishActivity;
import com.belnevia.solrifen.user.activity.PublishConsultActivity;
import com.belnevia.solrifen.user.activity.VideoPlayActivity;
import com.belnevia.solrifen.user.bean.TalkBean;
import com.belnevia.solrifen.user.homepage.HomePageJumpActivity;
import com.belnevia.solrifen.user.homepage.PhotoWallActivity;
import com.belnevia.solrifen.user.homepage.SchoolPageEditActivity;
import com.belnevia.solrifen.user.redlist.RedListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Static router to the detail and user pages of the campus circle and the consult (news) part:
 * fresh details, consult details, topics, circles, user home pages, video, chat and publishing.
 * The several names of one target are the ones the callers use.
 */
public final class ConsultRouter {

    /** Extra of {@link VideoPlayActivity}: the video url or local path. */
    public static final String EXTRA_VIDEO_URL = "video_url";
    /** Extra of {@link VideoPlayActivity}: true for a network video, false for a local file. */
    public static final String EXTRA_VIDEO_ONLINE = "is_online";
    /** Extras of {@link CircleHomeActivity}. */
    public static final String EXTRA_CIRCLE_ID = "circle_id";
    public static final String EXTRA_CIRCLE_NAME = "circle_name";

    private ConsultRouter() {
    }

    // ---- fresh (campus circle posts) ---------------------------------------------------------------

    public static void openFreshDetail(Context context, String freshId) {
        openFreshDetail(context, freshId, null, false);
    }

    /**
     * Opens a consult (article) of a topic. Called both as (freshId, topic name) and as (url, freshId)
     * of a consult that has its own page: a first argument that is a url opens the consult detail of the second.
     */
    public static void openFreshDetail(Context context, String first, String second) {
        if (isUrl(first)) {
            openInfoDetail(context, first, second);
            return;
        }
        if (context == null || TextUtils.isEmpty(first)) {
            return;
        }
        Intent intent = new Intent(context, ConsultDetailActivity.class);
        intent.putExtra("fresh_id", first);
        if (!TextUtils.isEmpty(second)) {
            intent.putExtra("topic_name", second);
        }
        start(context, intent);
    }

    /**
     * @param talkUserId user of the conversation the fresh was opened from, may be null
     * @param openComment true opens the comment input at once
     */
    public static void openFreshDetail(Context context, String freshId, String talkUserId, boolean openComment) {
        if (context == null || TextUtils.isEmpty(freshId)) {
            return;
        }
        Intent intent = new Intent(context, FreshDetailActivity.class);
        intent.putExtra("fresh_id", freshId);
        if (talkUserId != null) {
            intent.putExtra("talk_userid", talkUserId);
        }
        intent.putExtra("is_top", openComment);
        start(context, intent);
    }

    public static void openFresh(Context context, String freshId) {
        openFreshDetail(context, freshId);
    }

    /** A fresh linking to another one: opens the linked consult. */
    public static void openFresh(Context context, String linkUrl, String linkFreshId) {
        openInfoDetail(context, linkUrl, linkFreshId);
    }

    public static void openFreshPage(Context context, String freshId) {
        openFreshDetail(context, freshId);
    }

    public static void openFreshItemDetail(Context context, String freshId) {
        openFreshDetail(context, freshId);
    }

    public static void openFreshItem(Context context, String freshId, String topicName) {
        openFreshDetail(context, freshId, topicName);
    }

    /** Fresh detail with the comment input open. */
    public static void openFreshComment(Context context, String freshId, String talkUserId, boolean openComment) {
        openFreshDetail(context, freshId, talkUserId, openComment);
    }

    public static void openLinkFresh(Context context, String linkUrl, String linkFreshId) {
        openInfoDetail(context, linkUrl, linkFreshId);
    }

    public static void openLocalFresh(Context context, String url, String freshId) {
        openInfoDetail(context, url, freshId);
    }

    /** Comment page of a resource (fresh or consult). */
    public static void openCommentPage(Context context, String hostType, String id) {
        if (context == null || TextUtils.isEmpty(id)) {
            return;
        }
        Intent intent = new Intent(context, CommentDialogActivity.class);
        intent.putExtra("isCommentReply", false);
        intent.putExtra("fresh_id", id);
        intent.putExtra("hint", "写评论");
        intent.putExtra("hostType", TextUtils.isEmpty(hostType) ? "fresh" : hostType);
        start(context, intent);
    }

    // ---- consult (news) -------------------------------------------------------------------------

    /** Consult detail page; the page takes its url from the loaded item, the given one is kept as extra. */
    public static void openInfoDetail(Context context, String url, String freshId) {
        if (context == null || TextUtils.isEmpty(freshId)) {
            if (context != null && isUrl(url)) {
                UrlRouter.openLink(context, url, true, "资讯");
            }
            return;
        }
        Intent intent = new Intent(context, ConsultDetailActivity.class);
        intent.putExtra("fresh_id", freshId);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        }
        start(context, intent);
    }

    public static void openConsultDetail(Context context, String freshId) {
        openInfoDetail(context, null, freshId);
    }

    public static void openConsultDetailWithSource(Context context, String freshId, String source) {
        if (context == null || TextUtils.isEmpty(freshId)) {
            return;
        }
        Intent intent = new Intent(context, ConsultDetailActivity.class);
        intent.putExtra("fresh_id", freshId);
        intent.putExtra("source", source);
        start(context, intent);
    }

    public static void openNewsDetail(Context context, String freshId) {
        openInfoDetail(context, null, freshId);
    }

    public static void openConsultUrl(Context context, String url, String freshId) {
        openInfoDetail(context, url, freshId);
    }

    public static void openConsultVideoDetail(Context context, String url, String freshId) {
        if (context == null || TextUtils.isEmpty(freshId)) {
            return;
        }
        Intent intent = new Intent(context, ConsultVideoDetailActivity.class);
        intent.putExtra("fresh_id", freshId);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        }
        start(context, intent);
    }

    // ---- topics ---------------------------------------------------------------------------------

    public static void openTopicDetail(Context context, String topicId, String posterId) {
        openTopicDetail(context, topicId, posterId, null);
    }

    public static void openTopicDetail(Context context, String topicId, String posterId, String topicName) {
        if (context == null || TextUtils.isEmpty(topicId)) {
            return;
        }
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("poster_id", posterId);
        if (topicName != null) {
            intent.putExtra("topic_name", topicName);
        }
        start(context, intent);
    }

    public static void openTopic(Context context, String topicId, String posterId) {
        openTopicDetail(context, topicId, posterId, null);
    }

    public static void openTopicBean(Context context, String topicId, String posterId) {
        openTopicDetail(context, topicId, posterId, null);
    }

    public static void openConsultTopic(Context context, String topicId, String posterId) {
        openTopicDetail(context, topicId, posterId, null);
    }

    public static void openTopicsMore(Context context, String topicId, String posterId, String title) {
        openTopicDetail(context, topicId, posterId, title);
    }

    // ---- circles --------------------------------------------------------------------------------

    /** A circle with its own web page opens its home page, any other its posts (CircleFragment). */
    public static void openCircle(Context context, Circle circle) {
        if (context == null || circle == null) {
            return;
        }
        if (!circle.isH5Url()) {
            CircleFragment.open(circle);
            return;
        }
        Intent intent = new Intent(context, CircleHomeActivity.class);
        intent.putExtra(EXTRA_CIRCLE_ID, circle.id);
        intent.putExtra(EXTRA_CIRCLE_NAME, circle.name);
        start(context, intent);
    }

    public static void openCircleHome(Context context, Circle circle) {
        openCircle(context, circle);
    }

    /** Publish page for a circle; empty id and name publish to the own campus circle. */
    public static void openCirclePublish(Context context, String circleId, String circleName) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra(PublishActivity.CIRCLE_ID, circleId);
        intent.putExtra(PublishActivity.CIRCLE_NAME, circleName);
        start(context, intent);
    }

    public static void openPublishFreshView(Context context, String circleId, String circleName) {
        openCirclePublish(context, circleId, circleName);
    }

    /** Publish page inside a topic (talk). */
    public static void openReleaseCircle(Context context, TalkBean talkBean) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PublishActivity.class);
        if (talkBean != null) {
            intent.putExtra(PublishActivity.TALK_ID, talkBean.wid);
            intent.putExtra(PublishActivity.TALK_NAME, talkBean.name);
            intent.putExtra(PublishActivity.TALK_TYPE, talkBean.type);
        }
        start(context, intent);
    }

    /** Publish page of a media user's page. */
    public static void openPublish(Context context, String mediaId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("media_id", mediaId);
        start(context, intent);
    }

    /** Publish page with a shared link and its text. */
    public static void openPublishFreshWithLink(Context context, String linkUrl, String input) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra(PublishActivity.LINK_URL, linkUrl);
        intent.putExtra(PublishActivity.LINK_INPUT, input);
        start(context, intent);
    }

    /** Publish page of a custom card (title, image, link). */
    public static void openPublishFresh(Context context, FreshCustomRes customRes) {
        if (context == null || customRes == null) {
            return;
        }
        Intent intent = new Intent(context, PublishConsultActivity.class);
        intent.putExtra("consult_bean", customRes);
        start(context, intent);
    }

    public static void openFreshCustom(Context context, FreshCustomRes customRes) {
        openPublishFresh(context, customRes);
    }

    /** Opens the named fragment in the container page, handing it the publish url. */
    @SuppressWarnings("unchecked")
    public static void openFreshPublish(Context context, String url, String fragmentName) {
        if (context == null || TextUtils.isEmpty(fragmentName)) {
            return;
        }
        Class<?> cls;
        try {
            cls = Class.forName(fragmentName, false, context.getClassLoader());
        } catch (ClassNotFoundException e) {
            ToastUtils.showToast("页面不存在");
            return;
        }
        if (!Fragment.class.isAssignableFrom(cls)) {
            ToastUtils.showToast("页面不存在");
            return;
        }
        start(context, ContainerActivity.getIntent(context, cls).putExtra("url", url));
    }

    // ---- lists ----------------------------------------------------------------------------------

    /** Red list of the campus circle, "YES" for yesterday's list. */
    public static void openRedList(Context context, String isYesterday) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RedListActivity.class);
        intent.putExtra("isYesterday", isYesterday);
        start(context, intent);
    }

    public static void openHotList(Context context, String isYesterday) {
        openRedList(context, isYesterday);
    }

    /** Post review page: not part of this build; the user is told so. */
    public static void openDynamicReview(Context context) {
        ToastUtils.showToast("审帖功能暂不可用");
    }

    // ---- users ----------------------------------------------------------------------------------

    /**
     * Home page of a user. The transit page loads the user and opens the page of the user's role
     * (student, teacher, media, disabled media).
     */
    public static void openUserHome(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        Intent intent = new Intent(context, HomePageJumpActivity.class);
        intent.putExtra("user_id", userId);
        start(context, intent);
    }

    public static void openUserHome(Context context, String userId, String userRole) {
        openUserHome(context, userId);
    }

    /** Home page of a user, then the given fresh above it. */
    public static void openUserHomeWithFresh(Context context, String userId, String freshId) {
        openUserHome(context, userId);
        openFreshDetail(context, freshId);
    }

    public static void open(Context context, String userId, String userRole) {
        openUserHome(context, userId);
    }

    public static void openUserProfile(Context context, String userId) {
        openUserHome(context, userId);
    }

    public static void openUserProfile(Context context, String userId, String userRole) {
        openUserHome(context, userId);
    }

    public static void openUserPage(Context context, String userId) {
        openUserHome(context, userId);
    }

    public static void openUserPage(Context context, String userId, String userRole) {
        openUserHome(context, userId);
    }

    public static void openUserDetail(Context context, String userId, String userRole) {
        openUserHome(context, userId);
    }

    public static void openUserInfo(Context context, String userId, String userRole) {
        openUserHome(context, userId);
    }

    public static void showUserInfo(Context context, String userId, String userRole) {
        openUserHome(context, userId);
    }

    public static void openContactInfo(Context context, String userId, String userRole) {
        openUserHome(context, userId);
    }

    public static void openUserHomePage(Context context, String userId, String userRole) {
        openUserHome(context, userId);
    }

    public static void openHomePage(Context context, String userId) {
        openUserHome(context, userId);
    }

    public static void openPersonalHome(Context context, String userId, String userRole) {
        openUserHome(context, userId);
    }

    public static void openMediaPage(Context context, String mediaId) {
        openUserHome(context, mediaId);
    }

    public static void openMediaHome(Context context, String mediaId) {
        openUserHome(context, mediaId);
    }

    public static void openProfile(Context context, String userId) {
        openUserHome(context, userId);
    }

    /** A commenter's, a contributor's or a chat partner's page (their avatar, name or row). */
    public static void openConsult(Context context, String userId) {
        openUserHome(context, userId);
    }

    public static void openConsult(Context context, String userId, String userRole) {
        openUserHome(context, userId);
    }

    public static void openConsultWithType(Context context, String userId, String userType) {
        openUserHome(context, userId);
    }

    /** A market poster's avatar: the poster's page, as openConsult. */
    public static void startConsult(Context context, String userId) {
        openUserHome(context, userId);
    }

    /** Photo wall / profile editor of the own account. */
    public static void openProfile(Context context, String avatar, List<String> images, String signature,
            String alias, String hometown, String birthday, UserComplete userComplete) {
        openEditProfile(context, avatar, images, signature, alias, hometown, birthday, userComplete);
    }

    public static void openEditProfile(Context context, String avatar, List<String> images, String signature,
            String alias, String hometown, String birthday, UserComplete userComplete) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PhotoWallActivity.class);
        intent.putExtra(PhotoWallActivity.AVATAR_IMG, avatar);
        intent.putStringArrayListExtra(PhotoWallActivity.IMG_LIST,
                images == null ? new ArrayList<String>() : new ArrayList<>(images));
        intent.putExtra(PhotoWallActivity.SIGNATURE, signature);
        intent.putExtra(PhotoWallActivity.ALIAS, alias);
        intent.putExtra(PhotoWallActivity.HOME_TOWN, hometown);
        intent.putExtra(PhotoWallActivity.BIRTHDAY, birthday);
        intent.putExtra(PhotoWallActivity.USER_COMPLETE, userComplete);
        start(context, intent);
    }

    /** Editor of a media page: brief and image. */
    public static void openEditProfile(Context context, String brief, String img, String mediaId) {
        openMediaInfoEdit(context, brief, img, mediaId);
    }

    public static void openMediaInfoEdit(Context context, String brief, String img, String mediaId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SchoolPageEditActivity.class);
        intent.putExtra(SchoolPageEditActivity.BRIEF, brief);
        intent.putExtra(SchoolPageEditActivity.IMG, img);
        intent.putExtra("media_id", mediaId);
        start(context, intent);
    }

    // ---- chat -----------------------------------------------------------------------------------

    /** Private chat with a user (contacts and temporary chats alike). */
    public static void openChat(Context context, String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        IMHelper.openP2pChattingPage(userId, null);
    }

    public static void openChatWithType(Context context, String userId, String userType) {
        openChat(context, userId);
    }

    // ---- video ----------------------------------------------------------------------------------

    /** Plays a video: a url when {@code online}, a local file path otherwise. */
    public static void openVideo(Context context, String videoUrl, boolean online) {
        if (context == null || TextUtils.isEmpty(videoUrl)) {
            return;
        }
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(EXTRA_VIDEO_URL, videoUrl);
        intent.putExtra(EXTRA_VIDEO_ONLINE, online);
        start(context, intent);
    }

    public static void openSmallVideo(Context context, String videoUrl, boolean online) {
        openVideo(context, videoUrl, online);
    }

    public static void playVideo(Context context, String videoUrl) {
        openVideo(context, videoUrl, true);
    }

    // ---- pages ----------------------------------------------------------------------------------

    /** Web or app page by url. */
    public static void openPage(Context context, String url, String srcFrom) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        UrlRouter.openLink(context, url, true, srcFrom);
    }

    /** Main page on the given bottom tab (0 home, 1 find, 2 messages, 3 me). */
    public static void openMainTab(Context context, int tabIndex) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("tab_index", tabIndex);
        start(context, intent);
        if (HomeActivity.mInstance != null) {
            HomeActivity.mInstance.setCurrentTab(tabIndex);
        }
    }

    /** Login page; from an activity the result comes back with the given request code. */
    public static void openLoginPage(Context context, int requestCode) {
        if (context == null) {
            return;
        }
        Intent intent = ContainerActivity.getIntent(context, MultiLoginFragment.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            start(context, intent);
        }
    }

    // ---- helpers --------------------------------------------------------------------------------

    private static boolean isUrl(String s) {
        return s != null && (s.startsWith("http://") || s.startsWith("https://") || s.startsWith("file:")
                || s.startsWith("/") || s.contains("://"));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
