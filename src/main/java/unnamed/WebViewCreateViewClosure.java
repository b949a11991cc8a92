/*
 * AspectJ around-closure that, when run, calls WebViewFragment.onCreateViewBody with the fragment,
 * inflater, container, saved state and join point stored in its state array.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belnevia.solrifen.plus.ui.youzan.WebViewFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewCreateViewClosure extends AroundClosure {
    /**
     * 构造函数
     *
     * @param args 需要传递给原方法的参数
     */
    public WebViewCreateViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The run argument is ignored; the values come from the state array given to the
        // constructor. The order must be fragment, inflater, container, saved Bundle, then join
        // point, or the casts below throw ClassCastException.
        Object[] state = this.state;
        WebViewFragment fragment = (WebViewFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        ViewGroup container = (ViewGroup) state[2];
        Bundle savedInstanceState = (Bundle) state[3];
        JoinPoint joinPoint = (JoinPoint) state[4];
        return WebViewFragment.onCreateViewBody(fragment, inflater, container, savedInstanceState, joinPoint);
    }
}
