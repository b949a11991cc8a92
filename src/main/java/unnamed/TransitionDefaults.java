/*
 * Provides one shared Glide transition that does nothing, and a factory that builds that same
 * instance for every request, cast to whatever resource type the caller asks for.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

/** The default transition: none, the resource is shown as it arrives. */
public final class TransitionDefaults {

    private static final Transition<Object> NO_TRANSITION = new Transition<Object>() {
        @Override
        public boolean transition(Object current, ViewAdapter adapter) {
            // Returning false tells Glide the transition did not set the resource itself, so the
            // target sets it in the usual way.
            return false;
        }
    };

    private static final TransitionFactory<Object> NO_TRANSITION_FACTORY = new TransitionFactory<Object>() {
        @Override
        public Transition<Object> build(DataSource dataSource, boolean isFirstResource) {
            return NO_TRANSITION;
        }
    };

    private TransitionDefaults() {
    }

    /**
     * The unchecked cast holds because the transition never touches the resource, so one Object
     * instance serves every type.
     */
    @SuppressWarnings("unchecked")
    public static <R> TransitionFactory<R> getDefaultFactory() {
        return (TransitionFactory<R>) NO_TRANSITION_FACTORY;
    }

    @SuppressWarnings("unchecked")
    static <R> Transition<R> noTransition() {
        return (Transition<R>) NO_TRANSITION;
    }
}
