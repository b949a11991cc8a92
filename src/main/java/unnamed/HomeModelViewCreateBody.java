/*
 * Carries the intercepted onCreateView arguments and, when run, passes them to
 * HomeModelViewDialog.onCreateViewBody.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belnevia.solrifen.widget.HomeModelViewDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ 环绕闭包：回调 HomeModelViewDialog.onCreateView 的原方法体
public class HomeModelViewCreateBody extends AroundClosure {
    public HomeModelViewCreateBody(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] state) {
        // Reads the state array given to the constructor in the order dialog, inflater, container,
        // Bundle, JoinPoint. The run argument is ignored.
        return HomeModelViewDialog.onCreateViewBody((HomeModelViewDialog) this.state[0], (LayoutInflater) this.state[1], (ViewGroup) this.state[2], (Bundle) this.state[3], (JoinPoint) this.state[4]);
    }
}
