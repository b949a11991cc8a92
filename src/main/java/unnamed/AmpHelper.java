/*
 * Builds the task-service API client and host address from the current tenant's task URL, and
 * formats server timestamps for display. The tenant methods read the tenant from SystemManager on
 * every call and cache nothing, so their results follow a tenant switch. Both format methods parse
 * with the one shared date-time pattern and return the raw string when it does not match.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.api.AmpApi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AmpHelper {

    /**
     * Input pattern for every timestamp the format methods parse; the other three patterns are
     * used only for output.
     */
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private static SimpleDateFormat todayTimeFormat = new SimpleDateFormat("今天 HH:mm", Locale.CHINA);
    private static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
    private static SimpleDateFormat timeDateFormat = new SimpleDateFormat("HH:mm\nyyyy/MM/dd", Locale.CHINA);

    public static AmpApi getAmpApi() {
        TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
        if (tenantInfo != null && !TextUtils.isEmpty(tenantInfo.taskUrl)) {
            String baseUrl = tenantInfo.taskUrl;
            if (!baseUrl.endsWith("/")) baseUrl = baseUrl + "/";
            return ApiManager.getInstance().createForUrl(baseUrl, AmpApi.class);
        }

        // Null means there is no tenant or its task URL is empty; presenters treat this as the
        // task-URL error case.
        return null;
    }

    public static boolean hasTaskUrl() {
        TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
        return tenantInfo != null && !TextUtils.isEmpty(tenantInfo.taskUrl);
    }

    public static String getTaskHostUrl() {
        TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
        if (tenantInfo != null && !TextUtils.isEmpty(tenantInfo.taskUrl)) {
            Uri uri = Uri.parse(tenantInfo.taskUrl);
            return uri.getScheme() + "://" + uri.getAuthority();
        }

        return "";
    }

    public static String formatListTime(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) return "";
        try {
            Calendar srcCal = Calendar.getInstance(Locale.CHINA);
            srcCal.setTime(dateTimeFormat.parse(timeStr));
            Calendar now = Calendar.getInstance(Locale.CHINA);
            // Same year and same day-of-year by the device clock counts as today and is shown as
            // the today label plus hour and minute. Any other day, including the same date a year
            // earlier, is shown as month-day only.
            if (srcCal.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && srcCal.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
                return todayTimeFormat.format(srcCal.getTime());
            } else {
                return monthDayFormat.format(srcCal.getTime());
            }
        } catch (ParseException e) {
            // Unparseable input is returned unchanged rather than blanked.
            return timeStr;
        }
    }

    public static String formatDetailTime(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) return "";
        try {
            Date date = dateTimeFormat.parse(timeStr);
            return timeDateFormat.format(date);
        } catch (ParseException e) {
            return timeStr;
        }
    }
}
