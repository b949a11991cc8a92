package unnamed;

/** Boxing of primitive join point arguments (AspectJ's runtime {@code Conversions}). */
public final class Conversions {

    private Conversions() {
    }

    public static Object intObject(int i) {
        return org.aspectj.runtime.internal.Conversions.intObject(i);
    }

    public static Object longObject(long l) {
        return org.aspectj.runtime.internal.Conversions.longObject(l);
    }

    public static Object booleanObject(boolean b) {
        return org.aspectj.runtime.internal.Conversions.booleanObject(b);
    }
}
