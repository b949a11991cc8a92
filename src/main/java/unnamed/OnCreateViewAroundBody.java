/*
 * AspectJ around-closure that, when run, calls MvpFragment.onCreateViewBody with the fragment,
 * inflater, container, saved state and join point stored in its state array.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belnevia.solrifen.plus.base.MvpFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Closure that runs the original MvpFragment.onCreateView body for the around advice.
public class OnCreateViewAroundBody extends AroundClosure {
    public OnCreateViewAroundBody(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // args is ignored. The state slots must hold these types in this order, or the casts
        // throw.
        return MvpFragment.onCreateViewBody((MvpFragment) state[0], (LayoutInflater) state[1],
                (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
