package unnamed;

import com.kf5.sdk.system.internet.HttpRequestCallBack;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Help-desk tickets (feedback) of the KF5 SDK. This build has no help-desk service: every request
 * is answered with a failure, so the feedback page tells the user that submitting failed.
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
        if (callBack != null) {
            callBack.onFailure(UNAVAILABLE);
        }
    }

    /** Uploads attachments of a ticket. */
    public void uploadAttachment(Map<String, String> fields, List<File> files, HttpRequestCallBack callBack) {
        if (callBack != null) {
            callBack.onFailure(UNAVAILABLE);
        }
    }
}
