/*
 * Generic base for builders that hold a Glide TransitionFactory, starting from
 * TransitionDefaults.getDefaultFactory. The CHILD type parameter lets setTransitionFactory return
 * the concrete subclass so calls can chain, and clone returns a copy of that subclass through
 * copyBuilder.
 */
package unnamed;

import com.bumptech.glide.request.transition.TransitionFactory;

public abstract class TransitionOptions<CHILD extends TransitionOptions<CHILD, TranscodeType>,
                                        TranscodeType> implements Cloneable {
    private TransitionFactory<? super TranscodeType> transitionFactory = TransitionDefaults.getDefaultFactory();

    @Override
    @SuppressWarnings({"CheckResult", "unchecked"})
    protected Object clone() throws CloneNotSupportedException {
        return copyBuilder();
    }

    @SuppressWarnings("unchecked")
    public final CHILD setTransitionFactory(TransitionFactory<? super TranscodeType> transitionFactory) {
        this.transitionFactory = Preconditions.checkNotNull(transitionFactory);
        return getSelf();
    }

    /** Returns a shallow copy typed as the concrete subclass. */
    protected final CHILD copyBuilder() {
        try {
            // Object.clone copies only the field references, so the copy and the original share
            // one TransitionFactory instance.
            return (CHILD) super.clone();
        } catch (CloneNotSupportedException e) {
            // This class implements Cloneable, so Object.clone does not throw here; the catch
            // exists only because the exception is checked.
            throw new RuntimeException(e);
        }
    }

    /**
     * Package-private, so only code in this package can read the factory.
     */
    final TransitionFactory<? super TranscodeType> getTransitionFactory() {
        return transitionFactory;
    }

    // Casting here is safe as long as subclasses follow the CRTP paradigm: "class Foo extends
    // CoreBuilder<Foo>"
    @SuppressWarnings("unchecked")
    private CHILD getSelf() {
        return (CHILD) this;
    }
}
