// Stand-in for the Cordova fork's PostInterceptJavascriptInterface (served cordova needs androidx): a JS interface plus the script that reports a page's form submits and Ajax sends to it.
package org.apache.cordova.userdefined;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

public class PostInterceptJavascriptInterface {

    /** Name under which the interface must be added to the web view. */
    public static final String INTERFACE_NAME = "interception";

    private static final String INTERCEPT_JS = "<script type=\"text/javascript\">\n"
            + "(function () {\n"
            + "  if (window.__formInterceptInstalled || !window." + INTERFACE_NAME + ") { return; }\n"
            + "  window.__formInterceptInstalled = true;\n"
            + "  function fields(form) {\n"
            + "    var items = [];\n"
            + "    for (var i = 0; i < form.elements.length; i++) {\n"
            + "      var e = form.elements[i];\n"
            + "      if (!e.name) { continue; }\n"
            + "      if ((e.type === 'checkbox' || e.type === 'radio') && !e.checked) { continue; }\n"
            + "      items.push({name: e.name, value: e.value, type: e.type});\n"
            + "    }\n"
            + "    return JSON.stringify(items);\n"
            + "  }\n"
            + "  function report(form) {\n"
            + "    try { " + INTERFACE_NAME + ".customSubmit(fields(form), form.name || form.id || '', form.action || ''); } catch (ignored) {}\n"
            + "  }\n"
            + "  document.addEventListener('submit', function (ev) { report(ev.target); }, true);\n"
            + "  var nativeSubmit = HTMLFormElement.prototype.submit;\n"
            + "  HTMLFormElement.prototype.submit = function () { report(this); return nativeSubmit.apply(this, arguments); };\n"
            + "  var nativeOpen = XMLHttpRequest.prototype.open;\n"
            + "  var nativeSend = XMLHttpRequest.prototype.send;\n"
            + "  XMLHttpRequest.prototype.open = function (method, url) {\n"
            + "    this.__interceptMethod = method; this.__interceptUrl = url;\n"
            + "    return nativeOpen.apply(this, arguments);\n"
            + "  };\n"
            + "  XMLHttpRequest.prototype.send = function (body) {\n"
            + "    try {\n"
            + "      var a = document.createElement('a'); a.href = this.__interceptUrl || '';\n"
            + "      " + INTERFACE_NAME + ".customAjaxSubmit(a.href, typeof body === 'string' ? body : '', this.__interceptMethod || 'GET');\n"
            + "    } catch (ignored) {}\n"
            + "    return nativeSend.apply(this, arguments);\n"
            + "  };\n"
            + "})();\n"
            + "</script>";

    private final WebViewClient webViewClient;
    private CustomFromHookHandle customFromHookHandle;

    /** @param webViewClient the client of the web view this interface is added to; may be null */
    public PostInterceptJavascriptInterface(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    public void setCustomFromHookHandle(CustomFromHookHandle customFromHookHandle) {
        this.customFromHookHandle = customFromHookHandle;
    }

    /** The script tag to put into a page's head. */
    public static String getInterceptJS(Context context) {
        return INTERCEPT_JS;
    }

    /** The page with the script put in front of it (for pages without a head to put it in). */
    public static String enableIntercept(Context context, byte[] data) {
        return INTERCEPT_JS + new String(data);
    }

    @JavascriptInterface
    public void customSubmit(String json, String formName, String actionUrl) {
        if (customFromHookHandle != null) {
            customFromHookHandle.customSubmit(json, formName, actionUrl);
        }
    }

    @JavascriptInterface
    public void customAjaxSubmit(String url, String requestParam, String method) {
        if (customFromHookHandle != null) {
            customFromHookHandle.customAjaxSubmit(url, requestParam, method);
        }
    }
}
