/*
 * Recognizes links under a fixed static path and pulls two values from them: one from the last
 * path segment and one from the query.
 */
package unnamed;

import android.text.TextUtils;

import com.module.basis.util.log.LogUtil;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 解析Fresh的URL链接信息
 */
public class FreshUrlUtils {

    /**
     * 判断超链接是否是外联h5的链接
     */
    public static boolean isFreshStaticUrl(String urlString) {
        // True only when the string contains either the http or the https prefix anywhere, not
        // only at its start. Null or empty input returns false.
        if (!TextUtils.isEmpty(urlString)) {
            if (urlString.contains("https://static.campusapp.example/fresh/") || urlString.contains("http://static.campusapp.example/fresh/")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 解析外链超链接
     */
    public static String[] parseFreshUrlParams(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return null;
        }

        // Example: path /fresh/abc with query id=5 splits into empty, fresh and abc, so slot 0 is
        // abc and slot 1 is 5. Slot 0 stays null unless the path has exactly two segments. The
        // array is returned only when the query has exactly one '='; otherwise, or for a malformed
        // URL, the result is null.
        String[] params = new String[2];

        try {
            URL url = new URL(urlString);
            String path = url.getPath();
            if (!TextUtils.isEmpty(path)) {
                if (path.contains("/")) {
                    String[] paths = path.split("/");
                    if (paths.length == 3) {
                        params[0] = paths[2];
                    }
                }
            }

            String query = url.getQuery();
            if (!TextUtils.isEmpty(query)) {
                if (query.contains("=")) {
                    String[] querys = query.split("=");
                    if (querys.length == 2) {
                        params[1] = querys[1];
                        return params;
                    }
                }
            }

        } catch (MalformedURLException e) {
            LogUtil.d(e.getMessage());
        }

        return null;
    }

}
