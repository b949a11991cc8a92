package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.belnevia.solrifen.campus.config.SolrifenConstants;
import com.belnevia.solrifen.campus.manager.AppMessageManager;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.AppInfo;
import com.belnevia.solrifen.plus.api.RongImApi;
import com.belnevia.solrifen.plus.model.MediaBasicInfo;
import com.belnevia.solrifen.plus.model.TribeInfo;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.module.basis.util.ui.UIUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * The app's side of the IM: login state, the IM token of the user, and the user and group
 * information the chat pages show (fetched from the app's server and handed to the IM's cache).
 */
public final class RongCloudUtils {

    /** Suffix of the conversation of an account's messages (InnerInfo.getMediaConversationId). */
    private static final String MEDIA_INNER_INFO = "_inner_media_info";

    /** True once the IM is usable for the logged in user. */
    public static volatile boolean isImLoggedIn;

    private static volatile boolean connecting;

    private RongCloudUtils() {
    }

    /** Preferences key of the IM token of the logged in user. */
    public static String getRongImTokenKey() {
        return "rong_im_token_" + SystemManager.getInstance().getUserId();
    }

    /**
     * Gets the user's IM token from the server and opens the IM with it. While a connection is
     * being made, further calls do nothing.
     */
    public static void connect() {
        if (isImLoggedIn || connecting || !SystemManager.getInstance().isLogin()) {
            return;
        }
        connecting = true;
        RongImApi api = ApiManager.getInstance().create(RongImApi.class);
        ApiManager.getInstance().makeRequest(api.getToken(), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object token) {
                connecting = false;
                String value = token == null ? null : String.valueOf(token);
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                UIUtils.getContext().getSharedPreferences("rong_im", Context.MODE_PRIVATE).edit()
                        .putString(getRongImTokenKey(), value).apply();
                // The IM of this build keeps its conversations on the device; with a token it is
                // ready at once.
                isImLoggedIn = true;
            }

            @Override
            public void onError(Throwable e) {
                connecting = false;
                super.onError(e);
            }
        });
    }

    /** Leaves the IM of the logged out user. */
    public static void logout() {
        isImLoggedIn = false;
        connecting = false;
    }

    /**
     * Puts a notice into a conversation of the device (e.g. that the chat is anonymous).
     *
     * @param type conversation type, null for a private chat
     */
    public static void insertNoticeMessage(String targetId, Conversation.ConversationType type, String notice) {
        if (TextUtils.isEmpty(targetId) || TextUtils.isEmpty(notice)) {
            return;
        }
        RongIMClient.getInstance().insertMessage(type != null ? type : Conversation.ConversationType.PRIVATE, targetId,
                String.valueOf(SystemManager.getInstance().getUserId()), TextMessage.obtain(notice), null);
    }

    /** Refreshes the IM's name and avatar of a user. */
    public static void refreshUserInfoCache(String userId) {
        refreshUserInfo(userId, null);
    }

    /** Refreshes the IM's name and avatar of a user and shows the name in the title bar. */
    public static void refreshUserInfo(final String userId, final TitleBar titleBar) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getUserInfo(UserComplete.getUserIdMap(userId)),
                new ApiObserver<UserComplete>() {
                    @Override
                    public void onNextDo(UserComplete user) {
                        if (user == null) {
                            return;
                        }
                        String name = user.getDisplayName();
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, name, toUri(user.getImg())));
                        if (titleBar != null && !TextUtils.isEmpty(name)) {
                            titleBar.setTitleName(name);
                        }
                    }
                });
    }

    /**
     * The IM's user-info source (MyApplication registers it): names the message list's own
     * conversations, the school's notices as their page titles them, an app's messages by the app;
     * an account's messages get the account's name once the server has answered.
     */
    public static UserInfo findUserInfo(final String targetId) {
        if (TextUtils.isEmpty(targetId)) {
            return null;
        }
        if (targetId.equals(SystemManager.getInstance().getInnerInfoConversationId())) {
            return new UserInfo(targetId, SolrifenConstants.APP_NAME + "小黑板", null);
        }
        AppInfo app = AppMessageManager.getInstance().getAppInfo(targetId);
        if (app != null) {
            return new UserInfo(targetId, TextUtils.isEmpty(app.name) ? "应用消息" : app.name, toUri(app.iconUrl));
        }
        if (targetId.endsWith(MEDIA_INNER_INFO)) {
            ApiManager.getInstance().makeRequest(BasePresenter.mBaseMediaApi.getMediaBasicInfo(
                    targetId.substring(0, targetId.length() - MEDIA_INNER_INFO.length())), new ApiObserver<MediaBasicInfo>() {
                @Override
                public void onNextDo(MediaBasicInfo info) {
                    if (info != null && !TextUtils.isEmpty(info.name)) {
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(targetId, info.name, toUri(info.icon)));
                    }
                }
            });
        }
        return null;
    }

    /** Refreshes the IM's name and avatar of a media account and shows the name in the title bar. */
    public static void refreshMediaUserInfo(final String mediaId, final TitleBar titleBar) {
        if (TextUtils.isEmpty(mediaId)) {
            return;
        }
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseMediaApi.getMediaBasicInfo(mediaId),
                new ApiObserver<MediaBasicInfo>() {
                    @Override
                    public void onNextDo(MediaBasicInfo info) {
                        if (info == null) {
                            return;
                        }
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(mediaId, info.name, toUri(info.icon)));
                        if (titleBar != null && !TextUtils.isEmpty(info.name)) {
                            titleBar.setTitleName(info.name);
                        }
                    }
                });
    }

    /** Refreshes the IM's name and icon of a group (tribe) and shows the name in the title bar. */
    public static void refreshGroupInfo(final String groupId, final TitleBar titleBar) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        RongImApi api = ApiManager.getInstance().create(RongImApi.class);
        ApiManager.getInstance().makeRequest(api.getTribeInfo(groupId), new ApiObserver<TribeInfo>() {
            @Override
            public void onNextDo(TribeInfo info) {
                if (info == null) {
                    return;
                }
                RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, info.tribeName, toUri(info.icon)));
                if (titleBar != null && !TextUtils.isEmpty(info.tribeName)) {
                    titleBar.setTitleName(info.tribeName);
                }
            }
        });
    }

    private static Uri toUri(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }
}
