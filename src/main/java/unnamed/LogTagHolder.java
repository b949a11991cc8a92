/*
 * Abstract class holding only a private static tag string.
 */
package unnamed;

public abstract class LogTagHolder {
    private static String TAG = "atg";
}
