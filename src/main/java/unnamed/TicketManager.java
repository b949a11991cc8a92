package unnamed;

import com.kf5.sdk.system.internet.HttpRequestCallBack;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Help-desk tickets (feedback) of the KF5 SDK, sent to the app's own server (v3/kf5/tickets), which
 * stores them. Attachments have no help-desk service here: their upload is answered with a failure.
 */
public final class TicketManager {

    static final String UNAVAILABLE = "帮助中心服务不可用";
    private static final TicketManager INSTANCE = new TicketManager();

    private TicketManager() {
    }

    public static TicketManager getInstance() {
        return INSTANCE;
    }

    /** Creates a ticket from the form fields. */
    public void createTicket(Map<String, String> fields, HttpRequestCallBack callBack) {
        HelpCenterApi.request("post", "/v3/kf5/tickets", fields, callBack);
    }

    /** Uploads attachments of a ticket. */
    public void uploadAttachment(Map<String, String> fields, List<File> files, HttpRequestCallBack callBack) {
        if (callBack != null) {
            callBack.onFailure(UNAVAILABLE);
        }
    }
}
