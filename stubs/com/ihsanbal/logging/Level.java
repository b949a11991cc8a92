// Stand-in for ihsanbal LoggingInterceptor (not served by a registry): a small OkHttp interceptor that adds headers and logs via android.util.Log.
package com.ihsanbal.logging;

/** How much of each exchange is logged. */
public enum Level {
    /** Nothing. */
    NONE,
    /** Request line, response code and time. */
    BASIC,
    /** BASIC plus the headers. */
    HEADERS,
    /** HEADERS plus the bodies. */
    BODY
}
