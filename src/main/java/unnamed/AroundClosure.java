package unnamed;

/**
 * Body of an around advice of the woven code (AspectJ's runtime {@code AroundClosure}): holds the
 * state of the intercepted call and runs the original method.
 */
public abstract class AroundClosure extends org.aspectj.runtime.internal.AroundClosure {

    public AroundClosure(Object[] state) {
        super(state);
    }
}
