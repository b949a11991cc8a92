package unnamed;

import com.belnevia.solrifen.campus.config.HttpUrlManger;
import com.kf5.sdk.system.internet.HttpRequestCallBack;
import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.system.manager.thread.ThreadManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Help centre articles of the KF5 SDK, served through the app's own server (v3/kf5/posts), which
 * answers in the help desk's form {"error":0,"data":...}. Requests run off the main thread; the
 * callback gets the response text, or a failure when the server can't be reached.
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
        request("get", "/v3/kf5/posts/" + params.get("post_id"), null, callBack);
    }

    /** Loads the list of help-centre articles (posts), paged by "page" and "per_page". */
    public void requestPostList(Map<String, String> params, HttpRequestCallBack callBack) {
        request("get", "/v3/kf5/posts?page=" + params.get("page") + "&per_page=" + params.get("per_page"), null, callBack);
    }

    /** Sends a request to the app's server with the user's session and hands on its response text. */
    static void request(final String method, final String path, final Map<String, String> body, final HttpRequestCallBack callBack) {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> headers = new HashMap<>();
                headers.put("SessionToken", ApiManager.getSessionToken());
                Object[] result = ModuleCommImpl.getInstance().requestNetwork(method, HttpUrlManger.generateCpdailyUrl(path), headers, body);
                if (callBack == null) {
                    return;
                }
                if (result != null && result[0] instanceof String) {
                    callBack.onSuccess((String) result[0]);
                } else {
                    callBack.onFailure(TicketManager.UNAVAILABLE);
                }
            }
        });
    }
}
