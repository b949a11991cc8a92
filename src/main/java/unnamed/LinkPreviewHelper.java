package unnamed;

import android.text.Html;
import android.text.TextUtils;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshCustomRes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Link card of a web page for a post: its title and image, read from the page's
 * {@code og:title}/{@code <title>} and {@code og:image} (or first image). Blocking: call off the
 * main thread.
 */
public final class LinkPreviewHelper {

    private static final int MAX_BYTES = 256 * 1024;
    private static final Pattern OG_TITLE = metaPattern("og:title");
    private static final Pattern OG_IMAGE = metaPattern("og:image");
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern IMG = Pattern.compile("<img[^>]+src\\s*=\\s*[\"']([^\"']+)[\"']",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern CHARSET = Pattern.compile("charset=[\"']?([\\w-]+)", Pattern.CASE_INSENSITIVE);

    private LinkPreviewHelper() {
    }

    /** The card of the page, {@code null} when the page cannot be loaded or has no title. */
    public static FreshCustomRes fetch(String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return null;
        }
        String html;
        try {
            html = load(url);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        String title = first(OG_TITLE, html);
        if (TextUtils.isEmpty(title)) {
            title = first(TITLE, html);
        }
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        String img = first(OG_IMAGE, html);
        if (TextUtils.isEmpty(img)) {
            img = first(IMG, html);
        }
        FreshCustomRes res = new FreshCustomRes();
        res.title = Html.fromHtml(title.trim()).toString();
        res.img = TextUtils.isEmpty(img) ? "" : absolute(url, img.trim());
        res.linkUrl = url;
        return res;
    }

    private static String load(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        conn.setInstanceFollowRedirects(true);
        try {
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            byte[] body;
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while (out.size() < MAX_BYTES && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                body = out.toByteArray();
            }
            String charset = "UTF-8";
            String type = conn.getContentType();
            Matcher m = CHARSET.matcher(type != null ? type : new String(body, 0, Math.min(body.length, 2048), "ISO-8859-1"));
            if (m.find() && Charset.isSupported(m.group(1))) {
                charset = m.group(1);
            }
            return new String(body, charset);
        } finally {
            conn.disconnect();
        }
    }

    private static Pattern metaPattern(String property) {
        return Pattern.compile("<meta[^>]+(?:property|name)\\s*=\\s*[\"']" + Pattern.quote(property)
                + "[\"'][^>]*content\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);
    }

    private static String first(Pattern p, String html) {
        Matcher m = p.matcher(html);
        return m.find() ? m.group(1) : null;
    }

    private static String absolute(String base, String link) {
        try {
            return new URL(new URL(base), link).toString();
        } catch (IOException e) {
            return link;
        }
    }
}
