/*
 * AspectJ around-closure for PictureSelectorFragment's onCreateView. When run, it takes the values
 * captured in its state array and passes them to the fragment class's static onCreateViewBody.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belnevia.solrifen.user.activity.PictureSelectorFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PictureSelectorOnCreateViewClosure extends AroundClosure {

    public PictureSelectorOnCreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The state array has a fixed layout: index 0 is the fragment, 1 the inflater, 2 the
        // container, 3 the saved state and 4 the join point. Each cast relies on that order.
        Object[] state = this.state;
        LayoutInflater inflater = (LayoutInflater) state[1];
        ViewGroup container = (ViewGroup) state[2];
        Bundle savedInstanceState = (Bundle) state[3];
        JoinPoint joinPoint = (JoinPoint) state[4];
        PictureSelectorFragment fragment = (PictureSelectorFragment) state[0];
        return PictureSelectorFragment.onCreateViewBody(fragment, inflater, container, savedInstanceState, joinPoint);
    }
}
