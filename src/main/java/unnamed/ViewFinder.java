package unnamed;

import android.view.View;

import butterknife.internal.Utils;

/**
 * View lookup used by the generated {@code *_ViewBinding} classes.
 * Hands on to ButterKnife's {@link Utils}; the several names are the ones the bindings call.
 */
public final class ViewFinder {

    private ViewFinder() {
        throw new AssertionError("No instances.");
    }

    /** Required view; fails with a message naming {@code who} when the id is absent. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findRequiredView(View source, int id, String who) {
        return (T) Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredView(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findTypedView(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T find(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T extends View> T find(View source, int id, String who) {
        return findRequiredView(source, id, who);
    }

    /** Plain lookup in a view (adapter rows), {@code null} when absent. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View source, int id) {
        return (T) source.findViewById(id);
    }

    public static <T extends View> T findView(View source, int id, String who) {
        return findRequiredView(source, id, who);
    }

    public static <T> T findView(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T extends View> T requireView(View source, int id, String who) {
        return findRequiredView(source, id, who);
    }

    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findViewAs(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /** Optional view of the given type, {@code null} when the layout has no such id. */
    public static <T> T findOptionalViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findOptionalViewAsType(source, id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }

    public static <T> T castTypedView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
