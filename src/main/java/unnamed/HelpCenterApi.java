package unnamed;

import com.kf5.sdk.system.internet.HttpRequestCallBack;

import java.util.Map;

/**
 * Help centre articles of the KF5 SDK. This build has no help-desk service: every request is
 * answered with a failure.
 */
public final class HelpCenterApi {

    private static final HelpCenterApi INSTANCE = new HelpCenterApi();

    private HelpCenterApi() {
    }

    public static HelpCenterApi getInstance() {
        return INSTANCE;
    }

    /** Loads one article (post) by the "post_id" parameter. */
    public void requestPostDetail(Map<String, String> params, HttpRequestCallBack callBack) {
        if (callBack != null) {
            callBack.onFailure(TicketManager.UNAVAILABLE);
        }
    }

    /** Loads the list of help-centre articles (posts), paged by "page" and "per_page". */
    public void requestPostList(Map<String, String> params, HttpRequestCallBack callBack) {
        if (callBack != null) {
            callBack.onFailure(TicketManager.UNAVAILABLE);
        }
    }
}
