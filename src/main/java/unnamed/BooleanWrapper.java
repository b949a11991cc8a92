package unnamed;

/** Boxing of primitive join point arguments; see {@link Conversions}. */
public final class BooleanWrapper {

    private BooleanWrapper() {
    }

    public static Object booleanObject(boolean b) {
        return Conversions.booleanObject(b);
    }

    public static Object wrap(boolean b) {
        return Conversions.booleanObject(b);
    }

    public static Object box(boolean b) {
        return Conversions.booleanObject(b);
    }

    public static Object intObject(int i) {
        return Conversions.intObject(i);
    }

    public static Object longObject(long l) {
        return Conversions.longObject(l);
    }
}
