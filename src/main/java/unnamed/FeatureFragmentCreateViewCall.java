/*
 * AspectJ around closure that carries a FeatureFragment, its LayoutInflater, container,
 * saved-state Bundle and the JoinPoint, and when run passes them to
 * FeatureFragment.onCreateViewBody and returns its view.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belnevia.solrifen.consult.feature.FeatureFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FeatureFragmentCreateViewCall extends AroundClosure {

    public FeatureFragmentCreateViewCall(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The indices must match the order the state array was filled: fragment, inflater,
        // container, bundle, then join point. A mismatch fails here with a ClassCastException.
        Object[] state = this.state;
        FeatureFragment featureFragment = (FeatureFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        ViewGroup container = (ViewGroup) state[2];
        Bundle savedInstanceState = (Bundle) state[3];
        JoinPoint joinPoint = (JoinPoint) state[4];
        return FeatureFragment.onCreateViewBody(featureFragment, inflater, container, savedInstanceState, joinPoint);
    }
}
